package net.mcreator.voidcentury.support;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.phys.Vec3;

/**
 * Skill stages for an NPC, written against the actions exposed by
 * {@link SkillEffects}.
 *
 * <p>Offsets are scaled by the owner's height (see {@link #sizeScale}).
 */
public final class NpcSkillDefinitions {

	private NpcSkillDefinitions() {
	}

	public static void register() {
		// Five stages share one lookup key; the fourth and fifth arguments differ per stage, and
		// only the last one is given a weight of 0.6.
		NpcSkills.register(StringDecoder.lookup(1237),
			NpcSkills.skill(9510, 0, 10, 100, NpcSkillDefinitions::sparkStage),
			NpcSkills.skill(9511, 0, 8, 60, NpcSkillDefinitions::ringStage),
			NpcSkills.skill(9512, 0, 9, 140, NpcSkillDefinitions::coreStage),
			NpcSkills.skill(9513, 4, 30, 360, NpcSkillDefinitions::pulseStage),
			NpcSkills.skill(9514, 4, 30, 700, NpcSkillDefinitions::orbStage).withWeight(0.6));
	}

	/**
	 * The owner's height relative to the 40.83 baseline the offsets were
	 * authored for.
	 */
	private static double sizeScale(SkillEffects x) {
		// At the 40.83 baseline this is 1.0. An owner 20 tall gives about 0.49, which roughly
		// halves every offset that goes through it.
		return x.owner.m_20206_() / 40.83;
	}

	/** A point the given distance ahead of the owner, raised by the given height, both scaled to its size. */
	private static Vec3 pointAbove(SkillEffects x, double ahead, double height) {
		// Distance and height use the same factor, so the point keeps its place on the owner's
		// body whatever its size.
		return x.owner.m_20182_().m_82549_(x.getForward().m_82490_(ahead * sizeScale(x))).m_82520_(0, height * sizeScale(x), 0);
	}

	/**
	 * Spark — the owner freezes, looks at the target, lunges forward, then
	 * strikes an area ahead of itself.
	 */
	private static void sparkStage(SkillEffects x) {
		// The counter decides the phase, and every branch below tests it. A stage only ends when
		// it reaches resetState.
		int tick = x.bumpCounter();
		// This runs on every tick, so the owner is held in place for the whole stage and not only
		// at the start.
		x.freezeInPlace();
		if (tick == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2060));
			x.playSound(SoundEvents.f_11894_, x.getChestPos(), 1.2f, 1.3f);
		}
		if (tick == 10)
			x.setVelocityTo(x.getForward().m_82490_(0.3 * x.scale));
		if (tick == 14) {
			// The strike lands four ticks after the lunge starts, at 50 ahead and 8 up in baseline
			// units.
			Vec3 spot = pointAbove(x, 50, 8);
			x.strikeArea(spot, 34, 3, 1.5, 8, true);
			x.spawnBurst(ParticleTypes.f_123797_, spot, 12, 1.0, 0.2);
			x.playSound(SoundEvents.f_11865_, spot, 2.0f, 0.6f);
		}
		// Uses >= and not ==, so the stage still resets if a tick number is skipped.
		if (tick >= 30)
			x.resetState();
	}

	/**
	 * Side strike — the owner picks a random side and strikes an area ahead
	 * of itself, offset to that side.
	 */
	private static void ringStage(SkillEffects x) {
		int tick = x.bumpCounter();
		x.freezeInPlace();
		if (tick == 0) {
			x.lookAtTarget();
			// The random side is stored in persistent data, so the animation chosen at tick 0 and
			// the strike at tick 6 use the same side.
			x.persistentData.m_128379_(StringDecoder.lookup(2061), x.owner.m_217043_().m_188499_());
			x.playAnimation(x.persistentData.m_128471_(StringDecoder.lookup(2061)) ? StringDecoder.lookup(2062) : StringDecoder.lookup(2063));
		}
		if (tick == 6) {
			int side = x.persistentData.m_128471_(StringDecoder.lookup(2061)) ? 1 : -1;
			// The forward vector rotated by pi/2 around Y gives the sideways axis. side times 5
			// moves the spot 5 baseline units left or right of a point 22 ahead.
			Vec3 spot = x.owner.m_20182_().m_82549_(x.getForward().m_82490_(22 * sizeScale(x)))
					.m_82549_(x.getForward().m_82524_((float) (Math.PI / 2)).m_82490_(side * 5 * sizeScale(x))).m_82520_(0, 2 * sizeScale(x), 0);
			x.strikeArea(spot, 24, 4, 1.8, 5, true);
			x.spawnEffect(StringDecoder.lookup(1976), spot, x.getForward(), 25, 3 * Math.sqrt(x.scale), 0xE8E0C8, 8, 10);
			x.spawnBurst(ParticleTypes.f_123766_, spot, 2, 0.6, 0);
			x.playSound(SoundEvents.f_12317_, spot, 1.5f, 0.5f);
		}
		if (tick >= 12) {
			// The side flag is removed before the reset, so the next run picks a fresh side.
			x.persistentData.m_128473_(StringDecoder.lookup(2061));
			x.resetState();
		}
	}

	/**
	 * Double smash — two strikes ahead of the owner; the second one is wider,
	 * adds a shockwave and breaks blocks.
	 */
	private static void coreStage(SkillEffects x) {
		int tick = x.bumpCounter();
		x.freezeInPlace();
		if (tick == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2064));
		}
		// Two hits come from the same block. Tick 8 uses 20 and tick 14 uses 28, and the effect's
		// angle flips from 30 to -30.
		if (tick == 8 || tick == 14) {
			Vec3 spot = x.owner.m_20182_().m_82549_(x.getForward().m_82490_(17 * sizeScale(x))).m_82520_(0, 2 * sizeScale(x), 0);
			x.strikeArea(spot, tick == 8 ? 20 : 28, 3.5, 1.5, 5, true);
			x.spawnEffect(StringDecoder.lookup(1976), spot,
					x.getForward(), tick == 8 ? 30 : -30, 3 * Math.sqrt(x.scale), 0xE8E0C8, 8, 10);
			x.spawnBurst(ParticleTypes.f_123766_, spot, 3, 0.8, 0);
			// Only the second hit adds the shockwave ring and breaks blocks.
			if (tick == 14) {
				x.spawnRingBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), spot, 2.5, 12);
				x.destroyBlocks(spot, 1.5, 2);
			}
			x.playSoundById(StringDecoder.lookup(1978), spot, 1.5f, 0.6f);
		}
		if (tick >= 22)
			x.resetState();
	}

	/**
	 * Thunder stream — the owner channels with thunder particles, then holds
	 * an aimed black-thunder stream that pushes what it hits.
	 */
	private static void pulseStage(SkillEffects x) {
		int tick = x.bumpCounter();
		x.freezeInPlace();
		if (tick == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2065));
			x.playSound(SoundEvents.f_11894_, x.getChestPos(), 3.0f, 0.6f);
		}
		// Source point: higher while channelling, lower once the stream starts
		Vec3 mouth = tick < 28 ? pointAbove(x, 40, 53) : pointAbove(x, 52, 25);
		if (tick < 28 && tick % 2 == 0) {
			// The spread falls by 0.03 per tick, from 1.2 at tick 0 to 0.39 at tick 26, so the
			// channel particles draw inward. It would go negative only after tick 40, which this
			// branch never reaches.
			x.spawnBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), mouth, 4, 1.2 - tick * 0.03, 0.02);
			x.spawnBurst(ParticleTypes.f_175830_, mouth, 3, 0.6, 0.05);
		}
		// Ticks 28 and 29 are a gap between channelling and streaming. The stream then runs for 41
		// ticks, from 30 to 70.
		if (tick >= 30 && tick <= 70) {
			// The aim is refreshed only every 8 ticks, so a moving target can slip out of the
			// stream for a while.
			if (tick % 8 == 0)
				x.lookAtTarget();
			Vec3 aim = x.getAimDirection();
			if (tick % 2 == 0) {
				x.spawnSpiral((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), mouth, aim, 24, 8, 8);
				x.spawnSpiral((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), mouth, aim, 24, 8, 3);
			}
			if (tick % 4 == 0) {
				// Pushes every 4 ticks, which is 11 pushes between ticks 32 and 68.
				x.pushInCone(mouth, aim, 24, 8, 12, 0.8, 9);
			}
			if (tick % 10 == 0)
				x.playSound(SoundEvents.f_12089_, mouth, 2.0f, 0.6f);
		}
		if (tick >= 82)
			x.resetState();
	}

	/**
	 * Thunder barrage — every 8 ticks a lightning strike lands at a random
	 * spot near the stored aim point.
	 */
	private static void orbStage(SkillEffects x) {
		int tick = x.bumpCounter();
		x.freezeInPlace();
		if (tick == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2066));
			x.playSound(SoundEvents.f_12090_, x.getChestPos(), 2.0f, 0.4f);
		}
		if (tick % 4 == 0 && tick <= 140)
			x.spawnBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), pointAbove(x, 29, 64), 3, 0.5, 0.03);
		// Strikes land at ticks 16, 24 and so on up to 136, which is 16 strikes. Tick 0 and tick 8
		// are excluded by the lower bound of 12.
		if (tick >= 12 && tick <= 140 && tick % 8 == 0) {
			// Strike at a random offset of up to 2.5 blocks around the aim point
			x.lookAtTarget();
			// The aim point is stored and then loaded straight back, so every strike centres on
			// where the target is now.
			x.storeAimPoint();
			Vec3 toss = x.loadAimPoint();
			double angle = x.owner.m_217043_().m_188500_() * Math.PI * 2;
			// A uniform radius puts more strikes near the centre than a uniform spread over the
			// disc would.
			double radius = x.owner.m_217043_().m_188500_() * 2.5;
			Vec3 lane = toss.m_82520_(Math.cos(angle) * radius, 0, Math.sin(angle) * radius);
			x.strikeLightning(lane);
			// The strike area is set 1 block above the lightning spot, and its last flag is false,
			// unlike the melee stages.
			x.strikeArea(lane.m_82520_(0, 1, 0), 16, 3.5, 0.8, 9, false);
			x.spawnRingBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), lane, 2.0, 10);
		}
		if (tick >= 150)
			x.resetState();
	}
}
