/*
 * Two static checks. One asks whether a level is the raids world by comparing the level's key with
 * DimensionKeys.RAIDS; the other asks whether a player holds the advancement named by an id,
 * through PlayerSkillHelper.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Written from its callers (StoryProgress, RaidEligibility): the raid world and a player's unlocked permissions. */
public final class WorldCheck {
	private WorldCheck() {
	}

	/** The mod's raids dimension (002 DimensionKeys.RAIDS). */
	public static boolean isRaidWorld(Level level) {
		// A null level is never the raid world; equals is called on the constant, so a null key
		// reads as false too.
		return level != null && DimensionKeys.RAIDS.equals(level.m_46472_());
	}

	/** A permission the player has earned: the advancement of that id. */
	public static boolean hasPermission(Player player, String id) {
		return PlayerSkillHelper.hasAdvancement(player, id);
	}
}
