/*
 * Registers NPC skill routines and implements each one as a per-tick timeline driven by a
 * SkillEffects context. registerSkills passes NpcSkills groups of skill entries, each under a
 * looked-up key; every entry pairs a numeric id and its own parameters with a method reference
 * from this class. Each routine calls bumpCounter once per call and branches on the returned value
 * c. The c == 0 branch does setup, later values schedule the wind-up visuals and the damage
 * moment, and resetState finishes the skill; some routines finish early when a hit lands. State
 * that must last beyond one call is kept in the context: the stored aim point, the projectile, and
 * flags in persistentData.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.feature.character.FormLock;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.Vec3;

/**
 * NPC 技能的特效與傷害實作。
 * 每個技能一個函式，每刻由 [SkillEffects] 呼叫一次，依刻數播放動作、粒子、音效並結算傷害。
 */
public final class SkillVisuals {

	/**
	 * The class only holds static members, and the private constructor keeps it from being
	 * instantiated.
	 */
	private SkillVisuals() {
	}

	/** 依技能 id 把各函式指派到對應 NPC 的技能槽。 */
	public static void registerSkills() {
		// Each register call binds one key to its list of skills. The first argument of skill is
		// the id quoted in the method comments, and the last is the routine run on every tick
		// while that skill is active.
		NpcSkills.register(StringDecoder.lookup(1228), NpcSkills.skill(9020, 2.0, 18.0, 140, SkillVisuals::shatterGlass),
				NpcSkills.skill(9021, 0.0, 10.0, 90, SkillVisuals::pulseBurst),
				NpcSkills.skill(9022, 0.0, 8.0, 260, SkillVisuals::strikeNearby),
				NpcSkills.skill(9023, 4.0, 24.0, 180, SkillVisuals::fangStrike),
				NpcSkills.skill(9024, 2.0, 16.0, 200, SkillVisuals::rayBurst),
				NpcSkills.skill(9025, 0.0, 9.0, 200, SkillVisuals::pullEntities));

		NpcSkills.register(StringDecoder.lookup(1219), NpcSkills.skill(9030, 0.0, 12.0, 220, SkillVisuals::purpleShockwave),
				NpcSkills.skill(9031, 3.0, 20.0, 200, SkillVisuals::clawSlash),
				NpcSkills.skill(9032, 4.0, 20.0, 160, SkillVisuals::thunderStrike),
				NpcSkills.skill(9033, 2.0, 24.0, 600, SkillVisuals::darkOrb),
				NpcSkills.skill(9034, 5.0, 24.0, 260, SkillVisuals::thunderPhases));

		NpcSkills.register(StringDecoder.lookup(1253), NpcSkills.skill(9035, 3.0, 14.0, 140, SkillVisuals::lightningBolt),
				NpcSkills.skill(9036, 0.0, 9.0, 240, SkillVisuals::purpleSpread),
				NpcSkills.skill(9037, 4.0, 24.0, 220, SkillVisuals::spikeRise),
				NpcSkills.skill(9038, 2.0, 24.0, 600, SkillVisuals::darkOrb));

		// withThreshold is called only on some entries, here with 0.5. The other entries keep
		// whatever NpcSkills.skill sets by default.
		NpcSkills.register(StringDecoder.lookup(1229), NpcSkills.skill(9040, 2.0, 18.0, 160, SkillVisuals::spinBeams),
				NpcSkills.skill(9041, 0.0, 8.0, 260, SkillVisuals::pulseWave),
				NpcSkills.skill(9042, 0.0, 16.0, 600, SkillVisuals::redFlashBlast).withThreshold(0.5),
				NpcSkills.skill(9043, 3.0, 20.0, 240, SkillVisuals::spiralRise));

		NpcSkills.register(StringDecoder.lookup(1230), NpcSkills.skill(9050, 0.0, 10.0, 160, SkillVisuals::shockwaveRing),
				NpcSkills.skill(9051, 0.0, 8.0, 140, SkillVisuals::meteorImpact),
				NpcSkills.skill(9052, 2.0, 16.0, 220, SkillVisuals::blackThunderRing),
				NpcSkills.skill(9053, 0.0, 12.0, 240, SkillVisuals::blackFlameRing),
				NpcSkills.skill(9054, 0.0, 18.0, 500, SkillVisuals::shockwaveSlow).withThreshold(0.7));

		// 9061 每個施放者只會放一次（見 formLockField）
		NpcSkills.register(StringDecoder.lookup(1249), NpcSkills.skill(9060, 0.0, 10.0, 120, SkillVisuals::sideBlast),
				NpcSkills.skill(9061, 0.0, 24.0, 1000000, SkillVisuals::formLockField).withThreshold(0.6),
				NpcSkills.skill(9062, 0.0, 12.0, 200, SkillVisuals::smokeCloud));

		// sideBlast and smokeCloud are registered again here under 9063 and 9064 with different
		// numbers, so a change to either routine affects both groups. darkOrb is shared the same
		// way by 9033 and 9038.
		NpcSkills.register(StringDecoder.lookup(1251), NpcSkills.skill(9063, 0.0, 10.0, 90, SkillVisuals::sideBlast),
				NpcSkills.skill(9064, 0.0, 12.0, 150, SkillVisuals::smokeCloud));
		NpcSkills.register(StringDecoder.lookup(1250), NpcSkills.skill(9070, 3.0, 24.0, 120, SkillVisuals::lightSpark),
				NpcSkills.skill(9071, 0.0, 5.0, 160, SkillVisuals::thunderBurst),
				NpcSkills.skill(9072, 0.0, 16.0, 600, SkillVisuals::levitateRings).withThreshold(0.6));
	}

	// 9020：鎖定地點碎裂，範圍內緩速並流血
	private static void shatterGlass(SkillEffects x) {
		// The timeline marks the spot during ticks 0–9, strikes it at tick 10 and finishes at 18.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(1970));
			x.storeAimPoint();
		}
		// The aim point is stored again on every tick below 10, so the blow at tick 10 lands where
		// the target was at tick 9, not where it was at the start of the cast.
		if (c < 10) {
			x.storeAimPoint();
			x.spawnParticleRing(ParticleTypes.f_123797_, x.loadAimPoint(), 1.5, 6);
		}
		if (c == 10) {
			Vec3 pt = x.loadAimPoint();
			// The slow (50 ticks, amplifier 6) and the bleed are applied only to targets found
			// within 1.8 of the point. The damageArea call below uses its own numbers.
			for (LivingEntity t : x.findTargets(pt, 1.8)) {
				t.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 50, 6), x.owner);
				BleedEffect.apply(t, x.owner, 4);
			}
			x.damageArea(pt.m_82520_(0, 0.5, 0), 16, 3.0, 0.3, 5, false);
			// 1.2566 is close to 2π/5, so i = 0..4 spaces five models about 72 degrees apart on a
			// circle of 0.9 × scale around the point. Each model gets its own value i × 37.
			for (int i = 0; i < 5; i++)
				x.spawnEffectModel(StringDecoder.lookup(2001), pt.m_82520_(Math.cos(i * 1.2566) * 0.9 * x.scale, -0.2, Math.sin(i * 1.2566) * 0.9 * x.scale),
						x.getForward(), i * 37, 1.2 * Math.sqrt(x.scale), 0x4E8A3A, 24, 24);
			x.spawnParticleBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS_SMALL.get(), pt, 2.5, 0.6);
			x.playSound(SoundEvents.f_12455_, pt, 1.5F, 0.6F);
		}
		if (c >= 18)
			x.resetState();
	}

	// 9021：朝前錐形衝擊
	private static void pulseBurst(SkillEffects x) {
		// The routine faces the target at tick 0 and again at tick 5, so the cone fires toward
		// where the target is at the moment of the attack.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2002));
		}
		if (c == 5) {
			x.lookAtTarget();
			x.coneAttack(x.getChestPos(), x.getAimDirection(), 10, 18, 2.2, 1.0, 5, true, ParticleTypes.f_123797_);
			x.playNamedSound(StringDecoder.lookup(1853), x.getChestPos(), 1.0F, 1.4F);
		}
		if (c >= 12)
			x.resetState();
	}

	// 9022：以自身為心週期性爆發，目標身旁其他生物越多傷害越高，並流血
	private static void strikeNearby(SkillEffects x) {
		// The centre is the owner's position, read again on every call. Bursts happen at c = 10,
		// 20, …, 60 (the c > 0 test excludes tick 0), and the skill ends at 62, so there are six
		// bursts.
		int c = x.bumpCounter();
		Vec3 o = x.owner.m_20182_();
		if (c == 0) {
			x.playAnimation(StringDecoder.lookup(2003));
			x.playSound(SoundEvents.f_12456_, o, 1.5F, 0.5F);
		}
		x.freezeInPlace();
		x.spawnParticleRing(ParticleTypes.f_123797_, o, 6.0, 16);
		if (c > 0 && c % 10 == 0)
			for (LivingEntity t : x.findTargets(o, 6)) {
				// This counts living entities returned by the m_6443_ query around the target,
				// keeping those that are not the target, not the owner, not an Enemy, and pass
				// m_6084_. The count is capped at 4, so the multiplier runs from 1.0 to 2.0. For
				// example, three such neighbours give 1 + 3 × 0.25 = 1.75, and the damage becomes
				// 9 × 1.75 = 15.75.
				double mul = 1
						+ Math.min(x.serverLevel
								.m_6443_(LivingEntity.class, t.m_20191_().m_82400_(6),
										e -> e != t && e != x.owner && !(e instanceof Enemy) && e.m_6084_())
								.size(), 4) * 0.25;
				x.damageArea(t.m_20182_().m_82520_(0, 0.5, 0), 9 * mul, 1.5, 0.2, 5, false);
				x.spawnEffectModel(StringDecoder.lookup(2001), t.m_20182_(), x.getForward(), c * 13, 0.9, 0x4E8A3A, 16, 24);
				BleedEffect.apply(t, x.owner, 2);
				x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS_SMALL.get(), t.m_20182_().m_82520_(0, 1, 0), 6,
						0.4, 0.02);
			}
		if (c >= 62)
			x.resetState();
	}

	// 9023：射出飛行物，命中時緩速並流血
	private static void fangStrike(SkillEffects x) {
		// Ticks 0–7 charge at the chest and return early. Tick 8 launches the projectile and then
		// falls through, so it also advances on that same tick. Flight continues until
		// projectileHit reports true, or until tick 48, which allows at most 41 ticks of travel.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(1996));
			x.playSound(SoundEvents.f_12456_, x.getChestPos(), 1.5F, 0.6F);
		}
		if (c < 8)
			x.spawnParticles(ParticleTypes.f_123797_, x.getChestPos().m_82549_(x.getForward().m_82490_(1.2)), 4, 0.3, 0.05);
		if (c == 8) {
			x.lookAtTarget();
			x.launchProjectile(x.getChestPos().m_82549_(x.getForward().m_82490_(1.2)), x.getAimDirection().m_82520_(0, 0.25, 0));
			x.playSound(SoundEvents.f_12520_, x.getChestPos(), 1.2F, 0.7F);
		}
		if (c < 8)
			return;
		Vec3 p = x.advanceProjectile(0.9, 0.18);
		// wobble swings between -0.35 and 0.35 as c changes, and shifts one trail by opposite
		// amounts on two axes.
		double wobble = Math.sin(c * 0.9) * 0.35;
		x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS_SMALL.get(), p, 2, 0.1, 0.01);
		x.spawnParticles(ParticleTypes.f_123797_, p.m_82520_(wobble, 0, -wobble), 3, 0.15, 0.01);
		x.spawnParticles(ParticleTypes.f_123749_, p, 2, 0.2, 0.01);
		// On a hit, targets within 1.4 get the slow (60 ticks, amplifier 7) and bleed with 5. Then
		// the area damage, fang particle and sound follow, and resetState ends the skill on that
		// same tick.
		if (x.projectileHit(p, 1.6)) {
			for (LivingEntity t : x.findTargets(p, 1.4)) {
				t.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 7), x.owner);
				BleedEffect.apply(t, x.owner, 5);
			}
			x.damageArea(p, 22.0, 2.5, 0.5, 8, false);
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_FANGS.get(), p, 1, 0.0, 0.0);
			x.playSound(SoundEvents.f_11865_, p, 1.5F, 0.8F);
			x.resetState();
		} else if (c >= 48)
			x.resetState();
	}

	// 9024：三波扇形射擊，命中時有機率流血
	private static void rayBurst(SkillEffects x) {
		// Three volleys fire at c = 6, 12 and 18, and each one re-aims before firing. The skill
		// ends at 26.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2020));
		}
		if (c == 6 || c == 12 || c == 18) {
			x.lookAtTarget();
			Vec3 ch = x.getChestPos().m_82549_(x.getForward().m_82490_(0.8));
			// The 7.5-degree shift is half of the 15-degree step, so the lines of the second
			// volley fall between those of the first and third.
			float offset = c == 12 ? 7.5F : 0.0F; // 第二波錯開半格
			// Angles from -45 to 45 in steps of 15 give seven lines. Each line gets particles at d
			// = 2.0, 5.3, 8.6 and 11.9, each multiplied by scale.
			for (int ang = -45; ang <= 45; ang += 15) {
				Vec3 dir = x.getAimDirection().m_82524_((float) Math.toRadians(ang + offset));
				for (double d = 2.0; d <= 12.0; d += 3.3)
					x.spawnParticles(ParticleTypes.f_123797_, ch.m_82549_(dir.m_82490_(d * x.scale)), 1, 0.05, 0.0);
			}
			// Damage does not follow the particle lines. Every target in the cone query (12.0,
			// 50.0) is hit once per volley, and each one bleeds only when the owner's m_188501_
			// roll is below 0.4.
			for (LivingEntity t : x.findTargetsInCone(ch, x.getAimDirection(), 12.0, 50.0)) {
				x.damageArea(t.m_20182_().m_82520_(0, t.m_20206_() * 0.5, 0), 9.0, 1.5, 0.3, 5, false);
				if (x.owner.m_217043_().m_188501_() < 0.4F)
					BleedEffect.apply(t, x.owner, 2);
			}
			x.playSound(SoundEvents.f_11687_, ch, 1.5F, 1.4F);
			x.playSound(SoundEvents.f_12455_, ch, 1.0F, 1.6F);
		}
		if (c >= 26)
			x.resetState();
	}

	// 9025：前方錐形拉扯並流血
	private static void pullEntities(SkillEffects x) {
		// At tick 8 the steps run in order: pull, bleed, then cone damage. The bleed query uses
		// (9.0, 30.0) while coneAttack uses (9.0, 24.0), so the two can reach different sets of
		// targets.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2015));
			x.playSound(SoundEvents.f_12456_, x.getChestPos(), 1.5F, 0.5F);
		}
		if (c < 8)
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_DARK.get(), x.getChestPos().m_82549_(x.getForward()), 3, 0.4, 0.02);
		if (c == 8) {
			x.lookAtTarget();
			x.pullInCone(x.getChestPos(), x.getAimDirection());
			for (LivingEntity t : x.findTargetsInCone(x.getChestPos(), x.getAimDirection(), 9.0, 30.0))
				BleedEffect.apply(t, x.owner, 3);
			x.coneAttack(x.getChestPos(), x.getAimDirection(), 9.0, 24.0, 2.4, 1.2, 5, true, ParticleTypes.f_123797_);
			x.playNamedSound(StringDecoder.lookup(1853), x.getChestPos(), 1.5F, 0.6F);
		}
		if (c >= 16)
			x.resetState();
	}

	// 9030：前搖聚能，之後大範圍爆發並致盲
	private static void purpleShockwave(SkillEffects x) {
		// Ticks 0–9 gather particles at the chest. Ticks 10–16 widen a ring from 2.0 up to 2.0 + 6
		// × 1.7 = 12.2. Damage and the effect both land at tick 13, partway through the ring's
		// growth, and the skill ends at 22.
		int c = x.bumpCounter();
		x.freezeInPlace();
		Vec3 ch = x.getChestPos();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2004));
			x.playNamedSound(StringDecoder.lookup(1856), ch, 1.0F, 0.8F);
		}
		if (c < 10)
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_PURPLE.get(), ch, 4, 0.8, 0.03);
		if (c >= 10 && c <= 16)
			x.spawnParticleRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_PURPLE.get(), x.owner.m_20182_(), 2.0 + (c - 10) * 1.7, 24);
		if (c == 13) {
			x.damageArea(ch, 10, 20.0, 0, 0, false);
			x.spawnImpactEffect(ch, 10, 50);
			x.applyEffectArea(ch, 10, MobEffects.f_19610_, 60, 0);
		}
		if (c >= 22)
			x.resetState();
	}

	// 9031：追蹤目標地點的連續暗爪
	private static void clawSlash(SkillEffects x) {
		// The aim point is refreshed whenever c % 6 == 0. Hits land at c % 6 == 2 from 8 to 40,
		// which gives 8, 14, 20, 26, 32 and 38: six hits, each at a spot stored two ticks earlier.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2005));
			x.storeAimPoint();
		}
		if (c % 6 == 0)
			x.storeAimPoint();
		Vec3 pt = x.loadAimPoint();
		x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_DARK.get(), pt.m_82520_(0, 5, 0), 4, 1.2, 0.01);
		if (c == 8)
			x.playNamedSound(StringDecoder.lookup(1855), pt, 1.0F, 0.7F);
		if (c >= 8 && c <= 40 && c % 6 == 2) {
			x.damageArea(pt.m_82520_(0, 1, 0), 7, 3.0, 0.4, 8, false);
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_CLAWS.get(), pt.m_82520_(0, 1, 0), 2, 0.4, 0);
		}
		if (c >= 44)
			x.resetState();
	}

	// 9032：前搖後突進衝撞，命中或逾時結束
	private static void thunderStrike(SkillEffects x) {
		// freezeInPlace is called only during the wind-up (c < 8), which returns early. The skill
		// ends when dashStrike returns true or at tick 22, whichever comes first, so the dash runs
		// at most 15 calls. The closing sound plays in both cases.
		int c = x.bumpCounter();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2006));
			x.playSound(SoundEvents.f_11972_, x.getChestPos(), 1.5F, 0.7F);
		}
		if (c < 8) {
			x.freezeInPlace();
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), x.getChestPos(), 2, 0.8, 0.02);
			return;
		}
		if (c == 8)
			x.lookAtTarget();
		x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), x.getChestPos(), 2, 0.6, 0.02);
		if (x.dashStrike(1.6, 24, 3.5, 2.0, 9, x.getForward().m_82490_(1.2).m_82520_(0, 0.6, 0)) || c >= 22) {
			x.playNamedSound(StringDecoder.lookup(1854), x.getChestPos(), 1.5F, 1.0F);
			x.resetState();
		}
	}

	// 9033 / 9038：身前聚出暗球，並在召喚物少於 4 個時召喚
	private static void darkOrb(SkillEffects x) {
		// p lies 3 × scale along getForward from the owner and is recomputed on every call, so it
		// follows the owner's facing.
		int c = x.bumpCounter();
		x.freezeInPlace();
		Vec3 p = x.owner.m_20182_().m_82549_(x.getForward().m_82490_(3.0 * x.scale)).m_82520_(0, 1.5, 0);
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2021));
			x.playNamedSound(StringDecoder.lookup(1856), p, 1.2F, 0.6F);
		}
		if (c < 30) {
			// grow rises from 0 to 1 over the first 12 ticks and stays at 1 until the discs stop
			// at 30. For example, c = 6 gives 0.5, and the outer disc radius is then 1.6 × 0.5 =
			// 0.8.
			double grow = Math.min(1.0, c / 12.0);
			x.spawnParticleDisc((ParticleOptions) MinepieceModParticleTypes.PARTICLE_DARK.get(), p, x.getForward(), 1.6 * grow, 20);
			x.spawnParticleDisc((ParticleOptions) MinepieceModParticleTypes.PARTICLE_PURPLE.get(), p, x.getForward(), 1.2 * grow, 14);
		}
		// There are two summon attempts, at 12 and 20, and each checks countNearbyMinions first.
		// With three minions nearby, the first attempt can summon and the second is skipped once
		// the count reads 4. The sound and particles play whether or not a summon happens.
		if (c == 12 || c == 20) {
			if (net.mcreator.voidcentury.ability.NightmareMinion.countNearbyMinions(x.owner) < 4)
				net.mcreator.voidcentury.ability.NightmareMinion.summon(x.serverLevel, x.owner, p.m_82520_(0, -1.5, 0), x.target);
			x.playNamedSound(StringDecoder.lookup(1855), p, 1.2F, 0.6F);
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_PURPLE.get(), p, 20, 0.8, 0.05);
		}
		if (c >= 32)
			x.resetState();
	}

	// 9034：三段突進，每段最多命中一次
	private static void thunderPhases(SkillEffects x) {
		// c is split into three 14-tick phases; for example, c = 31 gives phase 2, step 3. Each
		// phase spends steps 0–3 frozen in its wind-up and steps 4–13 dashing. The only exit is at
		// c = 42, when phase reaches 3.
		int c = x.bumpCounter();
		int phase = c / 14;
		int step = c % 14;
		if (phase >= 3) {
			x.resetState();
			return;
		}
		if (step == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2006));
			// The pitch rises by phase: 0.8, 0.9 and 1.0.
			x.playSound(SoundEvents.f_11972_, x.getChestPos(), 1.2F, 0.8F + phase * 0.1F);
			// The stored flag is cleared at the start of each phase so each dash can land one hit.
			// After the first successful dashStrike sets the flag, the && stops dashStrike from
			// being called for the rest of that phase.
			x.persistentData.m_128379_(StringDecoder.lookup(2022), false);
		}
		if (step < 4) {
			x.freezeInPlace();
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), x.getChestPos(), 2, 0.8, 0.02);
			return;
		}
		if (step == 4)
			x.lookAtTarget();
		x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), x.getChestPos(), 2, 0.6, 0.02);
		x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_PURPLE.get(), x.owner.m_20182_(), 2, 0.6, 0.02);
		if (!x.persistentData.m_128471_(StringDecoder.lookup(2022))
				&& x.dashStrike(1.8, 18.0, 3.5, 1.5, 9, x.getForward().m_82520_(0, 0.5, 0))) {
			x.persistentData.m_128379_(StringDecoder.lookup(2022), true);
			x.playNamedSound(StringDecoder.lookup(1854), x.getChestPos(), 1.2F, 1.1F);
		}
	}

	// 9040：三道扇形光束，沿線傷害並中毒
	private static void spinBeams(SkillEffects x) {
		// Three beams fire at -20, 0 and 20 degrees from the aim direction. Along each beam,
		// points sit every 2 units from 1 up to 14 × scale, so scale 1 gives seven points (1, 3,
		// …, 13) per beam. Larger scales add points while the spacing stays at 2.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2007));
		}
		if (c < 9)
			x.spawnParticles(ParticleTypes.f_123799_, x.getChestPos().m_82549_(x.getForward()), 4, 0.5, 0.02);
		if (c == 9) {
			x.lookAtTarget();
			Vec3 ch = x.getChestPos();
			for (int ang = -20; ang <= 20; ang += 20) {
				Vec3 dir = x.getAimDirection().m_82524_((float) Math.toRadians(ang));
				x.spawnEffectModel(StringDecoder.lookup(2008), ch.m_82549_(dir.m_82490_(5.0 * x.scale)), dir, 0, 2.2 * x.scale, 0x9A3AD0,
						12, 10);
				for (double d = 1.0; d <= 14.0 * x.scale; d += 2) {
					Vec3 p = ch.m_82549_(dir.m_82490_(d));
					x.damageArea(p, 20, 2.5, 1.0, 5, false);
					x.applyEffectArea(p, 1.25, MobEffects.f_19614_, 120, 1);
					x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_PURPLE.get(), p, 3, 0.4, 0.02);
					x.spawnParticles(ParticleTypes.f_123799_, p, 2, 0.3, 0.01);
				}
			}
			x.playSound(SoundEvents.f_12388_, ch, 2.0F, 0.5F);
		}
		if (c >= 18)
			x.resetState();
	}

	// 9041：以胸口為心持續脈衝，中毒並傷害
	private static void pulseWave(SkillEffects x) {
		// Unlike most routines here, freezeInPlace is called only at tick 0. Pulses happen at c =
		// 10, 20, …, 80, since the c > 6 test excludes tick 0, giving eight pulses before the end
		// at 86.
		int c = x.bumpCounter();
		Vec3 ch = x.getChestPos();
		if (c == 0) {
			x.freezeInPlace();
			x.playAnimation(StringDecoder.lookup(2009));
			x.playSound(SoundEvents.f_11772_, ch, 1.5F, 0.6F);
		}
		x.spawnParticles(ParticleTypes.f_123799_, ch, 6, 2.5, 0.01);
		x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_PURPLE.get(), ch, 3, 2.5, 0.01);
		if (c > 6 && c % 10 == 0) {
			x.applyEffectArea(ch, 5, MobEffects.f_19614_, 60, 2);
			x.damageArea(ch, 4, 10, 0, 0, false);
		}
		if (c >= 86)
			x.resetState();
	}

	// 9042：蓄力後以自身為心紅光大爆炸，凋零並中毒
	private static void redFlashBlast(SkillEffects x) {
		// The charge lasts 30 ticks, and the burst's size argument grows as 3.0 + c × 0.2,
		// reaching 8.8 at c = 29. The blast lands at 30 and the skill ends at 40.
		int c = x.bumpCounter();
		x.freezeInPlace();
		Vec3 o = x.owner.m_20182_();
		if (c == 0) {
			x.playAnimation(StringDecoder.lookup(2010));
			x.playNamedSound(StringDecoder.lookup(1855), o, 2.0F, 0.5F);
		}
		if (c < 30) {
			x.spawnParticleBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), o, 3.0 + c * 0.2, 1.2);
			x.spawnParticles(ParticleTypes.f_123799_, o.m_82520_(0, 2, 0), 6, 1.5, 0.03);
		}
		if (c == 20)
			x.playNamedSound(StringDecoder.lookup(2011), o, 1.5F, 0.6F);
		if (c == 30) {
			x.damageArea(x.getChestPos(), 38, 16.0, 2.0, 5, false);
			x.spawnEffectModel(StringDecoder.lookup(2008), o.m_82520_(0, 4.0 * x.scale, 0), x.getForward(), 0,
					4.0 * x.scale, 0xC0283A, 16, 10);
			x.applyEffectArea(o, 8, MobEffects.f_19615_, 100, 1);
			x.applyEffectArea(o, 8, MobEffects.f_19614_, 160, 2);
			x.spawnParticleRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), o, 8.0, 32);
			x.playSound(SoundEvents.f_11913_, o, 2.0F, 0.6F);
		}
		if (c >= 40)
			x.resetState();
	}

	// 9043：蓄力後在目標地點降下持續毒雨
	private static void spiralRise(SkillEffects x) {
		// The target spot is stored only at tick 0, so the rain falls where the target stood when
		// the cast began, even if it moves away.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.storeAimPoint();
			x.playAnimation(StringDecoder.lookup(1997));
			x.playSound(SoundEvents.f_12388_, x.getChestPos(), 2.0F, 0.4F);
		}
		if (c < 8)
			x.spawnParticles(ParticleTypes.f_123799_, x.getChestPos().m_82520_(0, 1, 0), 4, 0.4, 0.05);
		if (c == 8) {
			x.spawnParticleBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_PURPLE.get(), x.owner.m_20182_(), 12.0, 0.4);
			x.playSound(SoundEvents.f_11772_, x.getChestPos(), 2.0F, 0.5F);
		}
		Vec3 pt = x.loadAimPoint();
		// The rain runs from tick 14 to 34. Each tick places four drops, each at a random angle
		// scaled by 2π and a random distance scaled by 5 × scale around the stored point.
		if (c >= 14 && c <= 34) {
			x.spawnParticles(ParticleTypes.f_123799_, pt.m_82520_(0, 8, 0), 6, 3.0, 0.01);
			for (int i = 0; i < 4; i++) {
				double ang = x.owner.m_217043_().m_188500_() * Math.PI * 2.0;
				double dist = x.owner.m_217043_().m_188500_() * 5.0 * x.scale;
				Vec3 p = pt.m_82520_(Math.cos(ang) * dist, 5.0, Math.sin(ang) * dist);
				x.spawnParticles(ParticleTypes.f_123787_, p, 2, 0.1, 0.0);
				x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_PURPLE.get(), p.m_82520_(0, -5.0, 0), 1, 0.2, 0.01);
			}
			// c % 4 == 2 within 14–34 gives six damage pulses, at 14, 18, 22, 26, 30 and 34.
			if (c % 4 == 2) {
				x.damageArea(pt.m_82520_(0, 0.5, 0), 8.0, 10.0, 0.0, 0, false);
				x.applyEffectArea(pt, 5.0, MobEffects.f_19614_, 80, 2);
				x.playSound(SoundEvents.f_12470_, pt, 1.0F, 0.6F);
			}
		}
		if (c >= 40)
			x.resetState();
	}

	// 9050：以自身為心衝擊波
	private static void shockwaveRing(SkillEffects x) {
		// The hit lands at tick 11, centred on the owner. The ring then grows over ticks 11–15
		// from 3.0 to 3 + 4 × 1.3 = 8.2, and the skill ends at 22.
		int c = x.bumpCounter();
		x.freezeInPlace();
		Vec3 o = x.owner.m_20182_();
		if (c == 0)
			x.playAnimation(StringDecoder.lookup(2012));
		if (c == 11) {
			x.damageArea(o, 30, 10, 2.5, 4, true);
			x.createCrater(o, 2.0, 3.0);
			x.playNamedSound(StringDecoder.lookup(1955), o, 2.0F, 0.6F);
			x.playSound(SoundEvents.f_11913_, o, 1.5F, 0.6F);
		}
		if (c >= 11 && c <= 15)
			x.spawnParticleRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), o, 3 + (c - 11) * 1.3, 20);
		if (c >= 22)
			x.resetState();
	}

	// 9051：天降範圍傷害，向下擊壓
	private static void meteorImpact(SkillEffects x) {
		// The aim point is stored once, at tick 0, and the impact at 13 uses a straight-down
		// direction vector. The model's height and size use sqrt(scale), so scale 4 doubles them
		// instead of quadrupling them.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.storeAimPoint();
			x.playAnimation(StringDecoder.lookup(2013));
		}
		if (c == 13) {
			Vec3 pt = x.loadAimPoint();
			x.damageAreaDirected(pt.m_82520_(0, 1, 0), 38, 6.0, 3.0, 4, true, new Vec3(0, -1, 0));
			x.spawnEffectModel(StringDecoder.lookup(2014), pt.m_82520_(0, 6 * Math.sqrt(x.scale), 0), new Vec3(0, -1, 0), 0,
					3.0 * Math.sqrt(x.scale), 0xFFE0A0, 10, 10);
			x.createCrater(pt, 2.5, 3.0);
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_BIG_SMOKE.get(), pt, 6, 1.5, 0.02);
			x.spawnParticleRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), pt, 2.5, 14);
			x.playNamedSound(StringDecoder.lookup(1978), pt, 2.0F, 0.6F);
		}
		if (c >= 22)
			x.resetState();
	}

	// 9052：扇形多道黑雷
	private static void blackThunderRing(SkillEffects x) {
		// The fan uses getForward and does not re-aim at tick 10, so it points along the owner's
		// facing at that tick, not along a fresh aim direction.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2015));
			x.playNamedSound(StringDecoder.lookup(676), x.getChestPos(), 1.0F, 0.8F);
		}
		if (c < 10)
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), x.getChestPos(), 3, 1.5, 0.02);
		if (c == 10) {
			Vec3 ch = x.getChestPos();
			// Eleven directions from -75 to 75 in steps of 15, each with damage points at 3, 6, 9
			// and 12 times scale, give 44 damageArea calls on tick 10.
			for (int ang = -75; ang <= 75; ang += 15) {
				Vec3 dir = x.getForward().m_82524_((float) Math.toRadians(ang));
				x.spawnEffectModel(StringDecoder.lookup(2016), ch.m_82549_(dir.m_82490_(4.0 * x.scale)), dir, 90, 6.0 * x.scale, 0xFFE8B0,
						8, 10);
				for (double d = 3.0; d <= 12.0; d += 3) {
					Vec3 p = ch.m_82549_(dir.m_82490_(d * x.scale));
					x.damageArea(p, 34, 4.0, 1.8, 5, true);
					x.spawnParticles(ParticleTypes.f_123766_, p, 1, 0.2, 0);
				}
			}
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), ch, 12, 4.0, 0.05);
			x.playNamedSound(StringDecoder.lookup(1853), ch, 2.0F, 0.5F);
		}
		if (c >= 20)
			x.resetState();
	}

	// 9053：環繞火焰，三次爆發，前兩次向內拉，最後一次向上擊飛
	private static void blackFlameRing(SkillEffects x) {
		// Between ticks 4 and 28 a particle spoke sweeps around the owner. ang advances π/4 per
		// tick, so one turn takes 8 ticks and the 25 ticks make just over three turns. Points
		// along the spoke start at 0.3 of len and step outward by 0.35, with len = 7 × scale.
		int c = x.bumpCounter();
		x.freezeInPlace();
		Vec3 o = x.owner.m_20182_();
		if (c == 0) {
			x.playAnimation(StringDecoder.lookup(2024));
			x.playNamedSound(StringDecoder.lookup(676), x.getChestPos(), 0.8F, 1.0F);
		}
		if (c >= 4 && c <= 28) {
			double ang = (c - 4) * Math.PI / 4.0;
			double len = 7.0 * x.scale;
			for (double f = 0.3; f <= 1.0; f += 0.35)
				x.spawnParticles(ParticleTypes.f_123766_,
						o.m_82520_(-Math.sin(ang) * len * f, x.owner.m_20206_() * 0.35, Math.cos(ang) * len * f), 1, 0.1, 0.0);
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), x.getChestPos(), 2, 2.0, 0.05);
		}
		// The bursts at 8 and 16 deal damage and pull targets inward. The last burst, at 24, uses
		// damageAreaDirected with an upward vector instead and has no pull.
		if (c == 8 || c == 16 || c == 24) {
			if (c == 24) {
				x.damageAreaDirected(x.getChestPos(), 30.0, 14.0, 2.5, 5, true, new Vec3(0.0, 1.3, 0.0));
			} else {
				x.damageArea(x.getChestPos(), 20.0, 14.0, 0.6, 5, true);
				x.pullInward(o, 9.0, 0.35);
			}
			x.spawnParticleRing(ParticleTypes.f_123766_, o.m_82520_(0, 1, 0), 6.0, 18);
			// The pitch rises with c: 0.68, 0.76 and 0.84.
			x.playNamedSound(StringDecoder.lookup(1853), x.getChestPos(), 2.0F, 0.6F + c * 0.01F);
		}
		if (c >= 32)
			x.resetState();
	}

	// 9054：以自身為心大範圍衝擊，虛弱並擊飛
	private static void shockwaveSlow(SkillEffects x) {
		// Every impact step fires on tick 8 in this order: sound, damage, impact effect, area
		// effect, knockUp, crater. The ring then widens from 2.0 to 2.0 + 12 × 1.1 = 15.2 over
		// ticks 8–20, and the skill ends at 28.
		int c = x.bumpCounter();
		x.freezeInPlace();
		Vec3 ch = x.getChestPos();
		Vec3 o = x.owner.m_20182_();
		if (c == 0) {
			x.playAnimation(StringDecoder.lookup(1995));
			x.playSound(SoundEvents.f_12363_, ch, 3.0F, 0.5F);
		}
		if (c == 8) {
			x.playNamedSound(StringDecoder.lookup(676), ch, 3.0F, 0.5F);
			x.damageArea(ch, 18.0, 20.0, 0.0, 0, false);
			x.spawnImpactEffect(o, 10.0, 50);
			x.applyEffectArea(o, 10.0, MobEffects.f_19613_, 160, 1);
			x.knockUp(o, 4.0, 12.0);
			x.createCrater(o, 1.5, 4.0);
		}
		if (c >= 8 && c <= 20) {
			x.spawnParticleRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), o, 2.0 + (c - 8) * 1.1, 26);
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), ch, 6, 4.0, 0.08);
		}
		if (c >= 28)
			x.resetState();
	}

	// 9060 / 9063：身前爆發
	private static void sideBlast(SkillEffects x) {
		// The blast point is pushed ahead of the chest by half of the owner's m_20205_ plus 2 ×
		// scale, so a larger owner strikes farther out.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2017));
		}
		if (c == 8) {
			Vec3 ch = x.getChestPos().m_82549_(x.getForward().m_82490_(x.owner.m_20205_() * 0.5 + 2 * x.scale));
			x.damageArea(ch, 40, 6.0, 3.0, 5, true);
			x.createCrater(ch, 3.0, 3.0);
			x.spawnParticles(ParticleTypes.f_123813_, ch, 2, 1.0, 0);
			x.playSound(SoundEvents.f_11668_, ch, 2.0F, 0.5F);
			x.playNamedSound(StringDecoder.lookup(1978), ch, 2.0F, 0.7F);
		}
		if (c >= 16)
			x.resetState();
	}

	// 9061：範圍內目標封印形體，每個施放者只用一次
	private static void formLockField(SkillEffects x) {
		// The persistentData flag set at tick 0 makes this a one-time cast per caster. On any
		// later activation, tick 0 finds the flag set, resets and returns before any effect runs.
		int c = x.bumpCounter();
		x.freezeInPlace();
		Vec3 ch = x.getChestPos();
		if (c == 0) {
			if (x.persistentData.m_128471_(StringDecoder.lookup(2018))) { // 已施放過：直接結束
				x.resetState();
				return;
			}
			x.persistentData.m_128379_(StringDecoder.lookup(2018), true);
			x.playAnimation(StringDecoder.lookup(2003));
			x.playNamedSound(StringDecoder.lookup(676), ch, 3.0F, 0.6F);
		}
		if (c < 20) {
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), ch, 6, 3.0, 0.05);
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), ch, 2, 2.0, 0.02);
		}
		if (c == 20) {
			// The radius is divided by scale, so a larger caster covers a smaller area. Scale 2
			// gives r = 12, and damageArea then receives r × 2 = 24. A scale of 0 would make r
			// infinite in double arithmetic.
			double r = 24.0 / x.scale;
			// The lock is applied to every target in range before the damage call on the same
			// tick.
			for (LivingEntity t : x.findTargets(ch, r))
				FormLock.applyLock(t);
			x.damageArea(ch, 30, r * 2, 4.0, 0, false);
			x.spawnImpactEffect(ch, r, 40);
			x.spawnParticleRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), x.owner.m_20182_(), 10.0, 40);
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), ch, 60, 10.0, 0.1);
			x.playSound(SoundEvents.f_11913_, ch, 3.0F, 0.5F);
		}
		if (c >= 30)
			x.resetState();
	}

	// 9062 / 9064：前方錐形煙霧，傷害並致盲
	private static void smokeCloud(SkillEffects x) {
		// o is recomputed every tick, placed ahead of the chest by half of m_20205_. From tick 8
		// to 26 the owner re-aims on every tick, so the cone tracks the target.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2025));
			x.playSound(SoundEvents.f_11937_, x.getChestPos(), 2.0F, 0.5F);
		}
		Vec3 o = x.getChestPos().m_82549_(x.getForward().m_82490_(x.owner.m_20205_() * 0.5));
		if (c >= 8 && c <= 26) {
			x.lookAtTarget();
			x.spawnConeParticles(ParticleTypes.f_123796_, o, x.getAimDirection(), 12, 22, 14);
			x.spawnConeParticles(ParticleTypes.f_123790_, o, x.getAimDirection(), 12, 22, 8);
			// Damage and the effect trigger at c % 6 == 2 within 8–26, giving four pulses: 8, 14,
			// 20 and 26.
			if (c % 6 == 2) {
				x.damageCone(o, x.getAimDirection(), 12, 22, 9.0, 0.8, 0);
				for (LivingEntity t : x.findTargetsInCone(o, x.getAimDirection(), 12, 22))
					t.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 40), x.owner);
			}
			// The sound plays when c % 8 == 0, which within this window is ticks 8, 16 and 24.
			if (c % 8 == 0)
				x.playSound(SoundEvents.f_12031_, o, 1.5F, 0.6F);
		}
		if (c >= 30)
			x.resetState();
	}

	// 9035：短前搖後突進，命中或逾時時在前方衝擊
	private static void lightningBolt(SkillEffects x) {
		// The pattern matches thunderStrike with a shorter 6-tick wind-up. The dash starts at tick
		// 6 and ends on a dashStrike hit or at 18. The impact effect plays in either case, so a
		// missed dash still ends with a burst ahead of the owner.
		int c = x.bumpCounter();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(1971));
			x.playNamedSound(StringDecoder.lookup(1854), x.getChestPos(), 0.8F, 1.4F);
		}
		if (c < 6) {
			x.freezeInPlace();
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), x.getChestPos().m_82549_(x.getForward()), 2,
					0.4, 0.02);
			return;
		}
		if (c == 6)
			x.lookAtTarget();
		x.spawnParticles(ParticleTypes.f_123796_, x.owner.m_20182_().m_82520_(0, 1.0, 0), 2, 0.4, 0.01);
		if (x.dashStrike(1.5, 22.0, 3.2, 1.2, 9, x.getForward().m_82520_(0, 0.4, 0)) || c >= 18) {
			x.spawnImpactEffect(x.getChestPos().m_82549_(x.getForward().m_82490_(2.0 * x.scale)), 3.0 * x.scale, 40);
			x.playNamedSound(StringDecoder.lookup(1853), x.getChestPos(), 1.2F, 0.8F);
			x.resetState();
		}
	}

	// 9036：以自身為心逐漸擴散的環，傷害並致盲
	private static void purpleSpread(SkillEffects x) {
		int c = x.bumpCounter();
		x.freezeInPlace();
		Vec3 o = x.owner.m_20182_();
		if (c == 0) {
			x.playAnimation(StringDecoder.lookup(2009));
			x.playNamedSound(StringDecoder.lookup(1856), x.getChestPos(), 1.0F, 0.6F);
		}
		double r = Math.min(7.0, 1.0 + c * 0.5) * x.scale; // 環形逐漸變寬
		if (c < 30) {
			x.spawnParticleRing(ParticleTypes.f_123796_, o.m_82520_(0, 0.4, 0), r, 18);
			x.spawnParticleRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_PURPLE.get(), o.m_82520_(0, 1.2, 0), r * 0.8, 8);
		}
		// Both pulses come after c = 12, when 1.0 + 12 × 0.5 has reached the 7.0 cap, so both use
		// a radius of 7 × scale.
		if (c == 14 || c == 26) {
			x.damageArea(o.m_82520_(0, 1, 0), 10, r, 0, 0, false);
			x.spawnImpactEffect(o, r, 50);
			x.applyEffectArea(o, r, MobEffects.f_19610_, 80, 0);
		}
		if (c >= 32)
			x.resetState();
	}

	// 9037：追蹤目標地點連續落雷
	private static void spikeRise(SkillEffects x) {
		// The aim is refreshed at 0, 8, 16, 24 and 32. Because the refresh runs before the strike
		// check, the strike at 32 uses the point stored on that same tick. The strikes at 12 and
		// 22 use points that are 4 and 6 ticks old.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(2023));
			x.storeAimPoint();
		}
		if (c % 8 == 0)
			x.storeAimPoint();
		Vec3 pt = x.loadAimPoint();
		x.spawnParticles(ParticleTypes.f_123796_, pt.m_82520_(0, 7, 0), 5, 1.6, 0.01);
		if (c == 12 || c == 22 || c == 32) {
			x.strikeLightning(pt);
			x.damageArea(pt.m_82520_(0, 0.5, 0), 18, 2.5, 0.4, 9, false);
			x.spawnImpactEffect(pt, 2.5, 25);
		}
		if (c >= 38)
			x.resetState();
	}

	// 9070：前搖後錐形光擊
	private static void lightSpark(SkillEffects x) {
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0) {
			x.lookAtTarget();
			x.playAnimation(StringDecoder.lookup(1996));
		}
		if (c < 8)
			x.spawnParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(), x.getChestPos().m_82549_(x.getForward()), 3, 0.2,
					0.02);
		if (c == 8) {
			x.lookAtTarget();
			x.coneAttack(x.getChestPos(), x.getAimDirection(), 20.0, 20.0, 2.0, 1.0, 5, false,
					(ParticleOptions) MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE.get());
			x.playNamedSound(StringDecoder.lookup(1994), x.getChestPos(), 1.5F, 1.0F);
		}
		if (c >= 14)
			x.resetState();
	}

	// 9071：近身雷爆
	private static void thunderBurst(SkillEffects x) {
		// The burst is centred on the owner's chest and nothing aims it, so facing does not affect
		// the hit at tick 6.
		int c = x.bumpCounter();
		x.freezeInPlace();
		if (c == 0)
			x.playAnimation(StringDecoder.lookup(2003));
		if (c == 6) {
			x.damageArea(x.getChestPos(), 12.0, 7.0, 2.5, 9, false);
			x.spawnParticleRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), x.owner.m_20182_(), 3.0, 20);
			x.playNamedSound(StringDecoder.lookup(1854), x.getChestPos(), 1.5F, 1.0F);
		}
		if (c >= 12)
			x.resetState();
	}

	// 9072：長時間蓄力（期間獲得抗性），結束時爆發並擊飛
	private static void levitateRings(SkillEffects x) {
		// At tick 0, the fading model is given the value 106, which equals the tick at which the
		// skill ends. The owner's self-effect lasts 100 ticks, which equals the charge length
		// before the blast.
		int c = x.bumpCounter();
		x.freezeInPlace();
		Vec3 o = x.owner.m_20182_();
		if (c == 0) {
			x.playAnimation(StringDecoder.lookup(2003));
			x.playSound(SoundEvents.f_11736_, o, 2.0F, 1.2F);
			x.spawnEffectModelWithFade(StringDecoder.lookup(2019), o, x.getForward(), 0.0F, 3.2, 0x7AC8FF, 106, 4, 1.5F);
			x.owner.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 3, false, false));
		}
		// c < 100 && c % 3 == 0 draws the rings on ticks 0, 3, …, 99, which is 34 times.
		if (c < 100 && c % 3 == 0) {
			// 五層不同半徑的環疊成球形
			for (int i = -2; i <= 2; i++) {
				// For h = -2..2 the radius sqrt(9 − h²) gives 2.24, 2.83, 3, 2.83 and 2.24, so the
				// five rings lie on a sphere of radius 3 centred 1.5 above the owner's position.
				double h = i;
				x.spawnParticleRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(),
						o.m_82520_(0, 1.5 + h, 0), Math.sqrt(9.0 - h * h), 16);
			}
		}
		if (c == 100) {
			// The blast and knockUp land at tick 100, the first tick after the ring drawing stops.
			// The skill then ends at 106.
			x.damageArea(x.getChestPos(), 16.0, 10.0, 2.5, 9, false);
			x.knockUp(o, 3.0, 8.0);
			x.spawnParticleRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), o, 4.0, 24);
			x.playSound(SoundEvents.f_11738_, o, 2.0F, 1.0F);
		}
		if (c >= 106)
			x.resetState();
	}
}
