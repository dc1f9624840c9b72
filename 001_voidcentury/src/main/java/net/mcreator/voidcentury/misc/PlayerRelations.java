/*
 * areAllied is false if either player is null, both are the same object, or a's m_5647_ is null.
 * Otherwise it compares the two players' m_5647_ values by identity.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.player.Player;

/**
 * Whether two players stand on one side. Written from its one caller (TruceHandler): players on
 * the same team are allies; a player is not its own ally.
 */
public final class PlayerRelations {

	private PlayerRelations() {
	}

	public static boolean areAllied(Player a, Player b) {
		return a != null && b != null && a != b && a.m_5647_() != null && a.m_5647_() == b.m_5647_();
	}
}
