/*
 * Drives a caster's attack abilities on the server, one step per call. runAttack checks the state
 * id and swaps beam and grab for the thunder pair on a giant caster outside haki form. It then
 * plays charge visuals while CombatEffectHelper reports channeling, and otherwise steps the
 * matching routine; runStrike, runSweep and runSpin add their own charge phase before handing off,
 * while tickSummon, startGrab and startJumpscare step a routine directly. Each routine is a
 * timeline keyed on a tick counter that keeps positions, locked entity ids and timings in the
 * caster's CompoundTag data between calls. Most routines finish through applyCooldown, which
 * clears that per-cast data, resets the vfx and applies a cooldown effect; a few only reset the
 * vfx. Geometry helpers place shoulder, chest and arm relative to eye height and scale, and
 * particle helpers draw lines, jagged bolts and Bezier arms.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.Map;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class BossAttacks {
	private BossAttacks() {
	}

	// Attack state ids.
	public static final int ATTACK_BEAM = 26;
	public static final int ATTACK_GRAB = 27;
	public static final int ATTACK_JUMPSCARE = 29;
	public static final int ATTACK_GROUND_WAVE = 30;
	public static final int ATTACK_THUNDER = 32;
	public static final int ATTACK_STRIKE = 38;
	public static final int ATTACK_TARGET_BEAM = 39;
	public static final int SPECIAL_CODE = 9989;
	public static final int ATTACK_CHARGE_SLAM = 40;
	private static final int DARK_COLOR = 0x1A0608;
	private static final int LIGHT_COLOR = 0xFFF09A;
	private static final String RUNNING_TAG = "voidcentury_g5_running";
	/**
	 * Sound ids sent to tracking clients on the first channel tick of a giant-set attack.
	 * runAttack only sends an id present here, so beam, strike, target beam and charge slam get
	 * nothing from this map. Map.of rejects duplicate keys, so two of these constants sharing a
	 * value would make class initialization fail.
	 */
	private static final Map<Integer, String> ATTACK_SOUNDS = Map.of(ATTACK_GRAB, JarIntegrity.getString(4202), ATTACK_JUMPSCARE, JarIntegrity.getString(4203), ATTACK_GROUND_WAVE, JarIntegrity.getString(4204), ATTACK_THUNDER, JarIntegrity.getString(4205));

	private static final double BASE_SCALE = 2.0;
	private static final double SWEEP_PULSE = 3.0;
	private static final int STRIKE_PULSE_TICKS = 10;
	private static final int SWEEP_PULSE_TICKS = 20;
	private static final String RISE_TAG = "voidcentury_g5_rise";
	private static final String MOB_CHARGE_TAG = "voidcentury_g5_mob_charge";
	private static final int SPIN_TICKS = 18;
	private static final String JUMPSCARE_TARGET_TAG = "voidcentury_jumpscare_target";
	private static final String JUMPSCARE_HIT_TAG = "voidcentury_jumpscare_hit";
	private static final int BEAM_TRAIL_TICKS = 6;
	private static final double DASH_DISTANCE = 7.0;
	private static final double WAVE_SPEED = 1.3;
	private static final double WAVE_RANGE = 18.0;

	// server: checks whether the attack state may run for this player.
	public static boolean applyState(ServerPlayer player, int state) {
		CompoundTag persistent = player.getPersistentData();
		if (!isValidAttack(state)) {
			return false;
		} else if (EntityChecks.ignoresCooldown(player)) {
			persistent.m_128405_(JarIntegrity.getString(4159), state);
			return true;
		} else {
			// Blocked means either tracked double is nonzero. While blocked, a request for the
			// state already stored is confirmed. Any other request while blocked, and every
			// request while not blocked, clears the stored state and returns false. So for other
			// players this confirms a running state rather than starting a new one.
			boolean blocked = persistent.m_128459_(JarIntegrity.getString(2070)) != 0.0 || persistent.m_128459_(JarIntegrity.getString(4142)) != 0.0;
			if (blocked && persistent.m_128451_(JarIntegrity.getString(4159)) == state) {
				return true;
			}
			persistent.m_128473_(JarIntegrity.getString(4159));
			return false;
		}
	}

	// Flags the caster's effects as suppressed and returns it for chaining.
	private static CasterVfx markAttacking(CasterVfx vfx) {
		vfx.suppressEffects = true;
		return vfx;
	}

	// The beam and the grab swap onto the thunder attacks for a giant caster
	// that is not in the haki form.
	public static int resolveAttack(LivingEntity caster, int state) {
		// Only beam and grab are remapped. Example: state 26 on a giant caster outside haki form
		// resolves to 32, and 27 resolves to 38. In haki form or at normal size both pass through
		// unchanged.
		if (state != ATTACK_BEAM && state != ATTACK_GRAB) {
			return state;
		}
		return !EntityChecks.isHakiForm(caster) && GiantScaleHandler.isGiantForm(caster) ? (state == ATTACK_BEAM ? ATTACK_THUNDER : ATTACK_STRIKE) : state;
	}

	// server: validate state index
	public static boolean isValidAttack(int state) {
		return state == ATTACK_BEAM || state == ATTACK_GRAB || state == ATTACK_JUMPSCARE || state == ATTACK_GROUND_WAVE || state == ATTACK_THUNDER || state == ATTACK_STRIKE || state == ATTACK_TARGET_BEAM || state == ATTACK_CHARGE_SLAM;
	}

	// server: delegate attack execution based on active state.
	public static void runAttack(LevelAccessor world, ServerPlayer player, int state) {
		boolean hakis = EntityChecks.isHakiForm(player);
		int actual = resolveAttack(player, state);
		// giantSet covers every attack in haki form, plus thunder and strike, which resolveAttack
		// only produces for a giant caster. These use the AttackSequencer or charge-smoke branches
		// below.
		boolean giantSet = hakis || actual == ATTACK_THUNDER || actual == ATTACK_STRIKE;
		// A charge slam requested while not flying is refused. The gray message shows only while
		// the tracked double is still zero, and a 20-tick cooldown ends the cast before any
		// channel work runs.
		if (actual == ATTACK_CHARGE_SLAM && !FlightState.isFlying(player)) {
			if (player.getPersistentData().m_128459_(JarIntegrity.getString(4142)) == 0.0) {
				player.m_5661_(Component.m_237115_(JarIntegrity.getString(4160)).m_130940_(ChatFormatting.GRAY), true);
			}
			applyCooldown(markAttacking(new CasterVfx(world, player)), 20);
			return;
		}
		// ability marks the non-haki attacks whose channel phase runs the custom rise and charge
		// visuals below. These pass null instead of an ability to isChanneling.
		boolean ability = !hakis && (actual == ATTACK_GROUND_WAVE || actual == ATTACK_BEAM || actual == ATTACK_TARGET_BEAM || actual == ATTACK_CHARGE_SLAM);
		// The double under this key is zero before the channel has advanced, so the giant-set
		// sound is sent once per cast.
		if (giantSet && player.getPersistentData().m_128459_(JarIntegrity.getString(4142)) == 0.0 && ATTACK_SOUNDS.containsKey(actual)) {
			DodgeStatePacket.sendToTracking(player, ATTACK_SOUNDS.get(actual));
		}

		// On the first channel tick: announce the ability and reset its per-cast data
		if (ability && player.getPersistentData().m_128459_(JarIntegrity.getString(4142)) == 0.0) {
			String abilitySound = switch (actual) {
			case ATTACK_GROUND_WAVE -> JarIntegrity.getString(4161);
			case ATTACK_TARGET_BEAM -> JarIntegrity.getString(4096);
			case ATTACK_CHARGE_SLAM -> JarIntegrity.getString(4162);
			default -> JarIntegrity.getString(4163);
			};
			DodgeStatePacket.sendToTracking(player, abilitySound);
			// Clearing the held target, pulse count and recorded ground height makes
			// getHeldTarget, pulseUp and groundY start fresh for this cast. The sneak flag is
			// latched now, so isCrouching reports the choice made when the cast began.
			player.getPersistentData().m_128473_(JarIntegrity.getString(4164));
			player.getPersistentData().m_128473_(JarIntegrity.getString(4165));
			player.getPersistentData().m_128473_(JarIntegrity.getString(4166));
			player.getPersistentData().m_128379_(JarIntegrity.getString(4167), player.m_6144_());
		}
		// The ability lookup is only passed for attacks in neither set; giant and ability attacks
		// rely on the branches below for their charge visuals.
		if (CombatEffectHelper.isChanneling(world, player, !giantSet && !ability ? AbilityLookup.resolveAbility(actual, player) : null, JarIntegrity.getString(4142), 15)) {
			// While channeling, only the charge effects play.
			if (giantSet) {
				if (actual == ATTACK_STRIKE) {
					AttackSequencer.giantStrikeCharge(markAttacking(new CasterVfx(world, player)));
				}
			} else if (actual == ATTACK_GROUND_WAVE) {
				CasterVfx vfx = markAttacking(new CasterVfx(world, player));
				pulseUp(vfx, 20, 3.0);
				chargeArm(vfx);
			} else if (actual == ATTACK_BEAM) {
				CasterVfx vfx = markAttacking(new CasterVfx(world, player));
				pulseUp(vfx, 10, 2.0);
				chargeSmokeEffect(vfx);
			} else if (actual == ATTACK_TARGET_BEAM) {
				steamAmbient(markAttacking(new CasterVfx(world, player)));
			} else if (actual == ATTACK_CHARGE_SLAM) {
				chargeSound(markAttacking(new CasterVfx(world, player)));
			}
		} else {
			// Once channeling ends, each call advances the chosen routine one step on its own
			// counter, until it ends itself through applyCooldown or resetState.
			CasterVfx vfx = markAttacking(new CasterVfx(world, player));
			if (giantSet) {
				switch (actual) {
				case ATTACK_GRAB -> AttackSequencer.giantGrab(vfx);
				case ATTACK_JUMPSCARE -> AttackSequencer.giantJumpscare(vfx);
				case ATTACK_GROUND_WAVE -> AttackSequencer.giantGroundWave(vfx);
				case ATTACK_THUNDER -> chargeSmokeAttack(vfx);
				case ATTACK_STRIKE -> AttackSequencer.giantStrike(vfx);
				default -> vfx.resetState();
				}
			} else {
				switch (actual) {
				case ATTACK_BEAM -> beamAttack(vfx);
				case ATTACK_GRAB -> grabAttack(vfx);
				case ATTACK_JUMPSCARE -> jumpscare(vfx);
				case ATTACK_GROUND_WAVE -> groundSlam(vfx);
				case ATTACK_TARGET_BEAM -> beamToTarget(vfx);
				// The charge slam reaches groundWave only while flying, since the grounded case
				// returned earlier.
				case ATTACK_CHARGE_SLAM -> groundWave(vfx);
				default -> vfx.resetState();
				}
			}
		}
	}

	/**
	 * Draws one stretched particle from 'from' toward 'to', and skips segments shorter than 0.3.
	 * count is length/1.625 and is also the distance the spawn point is shifted along dir.
	 * Example: a 6.5-block line spawns 4 blocks out with count 4.
	 */
	static void addLine(CasterVfx vfx, String particleId, Vec3 from, Vec3 to, double lengthMeters, int color, int lifetime) {
		Vec3 delta = to.m_82546_(from);
		double length = delta.m_82553_();
		if (length < 0.3) {
			return;
		}
		Vec3 dir = delta.m_82490_(1.0 / length);
		float count = (float) (length / 1.625);
		float size = (float) lengthMeters;
		EffectSpawner.spawnEffect(vfx.serverLevel, particleId, from.m_82549_(dir.m_82490_(count)), dir, 0.0F, size, size, count, color, lifetime, 0, 0.0F);
	}

	private static void addLineDefault(CasterVfx vfx, String particle, Vec3 from, Vec3 to, double stepMeters, int color, int lifetime) {
		addLineParticles(vfx, particle, from, to, stepMeters, color, lifetime, 0);
	}

	/**
	 * Lines shorter than 0.05 are dropped, which also avoids normalising by a near-zero length. A
	 * nonzero glitch selects the keyed effect, which takes no lifetime; zero selects the plain
	 * effect with lifetime.
	 */
	private static void addLineParticles(CasterVfx vfx, String particle, Vec3 from, Vec3 to, double stepMeters, int color, int lifetime, int glitch) {
		Vec3 delta = to.m_82546_(from);
		double length = delta.m_82553_();
		if (length < 0.05) {
			return;
		}
		if (glitch != 0) {
			EffectSpawner.spawnKeyedEffect(vfx.serverLevel, particle, from, delta.m_82490_(1.0 / length), (float) stepMeters, (float) stepMeters, (float) length, color, glitch);
		} else {
			EffectSpawner.spawnEffect(vfx.serverLevel, particle, from, delta.m_82490_(1.0 / length), 0.0F, (float) stepMeters, (float) stepMeters, (float) length, color, lifetime, 0, 0.0F);
		}
	}

	/**
	 * Samples a cubic Bezier curve from start to end through two control points and draws each
	 * chord as a keyed line. Width interpolates linearly by t. At t=0.5 the point is (start + 3cp1
	 * + 3cp2 + end)/8. Segment j gets key lifetime + j, so 16 samples from seed s use keys s+1 to
	 * s+16.
	 */
	private static void addBezierArc(CasterVfx vfx, Vec3 start, Vec3 cp1, Vec3 cp2, Vec3 end, int samples, double startWidth, double endWidth, int lifetime) {
		Vec3 prev = start;
		for (int j = 1; j <= samples; j++) {
			double t = (double) j / samples;
			double u = 1.0 - t;
			Vec3 point = start.m_82490_(u * u * u).m_82549_(cp1.m_82490_(3.0 * u * u * t)).m_82549_(cp2.m_82490_(3.0 * u * t * t)).m_82549_(end.m_82490_(t * t * t));
			addLineParticles(vfx, JarIntegrity.getString(4168), prev, point, startWidth + (endWidth - startWidth) * t, 0xFFFFFF, 2, lifetime + j);
			prev = point;
		}
	}

	/**
	 * Splits the bolt into max(3, length/1.3) segments, so length 10 gives 7. Interior points
	 * jitter by up to half of spread on each axis, while the last point stays exact so the bolt
	 * always ends at 'to'. Each segment has a 1-in-4 chance of a short side branch with twice the
	 * jitter and 0.6 of the width. It uses the owner's random source, so the shape changes every
	 * tick.
	 */
	private static void addLightning(CasterVfx vfx, Vec3 from, Vec3 to, double spread, double stepMeters, int lifeTime) {
		Vec3 delta = to.m_82546_(from);
		double length = delta.m_82553_();
		if (length < 0.1) {
			return;
		}
		RandomSource random = vfx.owner.m_217043_();
		int segments = Math.max(3, (int) (length / 1.3));
		Vec3 prev = from;
		for (int j = 1; j <= segments; j++) {
			Vec3 point = from.m_82549_(delta.m_82490_((double) j / segments));
			if (j < segments) {
				point = point.m_82520_((random.m_188500_() - 0.5) * spread, (random.m_188500_() - 0.5) * spread, (random.m_188500_() - 0.5) * spread);
			}
			addLineDefault(vfx, JarIntegrity.getString(4169), prev, point, stepMeters, LIGHT_COLOR, lifeTime);
			if (random.m_188503_(4) == 0) {
				Vec3 branch = point.m_82549_(delta.m_82490_(0.6 / segments)).m_82520_((random.m_188500_() - 0.5) * spread * 2.0, (random.m_188500_() - 0.5) * spread * 2.0, (random.m_188500_() - 0.5) * spread * 2.0);
				addLineDefault(vfx, JarIntegrity.getString(4169), point, branch, stepMeters * 0.6, LIGHT_COLOR, lifeTime);
			}
			prev = point;
		}
	}

	/**
	 * Turns forward 90 degrees about the vertical and drops its y; forward (0,0,1) gives (-1,0,0).
	 * Its length matches the horizontal part of forward.
	 */
	private static Vec3 sideVector(CasterVfx vfx) {
		Vec3 forward = vfx.forward();
		return new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);
	}

	/**
	 * A point a quarter eye height up and 0.17 eye heights to the side. chestPosition adds 0.4 eye
	 * heights, so arm and chest effects scale with the caster's eye height.
	 */
	private static Vec3 handPosition(CasterVfx vfx) {
		return vfx.center().m_82520_(0.0, vfx.eyeHeight * 0.25, 0.0).m_82549_(sideVector(vfx).m_82490_(vfx.eyeHeight * 0.17));
	}

	private static Vec3 chestPosition(CasterVfx vfx) {
		return handPosition(vfx).m_82520_(0.0, vfx.eyeHeight * 0.4, 0.0);
	}

	/**
	 * Ends a cast by clearing the stored state id, pulse count, ground height and tick counter,
	 * then resetting the vfx. It applies a hidden cooldown effect for the given ticks and records
	 * that length as a double. The held target is not cleared here; runAttack clears it on the
	 * next cast's first tick.
	 */
	private static void applyCooldown(CasterVfx vfx, int cooldownTicks) {
		vfx.data.m_128473_(JarIntegrity.getString(4159));
		vfx.data.m_128473_(JarIntegrity.getString(4165));
		vfx.data.m_128473_(JarIntegrity.getString(4166));
		vfx.data.m_128473_(JarIntegrity.getString(4170));
		vfx.resetState();
		vfx.owner.m_7292_(new MobEffectInstance(MinepieceModMobEffects.COOLDOWN_TIME.get(), cooldownTicks, 0, false, false));
		vfx.data.m_128347_(JarIntegrity.getString(2083), cooldownTicks);
	}

	// Charge effect at the chest: smoke, lightning and sparks.
	private static void chargeSmokeEffect(CasterVfx vfx) {
		// The square root of scale keeps offsets growing more slowly than the caster: at scale 4
		// they double, so the smoke sits 14 blocks above the chest.
		double particleScale = Math.sqrt(vfx.scale);
		double chargeCurved = vfx.data.m_128459_(JarIntegrity.getString(4142));
		Vec3 chest = chestPosition(vfx);
		vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_BIG_SMOKE.get(), chest.m_82520_(0.0, 7.0 * particleScale, 0.0), 3, 2.5 * particleScale, 0.01);
		// While the channel value is at most 3, a bolt falls from above onto the chest; the
		// thunder sound plays only when the value is exactly 1.
		if (chargeCurved <= 3.0) {
			addLightning(vfx, chest.m_82520_(0.0, 9.0 * particleScale, 0.0), chest, 1.2 * particleScale, 1.6 * particleScale, 2);
			if (chargeCurved == 1.0) {
				vfx.playSound(SoundEvents.f_12090_, chest, 1.5F, 1.4F);
			}
		}
		addLightning(vfx, chest.m_82520_(0.0, -0.6 * particleScale, 0.0), chest.m_82520_(0.0, 2.8 * particleScale, 0.0), 0.5 * particleScale, 1.3 * particleScale, 2);
		vfx.spawnSphereShell(ParticleTypes.f_175830_, chest.m_82520_(0.0, 1.0 * particleScale, 0.0), 4, 0.6 * particleScale, 0.1);
		// Owner tick count gates a crackle every 10 ticks, independent of channel progress.
		if (vfx.owner.f_19797_ % 10 == 0) {
			vfx.playSound(SoundEvents.f_12089_, chest, 0.6F, 1.6F);
		}
	}

	// server: forward hitscan beam with an impact burst
	private static void beamAttack(CasterVfx vfx) {
		// Timeline: tick 0 fires, ticks 0-6 draw the trailing bolt, ticks 7-8 only hold height,
		// and tick 9 onward ends the cast with a 160-tick cooldown.
		int tickCount = vfx.nextCounter();
		double particleScale = Math.sqrt(vfx.scale);
		// Lifting toward the recorded ground height every tick holds the caster where pulseUp left
		// it.
		lift(vfx, groundY(vfx));
		if (tickCount == 0) {
			vfx.playAnimation(JarIntegrity.getString(4171));
			Vec3 dir = vfx.aimDirection();
			Vec3 start = handPosition(vfx).m_82549_(dir.m_82490_(vfx.eyeHeight * 0.4));
			Vec3 endTarget = start.m_82549_(dir.m_82490_(48.0 * particleScale));
			// The 48*particleScale ray stops at the first block collider and ignores fluids; range
			// is measured from the start to that point.
			BlockHitResult blockHit = vfx.serverLevel.m_45547_(new ClipContext(start, endTarget, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, vfx.owner));
			if (blockHit.m_6662_() != HitResult.Type.MISS) {
				endTarget = blockHit.m_82450_();
			}
			double range = endTarget.m_82554_(start);
			// Start, direction and range are stored so ticks 1-6 can rebuild the end point without
			// another ray cast.
			vfx.writeStateVector(start, dir);
			vfx.data.m_128347_(JarIntegrity.getString(4172), range);
			vfx.spawnBeam(start, dir, range / vfx.scale, 30.0, 2.5, 2.0, 9, false, null);
			vfx.spawnAreaAttack(endTarget, 14.0, 5.0, 1.5, 9, false);
			vfx.stunArea(endTarget, 3.0, 30);
			// impact flash
			vfx.spawnSphereShell(ParticleTypes.f_123747_, endTarget, 1, 0.0, 0.0);
			vfx.playSound(SoundEvents.f_12090_, start, 3.0F, 1.1F);
			vfx.playSound(SoundEvents.f_12089_, endTarget, 3.0F, 0.8F);
		}
		if (tickCount <= 6) {
			Vec3 start = vfx.readStateVector(0, 0.0);
			Vec3 endTarget = start.m_82549_(vfx.readStateVector(1, 1.0).m_82546_(start).m_82490_(vfx.data.m_128459_(JarIntegrity.getString(4172))));
			// Bolt width shrinks by 0.25 per tick, from 2.4 at tick 0 to 0.9 at tick 6, both times
			// particleScale.
			addLightning(vfx, start, endTarget, 1.6 * particleScale, (2.4 - tickCount * 0.25) * particleScale, 2);
			vfx.spawnSphereShell(ParticleTypes.f_175830_, endTarget, 12, 1.2 * particleScale, 0.3);
		}
		if (tickCount >= 9) {
			applyCooldown(vfx, 160);
			EntityChecks.onAttackFinished(vfx.owner);
		}
	}

	// server: layered summon slam origin at the player.
	public static void tickSummon(CasterVfx vfx) {
		markAttacking(vfx);
		// Timeline: ticks 0-9 charge, 10-13 sweep the left arm, 20-23 sweep the right arm, and
		// 30-35 run the overhead strike, which lands on tick 32. From tick 44 the vfx state resets
		// with no cooldown. Ticks between phases draw nothing, and the caster is frozen every
		// tick.
		int tickCount = vfx.nextCounter();
		double particleScale = Math.sqrt(vfx.scale);
		// reach scales with eye height, so distances here grow linearly with the caster while
		// widths use the square root of scale.
		double reach = vfx.eyeHeight * 0.9;
		vfx.freezeEntity();

		if (tickCount == 0) {
			vfx.faceTarget();
			vfx.playAnimation(JarIntegrity.getString(3951));
			vfx.playSound(SoundEvents.f_12090_, chestPosition(vfx), 2.0F, 1.3F);
		}
		Vec3 chest = chestPosition(vfx);
		// 1) charge: smoke and lightning at the chest
		if (tickCount < 10) {
			vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_BIG_SMOKE.get(), chest.m_82520_(0.0, vfx.eyeHeight * 0.7, 0.0), 3, vfx.eyeHeight * 0.2, 0.01);
			if (tickCount <= 3) {
				addLightning(vfx, chest.m_82520_(0.0, vfx.eyeHeight * 0.9, 0.0), chest, 0.12 * vfx.eyeHeight, 1.6 * particleScale, 2);
			}
			addLightning(vfx, chest.m_82520_(0.0, -0.1 * vfx.eyeHeight, 0.0), chest.m_82520_(0.0, reach * 0.8, 0.0), 0.05 * vfx.eyeHeight, 1.4 * particleScale, 2);
			vfx.spawnSphereShell(ParticleTypes.f_175830_, chest, 4, 0.08 * vfx.eyeHeight, 0.1);
		}
		// 2) two-arm strike
		if (tickCount >= 10 && tickCount < 14 || tickCount >= 20 && tickCount < 24) {
			// left is true in the first window, and progress runs 0-3 in both windows.
			boolean left = tickCount < 20;
			int progress = tickCount - (left ? 10 : 20);
			if (progress == 0) {
				vfx.playAnimation(left ? JarIntegrity.getString(3933) : JarIntegrity.getString(3976));
			}
			// Yaw sweeps 2.6 rad across the window: the left arm moves from -1.3 at progress 0 to
			// +1.3 at progress 3, and the right arm runs in reverse. The direction is forward
			// rotated about the vertical, tilted slightly down, then normalised.
			double yaw = (left ? -1.3 : 1.3) + (left ? 2.6 : -2.6) * progress / 3.0;
			Vec3 fwd = vfx.forward();
			Vec3 direction = new Vec3(fwd.f_82479_ * Math.cos(yaw) - fwd.f_82481_ * Math.sin(yaw), -0.15, fwd.f_82479_ * Math.sin(yaw) + fwd.f_82481_ * Math.cos(yaw)).m_82541_();
			Vec3 start = handPosition(vfx).m_82549_(direction.m_82490_(vfx.eyeHeight * 0.15));
			addLightning(vfx, start, start.m_82549_(direction.m_82490_(reach)), 0.06 * vfx.eyeHeight, 1.6 * particleScale, 3);
			vfx.spawnSphereShell(ParticleTypes.f_175830_, start.m_82549_(direction.m_82490_(reach)), 6, 0.1 * vfx.eyeHeight, 0.2);
			// Each sweep deals its damage once, at progress 2.
			if (progress == 2) {
				vfx.spawnConeEffect(vfx.center(), fwd, reach * 1.15 / vfx.scale, 75.0, 26.0, 1.8, 9);
				vfx.playSound(SoundEvents.f_12521_, start, 1.6F, 1.2F);
				vfx.playSound(SoundEvents.f_12317_, start, 1.6F, 0.6F);
			}
		}
		// 3) overhead strike in front of the caster
		if (tickCount >= 30 && tickCount < 36) {
			if (tickCount == 30) {
				vfx.playAnimation(JarIntegrity.getString(3960));
			}
			// The target lies 0.7 reach ahead of the caster's feet, so the strike lands at ground
			// level.
			Vec3 target = vfx.owner.m_20182_().m_82549_(vfx.forward().m_82490_(reach * 0.7));
			addLightning(vfx, chestPosition(vfx), target, 0.06 * vfx.eyeHeight, 1.8 * particleScale, 3);
			if (tickCount == 32) {
				vfx.spawnAreaAttack(target.m_82520_(0.0, 0.5, 0.0), 40.0, 6.0, 2.2, 9, true);
				vfx.stunArea(target, 4.0, 40);
				vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), target, 5.0, 36);
				// impact flash, block burst and bolts
				vfx.spawnSphereShell(ParticleTypes.f_123747_, target, 1, 0.0, 0.0);
				vfx.spawnBlockBurst(target, 30, 1.6);
				vfx.spawnSpawnParams(ModParticles.BURST, target.m_82520_(0.0, 0.5, 0.0), 2, 0.4, 0.0);
				vfx.spawnSpawnParams(ModParticles.BOLT, target.m_82520_(0.0, 1.0, 0.0), 8, 2.5, 0.02);
				vfx.spawnArc(ArcEffects.ArcType.THUNDER, vfx.groundPosition(target), 5.0, 60, 3.0);
				vfx.playSound(SoundEvents.f_12089_, target, 3.0F, 0.7F);
				vfx.playSound(SoundEvents.f_12090_, target, 3.0F, 0.9F);
				// scattered secondary strikes
				RandomSource random = vfx.owner.m_217043_();
				// Four extra bolts land at random angles, between 0.4 and 1.0 reach from the
				// target, and each makes its own smaller hit.
				for (int j = 0; j < 4; j++) {
					double angle = random.m_188500_() * Math.PI * 2.0;
					double distance = reach * (0.4 + random.m_188500_() * 0.6);
					Vec3 bolt = target.m_82520_(Math.cos(angle) * distance, 0.0, Math.sin(angle) * distance);
					addLightning(vfx, bolt.m_82520_(0.0, vfx.eyeHeight * 1.2, 0.0), bolt, 0.1 * vfx.eyeHeight, 1.4 * particleScale, 6);
					vfx.spawnAreaAttack(bolt.m_82520_(0.0, 0.5, 0.0), 14.0, 3.0, 1.0, 9, false);
				}
			}
		}
		if (tickCount >= 44) {
			vfx.resetState();
		}
	}

	private static void chargeSmokeAttack(CasterVfx vfx) {
		// Runs for thunder in the giant set. It shows ten ticks of charge smoke, with a falling
		// bolt for the first five. On tick 4 a Player caster's haki loadout is reset, and from
		// tick 10 the vfx resets without a cooldown.
		int tickCount = vfx.nextCounter();
		double particleScale = Math.sqrt(vfx.scale);
		vfx.freezeEntity();

		Vec3 chest = chestPosition(vfx);
		if (tickCount == 0) {
			vfx.faceTarget();
			vfx.playAnimation(JarIntegrity.getString(3951));
			vfx.playSound(SoundEvents.f_12090_, chest, 2.0F, 1.3F);
		}
		vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_BIG_SMOKE.get(), chest.m_82520_(0.0, vfx.eyeHeight * 0.7, 0.0), 3, vfx.eyeHeight * 0.2, 0.01);
		if (tickCount <= 4) {
			addLightning(vfx, chest.m_82520_(0.0, vfx.eyeHeight * 0.9, 0.0), chest, 0.12 * vfx.eyeHeight, 1.6 * particleScale, 2);
		}
		if (tickCount == 4 && vfx.owner instanceof Player player) {
			HakiEvents.resetHakiLoadout(player);
			vfx.spawnSphereShell(ParticleTypes.f_175830_, chest, 20, 0.1 * vfx.eyeHeight, 0.2);
			vfx.spawnSpawnParams(ModParticles.BURST, chest, 1, 0.1, 0.0);
			vfx.playSound(SoundEvents.f_12089_, chest, 1.5F, 1.4F);
		}
		if (tickCount >= 10) {
			vfx.resetState();
		}
	}

	// rises for pulseTicks ticks, then holds the recorded height
	private static void pulseUp(CasterVfx vfx, int pulseTicks, double pulseVy) {
		// The pulse count is an int in the data, so the rise spans pulseTicks calls. groundY is
		// first asked for after the last pulse, so lift then holds the height the caster reached,
		// not where it started. Fall distance is zeroed on every call, so the rise builds up no
		// fall distance.
		int pulse = vfx.data.m_128451_(JarIntegrity.getString(4165));
		vfx.owner.f_19789_ = 0.0F;
		if (pulse < pulseTicks) {
			vfx.data.m_128405_(JarIntegrity.getString(4165), pulse + 1);
			vfx.setVelocity(new Vec3(0.0, pulseVy, 0.0));
		} else {
			lift(vfx, groundY(vfx));
		}
	}

	private static double groundY(CasterVfx vfx) {
		// Latches the owner's Y the first time it is asked for. applyCooldown and the first-tick
		// reset in runAttack remove it, so each cast records a new height.
		if (!vfx.data.m_128441_(JarIntegrity.getString(4166))) {
			vfx.data.m_128347_(JarIntegrity.getString(4166), vfx.owner.m_20186_());
		}
		return vfx.data.m_128459_(JarIntegrity.getString(4166));
	}

	// Advances the attack tick counter and the charge fill, capped at CAST_TICKS.
	private static int advanceCounter(CasterVfx vfx) {
		// Stores the pre-increment tick as the channel value and a fill from 0 to 5. Tick 12 gives
		// 5*12/24 = 2.5, and tick 30 caps at 5.0. The old tick is returned, so the first call
		// returns 0.
		int tick = vfx.data.m_128451_(JarIntegrity.getString(4170));
		vfx.data.m_128405_(JarIntegrity.getString(4170), tick + 1);
		vfx.data.m_128347_(JarIntegrity.getString(4142), tick);
		vfx.data.m_128347_(JarIntegrity.getString(2080), 5.0 * Math.min(tick, CAST_TICKS) / CAST_TICKS);
		return tick;
	}

	// 24 ticks = a full 1.2 s channel to hold the max charge.
	private static final int CAST_TICKS = 24;

	// Beam: pulse up with the charge smoke, then hand off to the beam.
	public static void runStrike(CasterVfx vfx) {
		markAttacking(vfx);
		// advanceCounter stands in for the channel check: below 24 the caster charges and is
		// frozen, and later calls run beamAttack, which steps its own timeline through
		// nextCounter.
		int t = advanceCounter(vfx);
		if (t < CAST_TICKS) {
			pulseUp(vfx, 10, 2.0);
			chargeSmokeEffect(vfx);
			vfx.freezeEntity();
		} else {
			beamAttack(vfx);
		}
	}

	// Sweep: pulse up with the charging arm, then hand off to the ground slam.
	public static void runSweep(CasterVfx vfx) {
		markAttacking(vfx);
		// Same pattern as runStrike: the fill written by advanceCounter feeds intensity, and
		// chargeArm stores that intensity for groundSlam.
		int t = advanceCounter(vfx);
		if (t < CAST_TICKS) {
			pulseUp(vfx, 20, 3.0);
			chargeArm(vfx);
			vfx.freezeEntity();
		} else {
			groundSlam(vfx);
		}
	}

	// Nearest-target beam: face the target, charge, handoff to the beam.
	public static void runSpin(CasterVfx vfx) {
		markAttacking(vfx);
		// The charge here lasts 18 calls instead of CAST_TICKS, turning to face the target on each
		// call before the dash.
		int t = advanceCounter(vfx);
		if (t < 18) {
			if (t == 0) {
				vfx.playAnimation(JarIntegrity.getString(4096));
			}
			vfx.faceTarget();
			vfx.freezeEntity();
			steamAmbient(vfx);
		} else {
			beamToTarget(vfx);
		}
	}

	public static void startGrab(CasterVfx vfx) {
		grabAttack(markAttacking(vfx));
	}

	public static void startJumpscare(CasterVfx vfx) {
		jumpscare(markAttacking(vfx));
	}

	/**
	 * Draws lines from both shoulders, 0.17 eye heights to either side, to the entity's
	 * mid-height, so the victim looks held by both arms.
	 */
	private static void dragEntity(CasterVfx vfx, LivingEntity e) {
		Vec3 top = e.m_20182_().m_82520_(0.0, e.m_20206_() * 0.5, 0.0);
		Vec3 arm = sideVector(vfx).m_82490_(vfx.eyeHeight * 0.17);
		Vec3 vec = vfx.center().m_82520_(0.0, vfx.eyeHeight * 0.25, 0.0);
		addLine(vfx, JarIntegrity.getString(370), vec.m_82549_(arm), top, 0.9 * Math.sqrt(vfx.scale), 0xFFFFFF, 2);
		addLine(vfx, JarIntegrity.getString(370), vec.m_82546_(arm), top, 0.9 * Math.sqrt(vfx.scale), 0xFFFFFF, 2);
	}

	/**
	 * Places the entity so its vertical middle sits at the point, and zeroes its velocity and fall
	 * distance. It also sets the hurt flag so the new motion is sent to clients. Each grab and
	 * swing step relies on this to pin the victim.
	 */
	private static void teleportEntity(LivingEntity e, Vec3 mouth) {
		e.m_6021_(mouth.f_82479_, mouth.f_82480_ - e.m_20206_() * 0.5, mouth.f_82481_);
		e.m_20256_(Vec3.f_82478_);
		e.f_19789_ = 0.0F;
		e.f_19864_ = true;
	}

	/**
	 * Vertical velocity is 0.45 of the gap to targetY, clamped to -0.6..1.8. From 2 below this
	 * gives 0.9, from 10 below it caps at 1.8, and from 3 above it gives -1.35, clamped to -0.6.
	 * Horizontal velocity is set to zero.
	 */
	private static void lift(CasterVfx vfx, double targetY) {
		double dy = Math.max(-0.6, Math.min(1.8, (targetY - vfx.owner.m_20186_()) * 0.45));
		vfx.setVelocity(new Vec3(0.0, dy, 0.0));
		vfx.owner.f_19789_ = 0.0F;
	}

	private static void grabAttack(CasterVfx vfx) {
		// Timeline: tick 0 locks a victim, ticks 0-9 pull it in, 10-27 raise it, 28-75 loop it
		// around the caster and 76-107 spin it. Tick 108 throws it, and tick 118 on ends the cast
		// with a 180-tick cooldown. Ticks 109-117 only recheck the victim.
		int tickCount = vfx.nextCounter();
		double particleScale = Math.sqrt(vfx.scale);
		Vec3 fwd = vfx.forward();
		if (tickCount == 0) {
			vfx.playAnimation(JarIntegrity.getString(4173));
			// the caster's target is preferred, otherwise the closest entity in the cone
			LivingEntity locked = vfx.target;
			if (locked == null) {
				// Among the cone results, the one closest to the owner wins. With none, a puff and
				// a 40-tick cooldown end the cast.
				for (LivingEntity winAndDraw : vfx.findEntitiesInCone(vfx.center(), vfx.owner.m_20154_(), 14.0, 25.0)) {
					if (locked == null || winAndDraw.m_20270_(vfx.owner) < locked.m_20270_(vfx.owner)) {
						locked = winAndDraw;
					}
				}
			}
			if (locked == null) {
				vfx.spawnSphereShell(ParticleTypes.f_123796_, vfx.center().m_82549_(fwd.m_82490_(3.0)), 10, 1.0, 0.05);
				applyCooldown(vfx, 40);
				return;
			}
			// The id is stored because the victim is looked up again from the level on every tick.
			vfx.data.m_128405_(JarIntegrity.getString(4174), locked.m_19879_());
			// record the caster's starting height for the lift
			vfx.data.m_128347_(JarIntegrity.getString(4175), vfx.owner.m_20186_());
			vfx.playSound(SoundEvents.f_12388_, locked.m_20182_(), 2.0F, 0.6F);
		}
		// On every tick, including after the throw, a missing or dead victim ends the cast with a
		// 120-tick cooldown.
		if (!(vfx.serverLevel.m_6815_(vfx.data.m_128451_(JarIntegrity.getString(4174))) instanceof LivingEntity e) || !e.m_6084_()) {
			applyCooldown(vfx, 120);
			return;
		}
		vfx.suppressEffects = true;

		double groundY = vfx.data.m_128459_(JarIntegrity.getString(4175));
		double airY = 22.0 * particleScale;
		// Hover height for the caster: the start height plus 22*particleScale, less 0.3 eye
		// heights. airY is also how high the victim is raised.
		double groundGrabY = groundY + airY - vfx.eyeHeight * 0.3;
		Vec3 wantedSpot = vfx.owner.m_20182_().m_82549_(fwd.m_82490_(1.4 * particleScale + e.m_20205_() * 0.5));
		final int readyTicks = 10;
		final int launchEnd = 16;
		final int carryStart = 28;
		final int carryPeriod = 24;
		final int smashStart = 76;
		final int dropStart = 108;
		// Each tick moves the victim 30% of the remaining way to the spot ahead of the caster, so
		// the gap shrinks geometrically: 10 becomes 7, then 4.9.
		if (tickCount < 10) {
			vfx.freezeEntity();
			Vec3 top = e.m_20182_().m_82520_(0.0, e.m_20206_() * 0.5, 0.0);
			Vec3 obBlack = wantedSpot.m_82520_(0.0, e.m_20206_() * 0.5, 0.0);
			Vec3 toBlack = obBlack.m_82546_(top);
			Vec3 spot = top.m_82549_(toBlack.m_82490_(0.3));
			teleportEntity(e, spot);
			dragEntity(vfx, e);
		} else if (tickCount < 28) {
			if (tickCount == 10) {
				vfx.playAnimation(JarIntegrity.getString(4176));
				vfx.spawnAreaAttack(e.m_20182_().m_82520_(0.0, e.m_20206_() * 0.5, 0.0), 18.0, 2.5, 0.2, 5, true);
				vfx.playSoundByName(JarIntegrity.getString(4151), e.m_20182_(), 2.0F, 0.9F);
				vfx.spawnSphereShell(ParticleTypes.f_123796_, e.m_20182_(), 25, 1.0, 0.2);
				vfx.spawnStarBurst(ParticleTypes.f_123796_, vfx.owner.m_20182_(), 2.5, 18);
			}
			// The raise eases out over 12 ticks: cast = (tick-9)/12, capped at 1, and eased =
			// 1-(1-cast)^2. Tick 12 gives cast 0.25 and eased 0.4375, and from tick 21 the victim
			// stays at full height. The caster stays frozen until tick 16, then lifts toward the
			// hover height.
			double cast = Math.min(1.0, (tickCount - 10 + 1) / 12.0);
			double eased = 1.0 - (1.0 - cast) * (1.0 - cast);
			Vec3 per = wantedSpot.m_82520_(0.0, e.m_20206_() * 0.5 + airY * eased, 0.0);
			teleportEntity(e, per);
			vfx.spawnSphereShell(ParticleTypes.f_123796_, e.m_20182_(), 2, 0.4, 0.02);
			if (tickCount >= 16) {
				if (tickCount == 16) {
					vfx.playSound(SoundEvents.f_12387_, vfx.owner.m_20182_(), 2.0F, 0.6F);
				}
				lift(vfx, groundGrabY);
			} else {
				vfx.freezeEntity();
			}
		} else if (tickCount < 76) {
			lift(vfx, groundGrabY);
			if (tickCount == 28) {
				vfx.playAnimation(JarIntegrity.getString(4177));
				vfx.playSound(SoundEvents.f_12388_, e.m_20182_(), 2.0F, 0.5F);
			}
			Vec3 carryHub = vfx.center();
			// The victim circles the caster's centre in the plane of forward and up, at radius
			// (3.5 + half its height)*particleScale, and the angle grows by a fixed step each
			// tick.
			double carryRadius = (3.5 + e.m_20206_() * 0.5) * particleScale;
			double carryAngle = (tickCount - 28) * 0.2617993877991494;
			Vec3 smashSpot = carryHub.m_82549_(fwd.m_82490_(Math.cos(carryAngle) * carryRadius)).m_82520_(0.0, Math.sin(carryAngle) * carryRadius, 0.0);
			teleportEntity(e, smashSpot);
			dragEntity(vfx, e);
			// Hits land where (tick-28) mod 24 equals 18, which is ticks 46 and 70.
			int wave = (tickCount - 28) % 24;
			if (wave == 18) {
				vfx.spawnAreaAttack(e.m_20182_().m_82520_(0.0, e.m_20206_() * 0.5, 0.0), 18.0, 3.0, 0.2, 4, true);
				vfx.spawnStarBurst(ParticleTypes.f_123796_, e.m_20182_(), 3.0, 18);
				vfx.playSoundByName(JarIntegrity.getString(4151), e.m_20182_(), 2.0F, 0.7F);
				vfx.spawnSphereShell(ParticleTypes.f_123796_, e.m_20182_(), 20, 1.2, 0.1);
			}
		} else if (tickCount < 108) {
			lift(vfx, groundGrabY);
			if (tickCount == 76) {
				vfx.playAnimation(JarIntegrity.getString(4178));
			}
			int step = tickCount - 76;
			// Yaw speeds up in three stages with no jump between them. It turns 30 degrees per
			// step up to 360 at step 12, then 54 per step up to 900 at step 22, then 90 per step,
			// reaching 1710 at step 31.
			double yaw = step <= 12 ? step * 30 : step <= 22 ? 360 + (step - 12) * 54 : 720 + 180 + (step - 22) * 90;
			double yawRad = Math.toRadians(yaw);
			double spinHorizontalDistance = (3.0F + e.m_20205_()) * particleScale;
			Vec3 yawed = new Vec3(fwd.f_82479_ * Math.cos(yawRad) - fwd.f_82481_ * Math.sin(yawRad), 0.0, fwd.f_82479_ * Math.sin(yawRad) + fwd.f_82481_ * Math.cos(yawRad));
			Vec3 swingSpot = vfx.center().m_82549_(yawed.m_82490_(spinHorizontalDistance));
			teleportEntity(e, swingSpot);
			dragEntity(vfx, e);
			// Every fourth tick (76, 80 ... 104) the victim makes a small hit around itself, and
			// the whoosh pitch rises by 0.03 per step.
			if (tickCount % 4 == 0) {
				vfx.spawnAreaAttack(e.m_20182_().m_82520_(0.0, e.m_20206_() * 0.5, 0.0), 8.0, 2.5, 0.2, 5, true);
				vfx.playSound(SoundEvents.f_12317_, e.m_20182_(), 1.5F, 0.6F + step * 0.03F);
			}
			vfx.spawnSphereShell(ParticleTypes.f_123796_, e.m_20182_(), 3, 0.5, 0.02);
		} else if (tickCount == 108) {
			vfx.playAnimation(JarIntegrity.getString(4179));
			// The throw starts just ahead of the caster along the look direction, with velocity
			// 3.4 along it plus 0.4 upward.
			Vec3 throwDir = vfx.owner.m_20154_();
			Vec3 throwSpot = vfx.center().m_82549_(throwDir.m_82490_((2.0F + e.m_20205_()) * particleScale));
			teleportEntity(e, throwSpot);
			vfx.spawnPushingAreaAttack(e.m_20182_().m_82520_(0.0, e.m_20206_() * 0.5, 0.0), 26.0, 3.0, 6.0, 5, true, throwDir.m_82520_(0.0, 0.3, 0.0));
			e.m_20256_(throwDir.m_82490_(3.4).m_82520_(0.0, 0.4, 0.0));
			e.f_19864_ = true;
			vfx.playSound(SoundEvents.f_12387_, e.m_20182_(), 2.0F, 0.5F);
			vfx.playSound(SoundEvents.f_11913_, e.m_20182_(), 1.5F, 1.2F);
			vfx.spawnSphereShell(ParticleTypes.f_123796_, e.m_20182_(), 30, 1.0, 0.3);
			EntityChecks.onAttackFinished(vfx.owner);
		} else if (tickCount >= 118) {
			applyCooldown(vfx, 180);
		}
	}

	private static void steamAmbient(CasterVfx vfx) {
		// A sound plays whenever the channel value is a multiple of 20 (0, 20, 40...), and steam
		// puffs on every third owner tick.
		double wind = vfx.data.m_128459_(JarIntegrity.getString(4142));
		double particleScale = Math.sqrt(vfx.scale);
		if (wind % 20.0 == 0.0) {
			vfx.playSoundByName(JarIntegrity.getString(4180), vfx.center(), 1.4F, 1.0F);
		}
		if (vfx.owner.f_19797_ % 3 == 0) {
			vfx.spawnSpawnParams(ModParticles.PUFF_STEAM, vfx.center().m_82520_(0.0, vfx.eyeHeight * 0.35, 0.0), 2, 0.5 * particleScale, 0.05);
		}
	}

	private static LivingEntity findNearestTarget(CasterVfx vfx) {
		// Prefers the caster's own target if it is alive and within 32 blocks. Otherwise it takes
		// the closest entity in the cone by squared distance, which ranks the same as distance,
		// and returns null if the cone is empty.
		if (vfx.target != null && vfx.target.m_6084_() && vfx.target.m_20270_(vfx.owner) <= 32.0F) {
			return vfx.target;
		}
		LivingEntity best = null;
		double bestDistance = Double.MAX_VALUE;
		for (LivingEntity e : vfx.findEntitiesInCone(vfx.center(), vfx.forward(), 24.0, 40.0)) {
			double distanceSqr = e.m_20280_(vfx.owner);
			if (distanceSqr < bestDistance) {
				best = e;
				bestDistance = distanceSqr;
			}
		}
		return best;
	}

	private static void beamToTarget(CasterVfx vfx) {
		// Timeline: dash toward the locked target for up to six ticks, slam, then hold still and
		// end 8 ticks after the slam with a 200-tick cooldown. The stored slam tick also serves as
		// the flag that the slam happened; it is cleared on tick 0 and at the end.
		int tickCount = vfx.nextCounter();
		double particleScale = Math.sqrt(vfx.scale);
		if (tickCount == 0) {
			LivingEntity locked = findNearestTarget(vfx);
			// -1 marks that no target was found, so the dash follows the look direction.
			vfx.data.m_128405_(JarIntegrity.getString(4181), locked != null ? locked.m_19879_() : -1);
			vfx.data.m_128473_(JarIntegrity.getString(4182));
			vfx.playAnimation(JarIntegrity.getString(4183));
			vfx.playSoundByName(JarIntegrity.getString(4180), vfx.center(), 1.6F, 1.25F);
			vfx.playSound(SoundEvents.f_12317_, vfx.center(), 1.4F, 0.5F);
		}
		LivingEntity target = vfx.serverLevel.m_6815_(vfx.data.m_128451_(JarIntegrity.getString(4181))) instanceof LivingEntity e && e.m_6084_() ? e : null;
		if (!vfx.data.m_128441_(JarIntegrity.getString(4182))) {
			Vec3 origin = vfx.center();
			Vec3 toTarget = target != null ? target.m_20191_().m_82399_().m_82546_(origin) : vfx.owner.m_20154_();
			// remaining is the gap to the target's surface less a 0.6*particleScale margin. With
			// no target it stays 7*particleScale, so the dash runs six ticks unless blocked.
			// Example with particleScale 1, a target 20 away and both widths 0.6: remaining is
			// 18.8, and the velocity is capped at 7.
			double remaining = target != null ? toTarget.m_82553_() - (target.m_20205_() * 0.5 + vfx.width * 0.5 + 0.6 * particleScale) : 7.0 * particleScale;
			// Ticks 0 and 1 ignore horizontal collision so a dash can begin against a wall; after
			// that, a collision ends the dash.
			if (remaining > 0.2 && tickCount < 6 && (tickCount <= 1 || !vfx.owner.f_19862_)) {
				setMotion(vfx, toTarget.m_82541_().m_82490_(Math.min(7.0 * particleScale, remaining)));
				vfx.spawnSpawnParams(ModParticles.PUFF_STEAM, origin, 3, 0.3 * particleScale, 0.02);
				return;
			}
			vfx.data.m_128405_(JarIntegrity.getString(4182), tickCount);
			slam(vfx, target, particleScale);
		}
		setMotion(vfx, Vec3.f_82478_);
		vfx.owner.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 6, 0, false, false));
		// Counts from the stored slam tick, so the cast ends 8 ticks after the slam.
		if (tickCount - vfx.data.m_128451_(JarIntegrity.getString(4182)) >= 8) {
			vfx.data.m_128473_(JarIntegrity.getString(4182));
			applyCooldown(vfx, 200);
		}
	}

	/**
	 * A server player's movement is run by its client, so besides setting velocity and the hurt
	 * flag, the motion packet is sent straight to that player's connection.
	 */
	private static void setMotion(CasterVfx vfx, Vec3 delta) {
		vfx.owner.m_20256_(delta);
		vfx.owner.f_19864_ = true;
		vfx.owner.f_19789_ = 0.0F;
		if (vfx.owner instanceof ServerPlayer sp) {
			sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
		}
	}

	private static void slam(CasterVfx vfx, LivingEntity target, double particleScale) {
		vfx.playAnimation(JarIntegrity.getString(4184));
		// With no target, the slam lands 1.5*particleScale ahead. approach falls back to forward
		// when the target sits straight above or below.
		Vec3 location = target != null ? target.m_20191_().m_82399_() : vfx.center().m_82549_(vfx.forward().m_82490_(1.5 * particleScale));
		Vec3 approach = target != null ? horizontalDirection(location.m_82546_(vfx.center()), vfx.forward()) : vfx.forward();
		// collect the hit entities before the burst is spawned
		List<LivingEntity> hits = vfx.findEntitiesNear(location, 2.5);
		vfx.spawnPushingAreaAttack(location, 80.0, 2.8, 12.0, 5, true, approach.m_82490_(9.0).m_82520_(0.0, 2.0, 0.0));
		// Each entity gathered before the burst is also knocked back from the caster's feet, and
		// server players among them receive the jumpscare packet.
		for (LivingEntity hit : hits) {
			AttackUtil.knockback(hit, vfx.owner.m_20182_(), 7.5 * particleScale, 1.8);
			if (hit instanceof ServerPlayer player) {
				JumpscarePacket.send(player);
			}
		}
		EffectSpawner.spawnFlatEffect(vfx.serverLevel, JarIntegrity.getString(4185), location.m_82546_(approach.m_82490_(0.5 * particleScale)), approach, 180.0F, (float) (1.4 * particleScale), 0xFFFFFF, 6, 10, 0.0F);
		vfx.knockbackNearby(location, 2.5);
		vfx.spawnSpawnParams(ModParticles.PUFF_STEAM, location, 24, 1.2 * particleScale, 0.4);
		vfx.spawnStarBurst(ParticleTypes.f_123796_, location, 2.2, 24);
		vfx.playSound(SoundEvents.f_11913_, location, 1.4F, 1.3F);
		vfx.playSound(SoundEvents.f_12314_, location, 2.0F, 0.6F);
		// Thunder strike
		EffectSpawner.spawnFlatEffect(vfx.serverLevel, JarIntegrity.getString(4186), location, approach, 0.0F, (float) (1.8 * particleScale), 0xFFFFFF, 10, 10, 0.0F);
		vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), location, 3.0, 30);
		vfx.spawnSpawnParams(ModParticles.BOLT_RED, location, 14, 1.4 * particleScale, 0.1);
		vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), location, 30, 1.6 * particleScale, 0.2);
		vfx.playSound(SoundEvents.f_12090_, location, 1.6F, 0.6F);
		ImpactEffects.trigger(vfx.serverLevel, location, 0.6F);
	}

	/**
	 * Drops y and normalises. A horizontal length below 0.01 (squared 1e-4) returns the fallback
	 * rather than normalising a near-zero vector.
	 */
	private static Vec3 horizontalDirection(Vec3 raw, Vec3 fallback) {
		Vec3 flat = new Vec3(raw.f_82479_, 0.0, raw.f_82481_);
		return flat.m_82556_() < 1.0E-4 ? fallback : flat.m_82541_();
	}

	private static void chargeSound(CasterVfx vfx) {
		// The start sound plays at channel value 0. A tick sound plays every 8 with pitch 0.6 +
		// charge/80, so 16 gives 0.8, and from 40 on it stays 1.1.
		double charge = vfx.data.m_128459_(JarIntegrity.getString(4142));
		Vec3 topPos = vfx.groundPosition(vfx.owner.m_20182_().m_82549_(vfx.forward().m_82490_(0.8)));
		if (charge == 0.0) {
			vfx.playSound(SoundEvents.f_12392_, topPos, 1.4F, 0.5F);
		}
		if (charge % 8.0 == 0.0) {
			vfx.playSound(SoundEvents.f_12393_, topPos, 1.0F, 0.6F + (float) Math.min(charge, 40.0) / 80.0F);
		}
	}

	private static final String GROUND_WAVE_PREFIX = "voidcentury_ground_wave_";

	private static void groundWave(CasterVfx vfx) {
		// Tick 0 stores the ground point 1.2 ahead and forward's x and z, so the wave keeps its
		// path if the caster turns. traveled = t*1.3, and at particleScale 1 the range is 18. So
		// hits land on even ticks 0 to 12 (seven hits), and the cast ends at tick 16, when 20.8
		// first exceeds 20.
		int t = vfx.nextCounter();
		double particleScale = Math.sqrt(vfx.scale);
		double waveRange = 18.0 * particleScale;
		final double waveSpeedPerTick = 1.3;
		if (t == 0) {
			Vec3 fwd = vfx.forward();
			Vec3 topPos = vfx.groundPosition(vfx.owner.m_20182_().m_82549_(fwd.m_82490_(1.2)));
			vfx.data.m_128347_(JarIntegrity.getString(4187), topPos.f_82479_);
			vfx.data.m_128347_(JarIntegrity.getString(4188), topPos.f_82480_);
			vfx.data.m_128347_(JarIntegrity.getString(4189), topPos.f_82481_);
			vfx.data.m_128347_(JarIntegrity.getString(4190), fwd.f_82479_);
			vfx.data.m_128347_(JarIntegrity.getString(4191), fwd.f_82481_);
			vfx.playAnimation(JarIntegrity.getString(4192));
			ChargeHelper.startWave(vfx.serverLevel, topPos, fwd, waveSpeedPerTick, waveRange, 1.1 * particleScale);
			vfx.playSound(SoundEvents.f_12208_.m_203334_(), topPos, 2.0F, 0.6F);
			vfx.playSound(SoundEvents.f_12390_, topPos, 2.0F, 0.5F);
		}
		Vec3 topPos = new Vec3(vfx.data.m_128459_(JarIntegrity.getString(4187)), vfx.data.m_128459_(JarIntegrity.getString(4188)), vfx.data.m_128459_(JarIntegrity.getString(4189)));
		Vec3 moveDir = new Vec3(vfx.data.m_128459_(JarIntegrity.getString(4190)), 0.0, vfx.data.m_128459_(JarIntegrity.getString(4191)));
		double traveled = t * waveSpeedPerTick;
		if (traveled <= waveRange && t % 2 == 0) {
			Vec3 wavePos = topPos.m_82549_(moveDir.m_82490_(traveled));
			vfx.spawnPushingAreaAttack(wavePos.m_82520_(0.0, 0.8, 0.0), 16.0, 2.2, 1.2, 5, true, moveDir.m_82490_(0.5).m_82520_(0.0, 1.4, 0.0));
			vfx.playSound(SoundEvents.f_12393_, wavePos, 1.4F, 0.5F + (float) (traveled / waveRange) * 0.5F);
		}
		if (traveled > waveRange + 2.0) {
			for (String k : new String[] { JarIntegrity.getString(379), JarIntegrity.getString(3726), JarIntegrity.getString(1971), JarIntegrity.getString(4193), JarIntegrity.getString(4194) }) {
				vfx.data.m_128473_(GROUND_WAVE_PREFIX + k);
			}
			applyCooldown(vfx, 160);
		}
	}

	private static void jumpscare(CasterVfx vfx) {
		int tickCount = vfx.nextCounter();
		Vec3 fwd = vfx.center();
		if (tickCount == 0) {
			vfx.playAnimation(JarIntegrity.getString(4195));
		}
		if (tickCount <= 15) {
			vfx.freezeEntity();
			if (tickCount == 0) {
				float radius = (float) (7.9 * Math.sqrt(vfx.scale));
				EffectSpawner.spawnEffect(vfx.serverLevel, JarIntegrity.getString(368), fwd.m_82520_(0.0, -vfx.eyeHeight * 0.2, 0.0), new Vec3(0.0, 1.0, 0.0), 0.0F, radius, radius, 1.5F, 0xFFFFFF, 16, 32, 45.0F);
			}
			if (tickCount % 3 == 0) {
				vfx.spawnAreaAttack(fwd, 10.0, 6.5, 0.8, 5, true);
				vfx.playSound(SoundEvents.f_12317_, fwd, 1.5F, 0.6F + tickCount * 0.03F);
			}
		}
		if (tickCount == 16) {
			vfx.playAnimation(JarIntegrity.getString(4196));
		}
		if (tickCount == 19) {
			Vec3 beamEnd = vfx.owner.m_20154_();
			vfx.spawnBeam(fwd, beamEnd, 11.0, 26.0, 2.6, 4.0, 5, true, null);
			addLine(vfx, JarIntegrity.getString(369), fwd.m_82520_(0.0, -vfx.eyeHeight * 0.2, 0.0), fwd.m_82549_(beamEnd.m_82490_(11.0 * vfx.scale)), 1.3 * Math.sqrt(vfx.scale), 0xFFFFFF, 8);
			vfx.playSound(SoundEvents.f_12316_, fwd, 2.0F, 0.5F);
		}
		if (tickCount >= 26) {
			applyCooldown(vfx, 140);
		}
	}

	private static double intensity(CasterVfx vfx) {
		// Blends the channel value (full weight at 13) and the 0-5 fill into 0..1, weighted 0.35
		// and 0.65 and capped at 1. Channel 6.5 with fill 2.5 gives 0.175 + 0.325 = 0.5.
		return Math.min(1.0, vfx.data.m_128459_(JarIntegrity.getString(4142)) / 13.0 * 0.35 + vfx.data.m_128459_(JarIntegrity.getString(2080)) / 5.0 * 0.65);
	}

	private static double scaledSize(CasterVfx vfx, double k) {
		// Arm size grows from 4 at k=0 to 30 at k=1, times sqrt(scale); k=0.5 at scale 4 gives
		// 17*2 = 34.
		return (4.0 + 26.0 * k) * Math.sqrt(vfx.scale);
	}

	// Aim points downward unless a held target exists.
	private static final Vec3 DOWN_VECTOR = new Vec3(0.0, -1.0, 0.0);
	private static final float FULL_TURN_DEG = 180.0F;
	private static final String TOP_Y_TAG = "voidcentury_bajrang_top_y";

	private static boolean isCrouching(CasterVfx vfx) {
		return vfx.data.m_128471_(JarIntegrity.getString(4167));
	}

	private static int particleSeed(CasterVfx vfx) {
		// Gives each caster its own block of 32 effect keys. The Bezier arm uses seed+1 to
		// seed+16, the hand shape seed+20 and the leash in swingAt seed+21, so these never share a
		// key within one caster or across casters with different ids.
		return vfx.owner.m_19879_() * 32 + 1;
	}

	private static LivingEntity getHeldTarget(CasterVfx vfx) {
		// Null unless an id was stored and that entity is still living and alive.
		return vfx.data.m_128441_(JarIntegrity.getString(4164)) && vfx.serverLevel.m_6815_(vfx.data.m_128451_(JarIntegrity.getString(4164))) instanceof LivingEntity e && e.m_6084_() ? e : null;
	}

	private static Vec3 heldTargetDirection(CasterVfx vfx, Vec3 origin) {
		// Falls back to straight down when nothing is held or the target is within about 0.03 of
		// the origin.
		LivingEntity target = getHeldTarget(vfx);
		if (target == null) {
			return DOWN_VECTOR;
		}
		Vec3 aim = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0).m_82546_(origin);
		return aim.m_82556_() < 1.0E-3 ? DOWN_VECTOR : aim.m_82541_();
	}

	private static Vec3 handTarget(CasterVfx vfx, double k) {
		double particleScale = Math.sqrt(vfx.scale);
		double size = scaledSize(vfx, 1.0);
		// Places the hand from scaledSize at k=1. At scale 1 the size is 30, which puts the hand
		// 16.5 to the side of and above the chest and 4.5 forward.
		return chestPosition(vfx).m_82549_(sideVector(vfx).m_82490_(0.45 * size + 3.0 * particleScale)).m_82549_(vfx.forward().m_82490_(0.15 * size)).m_82520_(0.0, 0.45 * size + 3.0 * particleScale, 0.0);
	}

	private static void drawArm(CasterVfx vfx, Vec3 target, Vec3 aim, double k) {
		// The arm is a Bezier curve from the shoulder to a point 0.4 size back along aim from the
		// hand. The elbow control rises above the shoulder and leans toward that point, and the
		// wrist control sits a further 0.5 size back. Width grows by 0.08 size toward the hand,
		// and the hand shape is spawned at target facing aim.
		double particleScale = Math.sqrt(vfx.scale);
		double size = scaledSize(vfx, k);
		Vec3 top = handPosition(vfx);
		Vec3 elbowish = target.m_82546_(aim.m_82490_(0.4 * size));
		Vec3 horizontal = new Vec3(elbowish.f_82479_ - top.f_82479_, 0.0, elbowish.f_82481_ - top.f_82481_);
		double length = horizontal.m_82553_();
		Vec3 side = length < 1.0E-3 ? sideVector(vfx) : horizontal.m_82490_(1.0 / length);

		Vec3 elbow = top.m_82549_(side.m_82490_(0.15 * length)).m_82520_(0.0, 0.35 * size + 3.0 * particleScale, 0.0);
		Vec3 wrist = elbowish.m_82546_(aim.m_82490_(0.5 * size)).m_82546_(side.m_82490_(0.1 * length));
		addBezierArc(vfx, top, elbow, wrist, elbowish, 16, 1.3 * particleScale, 1.3 * particleScale + 0.08 * size, particleSeed(vfx));
		EffectSpawner.spawnKeyedShape(vfx.serverLevel, JarIntegrity.getString(4185), target, aim, 180.0F, (float) size, (float) size, (float) size, 0xFFFFFF, particleSeed(vfx) + 20);
	}

	private static Vec3 rayCastEnd(CasterVfx vfx, Vec3 origin, Vec3 dir) {
		// Returns the first block collider hit within 80 blocks, or the full 80-block end point.
		Vec3 end = origin.m_82549_(dir.m_82490_(80.0));
		BlockHitResult blocked = vfx.serverLevel.m_45547_(new ClipContext(origin, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, vfx.owner));
		return blocked.m_6662_() == HitResult.Type.MISS ? end : blocked.m_82450_();
	}

	private static void swingAt(CasterVfx vfx, Vec3 aimPos) {
		// With no held victim, it grabs the entity with the most health within 24 blocks and
		// stores its id, so later calls keep that victim. Each call moves the victim 35% of the
		// way toward aimPos, or snaps it there within 1 block, so a victim 10 away moves 3.5. A
		// leash line is then drawn from the opposite hand to the victim's middle.
		LivingEntity held = getHeldTarget(vfx);
		if (held == null) {
			LivingEntity best = null;
			for (LivingEntity e : vfx.findEntitiesNear(vfx.center(), 24.0)) {
				if (best == null || e.m_21223_() > best.m_21223_()) {
					best = e;
				}
			}
			if (best == null) {
				return;
			}
			held = best;
			vfx.data.m_128405_(JarIntegrity.getString(4164), held.m_19879_());
			vfx.playSound(SoundEvents.f_12388_, held.m_20182_(), 2.0F, 0.6F);
		}
		Vec3 cursor = held.m_20182_();
		Vec3 swingTarget = new Vec3(aimPos.f_82479_, aimPos.f_82480_, aimPos.f_82481_);
		Vec3 computed = cursor.m_82554_(swingTarget) < 1.0 ? swingTarget : cursor.m_82549_(swingTarget.m_82546_(cursor).m_82490_(0.35));
		teleportEntity(held, computed.m_82520_(0.0, held.m_20206_() * 0.5, 0.0));

		int particleSeed = particleSeed(vfx);

		Vec3 eye = vfx.center().m_82520_(0.0, vfx.eyeHeight * 0.25, 0.0);
		Vec3 hand = eye.m_82546_(sideVector(vfx).m_82490_(vfx.eyeHeight * 0.17)).m_82549_(vfx.forward().m_82490_(vfx.eyeHeight * 0.35));
		Vec3 chest = held.m_20182_().m_82520_(0.0, held.m_20206_() * 0.5, 0.0);
		Vec3 beam = chest.m_82546_(hand);
		double length = beam.m_82553_();
		if (length > 0.3) {
			float count = (float) (length / 1.625);
			float radius = (float) (1.1 * Math.sqrt(vfx.scale));
			EffectSpawner.spawnKeyedEffect(vfx.serverLevel, JarIntegrity.getString(370), hand.m_82549_(beam.m_82490_(count / length)), beam, radius, radius, count, 0xFFFFFF, particleSeed + 21);
		}
	}

	private static void chargeArm(CasterVfx vfx) {
		// Runs on each channel tick. It recomputes intensity, lets a crouching caster drag a
		// victim toward the ground below the hand, and draws the arm aimed at that victim or
		// straight down. It then stores k for groundSlam, which reads it back each tick.
		double k = intensity(vfx);
		Vec3 hand = handTarget(vfx, k);
		if (isCrouching(vfx)) {
			swingAt(vfx, rayCastEnd(vfx, hand, DOWN_VECTOR));
		}
		drawArm(vfx, hand, heldTargetDirection(vfx, hand), k);
		double size = scaledSize(vfx, k);
		double headRadius = 0.4 * size;
		vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), hand, 5, headRadius, 0.05);
		vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), hand, 4, headRadius, 0.05);
		if (vfx.owner.f_19797_ % 8 == 0) {
			vfx.playSound(SoundEvents.f_12090_, hand, 0.8F, 1.6F);
		}
		vfx.data.m_128347_(JarIntegrity.getString(4197), k);
	}

	private static void groundSlam(CasterVfx vfx) {
		// Tick 0 stores the wrist and aim as state vectors, along with the ground point under the
		// hand. Later ticks push the fist along aim by headY = 1.6t + 0.06t², which is 22 at tick
		// 10.
		int tickCount = vfx.nextCounter();
		double k = vfx.data.m_128459_(JarIntegrity.getString(4197));
		double size = scaledSize(vfx, k);
		lift(vfx, groundY(vfx));

		if (tickCount == 0) {
			vfx.playAnimation(JarIntegrity.getString(4198));
			Vec3 hand = handTarget(vfx, k);
			Vec3 aim = heldTargetDirection(vfx, hand);
			Vec3 wrist = hand.m_82549_(aim.m_82490_(0.43 * size));
			vfx.writeStateVector(wrist, aim);
			Vec3 pos = rayCastEnd(vfx, hand, DOWN_VECTOR);
			vfx.data.m_128347_(JarIntegrity.getString(4199), pos.f_82479_);
			vfx.data.m_128347_(JarIntegrity.getString(4200), pos.f_82480_);
			vfx.data.m_128347_(JarIntegrity.getString(4201), pos.f_82481_);
			vfx.playSound(SoundEvents.f_11913_, hand, 2.0F, 0.5F);
		}
		vfx.freezeEntity();
		// A crouching caster keeps dragging the held victim toward the stored ground point while
		// the fist falls.
		if (isCrouching(vfx)) {
			swingAt(vfx, new Vec3(vfx.data.m_128459_(JarIntegrity.getString(4199)), vfx.data.m_128459_(JarIntegrity.getString(4200)), vfx.data.m_128459_(JarIntegrity.getString(4201))));
		}
		double headY = 1.6 * tickCount + 0.06 * tickCount * tickCount;
		Vec3 top = vfx.readStateVector(0, 0.0);
		Vec3 fallDir = vfx.readStateVector(1, 1.0).m_82546_(top);
		Vec3 tip = top.m_82549_(fallDir.m_82490_(headY));
		Vec3 wrist = tip.m_82546_(fallDir.m_82490_(0.43 * size));
		drawArm(vfx, wrist, fallDir, k);
		vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), wrist, 10, 0.4 * size, 0.1);
		vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), wrist, 6, 0.4 * size, 0.05);

		BlockPos blockPos = BlockPos.m_274446_(tip);
		// a solid block or an entity at the tip ends the fall
		boolean floor = !(vfx.serverLevel.m_8055_(blockPos).m_60812_(vfx.serverLevel, blockPos).m_83281_() && vfx.findEntitiesNear(tip, 0.3 * size).isEmpty());
		// These bounds end the fall even with nothing to hit: travel beyond 90*scale or any tick
		// past 50.
		boolean gone = headY > 90.0 * vfx.scale || tickCount > 50;
		if (floor || gone) {
			double particleScale = Math.sqrt(vfx.scale);
			// There are two damage rings: a strong inner one of radius 1.2 size and a weaker outer
			// one that widens with charge, 2.5 size + 12k*particleScale.
			vfx.spawnAreaAttack(tip, 70.0, 1.2 * size, 6.0, 5, true);
			vfx.spawnAreaAttack(tip, 40.0, 2.5 * size + 12.0 * k * particleScale, 3.0, 4, true);
			vfx.knockbackNearby(tip, 6.0);
			vfx.impactAt(tip, 3.0, 5.0 + 12.0 * k * particleScale);
			vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), tip, 2.5 * size, 60);
			vfx.spawnStarBurst(ParticleTypes.f_123796_, tip, 1.5 * size, 50);
			// At least two smoke columns, and about one per unit of size beyond that.
			final int columnCount = Math.max(2, (int) size);
			final double columnHeight = 0.6 * size;
			vfx.spawnSphereShell(ParticleTypes.f_123812_, tip, columnCount, columnHeight, 0.0);
			// impact particles
			vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), tip, 60, 0.9 * size, 0.4);
			vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_FLASH_RED.get(), tip, 12, 0.6 * size, 0.2);
			vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_BIG_SMOKE.get(), tip.m_82520_(0.0, 0.5 * size, 0.0), 40, 0.8 * size, 0.08);
			vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), tip, 2.0 * size, 48);
			vfx.playModel(JarIntegrity.getString(4185), wrist, fallDir, 180.0F, size, 0xFFFFFF, 10, 10);
			vfx.playSound(SoundEvents.f_11913_, tip, 4.0F, 0.4F);
			// The longest cooldown set in this class, 600 ticks, followed by the finished-attack
			// hook.
			applyCooldown(vfx, 600);
			EntityChecks.onAttackFinished(vfx.owner);
		}
	}
}
