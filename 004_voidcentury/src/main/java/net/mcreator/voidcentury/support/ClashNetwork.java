/*
 * Registers three clash packets and carries clash data between server and clients. Server code
 * sends a shared cinematic roll and a clash outcome style to the clash participants. Every
 * outgoing send goes through sendToPlayer, which only reaches server players. On the client, the
 * packet handlers queue the values into HaoshokuClashCinematic on the main thread. The duel packet
 * runs the other way: the server hands the sending player to ClashDuel.pushAdvantage.
 */
package net.mcreator.voidcentury.support;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.clash.ClashDuel;
import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Networking for clash-related messages.
 */
public final class ClashNetwork {
	private ClashNetwork() {
	}

	/**
	 * Must run before any of these packets is sent. Each call pairs an encoder with the
	 * buffer-reading constructor and the handler that consumes the decoded message.
	 */
	public static void registerMessages() {
		VoidCenturyMod.addNetworkMessage(ClashDuelPacket.class, ClashDuelPacket::encode, ClashDuelPacket::new, ClashDuelPacket::handle);
		VoidCenturyMod.addNetworkMessage(ClashCinematicPacket.class, ClashCinematicPacket::encode, ClashCinematicPacket::new, ClashCinematicPacket::handle);
		VoidCenturyMod.addNetworkMessage(ClashStylePacket.class, ClashStylePacket::encode, ClashStylePacket::new, ClashStylePacket::handle);
	}

	// --------------------------------------------------------------------------------------
	// Cinematic roll synchronization
	// Both clients receive the same roll to show synchronized cinematics
	// --------------------------------------------------------------------------------------

	/**
	 * Sends the same cinematic roll to both clash participants.
	 */
	public static void sendCinematicFloat(LivingEntity attacker, LivingEntity defender, float roll) {
		// Each participant gets its own packet carrying the same roll, so both clients drive the
		// cinematic from one value. A participant that is not a player receives nothing.
		sendToPlayer(attacker, new ClashCinematicPacket(roll));
		sendToPlayer(defender, new ClashCinematicPacket(roll));
	}

	public static void sendClashStyle(LivingEntity attacker, LivingEntity defender, net.mcreator.voidcentury.ability.ClashCinematicSender.ClashOutcome style) {
		sendToPlayer(attacker, new ClashStylePacket(style));
		sendToPlayer(defender, new ClashStylePacket(style));
	}

	public static void sendClashEvenStyle(LivingEntity entity) {
		// Sends the EVEN outcome to a single entity, read through the enum's static field rather
		// than from a passed-in value.
		sendToPlayer(entity, new ClashStylePacket(((net.mcreator.voidcentury.ability.ClashCinematicSender.ClashOutcome)null).EVEN));
	}

	private static void sendToPlayer(LivingEntity entity, Object packet) {
		// Only server players have a client connection to send to, so callers may pass mobs
		// without checking first.
		if (entity instanceof ServerPlayer player) {
			VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), packet);
		}
	}

	public static class ClashCinematicPacket {
		private final float roll;

		public ClashCinematicPacket(float v) {
			roll = v;
		}

		public ClashCinematicPacket(FriendlyByteBuf buf) {
			roll = buf.readFloat();
		}

		public static void encode(ClashCinematicPacket msg, FriendlyByteBuf buf) {
			buf.writeFloat(msg.roll);
		}

		public static void handle(ClashCinematicPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context c = ctx.get();
			// enqueueWork defers the update to the main thread. unsafeRunWhenOn limits it to the
			// client side, so a server never runs the cinematic call.
			c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
				HaoshokuClashCinematic.setPush(msg.roll);
			}));
			// The packet is marked handled at once, before the queued work has run.
			c.setPacketHandled(true);
		}
	}

	public static class ClashStylePacket {
		private final int styleOrdinal;

		public ClashStylePacket(net.mcreator.voidcentury.ability.ClashCinematicSender.ClashOutcome style) {
			// Only the ordinal crosses the wire, so sender and receiver must list the ClashOutcome
			// constants in the same order.
			styleOrdinal = style.ordinal();
		}

		public ClashStylePacket(FriendlyByteBuf buf) {
			styleOrdinal = buf.m_130242_();
		}

		public static void encode(ClashStylePacket msg, FriendlyByteBuf buf) {
			buf.m_130130_(msg.styleOrdinal);
		}

		public static void handle(ClashStylePacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context c = ctx.get();
			c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
				// The ordinal is mapped back to a constant by index into values(); for example,
				// ordinal 2 yields the third constant.
				HaoshokuClashCinematic.setOutcome(((net.mcreator.voidcentury.ability.ClashCinematicSender.ClashOutcome)null).values()[msg.styleOrdinal]);
			}));
			c.setPacketHandled(true);
		}
	}

	// --------------------------------------------------------------------------------------
	// Duel packet
	// --------------------------------------------------------------------------------------

	/**
	 * Client → server: no payload; the sending player is handed to {@link ClashDuel}.
	 */
	public static class ClashDuelPacket {
		public ClashDuelPacket() {
		}

		public ClashDuelPacket(FriendlyByteBuf buf) {
		}

		public static void encode(ClashDuelPacket msg, FriendlyByteBuf buf) {
		}

		public static void handle(ClashDuelPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				// getSender is null when the packet did not come from a player connection, and
				// nothing is done in that case.
				ServerPlayer player = context.getSender();
				if (player != null)
					ClashDuel.pushAdvantage(player);
			});
			context.setPacketHandled(true);
		}
	}
}
