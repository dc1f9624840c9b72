package net.mcreator.voidcentury.feature.world;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.world.level.LevelAccessor;

/**
 * History mode: new players start, and respawn without a bed, at the discovered start location
 * instead of a random landing point. It is the boolean game rule "voidcenturyHistoryMode".
 */
public final class HistoryMode {
	public static final String RULE_ID = "voidcenturyHistoryMode";

	private HistoryMode() {
	}

	/** Reads the rule in the level's game rules; a missing level or an unregistered rule reads as off. */
	public static boolean isEnabled(LevelAccessor level) {
		if (level == null)
			return false;
		for (VoidCenturyGameRules.Entry entry : VoidCenturyGameRules.all()) {
			if (entry.id().equals(RULE_ID))
				return level.m_6106_().m_5470_().m_46207_(entry.key());
		}
		return false;
	}
}
