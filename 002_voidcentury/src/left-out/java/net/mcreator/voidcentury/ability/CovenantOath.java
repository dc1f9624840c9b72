/*
 * Runs the server side of swearing covenant oath steps under a cooldown, and defines the three
 * packets this flow uses. requestOath either reports the remaining cooldown or sends the client a
 * state packet with the stored level and rank mask, and that packet's handler opens the oath
 * screen. The client answers with a request packet, whose handler checks for a nearby SeatEntity
 * and then calls swear. swear checks the cooldown, rank and step order, advances the level through
 * Covenant.tryAscend, plays a sound, sends the eyes packet and starts the cooldown. The cooldown
 * is stored as the absolute game tick at which the player is ready, under READY_KEY inside the
 * player's "PlayerPersisted" compound.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.covenant.CovenantEyesOverlay;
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

public final class CovenantOath {
	private static final double NEARBY_RANGE = 8.0;

	/**
	 * Cooldown length in ticks: 72000 / (20 * 60 ticks per minute) = 60 minutes.
	 */
	private static final long COOLDOWN_TICKS = 72000L;

	/**
	 * Holds the game time at which the next oath is allowed, not a duration, so it stays correct
	 * while the player is offline.
	 */
	private static final String READY_KEY = "voidcentury_imu_ready";

	private CovenantOath() {}

	/** Open the oath screen with the player's current state, or report the remaining cooldown in minutes. */
	public static void requestOath(ServerPlayer player) {
		long remaining = getCooldownRemaining(player);
		if (remaining > 0) {
			// Rounds remaining ticks up to whole minutes, so 1 tick shows as 1 minute, 1200 as 1
			// and 1201 as 2.
			player.m_5661_(Component
					.m_237110_("voidcentury.covenant.cooldown", (remaining + 20 * 60L - 1) / (20 * 60L))
					.m_130940_(ChatFormatting.DARK_RED), true);
			return;
		}
		// Sent only to this player; the level and mask are read now, so the screen shows the state
		// at request time.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
				new CovenantStatePacket(Covenant.getStoredLevel(player), Covenant.getRankMask(player)));
	}

	/** Remaining cooldown ticks (0 = ready). */
	public static long getCooldownRemaining(ServerPlayer player) {
		// A missing key reads as 0, so a player who never swore (or whose cooldown has passed)
		// gets 0 from the max.
		return Math.max(0, getPlayerTag(player).m_128454_(READY_KEY) - player.m_9236_().m_46467_());
	}

	public static void clearCooldown(ServerPlayer player) {
		var tag = getPlayerTag(player);
		tag.m_128473_(READY_KEY);
		// The compound is put back because a missing "PlayerPersisted" compound comes back as a
		// new, detached tag that would otherwise be lost.
		player.getPersistentData().m_128365_("PlayerPersisted", tag);
	}

	private static CompoundTag getPlayerTag(ServerPlayer player) {
		return player.getPersistentData().m_128469_("PlayerPersisted");
	}

	/** Swear the chosen step and start the cooldown (skipped in creative); returns the chat reply. */
	public static Component swear(ServerPlayer player, Covenant devil) {
		if (getCooldownRemaining(player) > 0)
			return Component.m_237115_("voidcentury.covenant.refused").m_130940_(ChatFormatting.DARK_RED);
		// The rank message is chosen only when the step is exactly the next one; any other step
		// falls through to tryAscend, which refuses it.
		if (devil.isLevel(Covenant.getStoredLevel(player)) && !Ranks.hasRank(player, devil.getRank()))
			return Component
					.m_237110_("voidcentury.covenant.needs_rank", Component.m_237115_(devil.getTitleKey()))
					.m_130940_(ChatFormatting.DARK_RED);
		if (!Covenant.tryAscend(player, devil))
			return Component.m_237115_("voidcentury.covenant.refused").m_130940_(ChatFormatting.DARK_RED);
		// A null player as the first argument lets the sound reach everyone nearby, including the
		// swearer; pitch 0.6 lowers it.
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11739_, SoundSource.NEUTRAL, 1.0F, 0.6F);
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
				new CovenantEyesPacket());
		var tag = getPlayerTag(player);
		// Creative players advance without a cooldown, but the tag is still written back below.
		if (!CreativeCheck.isCreative(player))
			tag.m_128356_(READY_KEY, player.m_9236_().m_46467_() + COOLDOWN_TICKS);
		player.getPersistentData().m_128365_("PlayerPersisted", tag);
		// Titles are resynced because the stored level, and with it the player's title, has just
		// changed.
		TitleNetwork.syncTitles(player.f_8924_);
		return Component.m_237110_("voidcentury.covenant.sworn", Component.m_237115_(devil.getTitleText()))
				.m_130940_(ChatFormatting.AQUA);
	}

	/** S2C: open the oath screen with the stored level and rank mask. */
	public static class CovenantStatePacket {
		private final int level;

		private final int mask;

		public CovenantStatePacket(int level, int mask) {
			this.level = level;
			this.mask = mask;
		}

		public CovenantStatePacket(FriendlyByteBuf buf) {
			// Reads in the same order and varint format that encode writes; reordering either side
			// breaks the packet.
			this.level = buf.m_130242_();
			this.mask = buf.m_130242_();
		}

		public static void encode(CovenantStatePacket message, FriendlyByteBuf buf) {
			buf.m_130130_(message.level);
			buf.m_130130_(message.mask);
		}

		public static void handle(CovenantStatePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The work runs on the main thread and only on the client, so the screen class is
			// touched only there.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> CovenantScreen.open(message.level, message.mask)));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(CovenantStatePacket.class, CovenantStatePacket::encode,
					CovenantStatePacket::new, CovenantStatePacket::handle);
		}
	}

	/** C2S: the player chose an oath step; only accepted near an altar. */
	public static class CovenantRequestPacket {
		private final Covenant covenant;

		public CovenantRequestPacket(Covenant covenant) {
			this.covenant = covenant;
		}

		public CovenantRequestPacket(FriendlyByteBuf buf) {
			// The enum travels as its ordinal, so reordering Covenant constants changes which step
			// an incoming packet names.
			this.covenant = buf.m_130066_(Covenant.class);
		}

		public static void encode(CovenantRequestPacket message, FriendlyByteBuf buf) {
			buf.m_130068_(message.covenant);
		}

		public static void handle(CovenantRequestPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				// There is no sender player when the packet did not come from a client player.
				if (player == null)
					return;
				// Distance is checked again here on the server, and a request from too far away is
				// dropped without a reply.
				if (!isNearAltar(player))
					return;
				// The reply from swear goes to normal chat, unlike the cooldown notice in
				// requestOath, which passes true.
				player.m_5661_(swear(player, message.covenant), false);
			});
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(CovenantRequestPacket.class, CovenantRequestPacket::encode,
					CovenantRequestPacket::new, CovenantRequestPacket::handle);
		}
	}

	/** Whether a {@link SeatEntity} is within {@link #NEARBY_RANGE} of the player. */
	static boolean isNearAltar(ServerPlayer player) {
		// The search area is the player's box grown by 8 on every side, so a box rather than a
		// sphere; the player itself is excluded.
		for (Entity e : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(NEARBY_RANGE)))
			if (e instanceof SeatEntity)
				return true;
		return false;
	}

	/** S2C: play the covenant eyes overlay on the client. */
	public static class CovenantEyesPacket {
		public CovenantEyesPacket() {}

		/**
		 * This packet has no payload, so decoding and encoding do nothing.
		 */
		public CovenantEyesPacket(FriendlyByteBuf buf) {}

		public static void encode(CovenantEyesPacket message, FriendlyByteBuf buf) {}

		public static void handle(CovenantEyesPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> CovenantEyesOverlay.show()));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(CovenantEyesPacket.class, CovenantEyesPacket::encode,
					CovenantEyesPacket::new, CovenantEyesPacket::handle);
		}
	}

	/**
	 * Registers all three nested packets; sending any of them relies on its register having run.
	 */
	public static void registerPackets() {
		CovenantStatePacket.register();
		CovenantRequestPacket.register();
		CovenantEyesPacket.register();
	}
}
