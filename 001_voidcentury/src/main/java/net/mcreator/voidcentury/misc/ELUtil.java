/*
 * Records the last revolutionary tier skill granted to a player under a single persistent-data
 * key.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.server.level.ServerPlayer;

/**
 * Grants a revolutionary tier skill (in no part; written from its caller RevolutionRewards): the
 * skill id is kept in the player's persistent data, one granted skill at a time.
 */
public final class ELUtil {
	/** The id of the tier skill the player was granted last. */
	public static final String SKILL_KEY = "voidcentury_rev_skill";

	private ELUtil() {
	}

	public static void applySkill(ServerPlayer player, String skillId) {
		// Overwrites any earlier id, so only the latest grant is kept.
		player.getPersistentData().m_128359_(SKILL_KEY, skillId);
	}
}
