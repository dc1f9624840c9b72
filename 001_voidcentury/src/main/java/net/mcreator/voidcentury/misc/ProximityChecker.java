/*
 * Tests on the client whether an entity is near the local player, widening both ranges for a tall
 * or morphed local player. The scale is cached in static fields and recomputed when the tick count
 * changes.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.player.Player;

public final class ProximityChecker {
	/**
	 * Starts at MIN_VALUE so the first call always computes the scale.
	 */
	private static int lastTick = Integer.MIN_VALUE;
	private static double playerScale = 1.0;

	private ProximityChecker() {
	}

	public static boolean isInRange(Entity other, int verticalRange, int horizontalRange) {
		Player local = Minecraft.m_91087_().f_91074_;
		if (local == null)
			return false;
		if (other == local)
			return true;

		// The local player's scale is recomputed at most once per tick.
		if (lastTick != local.f_19797_) {
			lastTick = local.f_19797_;
			// A height of 3.6 gives a scale of 2. Heights below 1.8 stay at 1, so the ranges never
			// shrink.
			playerScale = Math.max(1.0, local.m_20206_() / 1.8);
			EntityDimensions dims = net.mcreator.voidcentury.feature.morph.MorphSize.getMorphDimensions(local);
			if (dims != null)
				playerScale = Math.max(playerScale, dims.f_20378_ / 1.8);
		}
		double s = playerScale;

		double ax = other.m_20185_() - local.m_20185_();
		double az = other.m_20189_() - local.m_20189_();

		// The vertical gap has both heights subtracted. The squared horizontal distance is
		// compared with horizontalRange*s*s; for example, range 16 at s = 1 passes below 4 blocks.
		return Math.abs(other.m_20186_() - local.m_20186_()) - other.m_20206_() - local.m_20206_() < verticalRange * s
				&& ax * ax + az * az < horizontalRange * s * s;
	}
}
