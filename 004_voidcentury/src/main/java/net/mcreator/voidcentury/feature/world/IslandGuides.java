package net.mcreator.voidcentury.feature.world;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * The island guides' travel (support/IslandTravelConfirmScreen): named in the setup list, where it
 * registers the travel message. No file or resource names the guides, so the list is empty.
 */
public final class IslandGuides {
	private IslandGuides() {
	}

	public static void init() {
		VoidCenturyMod.addNetworkMessage(TravelPacket.class, TravelPacket::encode, TravelPacket::new, TravelPacket::handle);
	}

	/** A guide: the key of its texts and the place it takes the traveller to. */
	public enum GuideEntry {
		;

		private final String key;
		private final BlockPos target;

		GuideEntry(String key, BlockPos target) {
			this.key = key;
			this.target = target;
		}

		public String key() {
			return key;
		}

		public BlockPos target() {
			return target;
		}
	}

	/** The confirmed travel (C->S): the sender goes to the guide's place; an unknown index does nothing. */
	public static class TravelPacket {
		private final int index;

		public TravelPacket(int index) {
			this.index = index;
		}

		public TravelPacket(FriendlyByteBuf buffer) {
			this(buffer.readInt());
		}

		public static void encode(TravelPacket message, FriendlyByteBuf buffer) {
			buffer.writeInt(message.index);
		}

		public static void handle(TravelPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null || message.index < 0 || message.index >= GuideEntry.values().length)
					return;
				BlockPos target = GuideEntry.values()[message.index].target();
				player.m_6021_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5);
			});
			context.setPacketHandled(true);
		}
	}
}
