package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.Covenant;

import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.rank.Ranks;
import net.mcreator.voidcentury.feature.shichibukai.TitleNetwork;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * IMU activation: a server-side cooldown (72 000 ticks) stored in the player's persistent data,
 * the activation checks and the related packets.
 *
 * <p>Three packets:
 * <ul>
 *   <li>{@link ImuInfoPacket} &mdash; client &rarr; server, requests activation of a status.</li>
 *   <li>{@link CooldownSyncPacket} &mdash; server &rarr; client, opens the
 *       {@link TierSelectScreen}.</li>
 *   <li>{@link EyesOverlayPacket} &mdash; server &rarr; client, shows the eyes overlay.</li>
 * </ul>
 */
public final class ImuCooldownNetwork {
	private ImuCooldownNetwork() {
	}

	/** Radius of the nearby-entity check in {@link #hasNearbyImuUser}. */
	private static final double IMU_RANGE = 8.0;

	/** Cooldown duration in ticks. */
	private static final long IMU_COOLDOWN_TICKS = 72000L;

	private static final String IMU_READY_KEY = "voidcentury_imu_ready";

	/**
	 * While the cooldown runs, shows the remaining minutes on the action bar; otherwise opens the
	 * tier-select screen on the player's client.
	 */
	public static void tryActivateImu(ServerPlayer player) {
		long remaining = getRemainingCooldown(player);
		if (remaining > 0L) {
			// Rounds minutes up, 1200 ticks each: 1201 remaining ticks shows 2, 1200 shows 1.
			player.m_5661_(Component.m_237110_(StringDecoder.lookup(1573), new Object[]{(remaining + 1200L - 1L) / 1200L}).m_130940_(ChatFormatting.DARK_RED), true);
			return;
		}

		// Sends the player's stored level and rank mask so the screen opens on the right tier.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new CooldownSyncPacket(Covenant.getStoredLevel(player), Covenant.getRankMask(player)));
	}

	/** @return remaining cooldown ticks, 0 if expired or never started. */
	public static long getRemainingCooldown(ServerPlayer player) {
		CompoundTag data = getCooldownTag(player);
		long endTick = data.m_128454_(StringDecoder.lookup(1574));
		// A missing key reads as 0, which always yields 0 remaining.
		return Math.max(0L, endTick - player.m_9236_().m_46467_());
	}

	/**
	 * Removes the stored cooldown end tick.
	 */
	public static void clearCooldown(ServerPlayer player) {
		CompoundTag data = getCooldownTag(player);
		data.m_128473_(StringDecoder.lookup(1574));
		// The sub-tag is written back so the change is kept even when it was newly created by the
		// lookup.
		player.getPersistentData().m_128365_(StringDecoder.lookup(1363), data);
	}

	private static CompoundTag getCooldownTag(ServerPlayer player) {
		return player.getPersistentData().m_128469_(StringDecoder.lookup(1363));
	}

	/**
	 * Tries to activate {@code info}. Returns a red message when the cooldown runs, the required
	 * rank is missing or the activation fails; on success plays a sound, shows the eyes overlay,
	 * starts the cooldown (not for players PlayerUtil marks as creative), syncs titles and returns
	 * an aqua message.
	 */
	public static Component getActivationResult(ServerPlayer player, Covenant info) {
		long remaining = getRemainingCooldown(player);
		if (remaining > 0L) {
			return Component.m_237115_(StringDecoder.lookup(1575)).m_130940_(ChatFormatting.DARK_RED);
		}
		// The rank check runs only when the status says the player's current rank index needs it.
		if (!info.isUnlockedIn(Covenant.getRankMask(player))) {
			return Component.m_237110_(StringDecoder.lookup(1576), new Object[]{Component.m_237115_(info.getTitleKey())}).m_130940_(ChatFormatting.DARK_RED);
		}
		// Cooldown starts only after a successful activation; failures leave the player free to
		// retry.
		if (!Covenant.tryAscend(player, info)) {
			return Component.m_237115_(StringDecoder.lookup(1575)).m_130940_(ChatFormatting.DARK_RED);
		}
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11739_, SoundSource.NEUTRAL, 1.0F, 0.6F);
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new EyesOverlayPacket());

		CompoundTag data = getCooldownTag(player);
		// Players that PlayerUtil marks as creative get the feedback but no cooldown.
		if (!PlayerUtil.isCreativePlayer(player)) {
			data.m_128356_(StringDecoder.lookup(1574), player.m_9236_().m_46467_() + IMU_COOLDOWN_TICKS);
		}
		player.getPersistentData().m_128365_(StringDecoder.lookup(1363), data);
		// Titles are synced to every player on the server, not just this one.
		TitleNetwork.syncTitles(player.f_8924_);
		return Component.m_237110_(StringDecoder.lookup(1577), new Object[]{Component.m_237115_(info.getTitleText())}).m_130940_(ChatFormatting.AQUA);
	}

	static boolean hasNearbyImuUser(ServerPlayer player) {
		// Any SeatMob within 8 blocks of the player's box counts, the player itself excluded.
		List<Entity> nearby = player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(IMU_RANGE));
		for (Entity e : nearby)
			if (e instanceof SeatMob)
				return true;
		return false;
	}

	// --------------------------------------------------------------------------------------
	// Packets
	// --------------------------------------------------------------------------------------

	/** Client &rarr; server: requests activation of the carried status; needs a nearby {@link SeatMob}. */
	public static class ImuInfoPacket {
		private final Covenant info;

		public ImuInfoPacket(Covenant status) {
			info = status;
		}

		public ImuInfoPacket(FriendlyByteBuf buf) {
			// The status is read back by enum name, so names must match on both sides.
			info = buf.m_130066_(Covenant.class);
		}

		public static void encode(ImuInfoPacket msg, FriendlyByteBuf buf) {
			buf.m_130068_(msg.info);
		}

		public static void handle(ImuInfoPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null)
					return;
				// Without a nearby SeatMob the request is dropped with no message.
				if (!ImuCooldownNetwork.hasNearbyImuUser(player))
					return;
				Component result = ImuCooldownNetwork.getActivationResult(player, msg.info);
				player.m_5661_(result, false);
			});
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(ImuInfoPacket.class, ImuInfoPacket::encode, ImuInfoPacket::new, ImuInfoPacket::handle);
		}
	}

	/** Server &rarr; client: opens the tier-select screen with the two status indices. */
	public static class CooldownSyncPacket {
		private final int storedLevel;
		private final int rankMask;

		public CooldownSyncPacket(int storedLevel, int rankMask) {
			this.storedLevel = storedLevel;
			this.rankMask = rankMask;
		}

		public CooldownSyncPacket(FriendlyByteBuf buf) {
			storedLevel = buf.m_130242_();
			rankMask = buf.m_130242_();
		}

		public static void encode(CooldownSyncPacket msg, FriendlyByteBuf buf) {
			buf.m_130130_(msg.storedLevel);
			buf.m_130130_(msg.rankMask);
		}

		public static void handle(CooldownSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TierSelectScreen.open(msg.storedLevel, msg.rankMask)));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(CooldownSyncPacket.class, CooldownSyncPacket::encode, CooldownSyncPacket::new, CooldownSyncPacket::handle);
		}
	}

	// --------------------------------------------------------------------------------------
	// Eyes overlay packet (server &rarr; client)
	// --------------------------------------------------------------------------------------

	/** Server &rarr; client: shows the covenant eyes overlay. */
	public static class EyesOverlayPacket {
		public EyesOverlayPacket() {
		}

		public EyesOverlayPacket(FriendlyByteBuf buf) {
		}

		public static void encode(EyesOverlayPacket msg, FriendlyByteBuf buf) {
		}

		public static void handle(EyesOverlayPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> net.mcreator.voidcentury.client.covenant.CovenantEyesOverlay.show()));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(EyesOverlayPacket.class, EyesOverlayPacket::encode, EyesOverlayPacket::new, EyesOverlayPacket::handle);
		}
	}

	// --------------------------------------------------------------------------------------
	// Convenience
	// --------------------------------------------------------------------------------------

	/** Registers the three packets. */
	public static void registerAll() {
		CooldownSyncPacket.register();
		ImuInfoPacket.register();
		EyesOverlayPacket.register();
	}
}
