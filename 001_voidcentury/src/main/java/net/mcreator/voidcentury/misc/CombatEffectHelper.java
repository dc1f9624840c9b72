/*
 * Counts charge ticks in a player's persistent data, applying slowness early in the charge and
 * firing a callback once the count reaches a limit.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Part 001's charged techniques (in no part; written from its built caller GammaAbilities): each
 * call charges one tick, slowing the player until the threshold; at the limit the technique fires
 * with the ticks charged and the charge starts over.
 */
public final class CombatEffectHelper {
	/** The ticks charged so far. */
	public static final String CHARGE_KEY = "voidcentury_charge_ticks";

	private CombatEffectHelper() {
	}

	@FunctionalInterface
	public interface ChargeCallback {
		void fire(ServerPlayer player, int ticks, boolean last);
	}

	public static void applyCombatTick(LevelAccessor world, ServerPlayer player, WeaponClassifier.SkillType type, int threshold, int limit, ChargeCallback callback) {
		// With threshold 10 and limit 40, calls 1 to 9 slow the player, calls 10 to 39 do not, and
		// call 40 resets the count and fires with ticks 40; a missing key reads as 0, so the first
		// call stores 1.
		int ticks = player.getPersistentData().m_128451_(CHARGE_KEY) + 1;
		player.getPersistentData().m_128405_(CHARGE_KEY, ticks);
		if (ticks < threshold)
			player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 2, false, false));
		if (ticks >= limit) {
			// The reset comes before the callback, so a callback that reads CHARGE_KEY sees 0.
			resetTimer(player);
			callback.fire(player, ticks, true);
		}
	}

	public static void resetTimer(LivingEntity entity) {
		entity.getPersistentData().m_128405_(CHARGE_KEY, 0);
	}
}
