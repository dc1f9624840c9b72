/*
 * Gives callers the keys for vanilla mob and patrol spawning as shared constants, and reads the
 * idle-suppression toggle through DimensionCheck, so callers never look up that toggle themselves.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LevelAccessor;

/**
 * Part 001's game-rule keys and readers (in no part; written from its built callers): the two
 * vanilla spawning rules SpawnRestrictionHandler switches off, and the rule SpawnSuppressor reads,
 * registered with part 001's other toggles in DimensionCheck.
 */
public final class GameRuleKeys {

	private GameRuleKeys() {
	}

	/** Vanilla's natural mob spawning. */
	public static final GameRules.Key<GameRules.BooleanValue> mobSpawningRule = GameRules.f_46134_;
	/** Vanilla's patrol spawning. */
	public static final GameRules.Key<GameRules.BooleanValue> patrolSpawningRule = GameRules.f_46124_;

	/** Whether idle mobs far from players may skip living ticks here; false before registration. */
	public static boolean isSuppressionRuleOn(LevelAccessor level) {
		// Passes the level and the IDLE_SUPPRESSION key to DimensionCheck.read and returns its
		// answer unchanged.
		return DimensionCheck.read(level, DimensionCheck.IDLE_SUPPRESSION);
	}
}
