/*
 * Builds a group of five NPC skills and registers them through NpcSkills, each as a per-tick
 * callback that receives a SkillEffects context. Every callback takes its tick from bumpCounter,
 * runs its windup, hit and cleanup at fixed tick numbers, and calls resetState once its last tick
 * is reached. The callbacks keep no mutable state in this class. The bind skill keeps its wave
 * mark in the context's persistentData, and the ring skill keeps its target spot through
 * storeAimPoint and loadAimPoint.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class CrimsonSkills {
	/**
	 * Shared red dust options with RGB colour floats and size 1.2, used by the blast skill for
	 * both its windup glow and its beam.
	 */
	private static final DustParticleOptions RED_DUST = new DustParticleOptions(new Vector3f(0.9F, 0.1F, 0.15F), 1.2F);
	/**
	 * Used twice: as the storm skill's third define argument and as the storm's starting radius.
	 */
	private static final double RANGE = 14.0;
	/**
	 * The storm's final-blast tick; the periodic pulses run only on ticks strictly below it.
	 */
	private static final int DURATION = 160;

	private CrimsonSkills() {
	}

	public static void registerSkills() {
		// Only the storm entry gets withWeight(0.5); the other four use whatever define produces.
		NpcSkills.registerGroup(StringDecoder.lookup(1232), NpcSkills.define(9400, 4.0, 24.0, 120, CrimsonSkills::tickBloodBind), NpcSkills.define(9401, 3.0, 18.0, 180, CrimsonSkills::tickCrimsonBlast), NpcSkills.define(9402, 2.0, 16.0, 220, CrimsonSkills::tickRedRing), NpcSkills.define(9403, 0.0, 12.0, 260, CrimsonSkills::tickSanguineDrain),
				NpcSkills.define(9404, 0.0, RANGE, 1200, CrimsonSkills::tickCrimsonStorm).withWeight(0.5));
	}

	private static void tickBloodBind(SkillEffects x) {
		int tick = x.bumpCounter();
		x.updateSkillState();
		x.freezeInPlace();
		if (tick == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(1961));
		}
		// Starting at tick 6, each wave (0 to 2) lasts 10 ticks, and waveTick is the tick within it.
		// For example, tick 27 gives wave 2 at step 1.
		int wave = (tick - 6) / 10;
		int waveTick = (tick - 6) % 10;
		// Below tick 6 the remainder would be negative, so the tick >= 6 check has to come first.
		if (tick >= 6 && wave < 3) {
			if (waveTick == 0) {
				x.lookAtTarget();
				x.storeTrail(x.getChestPos().m_82549_(x.getForward().m_82490_(0.8)), x.getAimDirection());
				x.playSound(SoundEvents.f_11687_, x.getChestPos(), 0.8F, 1.8F);
			}
			// the stored wave number keeps each wave from hitting more than once
			if (waveTick < 9 && getStoredDouble(x, StringDecoder.lookup(1962)) != wave + 1) {
				// The mark is written only when sweepStrike returns true, so a wave that has not
				// connected keeps trying on each later step up to step 8.
				if (x.sweepStrike(waveTick, 2.5, 22.0, 16.0, 1.2, 1.0, 5, false, ParticleTypes.f_123810_)) {
					x.persistentData.m_128347_(StringDecoder.lookup(1962), wave + 1);
				}
			}
		}
		// Three waves span ticks 6 to 35, so tick 38 is past the last window. Clearing the key
		// matters because a stale mark of 3 would make the next cast skip its wave 2.
		if (tick >= 38) {
			x.persistentData.m_128473_(StringDecoder.lookup(1962));
			x.resetState();
		}
	}

	private static void tickCrimsonBlast(SkillEffects x) {
		int tick = x.bumpCounter();
		x.updateSkillState();
		x.freezeInPlace();
		if (tick == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(1963));
			x.playSound(SoundEvents.f_11941_, x.getChestPos(), 1.0F, 0.5F);
		}
		// Ticks 0 to 8 glow in front of the chest, so the beam on tick 9 follows nine ticks of
		// telegraph.
		if (tick < 9) {
			x.spawnBurst(RED_DUST, x.getChestPos().m_82549_(x.getForward().m_82490_(1.0)), 3, 0.3, 0.02);
		}
		if (tick == 9) {
			x.lookAtTarget();
			Vec3 vec = x.getChestPos();
			Vec3 vec1 = x.getAimDirection();
			x.spawnTrail(vec, vec1, 18.0, 26.0, 2.0, 2.0, 5, false, RED_DUST);
			// Points sit every 1.5 blocks along the aim out to 18 times scale; at scale 1 that is
			// 13 bursts, at 0, 1.5, up to 18.
			for (double d = 0.0; d <= 18.0 * x.scale; d += 1.5) {
				Vec3 vec2 = vec.m_82549_(vec1.m_82490_(d));
				x.spawnBurst(RED_DUST, vec2, 2, 0.05, 0.0);
			}
			x.playSoundById(StringDecoder.lookup(1853), x.getChestPos(), 1.2F, 0.6F);
		}
		if (tick >= 18) {
			x.resetState();
		}
	}

	private static void tickRedRing(SkillEffects x) {
		int tick = x.bumpCounter();
		x.updateSkillState();
		x.freezeInPlace();
		if (tick == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(1964));
			x.storeAimPoint();
		}
		// The spot follows the target through tick 8 and then stays fixed, so the pillars on ticks
		// 9 to 13 mark a point that no longer moves.
		if (tick <= 8) {
			x.storeAimPoint();
		}
		Vec3 vec = x.loadAimPoint();
		if (tick < 14) {
			for (int i = 0; i < 5; i++) {
				// Five pillars 72 degrees apart on a 1.5 radius circle around the stored spot.
				double d = Math.PI * 2 * i / 5.0;
				x.spawnPillar(ParticleTypes.f_123810_, vec.m_82520_(Math.cos(d) * 1.5, 0.0, Math.sin(d) * 1.5), 7.0, 0.02);
			}
		}
		if (tick == 14) {
			x.strikeArea(vec.m_82520_(0.0, 1.0, 0.0), 32.0, 5.0, 1.5, 8, false);
			for (int i = 0; i < 5; i++) {
				// 1.2566 is close to 2π/5, so the shockwaves start from the same five points as
				// the earlier pillars.
				x.spawnShockwave(vec.m_82520_(Math.cos(i * 1.2566) * 1.5, 0.0, Math.sin(i * 1.2566) * 1.5), new Vec3(0.0, 1.0, 0.0), 7.0 * x.scale, 10);
			}
			x.spawnBurst(ParticleTypes.f_123766_, vec.m_82520_(0.0, 1.0, 0.0), 6, 1.2, 0.0);
			x.playSoundById(StringDecoder.lookup(1853), vec, 1.5F, 1.3F);
		}
		if (tick >= 22) {
			x.resetState();
		}
	}

	private static void tickSanguineDrain(SkillEffects x) {
		int tick = x.bumpCounter();
		x.updateSkillState();
		x.freezeInPlace();
		if (tick == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(1965));
			x.playSound(SoundEvents.f_12432_, x.getChestPos(), 0.8F, 1.6F);
		}
		if (tick < 10) {
			x.spawnSpiral(ParticleTypes.f_123810_, x.getChestPos(), x.getForward(), 12.0, 25.0, 6);
		}
		if (tick == 10) {
			Vec3 vec = x.getChestPos();
			Vec3 vec1 = x.getForward();
			x.pushInCone(vec, vec1, 12.0, 25.0, 8.0, 0.0, 10);
			// Each entity in the cone is stunned and given the f_19597_ effect for 100 ticks at
			// amplifier 2, with owner as the source.
			for (LivingEntity entity : x.findEntitiesInCone(vec, vec1, 12.0, 25.0)) {
				x.stunArea(entity.m_20182_(), 0.5, 60);
				entity.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 100, 2), x.owner);
			}
		}
		if (tick >= 24) {
			x.resetState();
		}
	}

	private static void tickCrimsonStorm(SkillEffects x) {
		int tick = x.bumpCounter();
		x.updateSkillState();
		x.freezeInPlace();
		// The storm is centred on the owner's current position, read again each tick.
		Vec3 vec = x.owner.m_20182_();
		if (tick == 0) {
			x.playAnimation(StringDecoder.lookup(1966));
			x.playSound(SoundEvents.f_11736_, vec, 1.5F, 0.6F);
			x.spawnEffectScaled(StringDecoder.lookup(1967), vec, x.getForward(), 0.0F, 14.0, 16053503, 170, 4, 0.6F);
		}
		// the storm radius shrinks over the duration down to 35%
		double d = RANGE * Math.max(0.35, 1.0 - tick / 160.0 * 0.65);
		// Example radius: tick 80 gives 1 - 0.5 × 0.65 = 0.675, so d = 9.45. The 0.35 floor is
		// reached exactly at tick 160 and holds for ticks 161 to 169.
		if (tick % 4 == 0) {
			x.spawnRingBurst(ParticleTypes.f_123810_, vec, d / x.scale, 36);
			for (int i = 0; i < 8; i++) {
				// The 0.02 radians added per tick turn the eight pillars slowly around the centre.
				double d1 = Math.PI * 2 * i / 8.0 + tick * 0.02;
				x.spawnPillar(ParticleTypes.f_123810_, vec.m_82520_(Math.cos(d1) * d, 0.0, Math.sin(d1) * d), 12.0, 0.02);
			}
		}
		// Pulses land on ticks 20, 40 up to 140, seven in all. Tick 160 is left to the final
		// blast.
		if (tick > 0 && tick % 20 == 0 && tick < DURATION) {
			x.strikeArea(vec.m_82520_(0.0, 1.0, 0.0), 10.0, d * 2.0 / x.scale, 0.3, 8, false);
			x.applyEffect(vec, d / x.scale, MobEffects.f_19597_, 30, 1);
		}
		if (tick == DURATION) {
			x.playAnimation(StringDecoder.lookup(1968));
			x.strikeArea(vec.m_82520_(0.0, 1.0, 0.0), 38.0, d * 2.0 / x.scale, 2.0, 8, false);
			x.playSoundById(StringDecoder.lookup(1853), vec, 2.0F, 0.5F);
		}
		// Ticks 161 to 169 show only the ring visuals before the reset.
		if (tick >= 170) {
			x.resetState();
		}
	}

	/**
	 * Reads the bind skill's wave mark so it can be compared with the current wave plus one.
	 */
	private static double getStoredDouble(SkillEffects x, String s) {
		return x.persistentData.m_128459_(s);
	}
}
