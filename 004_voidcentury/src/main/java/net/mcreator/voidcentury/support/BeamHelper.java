package net.mcreator.voidcentury.support;

import org.joml.Vector3f;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Named only in the setup list among the built files. What it registered is not in any part, so
 * its init() is kept and does nothing.
 */
public final class BeamHelper {
	private BeamHelper() {
	}

	public static void init() {
	}

	/**
	 * A visual-only beam (PikaPikaLightVisuals' light beams): dust of the colour red/green/blue
	 * (0..255) every half block from {@code origin} along {@code direction} for {@code length}
	 * blocks, each point sent with {@code speed} as its particle speed.
	 */
	public static void spawnBeam(ServerLevel level, LivingEntity source, Vec3 origin, Vec3 direction, float length, float speed, int red, int green, int blue) {
		DustParticleOptions dust = new DustParticleOptions(new Vector3f(red / 255.0F, green / 255.0F, blue / 255.0F), 1.0F);
		Vec3 step = direction.m_82541_().m_82490_(0.5);
		Vec3 point = origin;
		for (double travelled = 0.0; travelled <= length; travelled += 0.5) {
			level.m_8767_(dust, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0, 0.0, 0.0, speed);
			point = point.m_82549_(step);
		}
	}
}
