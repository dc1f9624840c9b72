/*
 * Registers the five Nidhogg NPC skills under the "nidhogg" kit and defines each one as a per-tick
 * callback. Every callback reads its own tick from fx.nextCounter(), freezes the caster on each
 * tick, and fires its effects only on chosen tick values. From a closing tick onward it calls
 * clearVisualTags on every call. Hit points are placed relative to the caster's position and
 * facing, scaled by sizeFactor so the same offsets fit larger or smaller casters. Only the barrage
 * is given a chance(0.6) setting.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.phys.Vec3;

/**
 * Nidhogg's NPC skills: bite, claw scratches, a charged lightning blast
 * and a lightning barrage.
 */
public final class NidhoggSkills {

	private static final int COLOR_CLAW = 0xE8E0C8;

	private NidhoggSkills() {}

	public static void register() {
		NpcSkills.registerKit("nidhogg", NpcSkills.skill(9510, 0.0, 10.0, 100, NidhoggSkills::bite),
				NpcSkills.skill(9511, 0.0, 8.0, 60, NidhoggSkills::scratch),
				NpcSkills.skill(9512, 0.0, 9.0, 140, NidhoggSkills::doubleScratch),
				NpcSkills.skill(9513, 4.0, 30.0, 360, NidhoggSkills::chargedBlast),
				NpcSkills.skill(9514, 4.0, 30.0, 700, NidhoggSkills::lightningBarrage).chance(0.6));
	}

	// Offsets below are authored for a caster height of 40.83 and scale with the actual height.
	private static double sizeFactor(SkillEffects fx) {
		// Ratio of the caster's height to 40.83. For example, a caster 20.415 tall gives 0.5,
		// which halves every offset.
		return fx.caster.m_20206_() / 40.83;
	}

	/**
	 * Moves `forward` blocks along the facing direction and `up` blocks vertically from the
	 * caster's position, both scaled by sizeFactor. With factor 0.5, offsetPoint(fx, 50, 8) lands
	 * 25 ahead and 4 up.
	 */
	private static Vec3 offsetPoint(SkillEffects fx, double forward, double up) {
		return fx.caster.m_20182_().m_82549_(fx.getForward().m_82490_(forward * sizeFactor(fx)))
				.m_82520_(0.0, up * sizeFactor(fx), 0.0);
	}

	private static void bite(SkillEffects fx) {
		int tick = fx.nextCounter();
		fx.freezeCaster();
		if (tick == 0) {
			fx.faceTarget();
			fx.playAnimation("nidhogg_bite");
			fx.playSound(SoundEvents.f_11894_, fx.getCenter(), 1.2f, 1.3f);
		}
		if (tick == 10) {
			// The lunge uses fx.scale, not sizeFactor, so its strength follows a different value
			// from the hit offsets.
			fx.addMotion(fx.getForward().m_82490_(0.3 * fx.scale));
		}
		if (tick == 14) {
			// The hit lands 4 ticks after the lunge starts, at a point far ahead of and above the
			// caster's feet.
			Vec3 hit = offsetPoint(fx, 50.0, 8.0);
			fx.dealAreaDamage(hit, 34.0, 3.0, 1.5, 8, true);
			fx.spawnBurst(ParticleTypes.f_123797_, hit, 12, 1.0, 0.2);
			fx.playSound(SoundEvents.f_11865_, hit, 2.0f, 0.6f);
		}
		// Runs on every tick from 30 on, not just once.
		if (tick >= 30) fx.clearVisualTags();
	}

	private static void scratch(SkillEffects fx) {
		int tick = fx.nextCounter();
		fx.freezeCaster();
		if (tick == 0) {
			fx.faceTarget();
			// Stores a random side in the caster data so that tick 6 swipes on the same side the
			// animation showed at tick 0.
			fx.data.m_128379_("voidcentury_left", fx.caster.m_217043_().m_188499_());
			fx.playAnimation(fx.data.m_128471_("voidcentury_left") ? "nidhogg_scratch_left" : "nidhogg_scratch_right");
		}
		if (tick == 6) {
			int side = fx.data.m_128471_("voidcentury_left") ? 1 : -1;
			// Rotating the forward vector by about π/2 around the vertical axis gives a sideways
			// axis. side times 5 then shifts the hit left (+1) or right (-1) of a point 22 ahead.
			Vec3 hit = fx.caster.m_20182_().m_82549_(fx.getForward().m_82490_(22.0 * sizeFactor(fx)))
					.m_82549_(fx.getForward().m_82524_(1.5707964F).m_82490_(side * 5 * sizeFactor(fx)))
					.m_82520_(0.0, 2.0 * sizeFactor(fx), 0.0);
			fx.dealAreaDamage(hit, 24.0, 4.0, 1.8, 5, true);
			fx.spawnEffect("vfx_claw", hit, fx.getForward(), 25.0f, 3.0 * Math.sqrt(fx.scale), COLOR_CLAW, 8, 10);
			fx.spawnBurst(ParticleTypes.f_123766_, hit, 2, 0.6, 0.0);
			fx.playSound(SoundEvents.f_12317_, hit, 1.5f, 0.5f);
		}
		if (tick >= 12) {
			// Removes the side flag so it does not carry over into a later scratch.
			fx.data.m_128473_("voidcentury_left");
			fx.clearVisualTags();
		}
	}

	private static void doubleScratch(SkillEffects fx) {
		int tick = fx.nextCounter();
		fx.freezeCaster();
		if (tick == 0) {
			fx.faceTarget();
			fx.playAnimation("nidhogg_scratch");
		}
		// Two claw swipes; the second one hits harder and leaves a shockwave.
		if (tick == 8 || tick == 14) {
			Vec3 hit = fx.caster.m_20182_().m_82549_(fx.getForward().m_82490_(17.0 * sizeFactor(fx)))
					.m_82520_(0.0, 2.0 * sizeFactor(fx), 0.0);
			// The first swipe at tick 8 deals 20 and the second at tick 14 deals 28. Both hit the
			// same point 17 ahead.
			fx.dealAreaDamage(hit, tick == 8 ? 20.0 : 28.0, 3.5, 1.5, 5, true);
			// The claw effect's angle is mirrored, 30 then -30, so the two swipes cross.
			fx.spawnEffect("vfx_claw", hit, fx.getForward(), tick == 8 ? 30.0f : -30.0f, 3.0 * Math.sqrt(fx.scale),
					COLOR_CLAW, 8, 10);
			fx.spawnBurst(ParticleTypes.f_123766_, hit, 3, 0.8, 0.0);
			if (tick == 14) {
				fx.spawnRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), hit, 2.5, 12);
				fx.blockBreakArea(hit, 1.5, 2.0);
			}
			fx.playNamedSound("strong_hit", hit, 1.5f, 0.6f);
		}
		if (tick >= 22) fx.clearVisualTags();
	}

	private static void chargedBlast(SkillEffects fx) {
		int tick = fx.nextCounter();
		fx.freezeCaster();
		if (tick == 0) {
			fx.faceTarget();
			fx.playAnimation("nidhogg_charged_blast");
			fx.playSound(SoundEvents.f_11894_, fx.getCenter(), 3.0f, 0.6f);
		}
		// The emission point moves at tick 28 from the charge-up spot (40 ahead, 53 up) to the
		// firing spot (52 ahead, 25 up).
		Vec3 mouth = tick < 28 ? offsetPoint(fx, 40.0, 53.0) : offsetPoint(fx, 52.0, 25.0);
		// Charge-up particles gathering at the mouth.
		if (tick < 28 && tick % 2 == 0) {
			// Spread shrinks as the charge builds: 1.2 at tick 0, 0.42 at tick 26.
			fx.spawnBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), mouth, 4,
					1.2 - tick * 0.03, 0.02);
			fx.spawnBurst(ParticleTypes.f_175830_, mouth, 3, 0.6, 0.05);
		}
		// The beam runs from tick 30 to tick 70. Facing is refreshed at ticks 32, 40 and so on up
		// to 64 so the aim can follow a moving target.
		if (tick >= 30 && tick <= 70) {
			if (tick % 8 == 0) {
				fx.faceTarget();
			}
			Vec3 aim = fx.getAimDirection();
			if (tick % 2 == 0) {
				fx.spawnBeamParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), mouth, aim,
						24.0, 8.0, 8);
				fx.spawnBeamParticles((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), mouth,
						aim, 24.0, 8.0, 3);
			}
			if (tick % 4 == 0) {
				// Hits on every fourth tick from 32 to 68, ten hits in all, while particles are
				// drawn on every even tick.
				fx.coneHit(mouth, aim, 24.0, 8.0, 12.0, 0.8, 9);
			}
			if (tick % 10 == 0) {
				fx.playSound(SoundEvents.f_12089_, mouth, 2.0f, 0.6f);
			}
		}
		if (tick >= 82) fx.clearVisualTags();
	}

	private static void lightningBarrage(SkillEffects fx) {
		int tick = fx.nextCounter();
		fx.freezeCaster();
		if (tick == 0) {
			fx.faceTarget();
			fx.playAnimation("lightning_barrage");
			fx.playSound(SoundEvents.f_12090_, fx.getCenter(), 2.0f, 0.4f);
		}
		// Charge particles above the head keep spawning every 4 ticks for the whole barrage, up to
		// tick 140.
		if (tick % 4 == 0 && tick <= 140) {
			fx.spawnBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(),
					offsetPoint(fx, 29.0, 64.0), 3, 0.5, 0.03);
		}
		// Every 8 ticks a bolt strikes at a random point near the target.
		if (tick >= 12 && tick <= 140 && tick % 8 == 0) {
			fx.faceTarget();
			// Refreshes the target position before each bolt is placed.
			fx.trackTarget();
			Vec3 target = fx.getTargetPos();
			// The random angle lies in [0, 2π) and the distance in [0, 2.5), so each strike falls
			// within 2.5 blocks of the target horizontally. Bolts fire at ticks 16, 24 and so on
			// up to 136, 16 strikes in all.
			double angle = fx.caster.m_217043_().m_188500_() * Math.PI * 2.0;
			double distance = fx.caster.m_217043_().m_188500_() * 2.5;
			Vec3 strike = target.m_82520_(Math.cos(angle) * distance, 0.0, Math.sin(angle) * distance);
			fx.strikeLightning(strike);
			// Damage is centred one block above the strike point.
			fx.dealAreaDamage(strike.m_82520_(0.0, 1.0, 0.0), 16.0, 3.5, 0.8, 9, false);
			fx.spawnRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), strike, 2.0, 10);
		}
		if (tick >= 150) fx.clearVisualTags();
	}
}
