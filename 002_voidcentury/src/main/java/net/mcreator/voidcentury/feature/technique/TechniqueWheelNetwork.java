package net.mcreator.voidcentury.feature.technique;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.technique.ClientTechniques;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * The wheel's round trip: the server walks it, answers with the whole list in
 * one packet, and the player's pick comes back as a single slot number to land
 * on.
 */
public final class TechniqueWheelNetwork {
	private TechniqueWheelNetwork() {}

	/** "Answer me." Carries nothing — the wheel is the player's own, server-side. */
	public static class Ask {
		public Ask() {}
		public Ask(FriendlyByteBuf buf) {}
		public static void encode(Ask msg, FriendlyByteBuf buf) {}
		public static void handle(Ask msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null)
					return;
				// The reply goes only to the asking player, built from that player's own wheel.
				VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
						new Listing(TechniqueWheel.read(player)));
			});
			context.setPacketHandled(true);
		}
	}

	public static class Listing {
		private final List<TechniqueWheel.Entry> entries;

		public Listing(List<TechniqueWheel.Entry> entries) {
			this.entries = entries;
		}

		public Listing(FriendlyByteBuf buf) {
			// Only the initial capacity is capped at MAX_SLOTS, so a large count cannot allocate
			// up front; every entry consumes bytes, so the loop cannot outrun the buffer.
			int size = buf.m_130242_();
			List<TechniqueWheel.Entry> read = new ArrayList<>(Math.min(size, TechniqueWheel.MAX_SLOTS));
			for (int i = 0; i < size; i++)
				read.add(new TechniqueWheel.Entry(buf.readDouble(), buf.m_130136_(128), buf.readDouble(), buf.readBoolean(), buf.readBoolean()));
			this.entries = read;
		}

		public static void encode(Listing msg, FriendlyByteBuf buf) {
			buf.m_130130_(msg.entries.size());
			for (TechniqueWheel.Entry entry : msg.entries) {
				buf.writeDouble(entry.slot());
				// A null name goes out as an empty string, which TechniqueWheel.read already
				// filters out as blank.
				buf.m_130072_(entry.name() == null ? "" : entry.name(), 128);
				buf.writeDouble(entry.cost());
				buf.writeBoolean(entry.passive());
				buf.writeBoolean(entry.physical());
			}
		}

		public static void handle(Listing msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// Deferred to the client dist so the client-only ClientTechniques class is not loaded
			// on a dedicated server.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientTechniques.accept(msg.entries)));
			context.setPacketHandled(true);
		}
	}

	/** "Stand on this slot." */
	public static class Pick {
		private final double slot;

		public Pick(double slot) {
			this.slot = slot;
		}

		public Pick(FriendlyByteBuf buf) {
			this.slot = buf.readDouble();
		}

		public static void encode(Pick msg, FriendlyByteBuf buf) {
			buf.writeDouble(msg.slot);
		}

		public static void handle(Pick msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null)
					return;
				// The result is ignored: a slot not found leaves the cursor wherever the walk
				// stopped.
				TechniqueWheel.select(player, msg.slot);
			});
			context.setPacketHandled(true);
		}
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(Ask.class, Ask::encode, Ask::new, Ask::handle);
		VoidCenturyMod.addNetworkMessage(Listing.class, Listing::encode, Listing::new, Listing::handle);
		VoidCenturyMod.addNetworkMessage(Pick.class, Pick::encode, Pick::new, Pick::handle);
	}
}
