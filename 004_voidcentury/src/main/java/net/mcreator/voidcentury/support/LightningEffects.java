/*
 * Spawns client-visible lightning flashes and shockwave rings from the server level without doing
 * any damage; init() has no work to do.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.phys.Vec3;


/**
 * Named only in the setup list among the built files. What it registered is not in any part, so
 * its init() is kept and does nothing.
 */
public final class LightningEffects {
	private LightningEffects() {
	}

	public static void init() {
	}

	/**
	 * A visual-only lightning flash at {@code pos} (SkillEffects' big impacts); {@code size} below
	 * 1 keeps it to the flash particles.
	 */
	public static void spawn(ServerLevel level, Vec3 pos, float size) {
		// Particle count is 12 × size, truncated, and the spread is 0.5 × size: size 0.5 gives 6
		// particles over 0.25, and size 2 gives 24 over 1.0.
		level.m_8767_(ParticleTypes.f_175830_, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, (int) (12 * size), 0.5 * size, 0.5 * size, 0.5 * size, 0.2);
		// Returning here skips the bolt entity, so small impacts leave only particles.
		if (size < 1.0F)
			return;
		// The created bolt may be null, and no entity is added in that case.
		LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
		if (bolt != null) {
			bolt.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
			// This flag call is what makes the bolt visual-only.
			bolt.m_20874_(true);
			level.m_7967_(bolt);
		}
	}

	/**
	 * A visual-only shockwave (GuraGuraQuakeVisuals' quake rings): the host's shockwave particle
	 * in a flat ring of {@code radius} around {@code pos}, about four points per block of radius.
	 */
	public static void spawnShockwave(ServerLevel level, Vec3 pos, float radius) {
		// Point count is ceil(radius × 4) with a floor of 8, so radius 1 gives 8 points and radius
		// 3.5 gives 14.
		CombatHelper.spawnParticleRing(level, MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), pos, radius, Math.max(8, (int) Math.ceil(radius * 4.0F)));
	}
}
