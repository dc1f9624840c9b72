/*
 * Only spawnEffect does work here, drawing concentric particle rings; init has an empty body.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.feature.haki.HaoshokuColors;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * The shockwave's mark on a struck target: a ring of particles of the given radius around the
 * point, sent from the server. The ring is thicker the longer the stun (one particle step per
 * tick, capped by the caller).
 */
public final class RecipeRegistry {
	private RecipeRegistry() {
	}

	public static void init() {
	}

	public static void spawnEffect(Level level, double x, double y, double z, float range, HaoshokuColors.Glow color, int ticks) {
		// Client levels are skipped, so nothing is drawn unless the call runs on the server.
		if (!(level instanceof ServerLevel sl))
			return;
		// Example: range 3 and ticks 25 give max(8, 12) = 12 points per ring and 25 / 10 = 2
		// rings, at radii 1.5 and 3.0, so 24 particles in all.
		int points = Math.max(8, Math.round(range * 4));
		int rings = Math.max(1, ticks / 10);
		for (int ring = 1; ring <= rings; ring++) {
			double radius = range * ring / rings;
			for (int i = 0; i < points; i++) {
				double angle = Math.PI * 2 * i / points;
				sl.m_8767_(ParticleTypes.f_123747_, x + Math.cos(angle) * radius, y, z + Math.sin(angle) * radius, 1, 0.0D, 0.0D, 0.0D, 0.0D);
			}
		}
	}
}
