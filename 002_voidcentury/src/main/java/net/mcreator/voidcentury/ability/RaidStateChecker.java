package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.world.level.LevelAccessor;

/** Per-level switches read from the mod's game rules. */
public final class RaidStateChecker {
	private RaidStateChecker() {
	}

	/** Whether the Haoshoku effects (beams and blasts) are on in this level. */
	public static boolean isActive(LevelAccessor level) {
		return VoidCenturyGameRules.haoshokuVisual(level);
	}

	/** Whether bounty tiers give stat bonuses in this level (the bounty-stats rule). */
	public static boolean isBountyStatsActive(LevelAccessor level) {
		return VoidCenturyGameRules.bountyStats(level);
	}
}
