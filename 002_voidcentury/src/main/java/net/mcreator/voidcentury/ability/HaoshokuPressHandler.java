package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.character.JoyBoy;
import net.mcreator.voidcentury.feature.haki.HaoshokuLimit;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * Haoshoku press: stuns nearby attackable entities whose Haki level is below the
 * player's sovereign Haki level. One press is repeated a few times at a fixed
 * interval; the stun gets longer the larger the level gap.
 */
public final class HaoshokuPressHandler {

	/** Number of presses (the first immediately, the rest queued). */
	private static final int PRESS_REPEATS = 3;
	/** Ticks between queued presses. */
	private static final int PRESS_INTERVAL_TICKS = 20;
	/**
	 * Stun length is BASE + gap * 20, capped at MAX_STUN. A gap of 3 gives 160 ticks; any gap of 5
	 * or more gives 200.
	 */
	private static final int BASE_STUN_TICKS = 100;
	private static final int STUN_PER_LEVEL_TICKS = 20;
	private static final int MAX_STUN = 200;
	/** Per-entity cooldown before the same target can be pressed again. */
	private static final int COOLDOWN_TICKS = 300;
	/** Marker written to the TARGET's persistent data when hit. */
	private static final String PRESSED_TAG = "voidcentury_haoshoku_pressed";
	/** Stun amplifier. */
	private static final int AMPLIFIER = 1;

	private HaoshokuPressHandler() {
	}

	/**
	 * Three presses in total: the queued ones at 20 and 40 ticks, then one right away.
	 */
	public static void applyPress(ServerPlayer player) {
		if (player == null || !net.mcreator.voidcentury.VoidCenturyGameRules.haoshokuOverwhelm(player.m_9236_())) return;
		if (!PlayerSkillHelper.isBattleMode(player)) return;
		for (int i = 1; i < PRESS_REPEATS; i++) {
			final int cumulative = i * PRESS_INTERVAL_TICKS;
			VoidCenturyMod.queueServerWork(cumulative, () -> {
				// A queued press is skipped if the player has died or been removed since it was
				// queued.
				if (player.m_6084_() && !player.m_9232_()) pressNearby(player);
			});
		}
		pressNearby(player);
	}

	private static void pressNearby(ServerPlayer player) {
		// World rules are checked again because a queued press can run after conditions change.
		if (!net.mcreator.voidcentury.VoidCenturyGameRules.haoshokuOverwhelm(player.m_9236_())) return;
		HaoshokuLimit.enforce(player);
		int sovereignLevel = PlayerSkillHelper.getSovereignHakiLevel(player);
		// A sovereign level of 9 or below does nothing.
		if (sovereignLevel <= 9) return;
		double range = PlayerSkillHelper.getSkillRange(player);
		if (range <= 0) return;
		boolean apex = JoyBoy.isActive(player);
		AABB box = player.m_20191_().m_82400_(range);
		for (LivingEntity target : player.m_9236_().m_45976_(LivingEntity.class, box)) {
			if (target == player) continue;
			if (!PlayerSkillHelper.canLogicAttack(player.m_9236_(), player, target)) continue;
			// Relative strength: the presser's level minus the target's.
			int targetLevel = pressStrength(target, apex);
			int effective = sovereignLevel - targetLevel;
			if (effective <= 0) continue;
			if (!canBePressed(target)) continue;
			// Escalating stun: stronger relative push = longer freeze.
			int dur = Math.min(BASE_STUN_TICKS + (effective * STUN_PER_LEVEL_TICKS), MAX_STUN);
			PlayerSkillHelper.applyStun(target, dur, AMPLIFIER);
			// Stores the game time of the hit; canBePressed reads it for the cooldown.
			target.getPersistentData().m_128356_(PRESSED_TAG, target.m_9236_().m_46467_());
		}
	}

	/** Per-entity cooldown between presses on the same target. */
	private static boolean canBePressed(LivingEntity target) {
		long last = target.getPersistentData().m_128454_(PRESSED_TAG);
		// A missing tag reads as 0, which counts as never pressed.
		if (last <= 0) return true;
		return target.m_9236_().m_46467_() - last >= COOLDOWN_TICKS;
	}

	/**
	 * Under JoyBoy only sovereign Haki counts, so a target without it has strength 0. Otherwise
	 * armament is the fallback when sovereign is 0.
	 */
	private static int pressStrength(LivingEntity target, boolean apex) {
		int sovereign = PlayerSkillHelper.getSovereignHakiLevel(target);
		if (apex) return sovereign;
		return sovereign > 0 ? sovereign : PlayerSkillHelper.getArmamentHakiLevel(target);
	}
}
