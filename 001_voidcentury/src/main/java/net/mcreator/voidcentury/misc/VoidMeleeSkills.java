/*
 * Registers nine NPC melee skills and supplies the step handler each one runs. Most handlers read
 * a step count from bumpCounter and act on fixed step numbers: a frozen wind-up, then a lunge or
 * dash, a strike, and a call to finishAttack. Handlers share two persistentData keys. The key from
 * string 4254 holds the step at which a dash ended, where 0 means still dashing. The key from
 * string 4255 holds the ids of struck entities for a later follow-up. The overhead handler instead
 * hands each step to AttackOverheadProcedure and only decides when to reset.
 */
package net.mcreator.voidcentury.misc;

import java.util.Comparator;
import java.util.List;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.AttackOverheadProcedure;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.mcreator.voidcentury.support.SkillEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class VoidMeleeSkills {

	/**
	 * Skill ids run from 9900 to 9908, one per handler passed to NpcSkills.define in registerAll.
	 */
	public static final int sweepId = 9900;
	public static final int thrustId = 9901;
	public static final int grabId = 9902;
	public static final int thunderStrikeId = 9903;
	public static final int chargeId = 9904;
	public static final int overheadId = 9905;
	public static final int spinId = 9906;
	public static final int thunderBlastId = 9907;
	public static final int seekId = 9908;

	private static final String meleeHitTag = "voidcentury_melee_hit";
	private static final String meleeHeldTag = "voidcentury_melee_held";
	/**
	 * RGB colour passed to the shockwave effect in spawnShockwave.
	 */
	private static final int particleColor = 0xF4F4FF;

	private VoidMeleeSkills() {
	}

	/**
	 * Registers every skill id as one group with its handler, then flags only the overhead skill
	 * through AbilityLookup.
	 */
	public static void registerAll() {
		NpcSkills.registerGroup(StringTable.getString(4253),
				NpcSkills.define(sweepId, 0, 4, 100, VoidMeleeSkills::sweepTick),
				NpcSkills.define(thrustId, 0, 4, 120, VoidMeleeSkills::thrustTick),
				NpcSkills.define(grabId, 0, 4, 140, VoidMeleeSkills::grabTick),
				NpcSkills.define(thunderStrikeId, 0, 8, 300, VoidMeleeSkills::thunderStrikeTick),
				NpcSkills.define(chargeId, 2, 14, 120, VoidMeleeSkills::chargeTick),
				NpcSkills.define(overheadId, 2, 12, 160, VoidMeleeSkills::overheadTick),
				NpcSkills.define(spinId, 0, 10, 140, VoidMeleeSkills::spinTick),
				NpcSkills.define(thunderBlastId, 2, 16, 180, VoidMeleeSkills::thunderBlastTick),
				NpcSkills.define(seekId, 0, 3, 200, VoidMeleeSkills::seekTick));
		AbilityLookup.addFlaggedIds(new int[] {overheadId});
	}

	private static void spawnFlash(SkillEffects caster, Vec3 pos) {
		caster.spawnBurst(ParticleTypes.f_123766_, pos, 1, 0.0, 0.0);
		caster.spawnBurst(ParticleTypes.f_123796_, pos, 3, 0.2 * caster.scale, 0.03);
	}

	/**
	 * The effect's rotation comes from the owner's random source multiplied by 360, so successive
	 * shockwaves face different angles; the size grows with caster scale.
	 */
	private static void spawnShockwave(SkillEffects caster, Vec3 pos, double distance) {
		caster.spawnEffect(StringTable.getString(2670), pos, caster.getForward(), caster.owner.m_217043_().m_188501_() * 360.0F,
				distance * caster.scale, particleColor, 8, 14);
	}

	/**
	 * Point in front of the chest, scaled by the caster's size; distance 1.3 at scale 2 lands 2.6
	 * blocks ahead.
	 */
	private static Vec3 frontPoint(SkillEffects caster, double distance) {
		return caster.getChestPos().m_82549_(caster.getForward().m_82490_(distance * caster.scale));
	}

	/**
	 * Clears both shared keys before resetting, so the next skill starts with no stale dash step
	 * or entity ids.
	 */
	private static void finishAttack(SkillEffects caster) {
		caster.persistentData.m_128473_(StringTable.getString(4254));
		caster.persistentData.m_128473_(StringTable.getString(4255));
		caster.resetState();
	}

	private static void sweepTick(SkillEffects caster) {
		int tick = caster.bumpCounter();
		Vec3 forward = caster.getForward();
		if (tick == 0) {
			caster.lookAtTarget();
			caster.playAnimation(StringTable.getString(4094));
		}
		// Drives the caster forward at 0.22 for steps 2–17 while keeping any downward motion;
		// Math.min means upward motion is dropped.
		if (tick >= 2 && tick <= 17)
			caster.setVelocityTo(new Vec3(forward.f_82479_ * 0.22, Math.min(caster.owner.m_20184_().f_82480_, 0.0),
					forward.f_82481_ * 0.22));
		// Four hits land at steps 4, 7, 10 and 13. The even steps (4 and 10) sit 0.15 higher, and
		// the odd steps sit 0.1 lower. The pitch rises from 1.12 at step 4 to 1.39 at step 13.
		if (tick == 4 || tick == 7 || tick == 10 || tick == 13) {
			Vec3 pos = frontPoint(caster, 1.3).m_82520_(0.0, tick % 2 == 0 ? 0.15 : -0.1, 0.0);
			spawnFlash(caster, pos);
			caster.strikeArea(pos, 8.0, 2.4, 0.15, 5, true);
			caster.playSound(SoundEvents.f_12316_, pos, 1.2F, 1.0F + tick * 0.03F);
		}
		// The closing hit launches targets forward and upward; the skill ends eight steps later,
		// at step 25.
		if (tick == 17) {
			Vec3 pos = frontPoint(caster, 1.5);
			spawnFlash(caster, pos);
			caster.spawnDirected(pos, 24.0, 3.0, 1.2, 5, true, forward.m_82490_(1.4).m_82520_(0.0, 0.3, 0.0));
			caster.playSound(SoundEvents.f_12558_, pos, 1.2F, 1.3F);
			caster.playSoundById(StringTable.getString(4151), pos, 1.6F, 0.9F);
		}
		if (tick >= 25)
			finishAttack(caster);
	}

	private static void thrustTick(SkillEffects caster) {
		int tick = caster.bumpCounter();
		Vec3 forward = caster.getForward();
		if (tick == 0) {
			caster.lookAtTarget();
			caster.playAnimation(StringTable.getString(4006));
		}
		// Steps 0–7 hold the caster still with dust at its feet; the early return keeps the lunge
		// from starting during this wind-up.
		if (tick < 8) {
			caster.freezeInPlace();
			caster.spawnBurst(ParticleTypes.f_123796_, frontPoint(caster, 0.5).m_82520_(0.0, -0.2, 0.0), 2,
					0.25, 0.02);
			return;
		}
		// The lunge and strike happen on a single step; the skill ends at step 17.
		if (tick == 8) {
			caster.setVelocityTo(new Vec3(forward.f_82479_ * 0.5, 0.0, forward.f_82481_ * 0.5));
			Vec3 pos = frontPoint(caster, 1.5);
			spawnFlash(caster, pos);
			caster.spawnDirected(pos, 22.0, 2.5, 1.5, 5, true, forward.m_82490_(1.8).m_82520_(0.0, 0.4, 0.0));
			caster.playSound(SoundEvents.f_12317_, pos, 1.4F, 0.6F);
			caster.playSound(SoundEvents.f_12558_, pos, 1.3F, 1.1F);
		}
		if (tick >= 17)
			finishAttack(caster);
	}

	private static void grabTick(SkillEffects caster) {
		int tick = caster.bumpCounter();
		Vec3 forward = caster.getForward();
		if (tick == 0) {
			// Clears ids left over from an earlier use so that the step 12 follow-up cannot hit
			// old targets.
			caster.persistentData.m_128473_(StringTable.getString(4255));
			caster.lookAtTarget();
			caster.playAnimation(StringTable.getString(4005));
		}
		if (tick < 5) {
			caster.freezeInPlace();
			return;
		}
		if (tick == 5) {
			caster.setVelocityTo(new Vec3(forward.f_82479_ * 0.5, 0.0, forward.f_82481_ * 0.5));
			Vec3 pos = frontPoint(caster, 1.4);
			// The entities are gathered before strikeArea runs, so the list reflects who stood in
			// the 1.25 radius at the moment of the strike.
			List<LivingEntity> list = caster.findEntitiesNear(pos, 1.25);
			// remember who was hit so the follow-up blast at tick 12 can find them
			caster.persistentData.m_128385_(StringTable.getString(4255), list.stream().mapToInt(Entity::m_19879_).toArray());
			spawnFlash(caster, pos);
			caster.strikeArea(pos, 24.0, 2.5, 0.25, 5, true);
			caster.playSound(SoundEvents.f_12316_, pos, 1.4F, 0.8F);
		}
		if (tick == 12) {
			// Each recorded id is looked up again. An entity is launched only if it still exists
			// as a living entity and is within 12 times the caster scale of the owner; others are
			// skipped.
			for (int i : caster.persistentData.m_128465_(StringTable.getString(4255))) {
				if (caster.serverLevel.m_6815_(i) instanceof LivingEntity living
						&& (living.m_6084_() && living.m_20270_(caster.owner) < 12.0 * caster.scale)) {
					Vec3 pos = living.m_20182_().m_82520_(0.0, living.m_20206_() * 0.5, 0.0);
					caster.spawnDirected(pos, 14.0, 1.5, 1.2, 5, true,
							forward.m_82490_(1.2).m_82520_(0.0, 0.3, 0.0));
					caster.spawnBurst(MinepieceModParticleTypes.PARTICLE_BLUE.get(), pos, 12, 0.4, 0.15);
					caster.playSound(SoundEvents.f_12558_, pos, 1.2F, 1.6F);
				}
			}
		}
		if (tick >= 18)
			finishAttack(caster);
	}

	private static void thunderStrikeTick(SkillEffects caster) {
		int tick = caster.bumpCounter();
		Vec3 forward = caster.getForward();
		if (tick == 0) {
			caster.lookAtTarget();
			caster.playAnimation(StringTable.getString(4256));
			caster.playSound(SoundEvents.f_11739_, caster.getChestPos(), 1.0F, 1.8F);
		}
		// Steps 0–9 are the frozen charge-up; red flashes appear only on steps 0, 3, 6 and 9.
		if (tick < 10) {
			caster.freezeInPlace();
			// charge-up sparks slightly behind and to the side of the caster
			Vec3 pos = caster.getChestPos().m_82549_(forward.m_82490_(-0.3 * caster.scale))
					.m_82549_(forward.m_82524_(1.5707964F).m_82490_(0.5 * caster.scale));
			caster.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), pos, 2, 0.25, 0.05);
			if (tick % 3 == 0)
				caster.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), pos, 1, 0.2,
						0.0);
			return;
		}
		// A fast lunge at 1.6 lasts two steps and is stopped at step 12, when the strike fires.
		if (tick == 10)
			caster.setVelocityTo(new Vec3(forward.f_82479_ * 1.6, 0.05, forward.f_82481_ * 1.6));
		if (tick == 12) {
			caster.setVelocityTo(Vec3.f_82478_);
			Vec3 pos = frontPoint(caster, 1.5);
			spawnShockwave(caster, pos, 1.3);
			caster.spawnDirected(pos, 32.0, 3.5, 2.0, 5, true,
					forward.m_82490_(2.2).m_82520_(0.0, 0.5, 0.0));
			caster.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), pos, 24, 0.8, 0.3);
			caster.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLASH_RED.get(), pos, 4, 0.5, 0.0);
			caster.playSound(SoundEvents.f_12090_, pos, 1.2F, 1.7F);
			caster.playSound(SoundEvents.f_12089_, pos, 1.5F, 0.8F);
		}
		// Ends at step 24, twelve steps after the strike.
		if (tick >= 24)
			finishAttack(caster);
	}

	private static void chargeTick(SkillEffects caster) {
		int tick = caster.bumpCounter();
		Vec3 forward = caster.getForward();
		if (tick == 0) {
			// Clears the dash-end step at the start so a nonzero value can only come from this
			// use.
			caster.persistentData.m_128473_(StringTable.getString(4254));
			caster.lookAtTarget();
			caster.playAnimation(StringTable.getString(4060));
		}
		if (tick < 5) {
			caster.freezeInPlace();
			return;
		}
		// tick at which the dash ended; 0 while still dashing
		int phaseStart = caster.persistentData.m_128451_(StringTable.getString(4254));
		// Any stored value is at least 5 because dashing starts at step 5, so 0 reliably means the
		// dash is still going.
		if (phaseStart == 0) {
			// Flashes appear on odd steps only: 5, 7, 9 and so on.
			if (tick % 2 == 1)
				spawnFlash(caster, frontPoint(caster, 0.9));
			caster.spawnBurst(ParticleTypes.f_123796_, caster.owner.m_20182_().m_82520_(0.0, 0.1, 0.0), 2, 0.3,
					0.02);
			// The dash ends on the first step dashStrike returns true or at step 18, whichever
			// comes first; that step is stored as the dash end.
			if (caster.dashStrike(1.5, 16.0, 3.0, 1.2, 5, forward.m_82490_(1.6).m_82520_(0.0, 0.5, 0.0)) || tick >= 18) {
				int i = tick;
				caster.persistentData.m_128405_(StringTable.getString(4254), tick);
				caster.playSound(SoundEvents.f_12314_, caster.getChestPos(), 1.5F, 0.7F);
				caster.playSoundById(StringTable.getString(4151), caster.getChestPos(), 1.4F, 0.8F);
			}
			return;
		}
		// After the dash the caster is held still; for a dash ending at step 18, the skill
		// finishes at step 24.
		caster.setVelocityTo(Vec3.f_82478_);
		if (tick >= phaseStart + 6)
			finishAttack(caster);
	}

	private static void overheadTick(SkillEffects caster) {
		// Runs the external procedure on every step using the owner's current coordinates; this
		// handler keeps no step count of its own.
		AttackOverheadProcedure.execute(caster.level, caster.owner.m_20185_(), caster.owner.m_20186_(),
				caster.owner.m_20189_(), caster.owner);
		// Resets when the value under key 1276 rounds to 0 or the value under key 2070 exceeds
		// 200.
		if (Math.round(caster.persistentData.m_128459_(StringTable.getString(1276))) == 0L
				|| caster.persistentData.m_128459_(StringTable.getString(2070)) > 200.0)
			caster.resetState();
	}

	private static void spinTick(SkillEffects caster) {
		int tick = caster.bumpCounter();
		if (tick == 0) {
			caster.persistentData.m_128473_(StringTable.getString(4254));
			caster.lookAtTarget();
			caster.playAnimation(StringTable.getString(4078));
			caster.playSound(SoundEvents.f_11997_, caster.owner.m_20182_(), 2.0F, 0.8F);
		}
		if (tick < 5) {
			caster.freezeInPlace();
			return;
		}
		// Uses the same dash-end scheme as chargeTick: 0 while dashing, otherwise the step the
		// dash ended.
		int phaseStart = caster.persistentData.m_128451_(StringTable.getString(4254));
		if (phaseStart == 0) {
			Vec3 forward = caster.getForward();
			// rotate the flash a quarter turn around the caster each tick
			double radians = Math.toRadians((tick - 4) * 90);
			// Rotates forward about the vertical axis by the angle; at 90° a forward of (1, 0, 0)
			// becomes (0, 0, 1).
			Vec3 offset = new Vec3(forward.f_82479_ * Math.cos(radians) - forward.f_82481_ * Math.sin(radians),
					0.0, forward.f_82479_ * Math.sin(radians) + forward.f_82481_ * Math.cos(radians));
			spawnFlash(caster, caster.getChestPos().m_82549_(offset.m_82490_(1.2 * caster.scale)));
			caster.playSound(SoundEvents.f_12317_, caster.getChestPos(), 1.4F, 0.8F + tick * 0.04F);
			// Keeps spinning until dashStrike hits or step 12 is reached, then records the step;
			// setting phaseStart locally lets the finishing strike fire on this same step.
			if (!caster.dashStrike(2.0, 10.0, 3.0, 0.5, 5, forward.m_82490_(0.3)) && tick < 12)
				return;
			caster.persistentData.m_128405_(StringTable.getString(4254), tick);
			phaseStart = tick;
		}
		// The finishing strike happens only on the step the spin ended, and the skill finishes six
		// steps later.
		if (tick == phaseStart) {
			caster.setVelocityTo(Vec3.f_82478_);
			Vec3 pos = frontPoint(caster, 1.4);
			caster.spawnDirected(pos, 22.0, 3.5, 3.0, 5, true,
					caster.getForward().m_82490_(2.0).m_82520_(0.0, 0.6, 0.0));
			caster.playSound(SoundEvents.f_12558_, pos, 1.4F, 1.0F);
			caster.playSoundById(StringTable.getString(4151), pos, 1.8F, 0.8F);
		}
		if (tick >= phaseStart + 6)
			finishAttack(caster);
	}

	private static void thunderBlastTick(SkillEffects caster) {
		int tick = caster.bumpCounter();
		Vec3 forward = caster.getForward();
		if (tick == 0) {
			caster.persistentData.m_128473_(StringTable.getString(4254));
			caster.lookAtTarget();
			caster.playAnimation(StringTable.getString(3995));
		}
		// Steps 0–7 freeze the caster under blue sparks, with a sound only on step 1.
		if (tick < 8) {
			caster.freezeInPlace();
			caster.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(),
					caster.owner.m_20182_().m_82520_(0.0, 0.4 * caster.scale, 0.0), 2, 0.3, 0.05);
			if (tick == 1)
				caster.playSound(SoundEvents.f_11736_, caster.getChestPos(), 1.0F, 1.8F);
			return;
		}
		int phaseStart = caster.persistentData.m_128451_(StringTable.getString(4254));
		if (phaseStart == 0) {
			caster.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), caster.getChestPos(), 4, 0.4,
					0.1);
			// Dashes with a larger reach and a higher count argument than the other dashes until a
			// hit or step 20. The step is then stored so that later steps skip the dash block.
			if (!caster.dashStrike(2.4, 28.0, 3.0, 1.5, 9, forward.m_82490_(2.0).m_82520_(0.0, 0.4, 0.0)) && tick < 20)
				return;
			caster.persistentData.m_128405_(StringTable.getString(4254), tick);
			phaseStart = tick;
			caster.playSound(SoundEvents.f_12090_, frontPoint(caster, 1.4), 1.0F, 1.8F);
		}
		// Also runs on the step the dash ends, stopping the caster at once; the skill finishes six
		// steps later.
		caster.setVelocityTo(Vec3.f_82478_);
		if (tick >= phaseStart + 6)
			finishAttack(caster);
	}

	private static void seekTick(SkillEffects caster) {
		int tick = caster.bumpCounter();
		Vec3 forward = caster.getForward();
		if (tick == 0) {
			caster.persistentData.m_128473_(StringTable.getString(4255));
			caster.lookAtTarget();
			caster.playAnimation(StringTable.getString(4007));
		}
		// The caster stays frozen on every step of this skill, including while it holds a target.
		caster.freezeInPlace();
		if (tick == 4) {
			Vec3 pos = frontPoint(caster, 1.3);
			// Picks the closest entity to the owner within 1.3 of the front point, leaving out the
			// owner itself.
			LivingEntity entity = caster.findEntitiesNear(pos, 1.3).stream().filter(candidate -> candidate != caster.owner)
					.min(Comparator.comparingDouble(candidate -> candidate.m_20280_(caster.owner))).orElse(null);
			spawnFlash(caster, pos);
			if (entity == null) {
				// An empty array is stored so that later steps read no target and end the skill.
				caster.persistentData.m_128385_(StringTable.getString(4255), new int[0]);
				return;
			}
			caster.persistentData.m_128385_(StringTable.getString(4255), new int[] {entity.m_19879_()});
			caster.strikeArea(pos, 8.0, 1.5, 0.0, 5, true);
			caster.playSound(SoundEvents.f_12314_, pos, 1.2F, 0.9F);
		}
		int[] ids = caster.persistentData.m_128465_(StringTable.getString(4255));
		// The target is read again on every step; if it is gone or dead, entity becomes null.
		LivingEntity entity = ids.length > 0 && caster.serverLevel.m_6815_(ids[0]) instanceof LivingEntity living
				&& living.m_6084_() ? living : null;
		// Without a live target after step 4, the skill waits and finishes at step 10.
		if (tick > 4 && entity == null) {
			if (tick >= 10)
				finishAttack(caster);
			return;
		}
		// hold the grabbed target above the caster's head
		if (tick > 4 && tick < 16) {
			caster.pullEntity(entity,
					caster.owner.m_20182_().m_82520_(0.0, caster.owner.m_20206_() + 0.2, 0.0)
							.m_82549_(forward.m_82490_(0.4 * caster.scale)),
					0.8);
			entity.f_19789_ = 0.0F;
		}
		// Step 16 throws the held target forward and slightly downward; entity is non-null here
		// because the null case returned above.
		if (tick == 16) {
			Vec3 pos = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
			caster.spawnDirected(pos, 20.0, 2.0, 1.5, 5, true, forward.m_82490_(2.2).m_82520_(0.0, -0.3, 0.0));
			caster.playSound(SoundEvents.f_12316_, pos, 1.5F, 0.6F);
			caster.playSoundById(StringTable.getString(4151), pos, 1.6F, 0.8F);
		}
		// Ends at step 24; with no target the skill already ended at step 10.
		if (tick >= 24)
			finishAttack(caster);
	}
}
