/*
 * Helpers for the God Valley battle. One checks that a square of chunks around a block column is
 * loaded. The other restores each surviving ally, and the leader if it is living and alive, to
 * full health and clears their targets through the shared calm step.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.feature.raid.RaidInstance;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Written from its caller (GodValleyEvents; no part holds it): two world helpers of the God Valley battle. */
public final class WorldUtil {
	private WorldUtil() {
	}

	/** Whether every chunk within the radius (in chunks) of the block column is loaded. */
	public static boolean isAreaLoaded(ServerLevel level, int x, int z, int radius) {
		// x >> 4 turns a block coordinate into its chunk, flooring negatives (x = -1 gives chunk
		// -1). Radius 1 checks a 3 by 3 square of 9 chunks, and radius 0 checks one chunk. A
		// negative radius checks none and returns true.
		for (int cx = (x >> 4) - radius; cx <= (x >> 4) + radius; cx++)
			for (int cz = (z >> 4) - radius; cz <= (z >> 4) + radius; cz++)
				if (!level.m_7726_().m_5563_(cx, cz))
					return false;
		return true;
	}

	/** A won battle: the surviving allies and the leader are healed and drop their targets. */
	public static void rewardSurvivors(ServerLevel level, RaidInstance session, List<LivingEntity> allies, Entity leader) {
		for (LivingEntity ally : allies)
			calm(ally);
		// A leader that is not living, or no longer alive, is left untouched.
		if (leader instanceof LivingEntity living && living.m_6084_())
			calm(living);
	}

	private static void calm(LivingEntity entity) {
		entity.m_21153_(entity.m_21233_());
		if (entity instanceof Mob mob)
			mob.m_6710_(null);
	}
}
