/*
 * Provides an empty setup hook and a strike burst that draws a ring of black thunder particles
 * through CombatHelper.spawnParticleRing, with the point count taken from the radius.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Named only in the setup list among the built files. What it registered is not in any part, so
 * its init() is kept and does nothing.
 */
public final class EffectRegistry {
	private EffectRegistry() {
	}

	public static void init() {
	}

	/**
	 * The burst of a Haoshoku-infused user's strike (GuraGuraQuakeVisuals): the black thunder the
	 * infusion aura gives off (002 HaoshokuInfusion), in a ring of {@code radius} around
	 * {@code pos}, about four points per block of radius.
	 */
	public static void spawnBurst(ServerLevel level, LivingEntity source, Vec3 pos, float radius) {
		// A radius of 0.5 gives ceil(2) = 2, raised to the floor of 8 points; a radius of 3 gives
		// 12 points.
		CombatHelper.spawnParticleRing(level, MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), pos, radius, Math.max(8, (int) Math.ceil(radius * 4.0F)));
	}
}
