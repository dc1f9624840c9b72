/*
 * PlacementPacket goes from client to server. Its handler masks the bits, stores them under
 * PLACEMENT_KEY in the sender's persistent data and broadcasts a SyncPacket with the sender's
 * UUID, whose client handler writes it into PlacementState. Both handlers do their work in a
 * queued task and mark the packet handled at once. getPlacement reads the stored value back, and
 * register must add both messages, since clients decode the sync message too.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Written from its caller PlacementScreen: the aura placement (the limb bits HakiAuraLayer draws the aura on; 0 for
 * its defaults), client to server. The server keeps it in the player's persistent data and sends it to every client,
 * where PlacementState holds it per player (PlacementScreen's getPlacementId = PlacementState.getPlacementFlags).
 */
public final class Placements {
	public static final String PLACEMENT_KEY = "voidcentury_placement";

	private Placements() {
	}

	public static int getPlacement(Player player) {
		return player.getPersistentData().m_128451_(PLACEMENT_KEY);
	}

	public record PlacementPacket(int placement) {
		public PlacementPacket(FriendlyByteBuf buf) {
			this(buf.readInt());
		}

		public static void encode(PlacementPacket msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.placement);
		}

		public static void handle(PlacementPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				if (player == null)
					return;
				// The screen keeps bits 0-4; the server keeps the same.
				int placement = msg.placement & 0x1f;
				player.getPersistentData().m_128405_(PLACEMENT_KEY, placement);
				// The masked value is what gets sent, so every client, the sender's included,
				// holds exactly what the server stored.
				VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new SyncPacket(player.m_20148_(), placement));
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/** A player's placement, server to every client. */
	public record SyncPacket(UUID player, int placement) {
		public SyncPacket(FriendlyByteBuf buf) {
			// The UUID is read before the int, matching the order encode writes them.
			this(buf.m_130259_(), buf.readInt());
		}

		public static void encode(SyncPacket msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.player);
			buf.writeInt(msg.placement);
		}

		public static void handle(SyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> PlacementState.setPlacementFlags(msg.player, msg.placement));
			ctx.get().setPacketHandled(true);
		}
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(PlacementPacket.class, PlacementPacket::encode, PlacementPacket::new, PlacementPacket::handle);
		VoidCenturyMod.addNetworkMessage(SyncPacket.class, SyncPacket::encode, SyncPacket::new, SyncPacket::handle);
	}
}
