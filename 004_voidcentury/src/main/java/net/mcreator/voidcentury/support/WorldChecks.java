package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.world.level.LevelAccessor;

/**
 * Per-level switches of part 004's features, read from the mod's game rules.
 */
public final class WorldChecks {
	private WorldChecks() {
	}

	/** Whether flight effects are kept from running out. */
	public static boolean isInfiniteFlightEnabled(LevelAccessor level) {
		return VoidCenturyGameRules.infiniteFlight(level);
	}

	/** Whether NPCs near players scale with the players' power in this level. */
	public static boolean isNpcWorld(LevelAccessor level) {
		return VoidCenturyGameRules.npcScaling(level);
	}

	/** Whether Gear Fourth users get the power buffs (the Gear 5 buff rule). */
	public static boolean isPowerWorld(LevelAccessor level) {
		return VoidCenturyGameRules.gear5Buff(level);
	}

	/** Whether holders of the Rocks skill get the haki buffs (the Rocks buff rule). */
	public static boolean isGearWorld(LevelAccessor level) {
		return VoidCenturyGameRules.rocksBuff(level);
	}
}
