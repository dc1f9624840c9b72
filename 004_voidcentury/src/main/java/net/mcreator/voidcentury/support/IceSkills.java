/*
 * Builds a second group of five NPC skills and registers them with NpcSkills. Each is a per-tick
 * callback on a SkillEffects context: it takes its tick from bumpCounter, stages windup particles
 * and sound, delivers hits on set ticks, then calls resetState. None of these callbacks calls
 * updateSkillState. The slam skill freezes the owner only for its first six ticks and ends on a
 * tick derived from getCharge. Shared state lives in the context, such as the stored aim points
 * used by the targeted strikes.
 */
package net.mcreator.voidcentury.support;

import java.util.Comparator;
import java.util.List;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class IceSkills {
	private IceSkills() {
	}

	public static void registerSkills() {
		// None of these five entries calls withWeight.
		NpcSkills.registerGroup(StringDecoder.lookup(1258), NpcSkills.define(9310, 0.0, 14.0, 140, IceSkills::tickFrostAura), NpcSkills.define(9311, 2.0, 20.0, 180, IceSkills::tickShardBurst), NpcSkills.define(9312, 2.0, 14.0, 200, IceSkills::tickGlacialStorm), NpcSkills.define(9313, 4.0, 28.0, 200, IceSkills::tickThunderChain),
				NpcSkills.define(9314, 2.0, 18.0, 300, IceSkills::tickShatter));
	}

	private static void tickFrostAura(SkillEffects x) {
		int tick = x.bumpCounter();
		x.freezeInPlace();
		if (tick == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(1950));
			x.playSoundById(StringDecoder.lookup(1951), x.getChestPos(), 1.2F, 0.8F);
		}
		// Recomputed every tick, so the spray origin follows the owner as lookAtTarget turns it.
		Vec3 vec = x.getChestPos().m_82549_(x.getForward().m_82490_(x.owner.m_20205_() * 0.5)).m_82520_(0.0, x.owner.m_20206_() * 0.2, 0.0);
		// The spray runs on ticks 6 to 24. The pushes on ticks 10, 16 and 22 share cone and
		// strength; only the last passes 12 instead of 0 as its final argument.
		if (tick >= 6 && tick <= 24) {
			x.lookAtTarget();
			x.spawnSpiral(ParticleTypes.f_175821_, vec, x.getAimDirection(), 12.0, 20.0, 14);
			x.spawnSpiral(MinepieceModParticleTypes.PARTICLE_ICE.get(), vec, x.getAimDirection(), 12.0, 20.0, 4);
			if (tick == 10 || tick == 16) {
				x.pushInCone(vec, x.getAimDirection(), 12.0, 20.0, 6.0, 0.3, 0);
			}
			if (tick == 22) {
				x.pushInCone(vec, x.getAimDirection(), 12.0, 20.0, 6.0, 0.3, 12);
			}
		}
		if (tick >= 28) {
			x.resetState();
		}
	}

	private static void tickShardBurst(SkillEffects x) {
		int tick = x.bumpCounter();
		x.freezeInPlace();
		if (tick == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(1952));
			x.playSoundById(StringDecoder.lookup(1951), x.getChestPos(), 1.5F, 1.2F);
		}
		// The target spot is tracked through tick 10 and then frozen, so the tick 14 strike lands
		// where the target was four ticks earlier.
		if (tick <= 10) {
			x.storeAimPoint();
		}
		if (tick < 14) {
			// The ring rises 0.3 per tick from height 1.0, reaching 4.9 on tick 13.
			Vec3 vec = x.owner.m_20182_().m_82520_(0.0, 1.0 + tick * 0.3, 0.0);
			x.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_ICE.get(), vec, 2.5, 10);
			x.spawnBurst(ParticleTypes.f_175830_, vec, 4, 1.5, 0.05);
		}
		if (tick == 14) {
			Vec3 vec = x.loadAimPoint();
			x.strikeLightning(vec);
			x.strikeArea(vec.m_82520_(0.0, 1.0, 0.0), 26.0, 6.0, 1.5, 9, false);
			x.spawnPillar(MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), vec, 8.0, 0.4);
			x.playSoundById(StringDecoder.lookup(1852), vec, 2.0F, 1.2F);
		}
		if (tick >= 22) {
			x.resetState();
		}
	}

	private static void tickGlacialStorm(SkillEffects x) {
		int tick = x.bumpCounter();
		if (tick == 0) {
			x.lookAtTarget();
			x.storeAimPoint();
			x.playAnimation(StringDecoder.lookup(1953));
		}
		// Only ticks 0 to 5 freeze the owner; afterwards the owner is no longer held still while
		// tryAdvance is called.
		if (tick < 6) {
			x.freezeInPlace();
		}
		// The slam effects run on whatever tick tryAdvance returns true. This strike alone passes
		// true as its last argument, and it is paired with destroyBlocks.
		if (x.tryAdvance(tick, 6, 1.1, 1.6, 34)) {
			Vec3 vec = x.owner.m_20182_();
			x.playAnimation(StringDecoder.lookup(1954));
			x.strikeArea(vec, 32.0, 9.0, 2.5, 12, true);
			x.destroyBlocks(vec, 2.0, 3.0);
			x.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_ICE.get(), vec, 4.0, 24);
			x.spawnBurst(ParticleTypes.f_175821_, vec.m_82520_(0.0, 1.0, 0.0), 30, 3.0, 0.05);
			x.playSoundById(StringDecoder.lookup(1951), vec, 2.0F, 0.6F);
			x.playSoundById(StringDecoder.lookup(1955), vec, 1.5F, 0.8F);
		}
		// getCharge is read as the tick on which the slam landed, and the skill ends 8 ticks after
		// it; the tick > 50 cap still ends the skill if getCharge stays at 0.
		int m = x.getCharge();
		// && binds before ||, so a slam landing on tick 20 ends the skill on tick 28, and a skill
		// with no slam ends on tick 51.
		if (m > 0 && tick >= m + 8 || tick > 50) {
			x.resetState();
		}
	}

	private static void tickThunderChain(SkillEffects x) {
		int tick = x.bumpCounter();
		x.freezeInPlace();
		Vec3 vec = x.getChestPos().m_82549_(x.getForward().m_82490_(x.owner.m_20205_() * 0.5)).m_82520_(0.0, x.owner.m_20206_() * 0.15, 0.0);
		if (tick == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(1952));
			x.playSoundById(StringDecoder.lookup(1951), x.getChestPos(), 1.5F, 1.4F);
		}
		if (tick < 14) {
			x.spawnBurst(ParticleTypes.f_175830_, vec, 4, 0.6, 0.1);
			// Every third tick below 14 (0, 3, 6, 9, 12) adds the light-blue burst, five in all.
			if (tick % 3 == 0) {
				x.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), vec, 2, 0.4, 0.02);
			}
		}
		if (tick == 14) {
			x.lookAtTarget();
			x.spawnTrail(vec, x.getAimDirection(), 28.0, 30.0, 2.5, 1.5, 9, false, MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get());
			// The chain needs a non-null target that passes m_6084_. The trail and sound on tick
			// 14 play either way.
			if (x.target != null && x.target.m_6084_()) {
				Vec3 vec1 = x.target.m_20182_().m_82520_(0.0, x.target.m_20206_() * 0.5, 0.0);
				// chain to the two entities closest to the target
				List<LivingEntity> nearby = x.findEntitiesNear(vec1, 6.0 / x.scale);
				// Removing the target keeps it from chaining to itself. After sorting by distance,
				// subList takes at most two entities and is empty when none are left.
				nearby.remove(x.target);
				nearby.sort(Comparator.comparingDouble(entity1 -> entity1.m_20238_(vec1)));
				for (LivingEntity entity : nearby.subList(0, Math.min(2, nearby.size()))) {
					Vec3 vec2 = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
					// The loop starts at 1, so six particles sit at one-sixth steps from the
					// target to each chained entity, ending on that entity.
					for (int i = 1; i <= 6; i++) {
						x.spawnBurst(ParticleTypes.f_175830_, vec1.m_82549_(vec2.m_82546_(vec1).m_82490_(i / 6.0)), 1, 0.1, 0.0);
					}
					x.strikeArea(vec2, 14.0, 1.5, 0.5, 9, false);
				}
			}
			x.playSoundById(StringDecoder.lookup(1852), vec, 2.0F, 1.3F);
		}
		if (tick >= 22) {
			x.resetState();
		}
	}

	private static void tickShatter(SkillEffects x) {
		int tick = x.bumpCounter();
		x.freezeInPlace();
		if (tick == 0) {
			x.lookAtTarget();
			x.storeAimPoint();
			x.playAnimation(StringDecoder.lookup(1950));
			x.playSoundById(StringDecoder.lookup(1951), x.getChestPos(), 1.5F, 0.6F);
		}
		// Rings on ticks 0, 2 up to 10 shrink from radius 3.0 down to 3 - 10 × 0.15 = 1.5.
		if (tick <= 10) {
			x.storeAimPoint();
		}
		Vec3 vec = x.loadAimPoint();
		if (tick < 12 && tick % 2 == 0) {
			x.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_ICE.get(), vec, 3.0 - tick * 0.15, 12);
		}
		if (tick == 12) {
			x.strikeArea(vec.m_82520_(0.0, 1.0, 0.0), 18.0, 3.5, 0.0, 12, false);
			x.spawnEffect(StringDecoder.lookup(1956), vec, x.getForward(), 0.0F, 3.0 * Math.sqrt(x.scale), 12445951, 50, 16);
			// Only entities within 1.8 of the spot get the two 50-tick effects (amplifiers 9 and
			// 3) and have m_146917_ set to their m_146891_ value plus 50.
			for (LivingEntity entity : x.findEntitiesNear(vec, 1.8)) {
				entity.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 50, 9), x.owner);
				entity.m_147207_(new MobEffectInstance(MobEffects.f_19599_, 50, 3), x.owner);
				entity.m_146917_(entity.m_146891_() + 50);
			}
			x.playSound(SoundEvents.f_11986_, vec, 2.0F, 0.6F);
		}
		// Between the two hits, every fourth tick from 16 to 56 stacks three small rings at
		// heights 0.4, 1.2 and 2.0.
		if (tick > 12 && tick < 60 && tick % 4 == 0) {
			for (int i = 0; i < 3; i++) {
				x.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_ICE.get(), vec.m_82520_(0.0, 0.4 + i * 0.8, 0.0), 0.7, 8);
			}
		}
		// The release strike comes 48 ticks after the first hit, and the skill resets four ticks
		// later.
		if (tick == 60) {
			x.strikeArea(vec.m_82520_(0.0, 1.0, 0.0), 20.0, 4.0, 1.2, 5, false);
			x.spawnBurst(MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS.get(), vec.m_82520_(0.0, 1.0, 0.0), 16, 1.0, 0.1);
			x.playSound(SoundEvents.f_11983_, vec, 2.0F, 0.6F);
		}
		if (tick >= 64) {
			x.resetState();
		}
	}
}
