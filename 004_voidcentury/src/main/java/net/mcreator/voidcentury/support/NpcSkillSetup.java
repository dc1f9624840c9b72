/*
 * Registers nine NPC skills under one key and ties each one to a weapon-type condition. Each
 * handler receives a SkillEffects and is called repeatedly until it calls resetState.
 * Procedure-based skills go through runSkillAction, which equips the sword and restores the step
 * counter if a procedure zeroes it. The charge-up skills share chargeSkill, which stores the
 * release tick and the power in the skill's persistent data. getChargeElapsed then counts ticks
 * from that release.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.AttackOverheadProcedure;
import net.mcreator.minepiece.procedures.AttackOverheadSuperProcedure;
import net.mcreator.minepiece.procedures.ConquersStrikeProcedure;
import net.mcreator.minepiece.procedures.RifleStrongProcedure;
import net.mcreator.minepiece.procedures.SkillProjectileSlashProcedure;
import net.mcreator.voidcentury.ability.CombatUtil;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Registers the skills of a skill-using NPC together with their handlers.
 */
public final class NpcSkillSetup {

    /**
     * COLOR_PRIMARY goes to most spawnEffect calls; COLOR_SECONDARY is used only for the growing
     * rings while castFinalThunder charges.
     */
    private static final int COLOR_PRIMARY = 2756154;
    private static final int COLOR_SECONDARY = 11538480;
    private static final String RELEASE_KEY = "voidcentury_rocks_release";
    private static final String POWER_KEY = "voidcentury_rocks_power";

    private NpcSkillSetup() {}

    /**
     * Registers the skills and the weapon type each of them requires.
     */
    public static void registerSkills() {
		// Only the thunderstorm skill gets an explicit weight (0.6); the rest keep whatever
		// NpcSkills.skill sets.
		NpcSkills.register(StringDecoder.lookup(1234),
				NpcSkills.skill(9600, 3D, 24D, 220, NpcSkillSetup::useReleaseSkill),
				NpcSkills.skill(9601, 0D, 8D, 500, NpcSkillSetup::useOverheadSuper),

				NpcSkills.skill(9602, 4D, 24D, 120, NpcSkillSetup::useProjectileSlash),

				NpcSkills.skill(9603, 6D, 30D, 160, NpcSkillSetup::useRifleStrong),

				NpcSkills.skill(9605, 2D, 12D, 260, NpcSkillSetup::castSanzenSekai),

				NpcSkills.skill(9606, 0D, 12D, 700, NpcSkillSetup::castFinalThunder).withWeight(0.6),

				NpcSkills.skill(9608, 0D, 5D, 100, NpcSkillSetup::useAttackOverhead),
				NpcSkills.skill(9609, 0D, 6D, 200, NpcSkillSetup::useConquersStrike),
				NpcSkills.skill(9610, 0D, 6D, 260, NpcSkillSetup::useOverheadSuperAlt));
		// Includes the release skill, so its castThunderWave fallback is also limited to swords.
		int[] sword = {9600, 9601, 9602, 9605, 9606};
		for (int id : sword)
			NpcSkills.setCondition(id, entity -> getWeaponType(entity) == CombatUtil.WeaponType.SWORD);
		NpcSkills.setCondition(9603, entity -> getWeaponType(entity) == CombatUtil.WeaponType.RIFLE);
		// These three are allowed with any weapon type except RIFLE.
		int[] anySti = {9608, 9609, 9610};
		for (int id : anySti)
			NpcSkills.setCondition(id, entity -> getWeaponType(entity) != CombatUtil.WeaponType.RIFLE);
	}

	/**
	 * The entity's weapon type.
	 */
	private static CombatUtil.WeaponType getWeaponType(Entity entity) {
		// Delegates to CombatUtil with the entity's own level.
		return CombatUtil.getWeaponType(entity.m_9236_(), entity);
	}

	/**
	 * Runs a procedure, equipping the skill item first if needed. If the procedure set the step counter to zero,
	 * the previous value is restored and the skill ends.
	 */
	private static void runSkillAction(SkillEffects skill, Runnable action) {
		// CompoundTag.getDouble returns 0 for an absent key, so the sword is equipped both when
		// that value is missing and when it is zero.
		if (skill.persistentData.m_128459_(StringDecoder.lookup(1143)) == 0D)
			skill.equipItem(ItemRegistry.voidSword.get());
		// The counter is read before the action so it can be put back if the procedure zeroes it.
		double steps = skill.persistentData.m_128459_(StringDecoder.lookup(722));
		action.run();
		// Rounding means small leftovers also count as zero. For example, steps 7 before and 0.4
		// after: round(0.4) = 0, so the value goes back to 7 and the skill resets; 0.5 after
		// rounds to 1 and the skill keeps running.
		if (Math.round(skill.persistentData.m_128459_(StringDecoder.lookup(722))) == 0) {
			skill.persistentData.m_128347_(StringDecoder.lookup(722), steps);
			skill.resetState();
		}
	}

	/**
	 * Runs the release procedure when it is available, otherwise the thunder wave.
	 */
	private static void useReleaseSkill(SkillEffects skill) {
		// Without the bridge, castThunderWave runs in its place and keeps its own counter-driven
		// cycle.
		if (!HakminePieceBridge.present()) {
			castThunderWave(skill);
			return;
		}
		Vec3 self = skill.owner.m_20182_();
		runSkillAction(skill, () -> HakminePieceBridge.rocksCanonHammer(skill.level, self.f_82479_, self.f_82480_, self.f_82481_, skill.owner));
	}

	private static void useOverheadSuper(SkillEffects skill) {
		// Seeds the value to 1 only while it reads 0. useOverheadSuperAlt runs the same procedure
		// without this seeding.
		if (skill.persistentData.m_128459_(StringDecoder.lookup(1541)) == 0D)
			skill.persistentData.m_128347_(StringDecoder.lookup(1541), 1D);
		runSkillAction(skill, () -> AttackOverheadSuperProcedure.execute(skill.level, skill.owner));
	}

	private static void useProjectileSlash(SkillEffects skill) {
		Vec3 self = skill.owner.m_20182_();
		runSkillAction(skill, () -> SkillProjectileSlashProcedure.execute(skill.level, self.f_82479_, self.f_82480_, self.f_82481_, skill.owner));
	}

	private static void useRifleStrong(SkillEffects skill) {
		Vec3 self = skill.owner.m_20182_();
		runSkillAction(skill, () -> RifleStrongProcedure.execute(skill.level, self.f_82479_, self.f_82480_, self.f_82481_, skill.owner));
	}

	private static void useAttackOverhead(SkillEffects skill) {
		Vec3 self = skill.owner.m_20182_();
		runSkillAction(skill, () -> AttackOverheadProcedure.execute(skill.level, self.f_82479_, self.f_82480_, self.f_82481_, skill.owner));
	}

	private static void useConquersStrike(SkillEffects skill) {
		Vec3 self = skill.owner.m_20182_();
		runSkillAction(skill, () -> ConquersStrikeProcedure.execute(skill.level, self.f_82479_, self.f_82480_, self.f_82481_, skill.owner));
	}

	private static void useOverheadSuperAlt(SkillEffects skill) {
		runSkillAction(skill, () -> AttackOverheadSuperProcedure.execute(skill.level, skill.owner));
	}

	// Charge-up skills: a black thunder ball grows while the skill charges.
	private static final int CHARGE_FULL_TICKS = 80;

	private static final int CHARGE_MIN_TICKS = 20;
	// Longest charge for players.
	private static final int CHARGE_MAX_TICKS = 400;

	/**
	 * Player power at zero charge; rises linearly to 1 at {@link #CHARGE_FULL_TICKS}. NPCs always use full power.
	 */
	private static final double SPEED_FACTOR = 0.5;

	/**
	 * Charge phase of a charge-up skill. Players charge while the skill flag is set, for at most {@link #CHARGE_MAX_TICKS};
	 * NPCs charge for {@link #CHARGE_MIN_TICKS}. @return the charge power (1.0 = full power) or -1 while still charging.
	 */
	private static double chargeSkill(SkillEffects skill, int tick) {
		// Clearing the stored release tick at the start of a cast stops a previous cast's value
		// from short-circuiting the check below.
		if (tick == 0) {
			skill.persistentData.m_128473_(StringDecoder.lookup(2146));
			skill.equipItem(ItemRegistry.voidSword.get());
			if (skill.ownerIsPlayer)
				CombatUtil.applyAnimation(skill.level, skill.owner, CombatUtil.AttackAnimation.ENERGY_CHARGE);
			else
				skill.playAnimation(StringDecoder.lookup(1981));
			skill.playSound(SoundEvents.f_144243_, skill.getChestPos(), 0.7f, 0.4f);
		}
		// Once the release tick is stored, every later call skips charging and returns the saved
		// power, so the power stays fixed for the rest of the cast.
		if (skill.persistentData.m_128441_(StringDecoder.lookup(2146)))
			return skill.persistentData.m_128459_(StringDecoder.lookup(2147));
		// Players charge while their skill flag is set, up to tick 400. NPCs always charge for
		// exactly 20 ticks.
		boolean charging = skill.ownerIsPlayer
				? PlayerSkillHelper.isSkillFlagSet(skill.owner) && tick < CHARGE_MAX_TICKS
				: tick < CHARGE_MIN_TICKS;
		if (charging) {
			skill.lookAtTarget();
			skill.spawnSphere(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
					skill.getChestPos().m_82549_(skill.getForward()), 2.5, 4);
			return -1;
		}
		// A player releasing at tick 40 gets 0.5 + 0.5 × min(1, 40/80) = 0.75; at tick 80 or later
		// the power is 1.0, and at tick 0 it is 0.5. NPCs always get 1.
		double power = skill.ownerIsPlayer ? SPEED_FACTOR + (1 - SPEED_FACTOR) * Math.min(1, tick / (double) CHARGE_FULL_TICKS) : 1;
		// The release tick stored here is what getChargeElapsed subtracts, so elapsed time starts
		// at 0 on the release call.
		skill.persistentData.m_128405_(StringDecoder.lookup(2146), tick);
		skill.persistentData.m_128347_(StringDecoder.lookup(2147), power);
		return power;
	}

	private static int getChargeElapsed(SkillEffects skill, int tick) {
		return tick - skill.persistentData.m_128451_(StringDecoder.lookup(2146));
	}

	/**
	 * Thunder wave: charge-up, then a wave that travels forward along the stored trail, striking and breaking blocks.
	 */
	private static void castThunderWave(SkillEffects skill) {
		// The counter keeps counting from the first call, so the charge ticks and the wave ticks
		// share one timeline.
		int tick = skill.bumpCounter();
		skill.freezeInPlace();
		double power = chargeSkill(skill, tick);
		if (power < 0)
			return;
		int tt = getChargeElapsed(skill, tick);
		// tt is 0 only on the release call, so the aim, the trail and the opening impact are set
		// up once.
		if (tt == 0) {
			skill.lookAtTarget();
			skill.playAnimation(StringDecoder.lookup(2015));
			Vec3 impact = skill.owner.m_20182_().m_82549_(skill.getForward().m_82490_(1.5 * skill.scale));
			skill.storeTrail(impact, skill.getForward());
			skill.spawnImpact(impact, 3 * power);
			skill.playSound(SoundEvents.f_11913_, impact, 1.5f, 0.6f);
			skill.playSoundById(StringDecoder.lookup(676), skill.getChestPos(), 1f, 0.7f);
		}
		Vec3 waveCenter = skill.getTrailPoint(tt, 2);
		// Scales with charge: power 0.75 gives a half span of 21, full power gives 28.
		double halfSpan = 28 * power;
		skill.strikeArea(waveCenter.m_82520_(0, 0.5, 0), halfSpan, 3, 1.5, 4, true);
		skill.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
				waveCenter.m_82520_(0, 0.5, 0), 4, 1.2, 0.04);
		skill.spawnBurst(ParticleTypes.f_123796_, waveCenter, 3, 0.6, 0.05);
		// Blocks are broken and the effect is spawned every other tick after release (tt = 0, 2,
		// 4, …).
		if (tt % 2 == 0) {
			skill.destroyBlocks(waveCenter, 4, 3);
			skill.spawnEffect(StringDecoder.lookup(2100), waveCenter.m_82520_(0, 0.2, 0), skill.getForward(),
					0, 2.5 * skill.scale, COLOR_PRIMARY, 8, 9);
		}
		// At scale 1 the wave ends when tt reaches 16 (16 × 2 = 32), so it runs for tt 0 through
		// 16.
		if (tt * 2 >= 32 * skill.scale) {
			skill.spawnImpact(waveCenter, 4 * power);
			skill.resetState();
		}
	}

	/** Sanzen Sekai: charge-up, then a forward strike that pushes in a cone and breaks blocks ahead. */
	private static void castSanzenSekai(SkillEffects skill) {
		int tick = skill.bumpCounter();
		skill.freezeInPlace();
		double power = chargeSkill(skill, tick);
		if (power < 0)
			return;
		int tt = getChargeElapsed(skill, tick);
		if (tt == 0) {
			skill.lookAtTarget();
			if (skill.ownerIsPlayer)
				CombatUtil.applyAnimation(skill.level, skill.owner, CombatUtil.AttackAnimation.SANZEN_SEKAI);
			else
				skill.playAnimation(StringDecoder.lookup(2015));
			Vec3 origin = skill.getChestPos();
			skill.pushInCone(origin, skill.getForward(), 12, 25, 50 * power, 2, 5);
			skill.spawnEffect(StringDecoder.lookup(2118),
					origin.m_82549_(skill.getForward().m_82490_(2)), skill.getForward(),
					0, 6 * skill.scale, COLOR_PRIMARY, 8, 10);
			// Breaks blocks at 3, 6, 9 and 12 forward steps, each multiplied by scale.
			for (double d = 3; d <= 12; d += 3) {
				skill.destroyBlocks(skill.owner.m_20182_().m_82549_(skill.getForward().m_82490_(d * skill.scale)), 6, 2.5);
			}
			skill.spawnArc(origin.m_82549_(skill.getForward().m_82490_(1.5)), skill.getForward());
			skill.playSoundById(StringDecoder.lookup(1853), origin, 2f, 0.6f);
		}
		// The strike happens only at tt 0; calls up to tt 14 just hold the NPC in place before the
		// reset.
		if (tt >= 14)
			skill.resetState();
	}

	/** Thunderstorm: charges for 16 ticks, then strikes the area and sends bolts out in a ring. */
	private static void castFinalThunder(SkillEffects skill) {
		int tick = skill.bumpCounter();
		skill.freezeInPlace();
		Vec3 pos = skill.owner.m_20182_();
		// This skill does not use chargeSkill: the lead-in is a fixed 16 ticks for players and
		// NPCs alike, with no power value.
		if (tick == 0) {
			skill.equipItem(ItemRegistry.voidSword.get());
			skill.playAnimation(StringDecoder.lookup(1995));
			skill.playSoundById(StringDecoder.lookup(676), pos, 2f, 0.5f);
		}
		if (tick < 16) {
			skill.spawnSphere(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
					skill.getChestPos(), 6 * skill.scale, 8);
			// Fires on ticks 0, 4, 8 and 12. At scale 1 the fourth argument is 0, 20, 40, 60 and
			// the fifth is 3, 5.4, 7.8, 10.2.
			if (tick % 4 == 0) {
				skill.spawnEffect(StringDecoder.lookup(2100), pos.m_82520_(0, 0.2, 0), skill.getForward(),
						tick * 20, (3 + tick * 0.6) * skill.scale, COLOR_SECONDARY, 6, 12);
			}
		}
		if (tick == 16) {
			skill.strikeArea(pos.m_82520_(0, 1, 0), 100, 14, 2.5, 9, false);
			skill.destroyBlocks(pos, 6, 10);
			skill.spawnImpact(pos, 5);
			skill.spawnEffect(StringDecoder.lookup(2019), pos, skill.getForward(),
					0, 14 * skill.scale, COLOR_PRIMARY, 14, 9);
			// Eight bolt points at 45° steps, each placed 8 × scale blocks from the owner in the
			// horizontal plane.
			for (int i = 0; i < 8; i++) {
				double angle = i * Math.PI / 4;
				Vec3 bolt = pos.m_82520_(Math.cos(angle) * 8 * skill.scale, 0, Math.sin(angle) * 8 * skill.scale);
				skill.spawnEffect(StringDecoder.lookup(2082), bolt, skill.getForward(),
						i * 45, 3 * skill.scale, COLOR_PRIMARY, 8, 8);
				skill.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
						bolt.m_82520_(0, 1, 0), 10, 1, 0.08);
			}
			skill.playSound(SoundEvents.f_12090_, pos, 3f, 0.6f);
			skill.playSoundById(StringDecoder.lookup(676), pos, 2f, 0.4f);
		}
		// The strike lands at tick 16; calls from 17 to 29 only wait, and the skill resets at tick
		// 30.
		if (tick >= 30)
			skill.resetState();
	}
}
