/*
 * Scripted boss and NPC attacks, each a static method that takes a SkillEffects handle and is
 * handed to NpcSkills under a character key. Each method reads one counter value per call and
 * branches on it: wind-up particles and an animation first, one or more hit ticks, then a final
 * tick that calls clearVisualTags. Across calls the methods share state only through the handle:
 * the point saved by storeMotionTarget, the projectile saved by storeProjectile, and boolean flags
 * in p.data. The tick numbers inside one method depend on each other, so moving a hit tick may
 * need the closing tick moved too.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.feature.character.FormLock;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.Vec3;

/**
 * Every boss / NPC skill in one place. Each skill is a tick-driven sequence of
 * {@link SkillEffects} calls keyed on the skill's own counter.
 */
public final class BossSkills {

	/**
	 * Only static members are used, so the class is never built.
	 */
	private BossSkills() {
	}

	/** Registers every boss skill with {@link NpcSkills}, grouped by the character that owns it. */
	public static void registerBossSkills() {
		// Each register call pairs a character key with its skills; the first number of each skill
		// differs from all others in this method even when the same method reference is reused.
		NpcSkills.register("sommers",
				NpcSkills.skill(9020, 2, 18, 140, BossSkills::spikeRise),
				NpcSkills.skill(9021, 0, 10, 90, BossSkills::whipSweep),
				NpcSkills.skill(9022, 0, 8, 260, BossSkills::armsSpreadPull),
				NpcSkills.skill(9023, 4, 24, 180, BossSkills::glassFangs),
				NpcSkills.skill(9024, 2, 16, 200, BossSkills::needleVolley),
				NpcSkills.skill(9025, 0, 9, 200, BossSkills::quickSlash));
		NpcSkills.register("killingham",
				NpcSkills.skill(9030, 0, 12, 220, BossSkills::sleepWave),
				NpcSkills.skill(9031, 3, 20, 200, BossSkills::dreamPull),
				NpcSkills.skill(9032, 4, 20, 160, BossSkills::kirinCharge),
				NpcSkills.skill(9033, 2, 24, 600, BossSkills::gateSummon),
				NpcSkills.skill(9034, 5, 24, 260, BossSkills::stampedeCharge));
		// gateSummon is also registered under "killingham" with a different id, so both characters
		// share one sequence but keep separate entries.
		NpcSkills.register("killingham_kirin",
				NpcSkills.skill(9035, 3, 14, 140, BossSkills::lungeStrike),
				NpcSkills.skill(9036, 0, 9, 240, BossSkills::poisonCloud),
				NpcSkills.skill(9037, 4, 24, 220, BossSkills::skyCall),
				NpcSkills.skill(9038, 2, 24, 600, BossSkills::gateSummon));
		NpcSkills.register("magellan",
				NpcSkills.skill(9040, 2, 18, 160, BossSkills::threeJets),
				NpcSkills.skill(9041, 0, 8, 260, BossSkills::cloudSummon),
				NpcSkills.skill(9042, 0, 16, 600, BossSkills::demonCurse).withThreshold(0.5D),
				NpcSkills.skill(9043, 3, 20, 240, BossSkills::venomRain));
		NpcSkills.register("harald",
				NpcSkills.skill(9050, 0, 10, 160, BossSkills::groundStomp),
				NpcSkills.skill(9051, 0, 8, 140, BossSkills::hammerFist),
				NpcSkills.skill(9052, 2, 16, 220, BossSkills::wideSlash),
				NpcSkills.skill(9053, 0, 12, 240, BossSkills::swordSpin),
				NpcSkills.skill(9054, 0, 18, 500, BossSkills::roarShockwave).withThreshold(0.7D));
		NpcSkills.register("iron_giant",
				NpcSkills.skill(9060, 0, 10, 120, BossSkills::ironPunch),
				NpcSkills.skill(9061, 0, 24, 1000000, BossSkills::knotBind).withThreshold(0.6D),
				NpcSkills.skill(9062, 0, 12, 200, BossSkills::chestVent));
		// Reuses ironPunch and chestVent from "iron_giant" with their own ids and smaller numbers.
		NpcSkills.register("emeth_prime",
				NpcSkills.skill(9063, 0, 10, 90, BossSkills::ironPunch),
				NpcSkills.skill(9064, 0, 12, 150, BossSkills::chestVent));
		NpcSkills.register("vegapunk_steve",
				NpcSkills.skill(9070, 3, 24, 120, BossSkills::pointLaser),
				NpcSkills.skill(9071, 0, 5, 160, BossSkills::thunderStrike),
				NpcSkills.skill(9072, 0, 16, 600, BossSkills::domeShield).withThreshold(0.6D));
	}

	// ---- Sommers --------------------------------------------------------------------------

	private static void spikeRise(SkillEffects p) {
		// The counter is read once at the top and every later branch tests this same value, so one
		// call handles exactly one step.
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_ground_raise");
			p.storeMotionTarget();
		}
		if (t < 10) {
			// Re-saved each wind-up tick so the ground point follows the target until tick 9; from
			// tick 10 on, loadMotionTarget returns that last position.
			p.storeMotionTarget();
			p.spawnRing(ParticleTypes.f_123797_, p.loadMotionTarget(), 1.5D, 6);
		}
		if (t == 10) {
			final Vec3 ground = p.loadMotionTarget();
			for (final LivingEntity victim : p.findEntitiesNear(ground, 1.8D)) {
				victim.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 50, 6), p.caster);
				BleedEffect.apply(victim, p.caster, 4);
			}
			p.dealAreaDamage(ground.m_82520_(0.0D, 0.5D, 0.0D), 16.0D, 3.0D, 0.3D, 5, false);
			// 1.2566 is about 2π/5, so the five spikes sit evenly on a circle of radius 0.9 ×
			// scale around the ground point.
			for (int i = 0; i < 5; i++) {
				p.spawnEffect("vfx_spike",
						ground.m_82520_(Math.cos(i * 1.2566D) * 0.9D * p.scale, -0.2D,
								Math.sin(i * 1.2566D) * 0.9D * p.scale),
						p.getForward(), i * 37, 1.2D * Math.sqrt(p.scale), 0x4E8A3A, 24, 24);
			}
			p.spawnPillar(MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS_SMALL.get(), ground, 2.5D, 0.6D);
			p.playSound(SoundEvents.f_12455_, ground, 1.5F, 0.6F);
		}
		if (t >= 18) {
			p.clearVisualTags();
		}
	}

	private static void whipSweep(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		// The aim is locked at tick 0 and again at tick 5, just before the line is cast, so a
		// target moving during the wind-up is still followed.
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_whip");
		}
		if (t == 5) {
			p.faceTarget();
			p.spawnLine(p.getCenter(), p.getAimDirection(), 10.0D, 18.0D, 2.2D, 1.0D, 5, true,
					ParticleTypes.f_123797_);
			p.playNamedSound("sword_sweep", p.getCenter(), 1.0F, 1.4F);
		}
		if (t >= 12) {
			p.clearVisualTags();
		}
	}

	private static void armsSpreadPull(SkillEffects p) {
		final int t = p.nextCounter();
		// Read every tick, so pulses and the ring follow the caster if it moves.
		final Vec3 center = p.caster.m_20182_();
		if (t == 0) {
			p.playAnimation("vc_arms_spread");
			p.playSound(SoundEvents.f_12456_, center, 1.5F, 0.5F);
		}
		p.freezeCaster();
		p.spawnRing(ParticleTypes.f_123797_, center, 6.0D, 16);
		// t > 0 skips tick 0, so pulses land at ticks 10, 20, 30 and so on until the closing tick.
		if (t > 0 && t % 10 == 0) {
			for (final LivingEntity victim : p.findEntitiesNear(center, 6.0D)) {
				// Damage grows with the number of other non-hostile entities around each victim.
				final int stuck = p.serverLevel.m_6443_(LivingEntity.class,
						victim.m_20191_().m_82400_(6.0D),
						e -> e != victim && e != p.caster && !(e instanceof Enemy) && e.m_6084_()).size();
				// Each nearby other living entity that is not an Enemy adds 25%, capped at four:
				// one neighbour gives 1.25 (11.25 damage), six neighbours give 2.0 (18.0 damage).
				final double mult = 1.0D + Math.min(stuck, 4) * 0.25D;
				p.dealAreaDamage(victim.m_20182_().m_82520_(0.0D, 0.5D, 0.0D), 9.0D * mult, 1.5D, 0.2D, 5, false);
				p.spawnEffect("vfx_spike", victim.m_20182_(), p.getForward(), t * 13, 0.9D, 0x4E8A3A, 16, 24);
				BleedEffect.apply(victim, p.caster, 2);
				p.spawnBurst(MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS_SMALL.get(),
						victim.m_20182_().m_82520_(0.0D, 1.0D, 0.0D), 6, 0.4D, 0.02D);
			}
		}
		if (t >= 62) {
			p.clearVisualTags();
		}
	}

	// ---- Killingham -----------------------------------------------------------------------

	private static void sleepWave(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		final Vec3 center = p.getCenter();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_sleep_wave");
			p.playNamedSound("tinnitus", center, 1.0F, 0.8F);
		}
		if (t < 10) {
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), center, 4, 0.8D, 0.03D);
		}
		// The ring grows 1.7 per tick, from radius 2.0 at tick 10 to 12.2 at tick 16; the hit at
		// tick 13 lands mid-growth.
		if (t >= 10 && t <= 16) {
			p.spawnRing(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), p.caster.m_20182_(),
					2.0D + (t - 10) * 1.7D, 24);
		}
		if (t == 13) {
			p.dealAreaDamage(center, 10.0D, 20.0D, 0.0D, 0, false);
			p.stunArea(center, 10.0D, 50);
			p.applyEffectArea(center, 10.0D, MobEffects.f_19610_, 60, 0);
		}
		if (t >= 22) {
			p.clearVisualTags();
		}
	}

	private static void dreamPull(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_dream_pull");
			p.storeMotionTarget();
		}
		// t % 6 == 0 includes tick 0, so the saved point is refreshed at 0, 6, 12 and so on, and
		// the target position lags by up to five ticks.
		if (t % 6 == 0) {
			p.storeMotionTarget();
		}
		final Vec3 target = p.loadMotionTarget();
		p.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), target.m_82520_(0.0D, 5.0D, 0.0D),
				4, 1.2D, 0.01D);
		if (t == 8) {
			p.playNamedSound("devil_laugh", target, 1.0F, 0.7F);
		}
		// Hits fall two ticks after each refresh: ticks 8, 14, 20, 26, 32 and 38, six in all.
		if (t >= 8 && t <= 40 && t % 6 == 2) {
			p.dealAreaDamage(target.m_82520_(0.0D, 1.0D, 0.0D), 7.0D, 3.0D, 0.4D, 8, false);
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_CLAWS.get(), target.m_82520_(0.0D, 1.0D, 0.0D),
					2, 0.4D, 0.0D);
		}
		if (t >= 44) {
			p.clearVisualTags();
		}
	}

	private static void kirinCharge(SkillEffects p) {
		final int t = p.nextCounter();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_kirin_charge");
			p.playSound(SoundEvents.f_11972_, p.getCenter(), 1.5F, 0.7F);
		}
		// Wind-up: the early return keeps the dash from starting before tick 8.
		if (t < 8) {
			p.freezeCaster();
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), p.getCenter(), 2, 0.8D, 0.02D);
			return;
		}
		if (t == 8) {
			// Aim is locked once more as the dash begins.
			p.faceTarget();
		}
		p.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), p.getCenter(), 2, 0.6D, 0.02D);
		final boolean done = p.dash(1.6D, 24.0D, 3.5D, 2.0D, 9, p.getForward().m_82490_(1.2D).m_82520_(0.0D, 0.6D, 0.0D));
		// Ends when dash reports true or at tick 22, so the dash lasts at most ticks 8 to 22.
		if (done || t >= 22) {
			p.playNamedSound("electric_shock", p.getCenter(), 1.5F, 1.0F);
			p.clearVisualTags();
		}
	}

	// ---- Magellan -------------------------------------------------------------------------

	private static void threeJets(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_three_jets");
		}
		if (t < 9) {
			p.spawnBurst(ParticleTypes.f_123799_, p.getCenter().m_82549_(p.getForward()), 4, 0.5D, 0.02D);
		}
		if (t == 9) {
			p.faceTarget();
			final Vec3 origin = p.getCenter();
			// Three jets at -20°, 0° and +20° around the aim direction.
			for (int angleDeg = -20; angleDeg <= 20; angleDeg += 20) {
				final Vec3 dir = p.getAimDirection().m_82524_((float) Math.toRadians(angleDeg));
				final Vec3 pillarBase = origin.m_82549_(dir.m_82490_(5.0D * p.scale));
				p.spawnEffect("vfx_snake", pillarBase, dir, 0, 2.2D * p.scale, 0x9A3AD0, 12, 10);
				// Damage points run from 1 in steps of 2 up to 14 × scale; at scale 1 that is 1,
				// 3, … 13, seven points per jet and 21 in all.
				for (double steps = 1.0D; steps <= 14.0D * p.scale; steps += 2.0D) {
					final Vec3 eyeStep = origin.m_82549_(dir.m_82490_(steps));
					p.dealAreaDamage(eyeStep, 20.0D, 2.5D, 1.0D, 5, false);
					p.applyEffectArea(eyeStep, 1.25D, MobEffects.f_19614_, 120, 1);
					p.spawnBurst(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), eyeStep, 3, 0.4D, 0.02D);
					p.spawnBurst(ParticleTypes.f_123799_, eyeStep, 2, 0.3D, 0.01D);
				}
			}
			p.playSound(SoundEvents.f_12388_, origin, 2.0F, 0.5F);
		}
		if (t >= 18) {
			p.clearVisualTags();
		}
	}

	private static void cloudSummon(SkillEffects p) {
		final int t = p.nextCounter();
		final Vec3 center = p.getCenter();
		if (t == 0) {
			p.freezeCaster();
			p.playAnimation("vc_cloud");
			p.playSound(SoundEvents.f_11772_, center, 1.5F, 0.6F);
		}
		p.spawnBurst(ParticleTypes.f_123799_, center, 6, 2.5D, 0.01D);
		p.spawnBurst(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), center, 3, 2.5D, 0.01D);
		// t > 6 excludes tick 0, so ticks hit at 10, 20, … 80, before the closing tick 86.
		if (t > 6 && t % 10 == 0) {
			p.applyEffectArea(center, 5.0D, MobEffects.f_19614_, 60, 2);
			p.dealAreaDamage(center, 4.0D, 10.0D, 0.0D, 0, false);
		}
		if (t >= 86) {
			p.clearVisualTags();
		}
	}

	private static void demonCurse(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		final Vec3 feet = p.caster.m_20182_();
		if (t == 0) {
			p.playAnimation("vc_demon");
			p.playNamedSound("devil_laugh", feet, 2.0F, 0.5F);
		}
		if (t < 30) {
			// The column grows 0.2 per tick, from 3.0 at tick 0 to 8.8 at tick 29, ahead of the
			// blast at tick 30.
			p.spawnPillar(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), feet, 3.0D + t * 0.20D, 1.2D);
			p.spawnBurst(ParticleTypes.f_123799_, feet.m_82520_(0.0D, 2.0D, 0.0D), 6, 1.5D, 0.03D);
		}
		if (t == 20) {
			p.playNamedSound("gravity", feet, 1.5F, 0.6F);
		}
		if (t == 30) {
			p.dealAreaDamage(p.getCenter(), 38.0D, 16.0D, 2.0D, 5, false);
			p.spawnEffect("vfx_snake", feet.m_82520_(0.0D, 4.0D * p.scale, 0.0D), p.getForward(), 0,
					4.0D * p.scale, 0xC0283A, 16, 10);
			p.applyEffectArea(feet, 8.0D, MobEffects.f_19615_, 100, 1);
			p.applyEffectArea(feet, 8.0D, MobEffects.f_19614_, 160, 2);
			p.spawnRing(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), feet, 8.0D, 32);
			p.playSound(SoundEvents.f_11913_, feet, 2.0F, 0.6F);
		}
		if (t >= 40) {
			p.clearVisualTags();
		}
	}

	// ---- Harald ---------------------------------------------------------------------------

	private static void groundStomp(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		final Vec3 center = p.caster.m_20182_();
		if (t == 0) {
			p.playAnimation("vc_stomp");
		}
		// The block break at this tick uses the point read this same tick, so it follows any
		// movement during the wind-up.
		if (t == 11) {
			p.dealAreaDamage(center, 30.0D, 10.0D, 2.5D, 4, true);
			p.blockBreakArea(center, 2.0D, 3.0D);
			p.playNamedSound("stone_crash", center, 2.0F, 0.6F);
			p.playSound(SoundEvents.f_11913_, center, 1.5F, 0.6F);
		}
		if (t >= 11 && t <= 15) {
			// The ring widens 1.3 per tick, from 3.0 at tick 11 to 8.2 at tick 15.
			p.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), center, 3.0D + (t - 11) * 1.3D, 20);
		}
		if (t >= 22) {
			p.clearVisualTags();
		}
	}

	private static void hammerFist(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.faceTarget();
			// The impact point is saved at tick 0 and not refreshed, so a target that moves during
			// the 13-tick wind-up can step out of it.
			p.storeMotionTarget();
			p.playAnimation("vc_hammer_fist");
		}
		if (t == 13) {
			final Vec3 impact = p.loadMotionTarget();
			// The hit point is 1 above the saved point, and the vector passed is straight down.
			p.applyKnockbackHit(impact.m_82520_(0.0D, 1.0D, 0.0D), 38.0D, 6.0D, 3.0D, 4, true,
					new Vec3(0.0D, -1.0D, 0.0D));
			p.spawnEffect("vfx_fist", impact.m_82520_(0.0D, 6.0D * Math.sqrt(p.scale), 0.0D),
					new Vec3(0.0D, -1.0D, 0.0D), 0, 3.0D * Math.sqrt(p.scale), 0xFFE0A0, 10, 10);
			p.blockBreakArea(impact, 2.5D, 3.0D);
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_BIG_SMOKE.get(), impact, 6, 1.5D, 0.02D);
			p.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), impact, 2.5D, 14);
			p.playNamedSound("strong_hit", impact, 2.0F, 0.6F);
		}
		if (t >= 22) {
			p.clearVisualTags();
		}
	}

	private static void wideSlash(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_wide_slash_heavy");
			p.playNamedSound("haki_haoshoku", p.getCenter(), 1.0F, 0.8F);
		}
		if (t < 10) {
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), p.getCenter(), 3, 1.5D, 0.02D);
		}
		if (t == 10) {
			final Vec3 center = p.getCenter();
			// Eleven directions from -75° to +75° in 15° steps, each with damage at 3, 6, 9 and 12
			// × scale: 44 damage calls on tick 10.
			for (int angleDeg = -75; angleDeg <= 75; angleDeg += 15) {
				final Vec3 dir = p.getForward().m_82524_((float) Math.toRadians(angleDeg));
				p.spawnEffect("vfx_slash", center.m_82549_(dir.m_82490_(4.0D * p.scale)), dir,
						90, 6.0D * p.scale, 0xFFE8B0, 8, 10);
				for (double steps = 3.0D; steps <= 12.0D; steps += 3.0D) {
					final Vec3 slashStep = center.m_82549_(dir.m_82490_(steps * p.scale));
					p.dealAreaDamage(slashStep, 34.0D, 4.0D, 1.8D, 5, true);
					p.spawnBurst(ParticleTypes.f_123766_, slashStep, 1, 0.2D, 0.0D);
				}
			}
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), center, 12, 4.0D, 0.05D);
			p.playNamedSound("sword_sweep", center, 2.0F, 0.5F);
		}
		if (t >= 20) {
			p.clearVisualTags();
		}
	}

	// ---- Iron Giant / Emeth Prime ---------------------------------------------------------

	private static void ironPunch(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_iron_punch");
		}
		if (t == 8) {
			// The fist point sits ahead of the center by half of caster.m_20205_() plus 2 × scale,
			// so larger casters reach further.
			final Vec3 fist = p.getCenter().m_82549_(
					p.getForward().m_82490_(p.caster.m_20205_() * 0.5D + 2.0D * p.scale));
			p.dealAreaDamage(fist, 40.0D, 6.0D, 3.0D, 5, true);
			p.blockBreakArea(fist, 3.0D, 3.0D);
			p.spawnBurst(ParticleTypes.f_123813_, fist, 2, 1.0D, 0.0D);
			p.playSound(SoundEvents.f_11668_, fist, 2.0F, 0.5F);
			p.playNamedSound("strong_hit", fist, 2.0F, 0.7F);
		}
		if (t >= 16) {
			p.clearVisualTags();
		}
	}

	private static void knotBind(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		final Vec3 center = p.getCenter();
		if (t == 0) {
			// The flag in p.data is set on the first run, so any later start takes this early
			// return at tick 0.
			if (p.data.m_128471_("voidcentury_knot_used")) {
				p.clearVisualTags();
				return;
			}
			p.data.m_128379_("voidcentury_knot_used", true);
			p.playAnimation("vc_arms_spread");
			p.playNamedSound("haki_haoshoku", center, 3.0F, 0.6F);
		}
		if (t < 20) {
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), center, 6, 3.0D, 0.05D);
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), center, 2, 2.0D, 0.02D);
		}
		if (t == 20) {
			// Radius shrinks as scale grows: scale 1 gives 24, scale 2 gives 12.
			final double ultRadius = 24.0D / p.scale;
			for (final LivingEntity victim : p.findEntitiesNear(center, ultRadius)) {
				// Every entity found inside the radius goes through FormLock.lockForm before the
				// damage below.
				FormLock.lockForm(victim);
			}
			// The third argument passed is twice the lock radius.
			p.dealAreaDamage(center, 30.0D, ultRadius * 2.0D, 4.0D, 0, false);
			p.stunArea(center, ultRadius, 40);
			p.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), p.caster.m_20182_(), 10.0D, 40);
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), center, 60, 10.0D, 0.1D);
			p.playSound(SoundEvents.f_11913_, center, 3.0F, 0.5F);
		}
		if (t >= 30) {
			p.clearVisualTags();
		}
	}

	// ---- Vegapunk Steve -------------------------------------------------------------------

	private static void pointLaser(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_point");
		}
		if (t < 8) {
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(), p.getCenter().m_82549_(p.getForward()),
					3, 0.2D, 0.02D);
		}
		// Aim is taken again at tick 8 so the beam follows a target that moved during the charge.
		if (t == 8) {
			p.faceTarget();
			p.spawnLine(p.getCenter(), p.getAimDirection(), 20.0D, 20.0D, 2.0D, 1.0D, 5, false,
					MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE.get());
			p.playNamedSound("laser_beam", p.getCenter(), 1.5F, 1.0F);
		}
		if (t >= 14) {
			p.clearVisualTags();
		}
	}

	private static void thunderStrike(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.playAnimation("vc_arms_spread");
		}
		// One pulse at tick 6 with no aiming, centred on the caster.
		if (t == 6) {
			p.dealAreaDamage(p.getCenter(), 12.0D, 7.0D, 2.5D, 9, false);
			p.spawnRing(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), p.caster.m_20182_(), 3.0D, 20);
			p.playNamedSound("electric_shock", p.getCenter(), 1.5F, 1.0F);
		}
		if (t >= 12) {
			p.clearVisualTags();
		}
	}

	private static void domeShield(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		final Vec3 feet = p.caster.m_20182_();
		if (t == 0) {
			p.playAnimation("vc_arms_spread");
			p.playSound(SoundEvents.f_11736_, feet, 2.0F, 1.2F);
			p.spawnEffectScaled("vfx_dome", feet, p.getForward(), 0,
					3.2D, 0x7AC8FF, 106, 4, 1.5F);
			// Applied once at tick 0 with a 100-tick duration, the same length as the ring phase
			// before the burst at tick 100.
			p.caster.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 3, false, false));
		}
		// Draws every third tick from 0 to 99, 34 times in all.
		if (t < 100 && t % 3 == 0) {
			// Stacked rings that trace a sphere of radius 3 around the caster.
			for (int band = -2; band <= 2; band++) {
				final double offset = band;
				// Each band at height offset h gets radius √(9 − h²): 3.0 at h = 0, about 2.83 at
				// ±1 and about 2.24 at ±2, on a sphere centred 1.5 above the feet.
				final double radius = Math.sqrt(9.0D - offset * offset);
				p.spawnRing(MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(),
						feet.m_82520_(0.0D, 1.5D + offset, 0.0D), radius, 16);
			}
		}
		// The burst ends the shield: damage around the center and a push from the feet at tick
		// 100.
		if (t == 100) {
			p.dealAreaDamage(p.getCenter(), 16.0D, 10.0D, 2.5D, 9, false);
			p.knockbackArea(feet, 3.0D, 8.0D);
			p.spawnRing(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), feet, 4.0D, 24);
			p.playSound(SoundEvents.f_11738_, feet, 2.0F, 1.0F);
		}
		if (t >= 106) {
			p.clearVisualTags();
		}
	}

	// ---- Sommers extras -------------------------------------------------------------------

	private static void glassFangs(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_point");
			p.playSound(SoundEvents.f_12456_, p.getCenter(), 1.5F, 0.6F);
		}
		if (t < 8) {
			p.spawnBurst(ParticleTypes.f_123797_, p.getCenter().m_82549_(p.getForward().m_82490_(1.2D)), 4, 0.3D, 0.05D);
		}
		if (t == 8) {
			p.faceTarget();
			// The orb starts 1.2 ahead of the center, aimed 0.25 above the aim direction.
			p.storeProjectile(p.getCenter().m_82549_(p.getForward().m_82490_(1.2D)),
					p.getAimDirection().m_82520_(0.0D, 0.25D, 0.0D));
			p.playSound(SoundEvents.f_12520_, p.getCenter(), 1.2F, 0.7F);
		}
		// Before tick 8 there is no stored projectile yet, so the code stops here; from tick 8,
		// the tick it is stored, it moves every call.
		if (t < 8) {
			return;
		}
		final Vec3 orb = p.advanceProjectile(0.9D, 0.18D);
		// The sine gives a side-to-side wobble of up to 0.35 that is used only for particles; the
		// hit test uses the orb point itself.
		final double weave = Math.sin(t * 0.9D) * 0.35D;
		p.spawnBurst(MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS_SMALL.get(), orb, 2, 0.1D, 0.01D);
		p.spawnBurst(ParticleTypes.f_123797_, orb.m_82520_(weave, 0.0D, -weave), 3, 0.15D, 0.01D);
		p.spawnBurst(ParticleTypes.f_123749_, orb, 2, 0.2D, 0.01D);
		// The hit ends the skill at once; if nothing blocks it, the orb is cleared at tick 48.
		if (p.isBlocked(orb, 1.6D)) {
			for (final LivingEntity victim : p.findEntitiesNear(orb, 1.4D)) {
				victim.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 7), p.caster);
				BleedEffect.apply(victim, p.caster, 5);
			}
			p.dealAreaDamage(orb, 22.0D, 2.5D, 0.5D, 8, false);
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_FANGS.get(), orb, 1, 0.0D, 0.0D);
			p.playSound(SoundEvents.f_11865_, orb, 1.5F, 0.8F);
			p.clearVisualTags();
		} else if (t >= 48) {
			p.clearVisualTags();
		}
	}

	private static void needleVolley(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_needle_volley");
		}
		// Three volleys, six ticks apart, each aimed again.
		if (t == 6 || t == 12 || t == 18) {
			p.faceTarget();
			final Vec3 muzzle = p.getCenter().m_82549_(p.getForward().m_82490_(0.8D));
			// The middle volley is turned by 7.5°, half the 15° spacing, so its needles fall
			// between those of the first and last.
			final float fan = t == 12 ? 7.5F : 0.0F;
			// Seven directions from -45° to +45°, each with particles at 2, 5.3, 8.6 and 11.9 ×
			// scale.
			for (int angleDeg = -45; angleDeg <= 45; angleDeg += 15) {
				final Vec3 dir = p.getAimDirection().m_82524_((float) Math.toRadians(angleDeg + fan));
				for (double steps = 2.0D; steps <= 12.0D; steps += 3.3D) {
					p.spawnBurst(ParticleTypes.f_123797_, muzzle.m_82549_(dir.m_82490_(steps * p.scale)), 1, 0.05D, 0.0D);
				}
			}
			// Damage goes to entities found by findEntitiesInCone, not to the particle lines, so
			// the cone arguments, not the particles, set who gets hit.
			for (final LivingEntity victim : p.findEntitiesInCone(muzzle, p.getAimDirection(), 12.0D, 50.0D)) {
				p.dealAreaDamage(victim.m_20182_().m_82520_(0.0D, victim.m_20206_() * 0.5D, 0.0D), 9.0D, 1.5D, 0.3D, 5, false);
				// Bleed lands only when the value from m_188501_() is below 0.4, checked per
				// victim per volley.
				if (p.caster.m_217043_().m_188501_() < 0.4F) {
					BleedEffect.apply(victim, p.caster, 2);
				}
			}
			p.playSound(SoundEvents.f_11687_, muzzle, 1.5F, 1.4F);
			p.playSound(SoundEvents.f_12455_, muzzle, 1.0F, 1.6F);
		}
		if (t >= 26) {
			p.clearVisualTags();
		}
	}

	// ---- Killingham extras ----------------------------------------------------------------

	private static void gateSummon(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		// The gate is 3 × scale ahead of the caster and 1.5 up, recomputed every tick from the
		// current facing.
		final Vec3 gate = p.caster.m_20182_().m_82549_(p.getForward().m_82490_(3.0D * p.scale)).m_82520_(0.0D, 1.5D, 0.0D);
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_gate_open");
			p.playNamedSound("tinnitus", gate, 1.2F, 0.6F);
		}
		if (t < 30) {
			// Opens over the first 12 ticks: tick 6 gives 0.5, so the outer halo radius is 0.8;
			// from tick 12 it is full size.
			final double unfold = Math.min(1.0D, t / 12.0D);
			p.spawnHalo(MinepieceModParticleTypes.PARTICLE_DARK.get(), gate, p.getForward(),
					1.6D * unfold, 20);
			p.spawnHalo(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), gate, p.getForward(),
					1.2D * unfold, 14);
		}
		if (t == 12 || t == 20) {
			// Caps the nearby minions at four; each attempt at ticks 12 and 20 adds at most one,
			// but the sound and burst play either way.
			if (NightmareMinion.countNearbyMinions(p.caster) < 4) {
				// Spawns 1.5 below the gate point, at the caster's height.
				NightmareMinion.summon(p.serverLevel, p.caster, gate.m_82520_(0.0D, -1.5D, 0.0D), p.target);
			}
			p.playNamedSound("devil_laugh", gate, 1.2F, 0.6F);
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), gate, 20, 0.8D, 0.05D);
		}
		if (t >= 32) {
			p.clearVisualTags();
		}
	}

	private static void stampedeCharge(SkillEffects p) {
		final int t = p.nextCounter();
		// Three charges of 14 ticks each.
		final int cycle = t / 14;
		// For example, tick 30 is cycle 2, phase 2, a wind-up tick of the third charge.
		final int phase = t % 14;
		// Ticks 0 to 41 cover the three charges; tick 42 is the first with cycle 3.
		if (cycle >= 3) {
			p.clearVisualTags();
			return;
		}
		if (phase == 0) {
			p.faceTarget();
			p.playAnimation("vc_kirin_charge");
			// The pitch rises 0.1 per charge: 0.8, 0.9, 1.0.
			p.playSound(SoundEvents.f_11972_, p.getCenter(), 1.2F, 0.8F + cycle * 0.1F);
			// The hit flag is reset at the start of each charge, so each charge can connect once.
			p.data.m_128379_("voidcentury_stampede_hit", false);
		}
		if (phase < 4) {
			p.freezeCaster();
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), p.getCenter(), 2, 0.8D, 0.02D);
			return;
		}
		if (phase == 4) {
			p.faceTarget();
		}
		p.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), p.getCenter(), 2, 0.6D, 0.02D);
		p.spawnBurst(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), p.caster.m_20182_(), 2, 0.6D, 0.02D);
		// After a hit, this charge only shows particles until the next phase 0.
		if (p.data.m_128471_("voidcentury_stampede_hit")) {
			return;
		}
		if (p.dash(1.8D, 18.0D, 3.5D, 1.5D, 9, p.getForward().m_82520_(0.0D, 0.5D, 0.0D))) {
			p.data.m_128379_("voidcentury_stampede_hit", true);
			p.playNamedSound("electric_shock", p.getCenter(), 1.2F, 1.1F);
		}
	}

	// ---- Killingham Kirin -----------------------------------------------------------------

	private static void lungeStrike(SkillEffects p) {
		final int t = p.nextCounter();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_lunge");
			p.playNamedSound("electric_shock", p.getCenter(), 0.8F, 1.4F);
		}
		// Six wind-up ticks; the return keeps the dash from starting early.
		if (t < 6) {
			p.freezeCaster();
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), p.getCenter().m_82549_(p.getForward()),
					2, 0.4D, 0.02D);
			return;
		}
		if (t == 6) {
			p.faceTarget();
		}
		p.spawnBurst(ParticleTypes.f_123796_, p.caster.m_20182_().m_82520_(0.0D, 1.0D, 0.0D), 2, 0.4D, 0.01D);
		final boolean done = p.dash(1.5D, 22.0D, 3.2D, 1.2D, 9, p.getForward().m_82520_(0.0D, 0.4D, 0.0D));
		// The stun lands 2 × scale ahead with radius 3 × scale when the dash reports true or at
		// tick 18.
		if (done || t >= 18) {
			p.stunArea(p.getCenter().m_82549_(p.getForward().m_82490_(2.0D * p.scale)), 3.0D * p.scale, 40);
			p.playNamedSound("sword_sweep", p.getCenter(), 1.2F, 0.8F);
			p.clearVisualTags();
		}
	}

	private static void poisonCloud(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		final Vec3 center = p.caster.m_20182_();
		if (t == 0) {
			p.playAnimation("vc_cloud");
			p.playNamedSound("tinnitus", p.getCenter(), 1.0F, 0.6F);
		}
		// Grows 0.5 per tick from 1 and caps at 7 from tick 12, so both hits at ticks 14 and 26
		// use 7 × scale.
		final double cloudRadius = Math.min(7.0D, 1.0D + t * 0.5D) * p.scale;
		if (t < 30) {
			p.spawnRing(ParticleTypes.f_123796_, center.m_82520_(0.0D, 0.4D, 0.0D), cloudRadius, 18);
			p.spawnRing(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), center.m_82520_(0.0D, 1.2D, 0.0D),
					cloudRadius * 0.8D, 8);
		}
		if (t == 14 || t == 26) {
			p.dealAreaDamage(center.m_82520_(0.0D, 1.0D, 0.0D), 10.0D, cloudRadius, 0.0D, 0, false);
			p.stunArea(center, cloudRadius, 50);
			p.applyEffectArea(center, cloudRadius, MobEffects.f_19610_, 80, 0);
		}
		if (t >= 32) {
			p.clearVisualTags();
		}
	}

	private static void skyCall(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_sky_call");
			p.storeMotionTarget();
		}
		// Refreshed at ticks 0, 8, 16, 24 and 32, and stored before the load below, so tick 32
		// uses a point saved that same tick.
		if (t % 8 == 0) {
			p.storeMotionTarget();
		}
		final Vec3 mark = p.loadMotionTarget();
		p.spawnBurst(ParticleTypes.f_123796_, mark.m_82520_(0.0D, 7.0D, 0.0D), 5, 1.6D, 0.01D);
		// Strikes at tick 12 use the point saved at 8, tick 22 the one from 16, and tick 32 the
		// one from 32.
		if (t == 12 || t == 22 || t == 32) {
			p.strikeLightning(mark);
			p.dealAreaDamage(mark.m_82520_(0.0D, 0.5D, 0.0D), 18.0D, 2.5D, 0.4D, 9, false);
			p.stunArea(mark, 2.5D, 25);
		}
		if (t >= 38) {
			p.clearVisualTags();
		}
	}

	// ---- Sommers / Magellan extras --------------------------------------------------------

	private static void quickSlash(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_wide_slash_heavy");
			p.playSound(SoundEvents.f_12456_, p.getCenter(), 1.5F, 0.5F);
		}
		if (t < 8) {
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), p.getCenter().m_82549_(p.getForward()), 3, 0.4D, 0.02D);
		}
		if (t == 8) {
			p.faceTarget();
			p.spawnSweep(p.getCenter(), p.getAimDirection());
			// Bleed is given to the cone's entities before the line is cast, using the same center
			// and aim.
			for (final LivingEntity victim : p.findEntitiesInCone(p.getCenter(), p.getAimDirection(), 9.0D, 30.0D)) {
				BleedEffect.apply(victim, p.caster, 3);
			}
			p.spawnLine(p.getCenter(), p.getAimDirection(), 9.0D, 24.0D, 2.4D, 1.2D, 5, true, ParticleTypes.f_123797_);
			p.playNamedSound("sword_sweep", p.getCenter(), 1.5F, 0.6F);
		}
		if (t >= 16) {
			p.clearVisualTags();
		}
	}

	private static void venomRain(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.faceTarget();
			// The rain point is saved only here and never refreshed, so the rain stays where the
			// target stood at tick 0.
			p.storeMotionTarget();
			p.playAnimation("vc_venom_rain");
			p.playSound(SoundEvents.f_12388_, p.getCenter(), 2.0F, 0.4F);
		}
		if (t < 8) {
			p.spawnBurst(ParticleTypes.f_123799_, p.getCenter().m_82520_(0.0D, 1.0D, 0.0D), 4, 0.4D, 0.05D);
		}
		if (t == 8) {
			p.spawnPillar(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), p.caster.m_20182_(), 12.0D, 0.4D);
			p.playSound(SoundEvents.f_11772_, p.getCenter(), 2.0F, 0.5F);
		}
		final Vec3 target = p.loadMotionTarget();
		if (t >= 14 && t <= 34) {
			p.spawnBurst(ParticleTypes.f_123799_, target.m_82520_(0.0D, 8.0D, 0.0D), 6, 3.0D, 0.01D);
			for (int i = 0; i < 4; i++) {
				// The value from m_188500_() is scaled by 2π to give an angle for each drop, and a
				// separate value scales the drop's distance up to 5 × scale.
				final double ox = (p.caster.m_217043_().m_188500_() * 2.0D * Math.PI);
				final double radius = p.caster.m_217043_().m_188500_() * 5.0D * p.scale;
				final Vec3 in = target.m_82520_(Math.cos(ox) * radius, 5.0D, Math.sin(ox) * radius);
				p.spawnBurst(ParticleTypes.f_123787_, in, 2, 0.1D, 0.0D);
				p.spawnBurst(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), in.m_82520_(0.0D, -5.0D, 0.0D), 1, 0.2D, 0.01D);
			}
			// Within ticks 14 to 34 this fires at 14, 18, 22, 26, 30 and 34: six hits.
			if (t % 4 == 2) {
				p.dealAreaDamage(target.m_82520_(0.0D, 0.5D, 0.0D), 8.0D, 10.0D, 0.0D, 0, false);
				p.applyEffectArea(target, 5.0D, MobEffects.f_19614_, 80, 2);
				p.playSound(SoundEvents.f_12470_, target, 1.0F, 0.6F);
			}
		}
		if (t >= 40) {
			p.clearVisualTags();
		}
	}

	// ---- Harald extras --------------------------------------------------------------------

	private static void swordSpin(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		final Vec3 center = p.caster.m_20182_();
		if (t == 0) {
			p.playAnimation("vc_sword_spin");
			p.playNamedSound("haki_haoshoku", p.getCenter(), 0.8F, 1.0F);
		}
		if (t >= 4 && t <= 28) {
			// The angle moves π/4 per tick, one full turn every 8 ticks, so each hit at 8, 16 and
			// 24 comes after one more turn.
			final double spread = (t - 4) * Math.PI / 4.0D;
			final double radius = 7.0D * p.scale;
			// Particles along each arm start at 0.3 of the radius and step by 0.35 toward the full
			// 7 × scale.
			for (double f = 0.3D; f <= 1.0D; f += 0.35D) {
				p.spawnBurst(ParticleTypes.f_123766_,
						center.m_82520_(-Math.sin(spread) * radius * f,
								p.caster.m_20206_() * 0.35D,
								Math.cos(spread) * radius * f), 1, 0.1D, 0.0D);
			}
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), p.getCenter(), 2, 2.0D, 0.05D);
		}
		if (t == 8 || t == 16 || t == 24) {
			// The third hit replaces the plain damage and push with a knockback hit aimed 1.3
			// upward.
			if (t == 24) {
				p.applyKnockbackHit(p.getCenter(), 30.0D, 14.0D, 2.5D, 5, true,
						new Vec3(0.0D, 1.3D, 0.0D));
			} else {
				p.dealAreaDamage(p.getCenter(), 20.0D, 14.0D, 0.6D, 5, true);
				p.pushEntitiesFrom(center, 9.0D, 0.35D);
			}
			p.spawnRing(ParticleTypes.f_123766_, center.m_82520_(0.0D, 1.0D, 0.0D), 6.0D, 18);
			// The pitch rises with the tick: 0.68, 0.76, 0.84.
			p.playNamedSound("sword_sweep", p.getCenter(), 2.0F, 0.6F + t * 0.01F);
		}
		if (t >= 32) {
			p.clearVisualTags();
		}
	}

	private static void roarShockwave(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		final Vec3 mouth = p.getCenter();
		final Vec3 feet = p.caster.m_20182_();
		if (t == 0) {
			p.playAnimation("vc_roar");
			p.playSound(SoundEvents.f_12363_, mouth, 3.0F, 0.5F);
		}
		// Everything lands on one tick: damage from the mouth point, then stun, effect, knockback
		// and block break from the feet.
		if (t == 8) {
			p.playNamedSound("haki_haoshoku", mouth, 3.0F, 0.5F);
			p.dealAreaDamage(mouth, 18.0D, 20.0D, 0.0D, 0, false);
			p.stunArea(feet, 10.0D, 50);
			p.applyEffectArea(feet, 10.0D, MobEffects.f_19613_, 160, 1);
			p.knockbackArea(feet, 4.0D, 12.0D);
			p.blockBreakArea(feet, 1.5D, 4.0D);
		}
		if (t >= 8 && t <= 20) {
			// The ring widens 1.1 per tick, from 2.0 at tick 8 to 15.2 at tick 20.
			p.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), feet, 2.0D + (t - 8) * 1.1D, 26);
			p.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), mouth, 6, 4.0D, 0.08D);
		}
		if (t >= 28) {
			p.clearVisualTags();
		}
	}

	// ---- Iron Giant extras ----------------------------------------------------------------

	private static void chestVent(SkillEffects p) {
		final int t = p.nextCounter();
		p.freezeCaster();
		if (t == 0) {
			p.faceTarget();
			p.playAnimation("vc_chest_vent");
			p.playSound(SoundEvents.f_11937_, p.getCenter(), 2.0F, 0.5F);
		}
		// The breath starts half of caster.m_20205_() ahead of the center and is recomputed every
		// tick.
		final Vec3 mouth = p.getCenter().m_82549_(p.getForward().m_82490_(p.caster.m_20205_() * 0.5D));
		if (t >= 8 && t <= 26) {
			// Aim is taken every tick of the breath, so the cone tracks the target.
			p.faceTarget();
			p.spawnCone(ParticleTypes.f_123796_, mouth, p.getAimDirection(), 12.0D, 22.0D, 14);
			p.spawnCone(ParticleTypes.f_123790_, mouth, p.getAimDirection(), 12.0D, 22.0D, 8);
			// Damage and the extra effect come at ticks 8, 14, 20 and 26, four in all, while the
			// particles show every tick.
			if (t % 6 == 2) {
				p.coneHit(mouth, p.getAimDirection(), 12.0D, 22.0D, 9.0D, 0.8D, 0);
				for (final LivingEntity victim : p.findEntitiesInCone(mouth, p.getAimDirection(), 12.0D, 22.0D)) {
					victim.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 40), p.caster);
				}
			}
			// Sound plays at ticks 8, 16 and 24.
			if (t % 8 == 0) {
				p.playSound(SoundEvents.f_12031_, mouth, 1.5F, 0.6F);
			}
		}
		if (t >= 30) {
			p.clearVisualTags();
		}
	}
}
