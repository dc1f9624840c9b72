/*
 * Registers the nine Rocks D. Xebec NPC skills under "rocks_xebec", then attaches a weapon-type
 * condition to every id. Most skills are wrappers that pass a Minepiece procedure to runSkill.
 * These share the caster data keys "cnt1", "skill" and "cnt3" with those procedures. The charged
 * wide slash and cone sweep are tick-driven and start with chargeRelease. It records the release
 * tick and power in the caster data under RELEASE_KEY and POWER_KEY, and ticksSinceRelease reads
 * that tick back. The roar is tick-driven too but skips the charge phase.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.AttackOverheadProcedure;
import net.mcreator.minepiece.procedures.AttackOverheadSuperProcedure;
import net.mcreator.minepiece.procedures.ConquersStrikeProcedure;
import net.mcreator.minepiece.procedures.RifleStrongProcedure;
import net.mcreator.minepiece.procedures.SkillProjectileSlashProcedure;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.phys.Vec3;

/**
 * Rocks D. Xebec's NPC skill kit: sword skills (9600-9602, 9605, 9606),
 * a rifle skill (9603) and skills for any non-rifle weapon (9608-9610),
 * each gated on the weapon type the caster holds.
 */
public final class RocksXebecSkills {

	private RocksXebecSkills() {}

	public static void register() {
		NpcSkills.registerKit("rocks_xebec", NpcSkills.skill(9600, 3.0, 24.0, 220, RocksXebecSkills::releaseBlast),
				NpcSkills.skill(9601, 0.0, 8.0, 500, RocksXebecSkills::superStrike),
				NpcSkills.skill(9602, 4.0, 24.0, 120, RocksXebecSkills::slashProjectile),
				NpcSkills.skill(9603, 6.0, 30.0, 160, RocksXebecSkills::rifleStrong),
				NpcSkills.skill(9605, 2.0, 12.0, 260, RocksXebecSkills::coneSweepTick),
				NpcSkills.skill(9606, 0.0, 12.0, 700, RocksXebecSkills::roarTick).chance(0.6),
				NpcSkills.skill(9608, 0.0, 5.0, 100, RocksXebecSkills::overheadStrike),
				NpcSkills.skill(9609, 0.0, 6.0, 200, RocksXebecSkills::conquersStrike),
				NpcSkills.skill(9610, 0.0, 6.0, 260, RocksXebecSkills::superStrikeDirect));
		// Gate each skill on the weapon type the caster holds.
		for (int id : new int[] {9600, 9601, 9602, 9605, 9606}) {
			// The lambda ignores id and tests only the held weapon, so all five ids share the same
			// sword check.
			NpcSkills.condition(id, e -> elementOf(e) == CombatUtil.WeaponType.SWORD);
		}
		NpcSkills.condition(9603, e -> elementOf(e) == CombatUtil.WeaponType.RIFLE);
		for (int id : new int[] {9608, 9609, 9610}) {
			// Any weapon except a rifle passes, including swords, so these three skills can
			// compete with the sword-only ones.
			NpcSkills.condition(id, e -> elementOf(e) != CombatUtil.WeaponType.RIFLE);
		}
	}

	private static final int COLOR_VOID = 0x2A0E3A;
	private static final int COLOR_DARK = 0xB01030;
	private static final int MAX_CHARGE_TICKS = 80;
	private static final int MIN_CHARGE_TICKS = 20;
	private static final int MAX_CHARGE_ABSOLUTE = 400;

	/** Players release at 50% power at minimum charge, rising to 100% at
	 * {@link #MAX_CHARGE_TICKS}; NPCs always release at full power. */
	private static final double BASE_POWER = 0.5;

	private static final String RELEASE_KEY = "voidcentury_rocks_release";
	private static final String POWER_KEY = "voidcentury_rocks_power";

	/**
	 * Weapon type is looked up through CombatUtil from the entity's level on each call, not
	 * cached.
	 */
	private static CombatUtil.WeaponType elementOf(net.minecraft.world.entity.Entity entity) {
		return CombatUtil.getWeaponType(entity.m_9236_(), entity);
	}

	/**
	 * Runs a Minepiece move for the caster. Equips the weapon while
	 * 'cnt1' is still zero; once the move has reset 'skill' to zero the
	 * previous 'skill' value is restored and the skill ends.
	 */
	private static void runSkill(SkillEffects fx, Runnable move) {
		// Equips the weapon only while the procedure's counter "cnt1" is still zero, that is,
		// before the move has started counting.
		if (fx.data.m_128459_("cnt1") == 0) {
			fx.equipWeapon(ModItems.eclipse.get());
		}
		// The value must be saved before move.run(), because the procedure may overwrite "skill".
		// Without the copy, the value the move reset could not be put back.
		double savedGate = fx.data.m_128459_("skill");
		move.run();
		// Math.round makes any value in (-0.5, 0.5) count as zero. Once the move has reset
		// "skill", the saved value is restored and the visual tags are cleared.
		if (Math.round(fx.data.m_128459_("skill")) == 0) {
			fx.data.m_128347_("skill", savedGate);
			fx.clearVisualTags();
		}
	}

	private static void releaseBlast(SkillEffects fx) {
		if (!Crews.isLoaded()) {
			// Falls back to the built-in wide slash.
			wideSlashTick(fx);
			return;
		}
		// Captures the caster's position once, before runSkill runs the procedure.
		Vec3 eye = fx.caster.m_20182_();
		runSkill(fx, () -> Crews.execute(fx.level, eye.f_82479_, eye.f_82480_, eye.f_82481_, fx.caster));
	}

	private static void superStrike(SkillEffects fx) {
		// Seeds "cnt3" with 1 if it is still zero. superStrikeDirect runs the same procedure
		// without this step.
		if (fx.data.m_128459_("cnt3") == 0) fx.data.m_128347_("cnt3", 1.0);
		runSkill(fx, () -> AttackOverheadSuperProcedure.execute(fx.level, fx.caster));
	}

	private static void slashProjectile(SkillEffects fx) {
		Vec3 eye = fx.caster.m_20182_();
		runSkill(fx, () -> SkillProjectileSlashProcedure.execute(fx.level, eye.f_82479_, eye.f_82480_, eye.f_82481_, fx.caster));
	}

	private static void rifleStrong(SkillEffects fx) {
		Vec3 eye = fx.caster.m_20182_();
		runSkill(fx, () -> RifleStrongProcedure.execute(fx.level, eye.f_82479_, eye.f_82480_, eye.f_82481_, fx.caster));
	}

	private static void overheadStrike(SkillEffects fx) {
		Vec3 eye = fx.caster.m_20182_();
		runSkill(fx, () -> AttackOverheadProcedure.execute(fx.level, eye.f_82479_, eye.f_82480_, eye.f_82481_, fx.caster));
	}

	private static void conquersStrike(SkillEffects fx) {
		Vec3 eye = fx.caster.m_20182_();
		runSkill(fx, () -> ConquersStrikeProcedure.execute(fx.level, eye.f_82479_, eye.f_82480_, eye.f_82481_, fx.caster));
	}

	private static void superStrikeDirect(SkillEffects fx) {
		runSkill(fx, () -> AttackOverheadSuperProcedure.execute(fx.level, fx.caster));
	}

	/**
	 * Shared charge/release prologue for the charged moves. Players charge
	 * while the skill key is held (at most {@link #MAX_CHARGE_ABSOLUTE}
	 * ticks), NPCs for {@link #MIN_CHARGE_TICKS} ticks. Returns -1 while
	 * charging; on release it stores the release tick and power and
	 * returns that power.
	 */
	private static double chargeRelease(SkillEffects fx, int stage) {
		if (stage == 0) {
			// Clears the release tick left over from an earlier use. Without it, the contains
			// check below would return the old power at once and skip charging.
			fx.data.m_128473_(RELEASE_KEY);
			fx.equipWeapon(ModItems.eclipse.get());
			if (fx.casterIsPlayer) {
				CombatUtil.applyAnimation(fx.level, fx.caster, CombatUtil.AttackAnimation.ENERGY_CHARGE);
			} else {
				fx.playAnimation("vc_cast");
			}
			fx.playSound(SoundEvents.f_144243_, fx.getCenter(), 0.7f, 0.4f);
		}
		// After release, every later tick returns the stored power without charging again.
		if (fx.data.m_128441_(RELEASE_KEY)) return fx.data.m_128459_(POWER_KEY);
		// A player keeps charging while Z is held and the stage is under 400. An NPC charges for
		// stages 0 to 19 and releases at stage 20.
		boolean stillCharging = fx.casterIsPlayer
				? PlayerSkills.isPressingZ(fx.caster) && stage < MAX_CHARGE_ABSOLUTE
				: stage < MIN_CHARGE_TICKS;
		if (stillCharging) {
			fx.faceTarget();
			fx.spawnGather((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), fx.getCenter().m_82549_(fx.getForward()), 2.5, 4);
			return -1;
		}
		// Players scale linearly from 0.5 to 1.0 over 80 ticks. A release at stage 40 gives 0.5 +
		// 0.5 × 0.5 = 0.75, and any release at stage 80 or later gives 1.0. A player who is not
		// holding Z releases on stage 0 at 0.5.
		double power = fx.casterIsPlayer
				? BASE_POWER + (1 - BASE_POWER) * Math.min(1, stage / (double) MAX_CHARGE_TICKS)
				: 1.0;
		fx.data.m_128405_(RELEASE_KEY, stage);
		fx.data.m_128347_(POWER_KEY, power);
		return power;
	}

	/**
	 * This is 0 on the release tick and grows by one on each tick after it. It is only meaningful
	 * once chargeRelease has stored RELEASE_KEY.
	 */
	private static int ticksSinceRelease(SkillEffects fx, int stage) {
		return stage - fx.data.m_128451_(RELEASE_KEY);
	}

	/** Charged wide slash that travels forward, damaging and breaking
	 * blocks along its path, and bursts at the end of its flight. */
	private static void wideSlashTick(SkillEffects fx) {
		int stage = fx.nextCounter();
		fx.freezeCaster();
		double power = chargeRelease(fx, stage);
		// A negative power means chargeRelease is still charging, so nothing past this point runs.
		if (power < 0) return;
		int sinceRelease = ticksSinceRelease(fx, stage);
		if (sinceRelease == 0) {
			fx.faceTarget();
			fx.playAnimation("vc_wide_slash_heavy");
			Vec3 slash = fx.caster.m_20182_().m_82549_(fx.getForward().m_82490_(1.5 * fx.scale));
			// The projectile starts 1.5 × scale ahead of the caster. Later ticks read its position
			// back by the tick count since release.
			fx.storeProjectile(slash, fx.getForward());
			fx.spawnImpact(slash, 3.0 * power);
			fx.playSound(SoundEvents.f_11913_, slash, 1.5f, 0.6f);
			fx.playNamedSound("haki_haoshoku", fx.getCenter(), 1.0f, 0.7f);
		}
		Vec3 slash = fx.getProjectilePos(sinceRelease, 2.0);
		fx.dealAreaDamage(
				slash.m_82520_(0, 0.5, 0), 28 * power, 3, 1.5, 4, true);
		fx.spawnBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), slash.m_82520_(0, 0.5, 0), 4, 1.2, 0.04);
		fx.spawnBurst(ParticleTypes.f_123796_, slash, 3, 0.6, 0.05);
		// Blocks are broken and the ring drawn only on even ticks after release.
		if (sinceRelease % 2 == 0) {
			fx.blockBreakArea(slash, 4, 3);
			fx.spawnEffect("vfx_ring", slash.m_82520_(0, 0.2, 0), fx.getForward(), 0, 2.5 * fx.scale, COLOR_VOID, 8, 9);
		}
		// Ends once sinceRelease × 2 reaches 32 × scale. At scale 1 that is 16 ticks after
		// release. The condition stays true on later ticks, so the end burst repeats if the skill
		// keeps ticking.
		if (sinceRelease * 2 >= 32 * fx.scale) {
			fx.spawnImpact(slash, 4.0 * power);
			fx.clearVisualTags();
		}
	}

	/** Charged cone slash in front of the caster that also breaks blocks
	 * along its direction. */
	private static void coneSweepTick(SkillEffects fx) {
		int stage = fx.nextCounter();
		fx.freezeCaster();
		double power = chargeRelease(fx, stage);
		if (power < 0) return;
		int sinceRelease = ticksSinceRelease(fx, stage);
		if (sinceRelease == 0) {
			fx.faceTarget();
			if (fx.casterIsPlayer) {
				CombatUtil.applyAnimation(fx.level, fx.caster, CombatUtil.AttackAnimation.SANZEN_SEKAI);
			} else {
				fx.playAnimation("vc_wide_slash_heavy");
			}
			Vec3 origin = fx.getCenter();
			// All damage happens on the release tick, with cone damage of 50 × power.
			fx.coneHit(origin, fx.getForward(), 12, 25, 50 * power, 2.0, 5);
			fx.spawnEffect("vfx_cone", origin.m_82549_(fx.getForward().m_82490_(2)), fx.getForward(),
					0, 6 * fx.scale, COLOR_VOID, 8, 10);
			// Break blocks at intervals along the slash direction.
			for (double r = 3; r <= 12; r += 3) {
				fx.blockBreakArea(fx.caster.m_20182_().m_82549_(fx.getForward().m_82490_(r * fx.scale)), 6, 2.5);
			}
			fx.spawnSweep(origin.m_82549_(fx.getForward().m_82490_(1.5)), fx.getForward());
			fx.playNamedSound("sword_sweep", origin, 2.0f, 0.6f);
		}
		// Tags are cleared from 14 ticks after release on every later tick.
		if (sinceRelease >= 14) fx.clearVisualTags();
	}

	/** Roar that gathers for 16 ticks, then detonates around the caster. */
	private static void roarTick(SkillEffects fx) {
		int stage = fx.nextCounter();
		fx.freezeCaster();
		Vec3 center = fx.caster.m_20182_();
		if (stage == 0) {
			fx.equipWeapon(ModItems.eclipse.get());
			fx.playAnimation("vc_roar");
			fx.playNamedSound("haki_haoshoku", center, 2.0f, 0.5f);
		}
		// During stages 0 to 15, particles gather and a growing ring appears at stages 0, 4, 8 and
		// 12. At stage 12 the ring is rotated 240 and sized (3 + 7.2) × scale = 10.2 × scale.
		if (stage < 16) {
			fx.spawnGather((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), fx.getCenter(), 6 * fx.scale, 8);
			if (stage % 4 == 0) {
				fx.spawnEffect("vfx_ring", center.m_82520_(0, 0.2, 0), fx.getForward(),
						stage * 20, (3 + stage * 0.6) * fx.scale, COLOR_DARK, 6, 12);
			}
		}
		// The detonation happens exactly once, on stage 16.
		if (stage == 16) {
			fx.dealAreaDamage(center.m_82520_(0, 1, 0), 100, 14, 2.5, 9, false);
			fx.blockBreakArea(center, 6, 10);
			fx.spawnImpact(center, 5.0);
			fx.spawnEffect("vfx_dome", center, fx.getForward(), 0, 14 * fx.scale, COLOR_VOID, 14, 9);
			for (int i = 0; i < 8; i++) {
				// Eight bolts spaced π/4 (45°) apart on a circle of radius 8 × scale, each effect
				// rotated by i × 45 to match its position.
				double angle = i * Math.PI / 4;
				Vec3 bolt = center.m_82520_(Math.cos(angle) * 8 * fx.scale, 0, Math.sin(angle) * 8 * fx.scale);
				fx.spawnEffect("vfx_bolt", bolt, fx.getForward(), i * 45, 3 * fx.scale, COLOR_VOID, 8, 8);
				fx.spawnBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), bolt.m_82520_(0, 1, 0), 10, 1.0, 0.08);
			}
			fx.playSound(SoundEvents.f_12090_, center, 3.0f, 0.6f);
			fx.playNamedSound("haki_haoshoku", center, 2.0f, 0.4f);
		}
		if (stage >= 30) fx.clearVisualTags();
	}
}
