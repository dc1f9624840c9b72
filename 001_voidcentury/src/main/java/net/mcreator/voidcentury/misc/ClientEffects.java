/*
 * Spawns a fixed count of particles in the client level, placed on a circle or an arc in the
 * horizontal plane and moving away from the centre.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;

/**
 * The client side of part 001's wave effect (misc/EffectPacket): a ring of particles of radius
 * scale round the position or, with a direction, an arc spread radians wide ahead along it; each
 * particle moves outward at speed.
 */
public final class ClientEffects {
	private static final int POINTS = 16;

	private ClientEffects() {
	}

	public static void spawnEffect(boolean hasDirection, double x, double y, double z, float dirX, float dirZ, float speed, float scale, float spread) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null)
			return;
		// atan2 gives the heading in the x–z plane; a zero direction gives heading 0, along +x.
		double heading = Math.atan2(dirZ, dirX);
		for (int i = 0; i < POINTS; i++) {
			// With a direction, i/15 − 0.5 runs from −0.5 to 0.5, so the 16 points span exactly
			// spread radians centred on the heading; without one they sit 22.5 degrees apart round
			// the full circle.
			double angle = hasDirection ? heading + (i / (double) (POINTS - 1) - 0.5) * spread : 2 * Math.PI * i / POINTS;
			double cos = Math.cos(angle), sin = Math.sin(angle);
			// The y velocity is 0, so the particles spread out flat.
			level.m_7106_(ParticleTypes.f_123759_, x + cos * scale, y, z + sin * scale, cos * speed, 0, sin * speed);
		}
	}
}
