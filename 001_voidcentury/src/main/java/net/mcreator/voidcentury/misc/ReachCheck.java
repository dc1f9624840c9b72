/*
 * Returns true when the player's entity reach is at most the limit, so a reach equal to the limit
 * passes: reach 3.0 with limit 3.0 is true, 3.5 is false.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.player.Player;

/**
 * Part 001's reach guard (in no part; written from its built caller SneakParryHandler): whether the
 * player's entity reach stays within a limit.
 */
public final class ReachCheck {
	private ReachCheck() {
	}

	public static boolean check(Player player, float limit) {
		return player.getEntityReach() <= limit;
	}
}
