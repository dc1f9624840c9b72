/*
 * Registers per-roster NPC skill sets with NpcSkills and supplies the routines those skills run,
 * each driven by the caster helper object from net.mcreator.voidcentury.support (called vfx here).
 * Skills that reuse existing procedures are wrapped by positionedSkill or entitySkill, which run
 * the procedure and then a reset check on two persistent-data values. The custom routines branch
 * on the counter returned by vfx.bumpCounter() to charge, strike and end. They share one
 * persistent-data int list of struck entity ids, which damageNearby reads and extends and
 * clearStruck removes when a routine ends. The public methods at the end spawn standalone particle
 * and CommandRegistry effects on a ServerLevel for a given entity or position.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.AttackOverheadProcedure;
import net.mcreator.minepiece.procedures.AttackOverheadSuperProcedure;
import net.mcreator.minepiece.procedures.AttackSpeedProcedure;
import net.mcreator.minepiece.procedures.AttackSpeedSuperProcedure;
import net.mcreator.minepiece.procedures.AttackSweepProcedure;
import net.mcreator.minepiece.procedures.AttackTackleProcedure;
import net.mcreator.minepiece.procedures.FlameBlade1Procedure;
import net.mcreator.minepiece.procedures.FlameBlade3Procedure;
import net.mcreator.minepiece.procedures.GalaxyDivideProcedure;
import net.mcreator.minepiece.procedures.IaiProcedure;
import net.mcreator.minepiece.procedures.IngaZarashiProcedure;
import net.mcreator.minepiece.procedures.Karate7000BrickRoundhouseKickProcedure;
import net.mcreator.minepiece.procedures.KongoKaburaProcedure;
import net.mcreator.minepiece.procedures.NarikaburaLikeProcedure;
import net.mcreator.minepiece.procedures.RaimeiHakkeProcedure;
import net.mcreator.minepiece.procedures.RankyakuProcedure;
import net.mcreator.minepiece.procedures.ShakushiProcedure;
import net.mcreator.minepiece.procedures.ShiganProcedure;
import net.mcreator.minepiece.procedures.SkillAssaultProcedure;
import net.mcreator.minepiece.procedures.SkillCuriel10Procedure;
import net.mcreator.minepiece.procedures.SkillDynamiteProcedure;
import net.mcreator.minepiece.procedures.SkillKriegBulletProcedure;
import net.mcreator.minepiece.procedures.SkillLuckyRouxMeteorProcedure;
import net.mcreator.minepiece.procedures.SkillLuckyRouxTackleProcedure;
import net.mcreator.minepiece.procedures.SkillMihawk1Procedure;
import net.mcreator.minepiece.procedures.SkillMihawk2Procedure;
import net.mcreator.minepiece.procedures.SkillProjectileSlashProcedure;
import net.mcreator.minepiece.procedures.TatsuMakiProcedure;
import net.mcreator.minepiece.procedures.TekkaiRinProcedure;
import net.mcreator.minepiece.procedures.TotMusicaEnergyWaveProcedure;
import net.mcreator.minepiece.procedures.TotMusicaLaserProcedure;
import net.mcreator.minepiece.procedures.TotMusicaSwingProcedure;
import net.mcreator.minepiece.procedures.YasotakeruProcedure;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.mcreator.voidcentury.support.CommandRegistry;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Per-skill effect routines built on {@link CasterVfx} and registered with
 * {@link SkillFactory}.
 */
public final class SkillEffects {
	/**
	 * No instances; every member is static and reached through the class.
	 */
	private SkillEffects() {
	}

	/** Roster keys, in the order they are registered. */
	static final List<String> skillKeys = List.of(
			StringTable.getString(491), StringTable.getString(4393), StringTable.getString(503), StringTable.getString(505),
			StringTable.getString(4394), StringTable.getString(509), StringTable.getString(4395), StringTable.getString(451),
			StringTable.getString(489), StringTable.getString(3613), StringTable.getString(513), StringTable.getString(4396),
			StringTable.getString(515), StringTable.getString(4397), StringTable.getString(511), StringTable.getString(4398),
			StringTable.getString(4399), StringTable.getString(2252));
	static final int DEFAULT_DELAY = 1050;
	private static final String ROSTER_TAG = "voidcentury_roster_struck";

	/**
	 * Shape of the procedures that take a world, a position and an entity; positionedSkill fills
	 * the position from the caster's own coordinates.
	 */
	@FunctionalInterface
	interface PositionedEffect {
		void execute(LevelAccessor world, double x, double y, double z, Entity entity);
	}

	/**
	 * Shape of the procedures that need only the world and the entity; entitySkill passes
	 * vfx.level and vfx.owner.
	 */
	@FunctionalInterface
	interface EntityEffect {
		void execute(LevelAccessor world, Entity entity);
	}

	/**
	 * Roster entries are registered under this prefixed form, so a key k becomes "mp_k"; the last
	 * two register calls in registerAll use their keys unprefixed.
	 */
	static String prefixKey(String key) {
		return "mp_" + key;
	}

	/** Registers the skills of each roster entry. */
	public static void registerAll() {
		// Each register call gives one key followed by its skills; the four numbers are anim,
		// minRange, maxRange and cooldown in that order, so this first skill uses anim 9920,
		// ranges 0 to 5 and cooldown 160. Anim ids rise by one per skill from 9920 to 9974 across
		// the roster, then jump to 9983.
		NpcSkills.register(prefixKey(StringTable.getString(491)),
				entitySkill(9920, 0, 5, 160, ShakushiProcedure::execute, false),
				positionedSkill(9921, 2, 14, 140, AttackSpeedSuperProcedure::execute),
				NpcSkills.skill(9922, 0, 12, 220, SkillEffects::clawCombo));
		NpcSkills.register(prefixKey(StringTable.getString(4393)),
				positionedSkill(9923, 0, 5, 120, ShiganProcedure::execute),
				positionedSkill(9924, 0, 6, 200, TekkaiRinProcedure::execute),
				NpcSkills.skill(9925, 2, 14, 240, SkillEffects::groundSlam));
		NpcSkills.register(prefixKey(StringTable.getString(503)),
				positionedSkill(9926, 4, 20, 140, RankyakuProcedure::execute),
				positionedSkill(9927, 0, 8, 260, GalaxyDivideProcedure::execute),
				NpcSkills.skill(9928, 0, 8, 240, SkillEffects::thunderStrike));
		NpcSkills.register(prefixKey(StringTable.getString(505)),
				positionedSkill(9929, 0, 6, 180, RaimeiHakkeProcedure::execute),
				positionedSkill(9930, 4, 24, 160, NarikaburaLikeProcedure::execute),
				NpcSkills.skill(9931, 2, 16, 260, SkillEffects::thunderDive));
		NpcSkills.register(prefixKey(StringTable.getString(4394)),
				positionedSkill(9932, 0, 8, 160, IaiProcedure::execute),
				positionedSkill(9933, 0, 20, 160, SkillAssaultProcedure::execute),
				NpcSkills.skill(9934, 2, 16, 220, SkillEffects::rushAttack));
		NpcSkills.register(prefixKey(StringTable.getString(509)),
				NpcSkills.skill(9935, 4, 28, 200, SkillEffects::flameLance),
				NpcSkills.skill(9936, 4, 20, 180, SkillEffects::particleSpiral),
				positionedSkill(9937, 0, 6, 120, AttackOverheadProcedure::execute));
		NpcSkills.register(prefixKey(StringTable.getString(4395)),
				positionedSkill(9938, 0, 16, 200, SkillMihawk1Procedure::execute),
				positionedSkill(9939, 0, 16, 300, SkillMihawk2Procedure::execute),
				NpcSkills.skill(9940, 0, 8, 240, SkillEffects::flameWave));
		// entitySkill takes recordable explicitly, while the five-argument positionedSkill
		// defaults it to true; in this entry only the second skill has its anim id passed to
		// AbilityLookup.addFlaggedIds.
		NpcSkills.register(prefixKey(StringTable.getString(451)),
				entitySkill(9941, 4, 18, 140, SkillDynamiteProcedure::execute, false),
				entitySkill(9942, 4, 24, 200, SkillCuriel10Procedure::execute, true),
				NpcSkills.skill(9943, 6, 28, 240, SkillEffects::scatterStrikes));
		NpcSkills.register(prefixKey(StringTable.getString(489)),
				positionedSkill(9944, 0, 8, 140, FlameBlade1Procedure::execute),
				positionedSkill(9945, 0, 10, 220, FlameBlade3Procedure::execute),
				NpcSkills.skill(9946, 0, 6, 220, SkillEffects::flameRing));
		NpcSkills.register(prefixKey(StringTable.getString(3613)),
				positionedSkill(9947, 0, 10, 200, YasotakeruProcedure::execute),
				positionedSkill(9948, 0, 8, 180, TatsuMakiProcedure::execute),
				NpcSkills.skill(9949, 4, 18, 220, SkillEffects::waveSlash));
		NpcSkills.register(prefixKey(StringTable.getString(513)),
				positionedSkill(9950, 0, 6, 140, Karate7000BrickRoundhouseKickProcedure::execute),
				positionedSkill(9951, 4, 24, 160, NarikaburaLikeProcedure::execute),
				NpcSkills.skill(9952, 3, 16, 200, SkillEffects::flameFan));
		NpcSkills.register(prefixKey(StringTable.getString(4396)),
				entitySkill(9953, 4, 20, 100, SkillKriegBulletProcedure::execute, false),
				NpcSkills.skill(9954, 4, 18, 300, SkillEffects::spiralDust),
				NpcSkills.skill(9955, 0, 8, 220, SkillEffects::impactWave));
		NpcSkills.register(prefixKey(StringTable.getString(515)),
				positionedSkill(9956, 2, 16, 160, SkillLuckyRouxTackleProcedure::execute),
				positionedSkill(9957, 4, 18, 220, SkillLuckyRouxMeteorProcedure::execute, false),
				NpcSkills.skill(9958, 4, 32, 200, SkillEffects::slashBeam));
		NpcSkills.register(prefixKey(StringTable.getString(4397)),
				positionedSkill(9959, 0, 8, 220, IngaZarashiProcedure::execute),
				positionedSkill(9960, 0, 6, 120, AttackSweepProcedure::execute),
				NpcSkills.skill(9961, 0, 6, 260, SkillEffects::crimsonBurst));
		NpcSkills.register(prefixKey(StringTable.getString(511)),
				positionedSkill(9962, 4, 24, 180, KongoKaburaProcedure::execute),
				positionedSkill(9963, 0, 6, 120, AttackOverheadProcedure::execute),
				NpcSkills.skill(9964, 0, 8, 220, SkillEffects::multiSwing));
		NpcSkills.register(prefixKey(StringTable.getString(4398)),
				entitySkill(9965, 0, 6, 220, AttackOverheadSuperProcedure::execute, false),
				positionedSkill(9966, 2, 14, 140, AttackTackleProcedure::execute, false),
				NpcSkills.skill(9967, 4, 28, 180, SkillEffects::spinSlash));
		// The only roster entry with four skills; every other roster entry registers three.
		NpcSkills.register(prefixKey(StringTable.getString(4399)),
				positionedSkill(9968, 0, 8, 140, TotMusicaSwingProcedure::execute),
				positionedSkill(9969, 0, 14, 220, TotMusicaEnergyWaveProcedure::execute),
				entitySkill(9970, 4, 28, 260, TotMusicaLaserProcedure::execute, true),
				NpcSkills.skill(9971, 2, 18, 300, SkillEffects::musicNotes));
		// Last roster key, matching the final entry of skillKeys; all three skills here wrap
		// procedures and keep the recordable default.
		NpcSkills.register(prefixKey(StringTable.getString(2252)),
				positionedSkill(9972, 0, 5, 120, ShiganProcedure::execute),
				positionedSkill(9973, 4, 20, 140, RankyakuProcedure::execute),
				positionedSkill(9974, 2, 14, 140, AttackSpeedProcedure::execute));
		// This call and the next use keys that are neither passed through prefixKey nor listed in
		// skillKeys.
		NpcSkills.register(StringTable.getString(4337),
				positionedSkill(9983, 8, 32, 100, SkillProjectileSlashProcedure::execute, false),
				positionedSkill(9984, 0, 24, 200, SkillAssaultProcedure::execute, false));
		NpcSkills.register(StringTable.getString(4338),
				positionedSkill(9985, 0, 6, 120, AttackOverheadProcedure::execute),
				positionedSkill(9986, 2, 14, 140, AttackSpeedSuperProcedure::execute));
	}

	// ── Skill factories ──

	/** Skill that runs a {@link PositionedEffect}, then checks whether to reset the caster. */
	private static NpcSkills.Skill positionedSkill(int anim, double minRange, double maxRange, int cooldown,
			PositionedEffect effect) {
		// Shorthand that marks the skill recordable, so its anim id is flagged when the skill is
		// built.
		return positionedSkill(anim, minRange, maxRange, cooldown, effect, true);
	}

	private static NpcSkills.Skill positionedSkill(int anim, double minRange, double maxRange, int cooldown,
			PositionedEffect effect, boolean recordable) {
		// Flagging happens once, when the skill object is built during registerAll, not each time
		// the skill runs.
		if (recordable)
			AbilityLookup.addFlaggedIds(anim);
		// The position is read from vfx.owner each time the skill runs, so the procedure sees
		// where the caster stands on that call.
		return NpcSkills.skill(anim, minRange, maxRange, cooldown,
				vfx -> runAndFinishCheck(vfx, () -> effect.execute(vfx.level, vfx.owner.m_20185_(),
						vfx.owner.m_20186_(), vfx.owner.m_20189_(), vfx.owner)));
	}

	private static NpcSkills.Skill entitySkill(int anim, double minRange, double maxRange, int cooldown,
			EntityEffect effect, boolean recordable) {
		if (recordable)
			AbilityLookup.addFlaggedIds(anim);
		// Same wrapping as positionedSkill, without the coordinates.
		return NpcSkills.skill(anim, minRange, maxRange, cooldown,
				vfx -> runAndFinishCheck(vfx, () -> effect.execute(vfx.level, vfx.owner)));
	}

	/**
	 * Runs an effect procedure, then resets the caster when the first tag value rounds to zero
	 * or the second exceeds 200.
	 */
	private static void runAndFinishCheck(net.mcreator.voidcentury.support.SkillEffects vfx, Runnable effect) {
		// The procedure runs first so the check below sees any tag values it has just written.
		effect.run();
		// Math.round sends 0.49 to 0 and 0.5 to 1, so the first value counts as finished anywhere
		// from -0.5 up to but not including 0.5; the second triggers only above 200, so exactly
		// 200 keeps the state.
		if (Math.round(vfx.persistentData.m_128459_(StringTable.getString(1276))) == 0 || vfx.persistentData.m_128459_(StringTable.getString(2070)) > 200) {
			vfx.resetState();
		}
	}

	// ── Geometry helpers ──

	private static Vec3 forwardPoint(net.mcreator.voidcentury.support.SkillEffects vfx, double distance) {
		// The offset is scaled by vfx.scale, so forwardPoint(vfx, 1.0) on a caster with scale 2
		// lands two forward-vector lengths out from the chest point.
		return vfx.getChestPos().m_82549_(vfx.getForward().m_82490_(distance * vfx.scale));
	}

	private static Vec3 rotateYaw(Vec3 vector, double degrees) {
		// The vector call takes radians as a float, so 35 degrees becomes about 0.611; positive
		// and negative angles turn to opposite sides.
		return vector.m_82524_((float) Math.toRadians(degrees));
	}

	private static void clearStruck(net.mcreator.voidcentury.support.SkillEffects vfx) {
		// Dropping the struck-id list lets the next cast hit the same entities again; resetState
		// on the helper then follows.
		vfx.persistentData.m_128473_(StringTable.getString(4400));
		vfx.resetState();
	}

	/** Strikes a visual-only lightning bolt at a position. */
	private static void strikeLightning(net.mcreator.voidcentury.support.SkillEffects vfx, Vec3 pos) {
		LightningBolt bolt = EntityType.f_20465_.m_20615_(vfx.serverLevel);
		// Entity creation can yield null, in which case nothing is spawned.
		if (bolt == null)
			return;
		bolt.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
		bolt.m_20874_(true);
		vfx.serverLevel.m_7967_(bolt);
	}

	/**
	 * Steps from {@code start} along {@code direction} in half-block steps up to {@code maxRange},
	 * leaving a particle every 1.5 blocks. At the first blocked point it strikes an area there and
	 * returns that point; otherwise it returns the end point.
	 */
	private static Vec3 traceSlash(net.mcreator.voidcentury.support.SkillEffects vfx, Vec3 start, Vec3 direction, double maxRange, double knockback) {
		// Normalised so each step moves exactly half a block whatever the length of direction;
		// maxRange itself is not multiplied by vfx.scale.
		Vec3 dir = direction.m_82541_();
		// With maxRange 40 the loop tests 80 points, 0.5 through 40.0; halves are exact in binary,
		// so the running sum does not drift.
		for (double step = 0.5; step <= maxRange; step += 0.5) {
			Vec3 point = start.m_82549_(dir.m_82490_(step));
			// Remainders below 0.5 occur at 1.5, 3.0, 4.5 and so on; step 0.5 leaves 0.5 and step
			// 1.0 leaves 1.0, so the first particle appears at 1.5.
			if (step % 1.5 < 0.5) {
				vfx.spawnBurst(ParticleTypes.f_123797_, point, 1, 0.02, 0.0);
			}
			// Only the first blocked point is struck; the return ends the trace there, so a wall 6
			// blocks out cuts a 40-block slash short at 6.
			if (vfx.isBlockedAt(point, 0.8)) {
				vfx.strikeArea(point, knockback, 1.4, 0.4, 5, false);
				vfx.spawnBurst(ParticleTypes.f_123762_, point, 6, 0.15, 0.03);
				return point;
			}
		}
		// Reached when no point was blocked, including a maxRange under 0.5 where the loop never
		// runs.
		return start.m_82549_(dir.m_82490_(maxRange));
	}

	/** Spark particles and a sound at a point. */
	private static void burstSparks(net.mcreator.voidcentury.support.SkillEffects vfx, Vec3 point) {
		vfx.spawnBurst(ParticleTypes.f_123747_, point, 1, 0.0, 0.0);
		vfx.spawnBurst(ParticleTypes.f_123762_, point, 5, 0.1, 0.02);
		vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FIRE_SPARK.get(), point, 3, 0.1, 0.05);
		// Pitch is 1.0 plus up to 0.15 from the owner's random source, so repeated sparks do not
		// sound identical.
		vfx.playSoundById(StringTable.getString(4386), point, 1.2F, 1.0F + vfx.owner.m_217043_().m_188501_() * 0.15F);
	}

	/**
	 * Strikes each living entity near {@code center} that is not yet in the stored struck-id list,
	 * then stores the updated list.
	 */
	private static void damageNearby(net.mcreator.voidcentury.support.SkillEffects vfx, Vec3 center, double range, double damage, double knockback,
			int ignoreFrames, boolean power) {
		// Rebuilt from persistent data on every call, so ids recorded on earlier calls of the same
		// routine carry over.
		Set<Integer> struck = new HashSet<>();
		for (int id : vfx.persistentData.m_128465_(StringTable.getString(4400)))
			struck.add(id);
		// Tracks whether any id was added, so the tag is rewritten only when the list grew.
		boolean changed = false;
		for (LivingEntity hit : vfx.findEntitiesNear(center, range)) {
			// Set.add returns false for an id already present, so an entity that stays inside the
			// radius over several calls is struck only on the first until the list is cleared.
			if (!struck.add(hit.m_19879_()))
				continue;
			// The strike point is half the entity's m_20206_ value above its position, on the body
			// rather than at the feet.
			Vec3 impact = hit.m_20182_().m_82520_(0.0, hit.m_20206_() * 0.5, 0.0);
			vfx.strikeArea(impact, damage, 1.2, knockback, ignoreFrames, power);
			changed = true;
		}
		// Writes the whole set back as an int array under the same key that clearStruck and the
		// per-phase resets remove.
		if (changed) {
			vfx.persistentData.m_128385_(StringTable.getString(4400), struck.stream().mapToInt(Integer::intValue).toArray());
		}
	}

	// ── Skill implementations ──

	/** Three-step claw combo: each step dashes at an angle and slashes in front. */
	private static void clawCombo(net.mcreator.voidcentury.support.SkillEffects vfx) {
		// Every custom routine compares this counter value with fixed ticks; the comments below
		// call it tick.
		int tick = vfx.bumpCounter();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.playSound(SoundEvents.f_12230_, vfx.getChestPos(), 1.0F, 1.6F);
		}
		// Six ticks per phase: ticks 0-5 are phase 0, 6-11 phase 1, 12-17 phase 2, and 18 onward
		// falls past the three phases.
		int phase = tick / 6;
		int phaseTick = tick % 6;
		// Runs on ticks 1, 7 and 13; clearing the struck list here lets each dash hit the same
		// target once more.
		if (phase < 3 && phaseTick == 1) {
			vfx.persistentData.m_128473_(StringTable.getString(4400));
			// The first dash veers 35 degrees one way, the second 35 the other way, the third goes
			// straight ahead.
			double yaw = (phase == 0 ? 35.0 : (phase == 1 ? -35.0 : 0.0));
			Vec3 dir = rotateYaw(vfx.getForward(), yaw);
			vfx.playAnimation(StringTable.getString(4040));
			vfx.setVelocityTo(dir.m_82490_(1.7).m_82520_(0.0, 0.05, 0.0));
			vfx.playSoundById(StringTable.getString(4401), vfx.getChestPos(), 1.0F, 1.3F);
		}
		// Hits are tried on phase ticks 1-4, e.g. ticks 7 to 10 in phase 1; the third phase does
		// 14 damage and 1.2 knockback against 10 and 0.3.
		if (phase < 3 && phaseTick >= 1 && phaseTick <= 4) {
			Vec3 center = forwardPoint(vfx, 1.0);
			double damage = (phase == 2 ? 14.0 : 10.0);
			double knockback = (phase == 2 ? 1.2 : 0.3);
			damageNearby(vfx, center, 1.6, damage, knockback, 8, true);
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_CLAWS.get(), center, 1, 0.3, 0.0);
			vfx.spawnBurst(ParticleTypes.f_123766_, center, 1, 0.2, 0.0);
			if (phaseTick == 2) {
				vfx.playSoundById(StringTable.getString(3630), center, 0.9F, 1.4F);
			}
		}
		// Velocity is zeroed on ticks 5, 11 and 17 so each dash stops before the next begins.
		if (phase < 3 && phaseTick == 5) {
			vfx.setVelocityTo(Vec3.f_82478_);
		}
		// Ticks 18 and 19 do nothing; from 20 the struck list is dropped and the helper reset.
		if (tick >= 20) {
			clearStruck(vfx);
		}
	}

	/** Ground slam: once the lunge check passes, strikes the area around the caster. */
	private static void groundSlam(net.mcreator.voidcentury.support.SkillEffects vfx) {
		// Tick 0 turns to the target and stores the aim point before the freeze;
		// leapTowardAimPoint is then consulted on every call.
		int tick = vfx.bumpCounter();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.storeAimPoint();
			vfx.playAnimation(StringTable.getString(4077));
			vfx.owner.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 2, false, false));
			vfx.playSound(SoundEvents.f_11669_, vfx.getChestPos(), 0.8F, 1.6F);
		}
		// Held still for ticks 0-2; tick 3 neither freezes nor draws the charge particles.
		if (tick < 3) {
			vfx.freezeInPlace();
		}
		// Charge particles start at tick 4 and run only while vfx.getLandTick() still returns 0.
		if (tick > 3 && vfx.getLandTick() == 0) {
			// Two points sit opposite each other (i times PI) on a circle of 0.8 times scale, 0.3
			// below the chest, rotating 1.1 radians per tick.
			double angle = tick * 1.1;
			for (int i = 0; i < 2; i++) {
				double a = angle + i * Math.PI;
				Vec3 pos = vfx.getChestPos().m_82520_(Math.cos(a) * 0.8 * vfx.scale, -0.3, Math.sin(a) * 0.8 * vfx.scale);
				vfx.spawnBurst(ParticleTypes.f_123797_, pos, 2, 0.05, 0.0);
			}
			vfx.spawnBurst(ParticleTypes.f_123796_, vfx.owner.m_20182_(), 1, 0.2, 0.01);
		}
		// The impact burst runs only on calls where vfx.leapTowardAimPoint returns true, centred
		// wherever the owner stands on that call.
		if (vfx.leapTowardAimPoint(tick, 3, 0.85, 1.4, 25)) {
			Vec3 pos = vfx.owner.m_20182_();
			vfx.spawnDirected(pos.m_82520_(0.0, 0.5, 0.0), 30.0, 4.5, 1.0, 4, true, new Vec3(0.0, 0.7, 0.0));
			vfx.spawnGroundRing(ParticleTypes.f_123797_, pos, 3.0, 28);
			vfx.spawnBurst(ParticleTypes.f_123813_, pos.m_82520_(0.0, 0.3, 0.0), 1, 0.3, 0.0);
			vfx.spawnBlockBurst(pos, 36, 1.4);
			vfx.playSoundById(StringTable.getString(4151), pos, 1.6F, 0.7F);
			vfx.playSound(SoundEvents.f_11668_, pos, 1.2F, 0.6F);
		}
		int chargeEnd = vfx.getLandTick();
		// Ends eight ticks after the recorded land tick, and in any case once tick passes 40, so
		// the routine still finishes if getLandTick() stays 0.
		if ((chargeEnd > 0 && tick >= chargeEnd + 8) || tick > 40) {
			clearStruck(vfx);
		}
	}

	/** Thunder strike: charges, then lunges forward and strikes the area and a cone ahead. */
	private static void thunderStrike(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		// Read each call before anything moves, so the tick 8 dash and cone use the direction
		// faced on that call.
		final Vec3 heading = vfx.getForward();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.playAnimation(StringTable.getString(4006));
			vfx.playSound(SoundEvents.f_11739_, vfx.getChestPos(), 1.0F, 1.4F);
		}
		// The early return skips everything below during ticks 0-7, so the charge only freezes and
		// draws.
		if (tick < 8) {
			vfx.freezeInPlace();
			Vec3 pillar = forwardPoint(vfx, 0.5);
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), pillar, 1, 0.15, 0.02);
			vfx.spawnBurst(ParticleTypes.f_123808_, pillar, 2, 0.15, 0.05);
			return;
		}
		// A one-tick lunge: horizontal speed 0.6 along heading at tick 8, cancelled at tick 9; the
		// cone hit is issued on the same call, from the chest along heading.
		if (tick == 8) {
			vfx.setVelocityTo(new Vec3(heading.f_82479_ * 0.6, 0.0, heading.f_82481_ * 0.6));
			Vec3 strike = forwardPoint(vfx, 1.4);
			vfx.spawnDirected(strike, 28.0, 2.8, 1.8, 5, true, heading.m_82490_(2.0).m_82520_(0.0, 0.4, 0.0));
			vfx.strikeCone(vfx.getChestPos(), heading, 9.0, 28.0, 14.0, 1.4, 5);
			vfx.spawnCone(ParticleTypes.f_123796_, vfx.getChestPos(), heading, 9.0, 28.0, 40);
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), strike, 2, 0.1, 0.0);
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), strike, 14, 0.6, 0.2);
			vfx.destroyBlocks(strike, 1.5, 1.5);
			vfx.playSoundById(StringTable.getString(4151), strike, 1.8F, 0.7F);
			vfx.playSound(SoundEvents.f_11913_, strike, 1.0F, 1.3F);
		}
		if (tick == 9) {
			vfx.setVelocityTo(Vec3.f_82478_);
		}
		// Ends from tick 20, leaving ticks 10-19 idle.
		if (tick >= 20) {
			clearStruck(vfx);
		}
	}

	/** Thunder dive: once the lunge check passes, calls lightning and strikes where the caster is. */
	private static void thunderDive(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.storeAimPoint();
			vfx.playAnimation(StringTable.getString(4041));
			vfx.playSound(SoundEvents.f_12521_, vfx.getChestPos(), 0.8F, 1.4F);
		}
		// Frozen for ticks 0-3; tick 4 neither freezes nor draws, and charge particles start at
		// tick 5.
		if (tick < 4) {
			vfx.freezeInPlace();
		}
		// Charge sparks float 0.9 scaled blocks above the chest until a land tick is recorded;
		// every fourth tick (8, 12, ...) adds a larger burst.
		if (tick > 4 && vfx.getLandTick() == 0) {
			Vec3 center = vfx.getChestPos().m_82520_(0.0, 0.9 * vfx.scale, 0.0);
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), center, 2, 0.25, 0.05);
			if (tick % 4 == 0) {
				vfx.spawnBurst(ParticleTypes.f_175830_, center, 6, 0.3, 0.2);
			}
		}
		// Same leap helper as groundSlam with its own numbers; on the call where it returns true a
		// lightning bolt is struck at the owner's position.
		if (vfx.leapTowardAimPoint(tick, 4, 0.95, 1.5, 28)) {
			Vec3 impact = vfx.owner.m_20182_();
			strikeLightning(vfx, impact);
			vfx.spawnDirected(impact.m_82520_(0.0, 0.5, 0.0), 34.0, 5.5, 1.2, 9, true, new Vec3(0.0, 0.8, 0.0));
			vfx.spawnGroundRing(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), impact, 4.0, 32);
			vfx.spawnBurst(ParticleTypes.f_175830_, impact.m_82520_(0.0, 0.4, 0.0), 30, 1.2, 0.4);
			vfx.spawnBlockBurst(impact, 40, 1.6);
			vfx.playSoundById(StringTable.getString(3629), impact, 1.6F, 1.0F);
		}
		int chargeEnd = vfx.getLandTick();
		// Same end rule as groundSlam, with 44 as the fallback tick.
		if ((chargeEnd > 0 && tick >= chargeEnd + 8) || tick > 44) {
			clearStruck(vfx);
		}
	}

	/** Rush attack: three dashes, the second one backward, striking along the movement direction. */
	private static void rushAttack(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		final Vec3 heading = vfx.getForward();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.playSound(SoundEvents.f_11977_, vfx.getChestPos(), 1.4F, 1.2F);
		}
		// Seven ticks per phase: dashes begin on ticks 1, 8 and 15.
		int phase = tick / 7;
		int phaseTick = tick % 7;
		if (phase < 3 && phaseTick == 1) {
			vfx.persistentData.m_128473_(StringTable.getString(4400));
			vfx.playAnimation(StringTable.getString(4040));
			// Phase 1 dashes backward (heading scaled by -1); phase 2 uses force 2.2 against 1.8
			// for the others.
			Vec3 dash = (phase == 1 ? heading.m_82490_(-1.0) : heading);
			double force = (phase == 2 ? 2.2 : 1.8);
			vfx.setVelocityTo(dash.m_82490_(force).m_82520_(0.0, 0.05, 0.0));
			vfx.playSoundById(StringTable.getString(4401), vfx.getChestPos(), 1.1F, 1.1F);
		}
		if (phase < 3 && phaseTick >= 1 && phaseTick <= 5) {
			// The strike point leads along the current velocity rather than the facing, so during
			// the backward dash it lies behind the caster.
			Vec3 strike = vfx.getChestPos().m_82549_(vfx.owner.m_20184_().m_82541_().m_82490_(1.1 * vfx.scale));
			double damage = (phase == 2 ? 18.0 : 12.0);
			double knockback = (phase == 2 ? 1.6 : 0.4);
			damageNearby(vfx, strike, 1.8, damage, knockback, 5, true);
			vfx.spawnBurst(ParticleTypes.f_123766_, strike, 1, 0.1, 0.0);
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(), vfx.getChestPos(), 3, 0.3, 0.01);
			vfx.spawnBurst(ParticleTypes.f_123796_, vfx.owner.m_20182_(), 1, 0.2, 0.01);
		}
		// Stops on ticks 6, 13 and 20; tick 21 does nothing and the routine ends from 22.
		if (phase < 3 && phaseTick == 6) {
			vfx.setVelocityTo(Vec3.f_82478_);
		}
		if (tick >= 22) {
			clearStruck(vfx);
		}
	}

	/** Flame lance: charges, then fires a beam along the aim direction and blasts where it meets a block. */
	private static void flameLance(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.playAnimation(StringTable.getString(3919));
			vfx.playSoundById(StringTable.getString(4216), vfx.getChestPos(), 0.6F, 1.6F);
		}
		// Computed every call, before the early return, so both the charge sphere and the tick 10
		// shot start 0.8 scaled blocks ahead of the current chest point.
		Vec3 mouth = forwardPoint(vfx, 0.8);
		// Ticks 0-9 only charge; the return keeps the shot and end checks from running.
		if (tick < 10) {
			vfx.freezeInPlace();
			vfx.spawnSphere(MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(), mouth, 1.4, 6);
			return;
		}
		if (tick == 10) {
			Vec3 dir = vfx.getAimDirection();
			vfx.spawnTrail(mouth, dir, 26.0, 26.0, 1.4, 1.0, 5, false, MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get());
			// The ray reaches 26 blocks times scale, matching the trail length at scale 1, and
			// stops on block collision shapes only, ignoring fluids.
			ClipContext trace = new ClipContext(mouth, mouth.m_82549_(dir.m_82541_().m_82490_(26.0 * vfx.scale)),
					ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, vfx.owner);
			// The clip result's location becomes the blast point for the particles, destroyBlocks
			// and the sound.
			Vec3 blast = vfx.serverLevel.m_45547_(trace).m_82450_();
			vfx.spawnBurst(ParticleTypes.f_123813_, blast, 2, 0.4, 0.0);
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLAME_YELLOW.get(), blast, 16, 0.6, 0.1);
			vfx.destroyBlocks(blast, 1.5, 2.0);
			vfx.playSoundById(StringTable.getString(4216), mouth, 1.4F, 1.0F);
			vfx.playSound(SoundEvents.f_11913_, blast, 1.2F, 1.2F);
		}
		if (tick >= 18) {
			clearStruck(vfx);
		}
	}

	/** Beam fan: five beams fired one after another, swept from one side to the other. */
	private static void particleSpiral(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.playAnimation(StringTable.getString(4059));
		}
		if (tick < 8) {
			vfx.freezeInPlace();
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(), vfx.owner.m_146892_(), 2, 0.1, 0.02);
			return;
		}
		if (tick <= 16 && tick % 2 == 0) {
			// Beams fire on even ticks 8 to 16: strand 0 at tick 8 up to strand 4 at tick 16.
			int strand = (tick - 8) / 2;
			Vec3 base = vfx.owner.m_146892_().m_82549_(vfx.getForward().m_82490_(0.4 * vfx.scale));
			// Yaw -20 + strand*10 gives -20, -10, 0, 10 and 20 degrees off the aim direction,
			// sweeping across.
			vfx.spawnTrail(base, rotateYaw(vfx.getAimDirection(), -20 + strand * 10), 18.0, 9.0, 0.9, 0.4, 5, false,
					ParticleTypes.f_123810_);
			// Pitch climbs 0.08 per strand, from 1.5 to 1.82.
			vfx.playSoundById(StringTable.getString(4216), base, 0.8F, 1.5F + strand * 0.08F);
		}
		if (tick >= 24) {
			clearStruck(vfx);
		}
	}

	/** Flame wave: flame wings behind the caster while charging, then a fire burst around the caster. */
	private static void flameWave(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		Vec3 heading = vfx.getForward();
		// Anchor half a scaled block behind the chest and 0.4 above; recomputed each call so it
		// follows the caster.
		Vec3 wrist = vfx.getChestPos().m_82549_(heading.m_82490_(-0.5 * vfx.scale)).m_82520_(0.0, 0.4 * vfx.scale, 0.0);
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.playAnimation(StringTable.getString(4074));
			vfx.playSound(SoundEvents.f_11705_, wrist, 1.0F, 0.7F);
		}
		// Wings are drawn for ticks 0-17, so they stay visible for seven ticks after the blast at
		// tick 10.
		if (tick < 18) {
			for (int blade = -1; blade <= 1; blade += 2) {
				// (-z, 0, x) is heading turned 90 degrees horizontally; blade -1 and 1 flip it to
				// either side, and each side gets three points stepping 0.45 out and 0.25 up times
				// scale.
				Vec3 side = new Vec3(-heading.f_82481_, 0.0, heading.f_82479_).m_82490_(blade);
				for (int j = 1; j <= 3; j++) {
					Vec3 p = wrist.m_82549_(side.m_82490_(j * 0.45 * vfx.scale)).m_82520_(0.0, j * 0.25 * vfx.scale, 0.0);
					vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), p, 1, 0.08, 0.01);
				}
			}
		}
		// This return sits after the wing loop so the wings still draw while frozen.
		if (tick < 10) {
			vfx.freezeInPlace();
			return;
		}
		// A single blast at tick 10, 0.6 above the owner's position; later ticks only draw wings
		// and wait for tick 22.
		if (tick == 10) {
			Vec3 flame = vfx.owner.m_20182_().m_82520_(0.0, 0.6, 0.0);
			vfx.strikeArea(flame, 26.0, 7.0, 1.4, 5, false);
			vfx.igniteArea(flame, 6.0, 5);
			vfx.spawnGroundRing(MinepieceModParticleTypes.PARTICLE_FLAME.get(), vfx.owner.m_20182_(), 5.0, 40);
			vfx.spawnSpiral(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), vfx.owner.m_20182_(), 4.0, 0.6);
			vfx.spawnBurst(ParticleTypes.f_123756_, flame, 10, 1.2, 0.2);
			vfx.playSoundById(StringTable.getString(4016), flame, 1.6F, 0.9F);
		}
		if (tick >= 22) {
			clearStruck(vfx);
		}
	}

	/** Scatter strikes: three arcing shots that land around the saved target position. */
	private static void scatterStrikes(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.storeAimPoint();
			vfx.playAnimation(StringTable.getString(3970));
		}
		if (tick < 6) {
			vfx.freezeInPlace();
			return;
		}
		// Three shots five ticks apart, at ticks 6, 11 and 16.
		if (tick == 6 || tick == 11 || tick == 16) {
			RandomSource rand = vfx.owner.m_217043_();
			Vec3 src = forwardPoint(vfx, 1.1).m_82520_(0.0, 0.2, 0.0);
			// Each landing point moves up to 2.5 blocks in x and z from the stored aim point,
			// drawn anew per shot, and is raised 0.3.
			Vec3 dest = vfx.loadAimPoint().m_82520_((rand.m_188500_() - 0.5) * 5.0, 0.3, (rand.m_188500_() - 0.5) * 5.0);
			// Eleven interior points (t = 1/12 to 11/12) draw the arc; the endpoints are covered
			// by the sparks and the impact burst.
			for (int i = 1; i < 12; i++) {
				double t = i / 12.0;
				// Height above the straight line is sin(t*PI)*3, so t = 0.5 (i = 6) peaks 3 blocks
				// up and the ends sit on the line.
				Vec3 p = src.m_82549_(dest.m_82546_(src).m_82490_(t)).m_82520_(0.0, Math.sin(t * Math.PI) * 3.0, 0.0);
				vfx.spawnBurst(ParticleTypes.f_123762_, p, 1, 0.05, 0.0);
			}
			burstSparks(vfx, src);
			vfx.playSoundById(StringTable.getString(1791), src, 1.2F, 1.1F);
			vfx.spawnDirected(dest, 18.0, 4.5, 1.2, 5, false, new Vec3(0.0, 0.5, 0.0));
			vfx.spawnBurst(ParticleTypes.f_123813_, dest, 2, 0.6, 0.0);
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FIRE_SPARK.get(), dest, 12, 0.6, 0.15);
			vfx.spawnBlockBurst(dest, 16, 1.0);
			vfx.playSound(SoundEvents.f_11913_, dest, 1.3F, 1.0F);
		}
		if (tick >= 24) {
			clearStruck(vfx);
		}
	}

	/** Flame ring: three rotated fire waves around the caster, the last one strongest. */
	private static void flameRing(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		final Vec3 heading = vfx.getForward();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.playAnimation(StringTable.getString(4043));
			vfx.playSound(SoundEvents.f_11874_, vfx.getChestPos(), 1.0F, 0.8F);
		}
		if (tick < 4) {
			vfx.freezeInPlace();
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLAME.get(), forwardPoint(vfx, 0.8), 2, 0.2, 0.02);
			return;
		}
		// Ticks 4 and 5 do nothing; waves fire at ticks 6, 11 and 16.
		if (tick == 6 || tick == 11 || tick == 16) {
			Vec3 hub = vfx.getChestPos();
			// Yaw (tick-6)*36 gives 0, 180 and 360 degrees, so the middle wave starts from the
			// opposite side and the last returns to heading.
			Vec3 blast = rotateYaw(heading, (tick - 6) * 36);
			vfx.spawnBeam(MinepieceModParticleTypes.PARTICLE_FLAME.get(), hub, blast, 3.0, 360.0, 8.0, 36);
			// The tick 16 wave does 18 damage with 1.4 knockback; the first two do 12 with 0.6.
			vfx.strikeArea(hub, (tick == 16 ? 18.0 : 12.0), 5.5, (tick == 16 ? 1.4 : 0.6), 5, true);
			vfx.igniteArea(hub, 4.0, 4);
			vfx.spawnGroundRing(MinepieceModParticleTypes.PARTICLE_FLAME_SMALL.get(), vfx.owner.m_20182_(), 3.0, 24);
			vfx.playSoundById(StringTable.getString(3630), hub, 1.2F, 0.8F);
			vfx.playSound(SoundEvents.f_11705_, hub, 0.8F, 1.2F);
		}
		if (tick >= 22) {
			clearStruck(vfx);
		}
	}

	/** Wave slash: two curving strikes travel out along the saved direction and come back. */
	private static void waveSlash(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.playAnimation(StringTable.getString(4082));
		}
		if (tick < 6) {
			vfx.freezeInPlace();
			return;
		}
		// Tick 6 stores the chest point and aim direction as trail vectors and empties the struck
		// list for the outward leg.
		if (tick == 6) {
			vfx.persistentData.m_128473_(StringTable.getString(4400));
			vfx.storeTrail(vfx.getChestPos(), vfx.getAimDirection());
			vfx.playSound(SoundEvents.f_12520_, vfx.getChestPos(), 1.2F, 0.7F);
		}
		// arc counts from 0 at tick 6.
		int arc = tick - 6;
		// Travel rises with arc up to 14 and then falls back: arc 7 gives 7, arc 20 gives 8, arc
		// 28 gives 0, so the strikes go out and return.
		double travel = (arc <= 14 ? arc : 28 - arc);
		// At the turn the struck list is cleared again, so entities hit going out can be hit on
		// the way back.
		if (arc == 14) {
			vfx.persistentData.m_128473_(StringTable.getString(4400));
		}
		// The line comes from the vectors saved at tick 6, so the path keeps that direction while
		// its start follows vfx.getChestPos() each tick.
		Vec3 line = vfx.getTrailPoint(1, 1.0).m_82546_(vfx.getTrailPoint(0, 1.0));
		// Perpendicular to the stored line in the horizontal plane, normalised so curve is
		// measured in blocks.
		Vec3 side = new Vec3(-line.f_82481_, 0.0, line.f_82479_).m_82541_();
		for (int arm = -1; arm <= 1; arm += 2) {
			// The two arms bend to opposite sides by up to 2.5 blocks: travel 7 gives
			// sin(PI/2)*2.5 = 2.5, while travel 0 and 14 give 0, so the arms meet at the start and
			// at the far point.
			double curve = Math.sin(travel / 14.0 * Math.PI) * 2.5 * arm;
			// Distance along line is travel*1.2*scale, measured from the current chest point.
			Vec3 slash = vfx.getChestPos().m_82549_(line.m_82490_(travel * 1.2 * vfx.scale)).m_82549_(side.m_82490_(curve));
			damageNearby(vfx, slash, 1.5, 12.0, 0.5, 5, true);
			vfx.spawnBurst(ParticleTypes.f_123766_, slash, 1, 0.05, 0.0);
			vfx.spawnBurst(ParticleTypes.f_123797_, slash, 3, 0.15, 0.02);
		}
		// A sound every third arc, its pitch rising 0.02 per arc from 0.6.
		if (arc % 3 == 0) {
			vfx.playSound(SoundEvents.f_12317_, vfx.getChestPos().m_82549_(line.m_82490_(travel)), 1.0F, 0.6F + arc * 0.02F);
		}
		// arc 28 falls on tick 34, when travel is back at 0.
		if (arc >= 28) {
			vfx.playSound(SoundEvents.f_11677_, vfx.getChestPos(), 1.0F, 0.8F);
			clearStruck(vfx);
		}
	}

	/**
	 * Flame fan: seven rays spread out from the caster; at the first blocked point of each ray the
	 * entities there are struck and given two effects.
	 */
	private static void flameFan(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.playAnimation(StringTable.getString(4042));
		}
		if (tick < 8) {
			vfx.freezeInPlace();
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLAME_GREEN.get(), forwardPoint(vfx, 0.6), 1, 0.1, 0.01);
			return;
		}
		if (tick == 8) {
			Vec3 mouth = forwardPoint(vfx, 0.7);
			// Seven rays, strand -3 to 3, at 7 degree steps: -21 to 21 degrees off the aim.
			for (int strand = -3; strand <= 3; strand++) {
				Vec3 dir = rotateYaw(vfx.getAimDirection(), strand * 7).m_82541_();
				// Points run 1 to 16 blocks from the mouth in half-block steps, unscaled; flames
				// are drawn on whole-block points only.
				for (double run = 1.0; run <= 16.0; run += 0.5) {
					Vec3 p = mouth.m_82549_(dir.m_82490_(run));
					if (run % 1.0 == 0.0) {
						vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLAME_GREEN.get(), p, 1, 0.01, 0.0);
					}
					// The first blocked point ends the ray whether or not an entity is found
					// there; entities within 0.8 take 6 damage and two timed effects (120 and 80
					// ticks, amplifier 1) credited to the owner.
					if (vfx.isBlockedAt(p, 0.6)) {
						for (LivingEntity entity : vfx.findEntitiesNear(p, 0.8)) {
							Vec3 point = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
							vfx.strikeArea(point, 6.0, 1.0, 0.1, 5, false);
							entity.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 120, 1), vfx.owner);
							entity.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 80, 1), vfx.owner);
						}
						break;
					}
				}
			}
			vfx.playSound(SoundEvents.f_11687_, mouth, 1.2F, 1.8F);
			vfx.playSound(SoundEvents.f_12317_, mouth, 0.6F, 2.0F);
		}
		if (tick >= 16) {
			clearStruck(vfx);
		}
	}

	/**
	 * One shared particle option, built once and reused by every cast.
	 */
	private static final ParticleOptions GREEN_DUST = new DustParticleOptions(new Vector3f(0.45F, 0.75F, 0.2F), 2.5F);

	/** Dust cloud: lobbed at the saved target position, then lingers there, striking and applying effects. */
	private static void spiralDust(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.storeAimPoint();
			vfx.playAnimation(StringTable.getString(3951));
		}
		if (tick < 6) {
			vfx.freezeInPlace();
			return;
		}
		// Read from the aim point stored at tick 0, so the cloud stays where the target was when
		// the cast began.
		Vec3 orb = vfx.loadAimPoint().m_82520_(0.0, 0.5, 0.0);
		if (tick == 6) {
			Vec3 source = forwardPoint(vfx, 0.9);
			// Nine interior arc points, t = 0.1 to 0.9, peaking 2.5 blocks up at t = 0.5.
			for (int i = 1; i < 10; i++) {
				double t = i / 10.0;
				Vec3 p = source.m_82549_(orb.m_82546_(source).m_82490_(t)).m_82520_(0.0, Math.sin(t * Math.PI) * 2.5, 0.0);
				vfx.spawnBurst(ParticleTypes.f_123762_, p, 1, 0.05, 0.0);
			}
			vfx.playSound(SoundEvents.f_12437_, source, 1.2F, 0.6F);
		}
		if (tick == 10) {
			vfx.spawnBurst(ParticleTypes.f_123813_, orb, 1, 0.2, 0.0);
			vfx.playSound(SoundEvents.f_11913_, orb, 0.8F, 1.6F);
			vfx.playSound(SoundEvents.f_11937_, orb, 1.5F, 0.5F);
		}
		// The cloud lasts ticks 10-50, with extra particles every third tick.
		if (tick >= 10 && tick <= 50) {
			vfx.spawnBurst(GREEN_DUST, orb, 14, 2.2, 0.01);
			if (tick % 3 == 0)
				vfx.spawnBurst(ParticleTypes.f_123811_, orb, 4, 2.2, 0.0);
			// tick % 8 == 2 holds at 10, 18, 26, 34, 42 and 50, giving six pulses.
			if (tick % 8 == 2) {
				// Passes 0 for both knockback and the frame count; the three effects each last 80
				// ticks, with amplifiers 2, 1 and 0.
				vfx.strikeArea(orb, 5.0, 6.0, 0.0, 0, false);
				vfx.applyEffectArea(orb, 5.0, MobEffects.f_19614_, 80, 2);
				vfx.applyEffectArea(orb, 5.0, MobEffects.f_19613_, 80, 1);
				vfx.applyEffectArea(orb, 5.0, MobEffects.f_19604_, 80, 0);
			}
		}
		if (tick >= 52) {
			clearStruck(vfx);
		}
	}

	/** Impact wave: dashes forward, then fires a short beam and strikes ahead. */
	private static void impactWave(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		final Vec3 heading = vfx.getForward();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.playAnimation(StringTable.getString(3923));
			vfx.playSound(SoundEvents.f_11677_, vfx.getChestPos(), 1.0F, 0.6F);
		}
		if (tick < 6) {
			vfx.freezeInPlace();
			vfx.spawnBurst(ParticleTypes.f_123762_, forwardPoint(vfx, 1.6), 1, 0.05, 0.01);
			return;
		}
		// A short dash: horizontal speed 1.2 at tick 6, cancelled at tick 8 when the strike fires.
		if (tick == 6) {
			vfx.setVelocityTo(new Vec3(heading.f_82479_ * 1.2, 0.0, heading.f_82481_ * 1.2));
		}
		if (tick == 8) {
			vfx.setVelocityTo(Vec3.f_82478_);
			vfx.spawnTrail(vfx.getChestPos(), heading, 4.0, 18.0, 1.4, 0.6, 5, true, ParticleTypes.f_123797_);
			Vec3 judgment = forwardPoint(vfx, 4.2);
			vfx.spawnDirected(judgment, 20.0, 4.0, 1.6, 5, false, heading.m_82490_(1.6).m_82520_(0.0, 0.5, 0.0));
			vfx.spawnBurst(ParticleTypes.f_123813_, judgment, 2, 0.5, 0.0);
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FIRE_SPARK.get(), judgment, 14, 0.5, 0.15);
			vfx.playSound(SoundEvents.f_11913_, judgment, 1.4F, 1.0F);
		}
		if (tick >= 18) {
			clearStruck(vfx);
		}
	}

	/** Slash beam: a single long slash along the aim direction. */
	private static void slashBeam(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.playAnimation(StringTable.getString(3970));
		}
		// Fires on tick 3 with no freeze; ticks 0-2 only turn and play the animation.
		if (tick == 3) {
			Vec3 hilt = forwardPoint(vfx, 0.9).m_82520_(0.0, 0.25, 0.0);
			burstSparks(vfx, hilt);
			// A 40-block trace; 26 is handed over as traceSlash's knockback argument, which it
			// passes on as strikeArea's second argument.
			traceSlash(vfx, hilt, vfx.getAimDirection(), 40.0, 26.0);
			vfx.playSound(SoundEvents.f_11928_, hilt, 0.8F, 0.6F);
		}
		if (tick >= 12) {
			clearStruck(vfx);
		}
	}

	/** Crimson burst: a burst around the caster that grows as {@link CasterVfx#healthRatio()} falls. */
	private static void crimsonBurst(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		// 0 at full health and 1 at none; at half health despair is 0.5.
		double despair = 1.0 - vfx.getHealthRatio();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.playAnimation(StringTable.getString(3987));
			vfx.playSound(SoundEvents.f_12363_, vfx.getChestPos(), 1.0F, 1.2F);
		}
		// The charge particle count is (int)(2 + despair*6): 2 at full health, 5 at half, 8 at
		// zero.
		if (tick < 9) {
			vfx.freezeInPlace();
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_RED.get(), vfx.getChestPos(), (int) (2.0 + despair * 6.0),
					0.5 * vfx.scale, 0.02);
			return;
		}
		if (tick == 9) {
			Vec3 mass = vfx.owner.m_20182_();
			// The blast scales with despair: the first spawnDirected number goes from 18 at full
			// health to 29 at half and 40 at zero, and the ring radius from 4 to 5 to 6.
			vfx.spawnDirected(mass.m_82520_(0.0, 0.5, 0.0), 18.0 + 22.0 * despair, 5.0 + despair * 2.0, 1.2, 4,
					true, new Vec3(0.0, 0.7, 0.0));
			vfx.spawnGroundRing(MinepieceModParticleTypes.PARTICLE_RED.get(), mass, 4.0 + despair * 2.0, 36);
			// Large-burst count 1 + (int)(despair*3): 1 at full health, 2 at half, 4 at zero.
			vfx.spawnBurst(ParticleTypes.f_123813_, mass.m_82520_(0.0, 0.3, 0.0), 1 + (int) (despair * 3.0), 0.8, 0.0);
			vfx.spawnBlockBurst(mass, 40, 1.6);
			vfx.playSoundById(StringTable.getString(4402), mass, 1.6F, 0.8F);
			vfx.playSound(SoundEvents.f_11913_, mass, 1.0F, 0.7F);
		}
		if (tick >= 20) {
			clearStruck(vfx);
		}
	}

	/** Multi swing: three stepping swings, then a ground strike ahead. */
	private static void multiSwing(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		final Vec3 heading = vfx.getForward();
		if (tick == 0) {
			vfx.lookAtTarget();
		}
		// Each swing begins with an animation and a 0.6 horizontal step on ticks 2, 8 and 14, two
		// ticks before its strike.
		if (tick == 2 || tick == 8 || tick == 14) {
			vfx.playAnimation(StringTable.getString(3976));
			vfx.setVelocityTo(new Vec3(heading.f_82479_ * 0.6, 0.0, heading.f_82481_ * 0.6));
		}
		// Strikes on ticks 4, 10 and 16 deal 12 damage each; pitch rises 0.02 per tick, giving
		// 0.88, 1.0 and 1.12.
		if (tick == 4 || tick == 10 || tick == 16) {
			Vec3 cleave = forwardPoint(vfx, 1.6);
			// The middle swing is mirrored: yaw +25 with -12 instead of -25 with 12.
			vfx.spawnBeam(ParticleTypes.f_123796_, vfx.getChestPos(), rotateYaw(heading, tick == 10 ? 25.0 : -25.0), 2.6, 160.0,
					(tick == 10 ? -12.0 : 12.0), 20);
			vfx.strikeArea(cleave, 12.0, 3.6, 0.6, 5, true);
			vfx.playSoundById(StringTable.getString(4403), cleave, 1.0F, 0.8F + tick * 0.02F);
		}
		if (tick == 18) {
			vfx.playAnimation(StringTable.getString(3987));
		}
		// The ground strike lands four ticks after the tick 18 animation; the column uses the
		// scaled 1.8 offset while the ring uses an unscaled 1.8 from the owner's position.
		if (tick == 22) {
			Vec3 column = forwardPoint(vfx, 1.8).m_82520_(0.0, -0.6 * vfx.scale, 0.0);
			vfx.spawnDirected(column, 22.0, 4.5, 1.0, 4, true, new Vec3(0.0, 0.6, 0.0));
			vfx.spawnGroundRing(ParticleTypes.f_123796_, vfx.owner.m_20182_().m_82549_(heading.m_82490_(1.8)), 3.0, 24);
			vfx.spawnBlockBurst(column, 32, 1.3);
			vfx.playSoundById(StringTable.getString(4151), column, 1.6F, 0.7F);
		}
		if (tick >= 30) {
			clearStruck(vfx);
		}
	}

	/** Spin slash: three long slashes along the aim direction with a small random spread. */
	private static void spinSlash(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.playAnimation(StringTable.getString(3966));
		}
		if (tick < 4) {
			vfx.freezeInPlace();
			return;
		}
		// Three slashes five ticks apart, at ticks 4, 9 and 14.
		if (tick == 4 || tick == 9 || tick == 14) {
			RandomSource rand = vfx.owner.m_217043_();
			Vec3 edge = forwardPoint(vfx, 0.9).m_82520_(0.0, 0.2, 0.0);
			// Random spread of up to 3 degrees either way in yaw and 0.03 in the vertical
			// component, applied before traceSlash normalises the direction.
			Vec3 course = rotateYaw(vfx.getAimDirection(), (rand.m_188500_() - 0.5) * 6.0)
					.m_82520_(0.0, (rand.m_188500_() - 0.5) * 0.06, 0.0);
			burstSparks(vfx, edge);
			traceSlash(vfx, edge, course, 32.0, 11.0);
		}
		if (tick >= 22) {
			clearStruck(vfx);
		}
	}

	/** Music notes: strikes random spots around the saved target position, each marked by a column of notes. */
	private static void musicNotes(net.mcreator.voidcentury.support.SkillEffects vfx) {
		int tick = vfx.bumpCounter();
		if (tick == 0) {
			vfx.lookAtTarget();
			vfx.storeAimPoint();
			vfx.playAnimation(StringTable.getString(3979));
			vfx.playSoundById(StringTable.getString(3632), vfx.getChestPos(), 1.2F, 0.8F);
		}
		if (tick < 10) {
			vfx.freezeInPlace();
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_NOTE_BLACK.get(),
					vfx.getChestPos().m_82520_(0.0, 1.0 * vfx.scale, 0.0), 2, 0.6, 0.03);
			return;
		}
		if (tick == 10) {
			vfx.playSoundById(StringTable.getString(4404), vfx.loadAimPoint(), 1.4F, 1.0F);
		}
		// Ticks below 10 have already returned, so strikes fall on 10, 13, ..., 40: eleven spots.
		if (tick <= 42 && tick % 3 == 1) {
			RandomSource rand = vfx.owner.m_217043_();
			double angle = rand.m_188500_() * Math.PI * 2.0;
			// The square root spreads spots evenly over the disc area out to 6 scaled blocks
			// instead of bunching them near the centre.
			double distance = Math.sqrt(rand.m_188500_()) * 6.0 * vfx.scale;
			Vec3 spot = vfx.loadAimPoint().m_82520_(Math.cos(angle) * distance, 0.3, Math.sin(angle) * distance);
			// Eight notes from 6.0 down to 0.75 in 0.75 steps; the loop stops before height 0.
			for (double height = 6.0; height > 0.0; height -= 0.75) {
				vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_NOTE_BLACK.get(), spot.m_82520_(0.0, height, 0.0), 1,
						0.05, 0.0);
			}
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_NOTE.get(), spot, 6, 0.4, 0.1);
			vfx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), spot, 4, 0.3, 0.02);
			vfx.strikeArea(spot, 9.0, 2.6, 0.3, 5, false);
			// Pitch is 0.5 plus a random value below 1 from the owner's random source.
			vfx.playSound(SoundEvents.f_12209_.m_203334_(), spot, 1.2F, 0.5F + rand.m_188501_());
		}
		if (tick >= 48) {
			clearStruck(vfx);
		}
	}

	// ── Server-side particle effects for the skill moves (from SkillEffects.2.java) ──

	final static int COLOR_PRIMARY = 7321855;
	final static int COLOR_SECONDARY = 13495295;

	private static final Vec3 UP = new Vec3(0.0, 1.0, 0.0);

	public static void spawnRing(ServerLevel level, Vec3 origin, float radius) {
		// 48 points, 7.5 degrees apart, each 0.2 above the origin height at the given radius.
		int points = 48;
		for (int i = 0; i < points; i++) {
			double a = 2 * Math.PI * i / points;
			// One particle per point, with a vertical spread of 0.05 and zero speed.
			level.m_8767_(ParticleTypes.f_123810_,
					origin.f_82479_ + Math.cos(a) * radius, origin.f_82480_ + 0.2, origin.f_82481_ + Math.sin(a) * radius,
					1, 0, 0.05, 0, 0);
		}
	}

	public static void spawnBeam(ServerLevel level, Vec3 from, Vec3 to) {
		// One effect at each end, lifted one block and pointing up; nothing is drawn between from
		// and to.
		for (Vec3 end : new Vec3[]{from, to}) {
			CommandRegistry.spawn(level, StringTable.getString(2671), end.m_82520_(0, 1, 0), UP, 0, 1.2f,
					COLOR_PRIMARY, 14, 14, 20f);
		}
	}

	public static void spawnWave(ServerLevel level, LivingEntity entity, Vec3 direction) {
		// Placed at 0.6 of the entity's m_20206_ value above its position and oriented along
		// direction, in COLOR_SECONDARY.
		CommandRegistry.spawn(level, StringTable.getString(3436), entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0), direction,
				35f, 1.6f, COLOR_SECONDARY, 12, 9, 0f);
	}

	public static void spawnAura(ServerLevel level, LivingEntity entity) {
		// One CommandRegistry effect at mid-body plus 20 particles spread 0.4, 0.6 and 0.4 around
		// the same height.
		CommandRegistry.spawn(level, StringTable.getString(3437), entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), UP, 0, 1.4f,
				9425151, 14, 10, 0f);
		level.m_8767_(ParticleTypes.f_175830_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 20, 0.4, 0.6, 0.4, 0.3);
	}

	public static void spawnPulse(ServerLevel level, LivingEntity entity) {
		// Centred on the entity's position, with no height offset.
		CommandRegistry.spawn(level, StringTable.getString(3245), entity.m_20182_(), UP, 0, 0.9f,
				COLOR_PRIMARY, 18, 24, 6f);
	}

	/** A target thrown upward: a ring at its feet and cloud under it (misc.GammaAbilities). */
	public static void spawnLift(ServerLevel level, LivingEntity entity) {
		// The ring radius is the m_20205_ value plus 0.5, so it sits just outside the entity.
		spawnRing(level, entity.m_20182_(), entity.m_20205_() + 0.5f);
		level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 12, 0.3, 0.1, 0.3, 0.05);
	}

	public static void spawnLink(ServerLevel level, LivingEntity caster, LivingEntity target) {
		// Mid-point of the target, half its m_20206_ value above its position.
		Vec3 chest = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
		// Runs from the point returned by caster.m_146892_() to the target, left unnormalised
		// here.
		Vec3 dir = chest.m_82546_(caster.m_146892_());
		// The effect starts 1.5 blocks short of the target on the caster's side and faces along
		// the same direction toward it.
		CommandRegistry.spawn(level, StringTable.getString(3438), chest.m_82546_(dir.m_82541_().m_82490_(1.5)), dir, 0, 3.0f,
				12120319, 14, 9, 0f);
		level.m_8767_(ParticleTypes.f_123810_, chest.f_82479_, chest.f_82480_, chest.f_82481_, 16, 0.3, 0.4, 0.3, 0.08);
	}
}
