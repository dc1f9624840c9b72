/*
 * Keeps a per-player gauge in DodgeData.speedFactor that drains while haki-related states are
 * active and refills otherwise. When tick empties it, flagC is set and the haki effects are
 * stripped; refilling past a configured fraction of MAX_GAUGE clears flagC and opens a 100-call
 * window for updateState. isActive reads flagC for server-side levels and the volatile
 * clientActive flag, set through setClientActive, for client-side ones.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class HakiManager {

	public static final double MAX_GAUGE = 100D;
	private static final int MAX_DURATION = 100;
	private static volatile boolean clientActive;

	private HakiManager() {
	}

	public static boolean isActive(Player player) {
		if (player == null)
			return false;
		if (player.m_9236_().m_5776_())
			return clientActive;
		return DodgeData.get(player).flagC;
	}

	public static void setClientActive(boolean active) {
		clientActive = active;
	}

	/**
	 * Returns true when flagC flips or updateState reports a change. Drain and refill are divided
	 * by 20, so the config values act as per-20-call rates: a delta of 10 with a multiplier of 2
	 * drains 5 / 20 = 0.25 per call.
	 */
	static boolean tick(ServerPlayer player, DodgeData data) {
		// Outside enabled dimensions the gauge is refilled and flagC cleared at once, and the
		// result is whether flagC was set before.
		if (!DimensionCheck.isEnabled(player.m_9236_())) {
			boolean changed = data.flagC;
			data.speedFactor = MAX_GAUGE;
			data.flagC = false;
			return changed;
		}

		double gaugeDelta = computeDelta(player, data);
		if (gaugeDelta > 0D)
			gaugeDelta /= getPowerMultiplier(player);
		data.speedFactor = gaugeDelta > 0D
				? Math.max(0D, data.speedFactor - gaugeDelta / 20D)
				: Math.min(MAX_GAUGE, data.speedFactor + ModConfig2.getBaseDamage() / 20D);

		if (!data.flagC && data.speedFactor <= 0D) {
			data.flagC = true;
			activate(player, data);
			return true;
		}
		// Leaving the emptied state needs the gauge back at MAX_GAUGE times getVerticalBoost, for
		// example 50 when that value is 0.5, not merely above zero.
		if (data.flagC && data.speedFactor >= MAX_GAUGE * ModConfig2.getVerticalBoost()) {
			data.flagC = false;
			data.counter = MAX_DURATION;
			player.m_5661_(Component.m_237115_(StringTable.getString(3521))
					.m_130940_(ChatFormatting.AQUA), true);
			return true;
		}
		return !data.flagC && updateState(player, data);
	}

	/**
	 * Combined haki levels count up to 20, adding at most 2.0 (levels 5 and 8 add 13 / 10 = 1.3),
	 * and each of the three active checks adds 1, so with non-negative levels the result lies
	 * between 1 and 6.
	 */
	public static double getPowerMultiplier(Player player) {
		return 1D
				+ Math.min(20, AbilityHelper.getArmamentHakiLevel(player)
						+ AbilityHelper.getObservationHakiLevel(player)) / 10D
				+ (CurseEffectHandler.isActive(player) ? 1 : 0)
				+ (StoryEffects.isActive(player) ? 1 : 0)
				+ (VoidShieldEvents.isActive(player) ? 1 : 0);
	}

	/**
	 * Does nothing once counter reaches 0. flagE is consumed on the first call, while flagD stays
	 * pending only as long as counter counts down; clearing flagD also zeroes counter.
	 */
	private static boolean updateState(ServerPlayer player, DodgeData data) {
		if (data.counter <= 0)
			return false;
		boolean changed = false;
		if (data.flagE) {
			data.flagE = false;
			if (!StoryEffects.hasStoryEffect((LivingEntity) player) && StoryEffects.isActive((Player) player)) {
				StoryEffects.toggleEffect(player);
				changed = true;
			}
		}
		if (data.flagD && data.lastSyncTick <= 0 && CurseEffectHandler.isActive((Player) player)
				&& AbilityHelper.hasArmamentHaki(player)) {
			data.flagD = false;
			CurseEffectHandler.applyCurse(player);
			changed = true;
		}
		if (--data.counter <= 0 || !data.flagD) {
			data.counter = 0;
			data.flagD = false;
		}
		return changed;
	}

	private static double computeDelta(ServerPlayer player, DodgeData data) {
		double delta = 0D;
		if (AbilityHelper.hasArmamentHaki(player))
			delta += ModConfig2.getWavePushDistance();
		if (AbilityHelper.hasObservationHaki(player))
			delta += ModConfig2.getImpactRadius();
		if (StoryEffects.hasStoryEffect((LivingEntity) player))
			delta += ModConfig2.getDamageReduction();
		if (data.hitCooldown > 0)
			delta += ModConfig2.getEffectRange();
		if (data.lastSyncTick > 0)
			delta += ModConfig2.getSizeMultiplier();
		return delta;
	}

	/**
	 * flagD and flagE are captured before the curse and story handlers run and before the effects
	 * are removed.
	 */
	private static void activate(ServerPlayer player, DodgeData data) {
		data.flagD = data.lastSyncTick > 0;
		data.flagE = StoryEffects.hasStoryEffect((LivingEntity) player);
		if (data.lastSyncTick > 0)
			CurseEffectHandler.tickPlayer(player);
		if (data.hitCooldown > 0)
			DodgeTriggers.endCurse(player, data, StringTable.getString(3502));
		player.m_21195_((MobEffect) MinepieceModMobEffects.ARMAMENT_HAKI.get());
		player.m_21195_((MobEffect) MinepieceModMobEffects.OBSERVATION_HAKI.get());
		player.m_21195_((MobEffect) MobEffectRegistry.beneficialTintEffect.get());
		player.m_5661_(Component.m_237115_(StringTable.getString(3522))
				.m_130940_(ChatFormatting.RED), true);
	}
}
