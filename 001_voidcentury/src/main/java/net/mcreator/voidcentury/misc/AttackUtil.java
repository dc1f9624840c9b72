/*
 * Spawns a given number of slashes at one position, each aimed along the player's look or the
 * opposite way, through PlayerSkillHelper.spawnSlash in the player's level.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Part 001's attack visuals (in no part; written from its built caller GammaAbilities): the
 * host's slash entity.
 */
public final class AttackUtil {
	private AttackUtil() {
	}

	/**
	 * Spawns {@code count} host slashes at the point along the player's look, or back toward the
	 * player when {@code reversed}; the host slash runs its own lifetime, so {@code duration} is
	 * not used.
	 */
	public static void spawnSlash(ServerPlayer player, Vec3 pos, boolean reversed, int duration, int count) {
		// Reversing scales the look vector by -1, so the slash faces back toward the player.
		Vec3 look = reversed ? player.m_20154_().m_82490_(-1) : player.m_20154_();
		// A count of zero or less spawns nothing, and every slash gets the same position and
		// direction.
		for (int i = 0; i < count; i++)
			PlayerSkillHelper.spawnSlash(player.m_284548_(), player, pos, look);
	}
}
