/*
 * Registers five timed spell routines with SkillFactory under one shared key and supplies their
 * per-tick logic. Each routine reads a caster counter from nextCounter, calls freezeEntity every
 * tick, fires animations, sounds, particles and area attacks on chosen counter values, and ends by
 * calling resetState once the counter reaches its final value. Offsets ahead of the caster are
 * multiplied by getScale, so a caster with a smaller eye height gets proportionally closer
 * effects. Only the last routine has withScale applied.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

final class SpellSequences {

	private SpellSequences() {}

	static void registerSpells() {
		SkillFactory.register(StringTable.getString(2220),
				SkillFactory.create(9510, 0, 10, 100, SpellSequences::tickBurst),
				SkillFactory.create(9511, 0, 8, 60, SpellSequences::tickClaw),
				SkillFactory.create(9512, 0, 9, 140, SpellSequences::tickShockwave),
				SkillFactory.create(9513, 4, 30, 360, SpellSequences::tickStorm),
				SkillFactory.create(9514, 4, 30, 700, SpellSequences::tickLightningField).withScale(0.6D));
	}

	/**
	 * Scale is eyeHeight relative to 40.83, so an eye height of 40.83 gives 1.0 and 20.415 gives
	 * 0.5.
	 */
	private static double getScale(CasterVfx c) {
		return c.eyeHeight / 40.83;
	}

	/**
	 * Players and other casters use different sources. A player at scale 1 gets 18. A non-player
	 * with c.scale 4 gets 3 * sqrt(4) = 6, and getScale is not used for it.
	 */
	private static double getSpellRange(CasterVfx c) {
		return c.owner instanceof Player ? 18 * getScale(c) : 3 * Math.sqrt(c.scale);
	}

	/**
	 * Both forward and up are in scaled units, so (48, 1) at scale 0.5 lands 24 ahead along
	 * forward() and 0.5 higher.
	 */
	private static Vec3 getSpellPoint(CasterVfx c, double forward, double up) {
		return c.owner.m_20182_().m_82549_(c.forward().m_82490_(forward * getScale(c))).m_82520_(0, up * getScale(c), 0);
	}

	/**
	 * One lunge and hit: the caster faces the target at 0, gets a forward velocity of 0.3 *
	 * c.scale at 10, and strikes 48 units ahead at 14. Nothing happens between 15 and 29, and the
	 * routine resets from 30 on.
	 */
	private static void tickBurst(CasterVfx c) {
		int t = c.nextCounter();
		c.freezeEntity();
		if (t == 0) {
			c.faceTarget();
			c.playAnimation(StringTable.getString(4089));
			c.playSound(SoundEvents.f_11894_, c.center(), 1.2F, 1.3F);
		}
		// All checks here test exact counter values, so each effect fires only on the tick whose
		// counter equals that value.
		if (t == 10)
			c.setVelocity(c.forward().m_82490_(0.3 * c.scale));
		if (t == 14) {
			Vec3 hitPos = getSpellPoint(c, 48, 1);
			c.spawnAreaAttack(hitPos, 34, 3, 1.5, 8, true);
			c.spawnSphereShell(ParticleTypes.f_123797_, hitPos, 12, 1.0, 0.2);
			c.spawnSphereShell(ModParticles.BURST, hitPos, 2, 0.4, 0);
			c.spawnSphereShell(ModParticles.SPLASH_BLOOD, hitPos, 4, 0.9, 0.12);
			c.spawnSphereShell(ModParticles.PUFF_SMOKE, c.findGroundAbove(hitPos), 4, 1.5, 0.03);
			c.playSound(SoundEvents.f_11865_, hitPos, 2.0F, 0.6F);
		}
		if (t >= 30)
			c.resetState();
	}

	private static void tickClaw(CasterVfx c) {
		int t = c.nextCounter();
		c.freezeEntity();
		if (t == 0) {
			c.faceTarget();
			// A random boolean is stored under the key at the start so that both the animation
			// here and the side chosen at tick 6 read the same value.
			c.data.m_128379_(StringTable.getString(4278), c.owner.m_217043_().m_188499_());
			c.playAnimation(c.data.m_128471_(StringTable.getString(4278)) ? StringTable.getString(4279) : StringTable.getString(4280));
		}
		if (t == 6) {
			// The side is +1 or -1. The strike point is 30 ahead, then 8 along forward rotated by
			// pi/2, times side, then 2 up. At scale 1 with side -1 it is 30 forward, 8 to the
			// opposite side and 2 up.
			int side = c.data.m_128471_(StringTable.getString(4278)) ? 1 : -1;
			Vec3 slashPosition = c.owner.m_20182_().m_82549_(c.forward().m_82490_(30 * getScale(c)))
					.m_82549_(c.forward().m_82524_((float) (Math.PI / 2)).m_82490_(side * 8 * getScale(c)))
					.m_82520_(0, 2 * getScale(c), 0);
			c.spawnAreaAttack(slashPosition, 24, 4, 1.8, 5, true);
			c.playModel(StringTable.getString(4213), slashPosition, c.forward(), 25, getSpellRange(c), 0xE8E0C8, 8, 10);
			c.spawnSphereShell(ParticleTypes.f_123766_, slashPosition, 2, 0.6, 0);
			c.spawnSphereShell(ModParticles.BURST, slashPosition, 1, 0.3, 0);
			c.spawnSphereShell(ModParticles.PUFF_SMOKE, c.findGroundAbove(slashPosition), 3, 1.2, 0.03);
			c.playSound(SoundEvents.f_12317_, slashPosition, 1.5F, 0.5F);
		}
		if (t >= 12) {
			// The stored side flag is removed before resetState, so the next cast always begins
			// with a fresh roll.
			c.data.m_128473_(StringTable.getString(4278));
			c.resetState();
		}
	}

	private static void tickShockwave(CasterVfx c) {
		int t = c.nextCounter();
		c.freezeEntity();
		if (t == 0) {
			c.faceTarget();
			c.playAnimation(StringTable.getString(4090));
		}
		// Two hits from the same spot, one at 8 and one at 14. The second uses the larger first
		// argument (28 against 20), mirrors the model angle (-30 against 30), and alone adds the
		// star burst, block destruction and wide smoke.
		if (t == 8 || t == 14) {
			Vec3 flashPosition = c.owner.m_20182_().m_82549_(c.forward().m_82490_(21 * getScale(c))).m_82520_(0, 2 * getScale(c), 0);
			c.spawnAreaAttack(flashPosition, t == 8 ? 20 : 28, 3.5, 1.5, 5, true);
			c.playModel(StringTable.getString(4213), flashPosition, c.forward(), t == 8 ? 30 : -30, getSpellRange(c), 0xE8E0C8, 8, 10);
			c.spawnSphereShell(ParticleTypes.f_123766_, flashPosition, 3, 0.8, 0);
			c.spawnSphereShell(ModParticles.BURST, flashPosition, 1, 0.3, 0);
			if (t == 14) {
				c.spawnStarBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), flashPosition, 2.5, 12);
				c.destroyBlocksArea(flashPosition, 1.5, 2.0);
				c.spawnSphereShell(ModParticles.PUFF_SMOKE, c.findGroundAbove(flashPosition), 8, 2.5, 0.04);
			}
			c.playSoundByName(StringTable.getString(4151), flashPosition, 1.5F, 0.6F);
		}
		if (t >= 22)
			c.resetState();
	}

	private static void tickStorm(CasterVfx c) {
		int t = c.nextCounter();
		c.freezeEntity();
		if (t == 0) {
			c.faceTarget();
			c.playAnimation(StringTable.getString(4091));
			c.playSound(SoundEvents.f_11894_, c.center(), 3.0F, 0.6F);
		}
		// The focus point is recomputed every tick. It sits at (48, 66.5) while charging and drops
		// to (56, 29) from tick 28 onward.
		Vec3 eye = t < 28 ? getSpellPoint(c, 48, 66.5) : getSpellPoint(c, 56, 29);
		if (t < 28 && t % 2 == 0) {
			// The shell shrinks as the charge builds: the radius is 1.2 at t=0 and 1.2 - 26*0.03 =
			// 0.42 at t=26. Meanwhile the red bolt count grows through integer division, from 1 at
			// t=0 to 1 + 26/8 = 4 at t=26.
			c.spawnSphereShell((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), eye, 4, 1.2 - t * 0.03, 0.02);
			c.spawnSphereShell(ParticleTypes.f_175830_, eye, 3, 0.6, 0.05);
			c.spawnSphereShell(ModParticles.BOLT_RED, eye, 1 + t / 8, 0.2 + t * 0.02, 0.01);
			c.spawnSphere((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), eye, 4.0, 3);
		}
		// The beam phase runs from 30 to 70 and re-aims with faceTarget every 8 ticks. Cones
		// appear on even ticks and cone effects every 4. Bolt shells go out on odd ticks, and an
		// arc plus a sound every 10. Ticks 71 to 81 are idle before the reset at 82.
		if (t >= 30 && t <= 70) {
			if (t % 8 == 0)
				c.faceTarget();
			Vec3 forward = c.targetDirection();
			if (t % 2 == 0) {
				c.spawnCone((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), eye, forward, 24, 8, 8);
				c.spawnCone((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), eye, forward, 24, 8, 3);
			}
			if (t % 4 == 0)
				c.spawnConeEffect(eye, forward, 24, 8, 12, 0.8, 9);
			// The t % 2 == 1 test sits in the loop condition, so the loop body runs only on odd
			// ticks. It places three shells 6, 12 and 18 c.scale along the direction, with the
			// middle one using BOLT.
			for (int i = 1; i <= 3 && t % 2 == 1; i++)
				c.spawnSphereShell(i == 2 ? ModParticles.BOLT : ModParticles.BOLT_RED,
						eye.m_82549_(forward.m_82490_(i * 6 * c.scale)), 1, 0.8 * i, 0);
			if (t % 10 == 0) {
				Vec3 impact = c.findGroundAbove(eye.m_82549_(forward.m_82490_(22 * c.scale)));
				c.spawnArc(ArcEffects.ArcType.THUNDER, impact, 3.5, 60, 3.0);
				c.spawnSphereShell(ModParticles.BURST, impact, 1, 0.5, 0);
			}
			if (t % 10 == 0)
				c.playSound(SoundEvents.f_12089_, eye, 2.0F, 0.6F);
		}
		if (t >= 82)
			c.resetState();
	}

	private static void tickLightningField(CasterVfx c) {
		int t = c.nextCounter();
		c.freezeEntity();
		if (t == 0) {
			c.faceTarget();
			c.playAnimation(StringTable.getString(4092));
			c.playSound(SoundEvents.f_12090_, c.center(), 2.0F, 0.4F);
		}
		// The overhead glow repeats every 4 ticks from 0 to 140.
		if (t % 4 == 0 && t <= 140)
			c.spawnSphereShell((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), getSpellPoint(c, 42, 75), 3, 0.5, 0.03);
		// Since 12 is not a multiple of 8, the first strike falls at 16 and the last at 136, which
		// gives 16 strikes. Each strike first refreshes the facing and the stored target position.
		if (t >= 12 && t <= 140 && t % 8 == 0) {
			c.faceTarget();
			c.updateTarget();
			Vec3 target = c.loadTargetPosition();
			// random point within 2.5 blocks of the target
			double a = c.owner.m_217043_().m_188500_() * Math.PI * 2;
			// The angle is uniform in [0, 2pi) and the distance is uniform in [0, 2.5), with
			// height unchanged from the target position.
			double r = c.owner.m_217043_().m_188500_() * 2.5;
			Vec3 hit = target.m_82520_(Math.cos(a) * r, 0, Math.sin(a) * r);
			c.strikeLightning(hit);
			c.spawnAreaAttack(hit.m_82520_(0, 1, 0), 16, 3.5, 0.8, 9, false);
			c.spawnStarBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), hit, 2.0, 10);
			c.spawnSphereShell(ModParticles.BURST, hit.m_82520_(0, 0.5, 0), 1, 0.2, 0);
			c.spawnSphereShell(ModParticles.BOLT, hit.m_82520_(0, 1, 0), 4, 1.2, 0.02);
			c.spawnArc(ArcEffects.ArcType.THUNDER, c.findGroundAbove(hit), 2.5, 40, 2.0);
		}
		if (t >= 150)
			c.resetState();
	}

}
