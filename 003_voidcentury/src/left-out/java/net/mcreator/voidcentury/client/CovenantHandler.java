/*
 * Runs the covenant swear rite on the server and its client-side effects. A client sends
 * CovenantSwearPacket, and the server handler, on the main thread, needs a sender and an ImuEntity
 * nearby before calling swear. swear lets Covenant.trySwear raise the stored tier by exactly one.
 * On success it plays a sound, sends CovenantBurstPacket so the client starts the eyes overlay,
 * removes the nearby spirits, resyncs titles and returns the chat reply. syncCovenant sends the
 * stored tier in CovenantSyncPacket, whose client handler opens CovenantScreen with that tier.
 */
package net.mcreator.voidcentury.client;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class CovenantHandler {
	private CovenantHandler() {}

	/** Sends the player's stored covenant tier to their client. */
	public static void syncCovenant(ServerPlayer player) {
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
				new CovenantSyncPacket(Covenant.readTier(player)));
	}

	/**
	 * Client → server: request to swear the given covenant; only handled while a spirit is within 8 blocks.
	 */
	public static class CovenantSwearPacket {
		private final Covenant c;

		public CovenantSwearPacket(Covenant c) {
			this.c = c;
		}

		public CovenantSwearPacket(FriendlyByteBuf buf) {
			// Reads the enum constant that encode writes, so decode and encode must stay
			// symmetric.
			this.c = buf.m_130066_(Covenant.class);
		}

		public static void encode(CovenantSwearPacket message, FriendlyByteBuf buffer) {
			buffer.m_130068_(message.c);
		}

		public static void handle(CovenantSwearPacket message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// Queued onto the server thread because the work reads the world's entities and writes
			// the player's persisted data.
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
                if (player == null) {
                    return;
                }
                if (!hasNearbySpirits(player)) {
                    return;
                }
				// The reply is either the refused or the sworn message, shown in chat rather than
				// on the action bar.
				player.m_5661_(swear(player, message.c), false);
			});
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(CovenantSwearPacket.class, CovenantSwearPacket::encode,
					CovenantSwearPacket::new, CovenantSwearPacket::handle);
		}
	}

	public static Component swear(ServerPlayer player, Covenant covenant) {
		// Only the tier directly above the stored one can be sworn.
        if (!Covenant.trySwear(player, covenant)) {
            // A refusal changes nothing: the stored tier, spirits and titles stay as they were.
            // For example, with a stored tier of 1, asking for ABYSSAL (tier 3) fails because 3 is
            // not 1 + 1.
            return Component.m_237115_("voidcentury.covenant.refused").m_130940_(ChatFormatting.DARK_RED);
        }
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11739_, SoundSource.NEUTRAL, 1.0F, 0.6F);
		// The burst effect is sent only to the swearing player's client.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new CovenantBurstPacket());
		// Reached from the swear packet, this removes the spirits that hasNearbySpirits found, so
		// another swear needs a new spirit in range.
		burstSpirits(player);
		TitleSyncHandler.syncTitles(player.f_8924_);
		return Component.m_237110_("voidcentury.covenant.sworn", Component.m_237115_(covenant.getTitleKey()))
				.m_130940_(ChatFormatting.AQUA);
	}

	/** Removes every spirit within 8 blocks, with particles and a sound at each. */
	private static void burstSpirits(ServerPlayer player) {
		// The search area is the player's bounding box grown by 8 blocks on every side, so it is a
		// box rather than a sphere.
		for (Entity entity : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(8.0D))) {
			if (entity instanceof ImuEntity imu) {
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123810_, imu.m_20185_(), imu.m_20186_() + 1.0D, imu.m_20189_(), 40, 0.3D, 0.8D, 0.3D, 0.05D);
                }
                imu.m_9236_().m_5594_(null, imu.m_20183_(), SoundEvents.f_11852_, SoundSource.NEUTRAL, 0.8F, 0.5F);
				// Removal comes last so the particles and sound still use the spirit's current
				// position.
				imu.m_146870_();
			}
		}
	}

	static boolean hasNearbySpirits(ServerPlayer player) {
		// Uses the same box as burstSpirits, so any spirit that lets a swear through is also one
		// that gets removed.
		for (Entity entity : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(8.0D))) {
			if (entity instanceof ImuEntity) return true;
		}
		return false;
	}

	/** Server → client: play the covenant burst effect on the client. */
	public static class CovenantBurstPacket {
		public CovenantBurstPacket() {}

		public CovenantBurstPacket(FriendlyByteBuf buf) {
		}

		public static void encode(CovenantBurstPacket message, FriendlyByteBuf buffer) {
		}

		public static void handle(CovenantBurstPacket message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                    CovenantEyesOverlay.startDisplay()));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(CovenantBurstPacket.class, CovenantBurstPacket::encode,
					CovenantBurstPacket::new, CovenantBurstPacket::handle);
		}
	}

	/** Server → client: the player's stored covenant tier. */
	public static class CovenantSyncPacket {
		private final int currentValue;

		public CovenantSyncPacket(int currentValue) {
			this.currentValue = currentValue;
		}

		public CovenantSyncPacket(FriendlyByteBuf buf) {
			// Reads a variable-length int, matching the write in encode.
			this.currentValue = buf.m_130242_();
		}

		public static void encode(CovenantSyncPacket message, FriendlyByteBuf buffer) {
			buffer.m_130130_(message.currentValue);
		}

		public static void handle(CovenantSyncPacket message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                    CovenantScreen.open(message.currentValue)));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(CovenantSyncPacket.class, CovenantSyncPacket::encode,
					CovenantSyncPacket::new, CovenantSyncPacket::handle);
		}
	}

	public static void registerPackets() {
		// Each message type must be registered before it can be sent or received.
		CovenantSyncPacket.register();
		CovenantSwearPacket.register();
		CovenantBurstPacket.register();
	}
}
