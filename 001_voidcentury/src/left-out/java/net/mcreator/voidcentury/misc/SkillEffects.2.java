package net.mcreator.voidcentury.misc;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Server-side particle effects for the skill moves. */
public final class SkillEffects {
	private SkillEffects() {
	}

	final static int COLOR_PRIMARY = 7321855;
	final static int COLOR_SECONDARY = 13495295;

	private static final Vec3 UP = new Vec3(0.0, 1.0, 0.0);

	public static void spawnRing(ServerLevel level, Vec3 origin, float radius) {
		// 48 points are spaced 7.5 degrees apart; with radius 0 they all land on the origin.
		int points = 48;
		for (int i = 0; i < points; i++) {
			double a = 2 * Math.PI * i / points;
			level.m_8767_(ParticleTypes.f_123810_,
					origin.f_82479_ + Math.cos(a) * radius, origin.f_82480_ + 0.2, origin.f_82481_ + Math.sin(a) * radius,
					1, 0, 0.05, 0, 0);
		}
	}

	public static void spawnBeam(ServerLevel level, Vec3 from, Vec3 to) {
		// The same effect plays at both endpoints, each raised 1 block, and nothing is spawned
		// between them.
		for (Vec3 end : new Vec3[]{from, to}) {
			EffectSpawner.spawn(level, JarIntegrity.getString(2671), end.m_82520_(0, 1, 0), UP, 0, 1.2f,
					COLOR_PRIMARY, 14, 14, 20f);
		}
	}

	public static void spawnWave(ServerLevel level, LivingEntity entity, Vec3 direction) {
		// The effect starts at 60% of the entity's height and points along the given direction.
		EffectSpawner.spawn(level, JarIntegrity.getString(3436), entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0), direction,
				35f, 1.6f, COLOR_SECONDARY, 12, 9, 0f);
	}

	public static void spawnAura(ServerLevel level, LivingEntity entity) {
		EffectSpawner.spawn(level, JarIntegrity.getString(3437), entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), UP, 0, 1.4f,
				9425151, 14, 10, 0f);
		level.m_8767_(ParticleTypes.f_175830_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 20, 0.4, 0.6, 0.4, 0.3);
	}

	public static void spawnPulse(ServerLevel level, LivingEntity entity) {
		EffectSpawner.spawn(level, JarIntegrity.getString(3245), entity.m_20182_(), UP, 0, 0.9f,
				COLOR_PRIMARY, 18, 24, 6f);
	}

	public static void spawnLink(ServerLevel level, LivingEntity caster, LivingEntity target) {
		Vec3 chest = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
		// Direction from the caster's eye to the target's chest. The effect sits 1.5 blocks back
		// from the chest toward the caster.
		Vec3 dir = chest.m_82546_(caster.m_146892_());
		EffectSpawner.spawn(level, JarIntegrity.getString(3438), chest.m_82546_(dir.m_82541_().m_82490_(1.5)), dir, 0, 3.0f,
				12120319, 14, 9, 0f);
		// 16 particles spread around the same chest point the effect is anchored to.
		level.m_8767_(ParticleTypes.f_123810_, chest.f_82479_, chest.f_82480_, chest.f_82481_, 16, 0.3, 0.4, 0.3, 0.08);
	}
}
