/*
 * Decides whether a player can still use a container at a block, scaling the fixed vanilla reach
 * by the player's giant scale from GomuGomuGigant.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.feature.fruit.GomuGomuGigant;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/**
 * Written from its callers (the giant container and menu mixins): a giant reaches containers as far
 * as the vanilla 8 blocks times its giant scale.
 */
public final class GiantReach {
	/** Vanilla container reach, from the block's centre. */
	private static final double REACH = 8.0;

	private GiantReach() {
	}

	public static boolean canReach(Player player, BlockPos pos) {
		double reach = REACH * GomuGomuGigant.getGiantScale(player);
		// Compares squared distances to avoid a square root, measured to the block centre: at
		// scale 2 the reach is 16 blocks, so the limit is 256.
		return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= reach * reach;
	}
}
