/*
 * Runs the per-tick behaviour of a set of combat skills: each tick handler is called once per tick
 * with a CasterVfx, reads a tick counter from nextCounter, and branches on tick ranges to play
 * animations, spawn particles, models, beams and area attacks, and apply effects. registerSpells
 * binds every handler to a numbered skill through SkillFactory, so it has to run before any of
 * these skills can be cast. Handlers share state only through caster.data. Positions and
 * directions locked at one tick are stored with storeVec and read back with loadVec. Projectile
 * and dash skills also write their stop tick under StringTable entry 3922, which getStoredCharge
 * reads. Every path ends in endSpell, which removes matching keys from caster.data and resets the
 * caster.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

// Tick handlers for the skill effects; each handler runs once per tick of its skill
// and ends the skill by calling endSpell.
final class SpellEffects {
	/**
	 * Static holder only; the private constructor keeps the class from being instantiated.
	 */
	private SpellEffects() {
	}

	/**
	 * Binds each tick handler to a numbered skill, grouped under a name read from StringTable. The
	 * leading number in each create call matches the number in the handler's comment. The method
	 * reference is what the skill system calls once per tick while that skill runs.
	 */
	static void registerSpells() {
		// The first two groups have four skills each and the rest have three. Within a group the
		// values passed to create differ only in the third and fourth arguments and the handler.
		SkillFactory.register(StringTable.getString(2463),
				SkillFactory.create(9620, 0.0, 24.0, 240, SpellEffects::tickVoidRift),
				SkillFactory.create(9621, 0.0, 24.0, 280, SpellEffects::tickStoneRing),
				SkillFactory.create(9622, 0.0, 24.0, 280, SpellEffects::tickSteamGeyser),
				SkillFactory.create(9623, 0.0, 16.0, 480, SpellEffects::tickOrbitingPillars));

		SkillFactory.register(StringTable.getString(2465),
				SkillFactory.create(9630, 0.0, 8.0, 240, SpellEffects::tickSwordSlash),
				SkillFactory.create(9631, 0.0, 24.0, 280, SpellEffects::tickFireBurst),
				SkillFactory.create(9632, 0.0, 20.0, 280, SpellEffects::tickSpiralBeam),
				SkillFactory.create(9633, 0.0, 20.0, 480, SpellEffects::tickRadialWave));

		SkillFactory.register(StringTable.getString(2438),
				SkillFactory.create(9640, 0.0, 24.0, 240, SpellEffects::tickFireTrail),
				SkillFactory.create(9641, 0.0, 10.0, 280, SpellEffects::tickFlameWall),
				SkillFactory.create(9642, 0.0, 28.0, 480, SpellEffects::tickEmberStorm));

		SkillFactory.register(StringTable.getString(2440),
				SkillFactory.create(9650, 0.0, 10.0, 240, SpellEffects::tickMagmaPulse),
				SkillFactory.create(9651, 0.0, 20.0, 280, SpellEffects::tickMagmaRoad),
				SkillFactory.create(9652, 0.0, 24.0, 480, SpellEffects::tickSandstorm));

		SkillFactory.register(StringTable.getString(2442),
				SkillFactory.create(9660, 0.0, 24.0, 240, SpellEffects::tickIceSpikes),
				SkillFactory.create(9661, 0.0, 6.0, 200, SpellEffects::tickFrostNova),
				SkillFactory.create(9662, 0.0, 16.0, 480, SpellEffects::tickFrostRing));

		SkillFactory.register(StringTable.getString(2444),
				SkillFactory.create(9670, 0.0, 30.0, 240, SpellEffects::tickThunderCall),
				SkillFactory.create(9671, 0.0, 24.0, 280, SpellEffects::tickLightningChain),
				SkillFactory.create(9672, 0.0, 10.0, 480, SpellEffects::tickGoldFountain));

		SkillFactory.register(StringTable.getString(2446),
				SkillFactory.create(9680, 0.0, 12.0, 240, SpellEffects::tickShadowSand),
				SkillFactory.create(9681, 0.0, 24.0, 280, SpellEffects::tickSteamVortex),
				SkillFactory.create(9682, 0.0, 24.0, 480, SpellEffects::tickSandSwirl));

		SkillFactory.register(StringTable.getString(2448),
				SkillFactory.create(9683, 0.0, 16.0, 240, SpellEffects::tickGoldSpiral),
				SkillFactory.create(9684, 0.0, 7.0, 280, SpellEffects::tickGoldRing),
				SkillFactory.create(9685, 0.0, 20.0, 480, SpellEffects::tickGoldBeam));

		SkillFactory.register(StringTable.getString(2450),
				SkillFactory.create(9686, 0.0, 10.0, 240, SpellEffects::tickShadowOrb),
				SkillFactory.create(9687, 0.0, 9.0, 280, SpellEffects::tickShadowQuake),
				SkillFactory.create(9688, 0.0, 12.0, 480, SpellEffects::tickShadowCloud));

		SkillFactory.register(StringTable.getString(2452),
				SkillFactory.create(9689, 0.0, 24.0, 240, SpellEffects::tickSteamShield),
				SkillFactory.create(9690, 0.0, 14.0, 280, SpellEffects::tickSmokeBurst),
				SkillFactory.create(9691, 0.0, 10.0, 480, SpellEffects::tickSteamWave));

		SkillFactory.register(StringTable.getString(2454),
				SkillFactory.create(9692, 0.0, 14.0, 240, SpellEffects::tickBlueSpark),
				SkillFactory.create(9693, 0.0, 6.0, 280, SpellEffects::tickBlueBurst),
				SkillFactory.create(9694, 0.0, 12.0, 480, SpellEffects::tickQuakeRing));
	}

	// RGB colours.
	private static final int VOID_PURPLE = 15986140;
	private static final int SOFT_WHITE = 16184063;
	private static final int DEEP_RED = 2761272;
	private static final int ORANGE_GLOW = 16738846;
	private static final int CRIMSON = 14170124;
	private static final int SKY_BLUE = 12445951;
	private static final int GOLD_BEAM = 9427199;
	private static final int PALE_GOLD = 14200944;

	/**
	 * Dust options are built once through dustFromRgb and shared by every handler. The second
	 * argument is the particle size, so PURPLE_DUST at 1.8 draws larger than PALE_DUST at 0.9.
	 */
	private static final DustParticleOptions PURPLE_DUST = dustFromRgb(15986140, 1.8F);
	private static final DustParticleOptions FLAME_DUST = dustFromRgb(14075558, 1.4F);
	private static final DustParticleOptions EMBER_DUST = dustFromRgb(1709088, 1.5F);
	private static final DustParticleOptions PALE_DUST = dustFromRgb(16184063, 0.9F);
	private static final DustParticleOptions MAGMA_DUST = dustFromRgb(14170124, 1.6F);
	private static final DustParticleOptions SAND_DUST = dustFromRgb(14200944, 1.6F);
	/**
	 * Block-particle option shared by tickShadowSand, tickSteamVortex and tickSandSwirl for their
	 * ground rings and spirals.
	 */
	private static final ParticleOptions ICE_BLOCK_PARTICLE = new BlockParticleOption(ParticleTypes.f_123814_,
			Blocks.f_49992_.m_49966_());

	private static final int GOLD_COLOR = 16769658;
	private static final int FROST_COLOR = 2363960;
	private static final int STORM_COLOR = 15592941;
	private static final int LIGHTNING_COLOR = 15398655;
	private static final DustParticleOptions GOLD_DUST = dustFromRgb(16773552, 1.4F);
	private static final DustParticleOptions SHADOW_DUST = dustFromRgb(1707558, 1.8F);
	private static final DustParticleOptions STEAM_DUST = dustFromRgb(15000804, 2.2F);
	private static final DustParticleOptions SAND_SWIRL_DUST = dustFromRgb(16055295, 1.2F);

	/**
	 * Three block-particle options, read only by tickShadowCloud, which picks one by index for its
	 * cloud.
	 */
	private static final ParticleOptions[] GOLD_BLOCK_PARTICLES = {
			new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50652_.m_49966_()),
			new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()),
			new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50705_.m_49966_()) };

	/**
	 * Number of even slices a full turn is cut into, in orbitPoint and in tickQuakeRing's cracks;
	 * six gives 60 degrees between neighbours.
	 */
	private static final int RING_COUNT = 6;
	/**
	 * Prefix added only by storeVec and loadVec. getStoredCharge and endSpell build their key
	 * names without it.
	 */
	private static final String KEY_PREFIX = "voidcentury_aw_";

	// 9620: a ground wave runs toward the target and bursts at its end.
	private static void tickVoidRift(CasterVfx caster) {
		// The counter drives every phase below. The setup branch relies on the first call of a
		// cast returning 0.
		int t = caster.nextCounter();
		// Called on every tick, so the caster is held for the whole skill, not just the wind-up.
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3925));
			caster.saveTargetPosition();
			// The start point is snapped to the ground from half a block above the caster's feet
			// and locked here. Later ticks reload it, so the wave does not follow the caster.
			storeVec(caster, StringTable.getString(1006), caster.findGroundAbove(caster.owner.m_20182_().m_82520_(0, 0.5, 0)));
			// Horizontal unit vector from the caster toward the target saved on this tick. The
			// wave line is fixed from here on.
			Vec3 direction = horizontalDirToCaster(caster, caster.loadTargetPosition());
			storeVec(caster, StringTable.getString(3921), direction);
			// Travel length is the horizontal distance to the target, clamped to at least 4 and at
			// most 24 times scale. At scale 1 a target 30 away gives 24, and one 2 away gives 4.
			caster.data.m_128347_(StringTable.getString(3930),
					Math.max(4.0, Math.min(24.0 * caster.scale, horizontalDistance(caster.owner.m_20182_(), caster.loadTargetPosition()))));
			caster.playSound(SoundEvents.f_12392_, caster.owner.m_20182_(), 1.4F, 0.5F);
		}

		Vec3 origin = loadVec(caster, StringTable.getString(1006));
		Vec3 direction = loadVec(caster, StringTable.getString(3921));
		double travel = caster.data.m_128459_(StringTable.getString(3930));

		// Wave front sweeping along the ground.
		if (t >= 4 && t <= 21) {
			// The wave covers the travel in 17 slices over ticks 4 to 21. With travel 17, t = 10
			// gives previous 6 and current 7, so this tick draws the segment from 6 to 7.
			double previous = travel * (t - 4) / 17.0;
			double current = travel * (t - 3) / 17.0;
			// On the last tick, t = 21, current is travel times 18/17, beyond the end. The min
			// keeps the head from overshooting the burst point.
			Vec3 head = origin.m_82549_(direction.m_82490_(Math.min(travel, current)));
			Vec3 point = caster.findGroundAbove(head.m_82520_(0, 1.5, 0));
			caster.spawnParticles(PURPLE_DUST, point.m_82520_(0, 0.5, 0), 10, 0.7, 0.03);
			caster.spawnParticles(FLAME_DUST, point.m_82520_(0, 0.2, 0), 5, 0.9, 0.01);
			caster.spawnParticles(ParticleKinds.PUFF_STEAM, point.m_82520_(0, 0.4, 0), 2, 0.6, 0.02);
			// A second, fainter trail sits at 60 percent of the previous distance, so flames
			// linger behind the front.
			Vec3 trailing = origin.m_82549_(direction.m_82490_(previous * 0.6));
			caster.spawnParticles(FLAME_DUST, caster.findGroundAbove(trailing.m_82520_(0, 1.5, 0)).m_82520_(0, 0.15, 0), 3, 0.6, 0.0);
			Vec3 from = origin.m_82549_(direction.m_82490_(previous));
			// The beam covers only this tick's slice. On t = 21 previous already equals travel, so
			// the slice is zero and the 0.5 floor still draws a short piece.
			caster.spawnBeam(from.m_82520_(0, 0.7, 0), direction, Math.max(0.5, Math.min(travel, current) - previous) / caster.scale,
					7.0, 2.4, 0.0, 10, false, null);
			// Hits anything within 1.4 of the head on every tick of the sweep, so a target walking
			// with the wave can be hit repeatedly.
			caster.applyEffectArea(point, 1.4, MobEffects.f_19597_, 60, 4);
			// Plays on ticks 4, 8, 12, 16 and 20, five sounds in all.
			if (t % 4 == 0) {
				caster.playSound(SoundEvents.f_12388_, point, 0.8F, 0.5F);
			}
		}

		// Burst at the end of the line.
		if (t == 22) {
			// The burst lands at the full clamped travel distance along the locked line, wherever
			// the target has moved since t = 0.
			Vec3 hit = origin.m_82549_(direction.m_82490_(travel));
			Vec3 point = caster.findGroundAbove(hit.m_82520_(0, 1.5, 0));
			caster.playModel(StringTable.getString(3954), point, direction, 0.0F, 2.5 * caster.scale, VOID_PURPLE, 30, 9);
			caster.spawnParticles(PURPLE_DUST, point.m_82520_(0, 1.0, 0), 30, 1.4, 0.05);
			caster.spawnAreaAttack(point.m_82520_(0, 1.0, 0), 20.0, 4.5, 0.0, 10, false);
			caster.stunArea(point, 2.2, 60);
			caster.applyEffectArea(point, 2.4, MobEffects.f_19597_, 80, 4);
			caster.spawnArc(ArcEffects.ArcType.MOCHI, point, 3.0, 80, 0.0);
			caster.playSound(SoundEvents.f_12390_, point, 1.6F, 0.4F);
		}
		// Ends 8 ticks after the burst.
		if (t >= 30) {
			endSpell(caster);
		}
	}

	// 9621: a column gathers above the target, falls and explodes.
	private static void tickStoneRing(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3955));
			caster.playSound(SoundEvents.f_12391_, caster.center(), 1.2F, 0.4F);
		}
		// The target position keeps refreshing until t = 10 and is then frozen, so the fall at t =
		// 12 to 15 lands where the target stood at t = 10.
		if (t <= 10) {
			caster.saveTargetPosition();
		}
		// Recomputed every tick from the saved target, snapped to the ground from 1.5 blocks above
		// it.
		Vec3 point = caster.findGroundAbove(caster.loadTargetPosition().m_82520_(0, 1.5, 0));
		double pillarHeight = 8.0 * caster.scale;

		// Growing sphere high above the target.
		if (t < 12) {
			// Every third tick (0, 3, 6, 9) draws in flame dust instead of purple, giving a
			// flicker.
			DustParticleOptions color = t % 3 == 0 ? FLAME_DUST : PURPLE_DUST;
			// Sphere radius grows by 0.22 per tick. At scale 1 it goes from 0.6 at t = 0 to 3.02
			// at t = 11.
			spawnParticleSphere(caster, color, point.m_82520_(0, pillarHeight, 0), (0.6 + t * 0.22) * caster.scale, 10);
			if (t % 3 == 0) {
				caster.spawnParticles(FLAME_DUST, point.m_82520_(0, 0.1, 0), 8, 1.2, 0.0);
			}
		}
		// Fall.
		if (t >= 12 && t < 16) {
			// Height drops linearly to the ground. With pillarHeight 8 it is 6 at t = 12, 4 at t =
			// 13, 2 at t = 14 and 0 at t = 15, one tick before the explosion.
			double height = pillarHeight * (1.0 - (t - 11) / 4.0);
			Vec3 top = point.m_82520_(0, height, 0);
			caster.spawnParticles(PURPLE_DUST, top, 24, 1.6, 0.05);
			caster.spawnParticles(ParticleKinds.PUFF_STEAM, top, 4, 1.2, 0.05);
		}
		// Explosion.
		if (t == 16) {
			caster.playModel(StringTable.getString(3956), point, caster.forward(), 0.0F, 2.4 * caster.scale, VOID_PURPLE, 40, 10);
			caster.spawnAreaAttack(point.m_82520_(0, 1.0, 0), 30.0, 5.0, 0.2, 10, false);
			caster.stunArea(point, 2.5, 60);
			caster.applyEffectArea(point, 2.5, MobEffects.f_19597_, 100, 3);
			caster.spawnArc(ArcEffects.ArcType.MOCHI, point, 3.5, 100, 0.0);
			caster.spawnParticles(PURPLE_DUST, point.m_82520_(0, 0.6, 0), 40, 2.0, 0.08);
			caster.spawnBlockBurst(point, 30, 1.6);
			caster.playSound(SoundEvents.f_12390_, point, 2.0F, 0.5F);
			caster.playSound(SoundEvents.f_11668_, point, 0.6F, 0.4F);
		}
		// Ends 10 ticks after the explosion.
		if (t >= 26) {
			endSpell(caster);
		}
	}

	// 9622: strikes fall from above at random spots around the target.
	private static void tickSteamGeyser(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3935));
			// The target is saved only once, so every strike centres on where the target stood at
			// cast time.
			caster.saveTargetPosition();
			caster.playSound(SoundEvents.f_12392_, caster.center(), 1.2F, 0.6F);
		}
		Vec3 point = caster.findGroundAbove(caster.loadTargetPosition().m_82520_(0, 1.5, 0));

		// A cloud layer 9 times scale above the centre, refreshed every even tick from 4 to 42.
		if (t >= 4 && t < 44 && t % 2 == 0) {
			double currentHeight = 9.0 * caster.scale;
			caster.spawnParticles(FLAME_DUST, point.m_82520_(0, currentHeight, 0), 6, 3.5, 0.01);
		}

		if (t >= 8 && t <= 42 && t % 2 == 0) {
			RandomSource random = caster.owner.m_217043_();
			double angle = random.m_188500_() * Math.PI * 2.0;
			// Taking the square root of a uniform value spreads strike points evenly over the
			// disc's area instead of bunching them near the centre. The disc radius is 5 times
			// scale.
			double distance = Math.sqrt(random.m_188500_()) * 5.0 * caster.scale;
			Vec3 burst = caster.findGroundAbove(point.m_82520_(Math.cos(angle) * distance, 2.0, Math.sin(angle) * distance));
			// Each strike is drawn as a falling line from the cloud height straight down to its
			// ground point.
			spawnParticleLine(caster, PURPLE_DUST, burst.m_82520_(0, 9.0 * caster.scale, 0), burst, 0.6);
			caster.spawnParticles(ParticleKinds.PUFF_STEAM, burst.m_82520_(0, 0.2, 0), 2, 0.4, 0.04);
			// One strike per even tick from 8 to 42, eighteen strikes, each an area attack plus an
			// area effect.
			caster.spawnAreaAttack(burst.m_82520_(0, 0.6, 0), 8.0, 2.4, 0.0, 5, false);
			caster.applyEffectArea(burst, 1.4, MobEffects.f_19597_, 50, 2);
			// The model shows on ticks 8, 14, 20, 26, 32 and 38, and the sound on 12, 18, 24, 30,
			// 36 and 42, so they never share a tick.
			if (t % 6 == 2) {
				caster.playModel(StringTable.getString(3957), burst, new Vec3(Math.cos(angle), 0, Math.sin(angle)), 0.0F, caster.scale, VOID_PURPLE, 18, 8);
			}
			if (t % 6 == 0) {
				caster.playSound(SoundEvents.f_12390_, burst, 0.8F, 0.6F + random.m_188501_() * 0.3F);
			}
		}
		if (t >= 48) {
			endSpell(caster);
		}
	}

	// 9623: six points orbit the target and fire one by one toward its core, then a final blast.
	private static void tickOrbitingPillars(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3916));
			caster.playSound(SoundEvents.f_12392_, caster.center(), 1.5F, 0.4F);
		}
		// The target is tracked through t = 14. The shots from t = 16 and the blast at t = 38 use
		// that frozen position.
		if (t <= 14) {
			caster.saveTargetPosition();
		}

		Vec3 center = caster.loadTargetPosition();
		Vec3 core = center.m_82520_(0, 1.0, 0);
		// On every even tick from 2 to 38, each of the six orbit points sprays dust toward the
		// core, 1 block above the centre.
		if (t >= 2 && t < 40 && t % 2 == 0) {
			for (int i = 0; i < 6; i++) {
				Vec3 point = orbitPoint(caster, center, i, t);
				caster.spawnDirected(PURPLE_DUST, point, core.m_82546_(point), 0.8, 10);
			}
		}
		// Shots fire on ticks 16, 19, 22, 25, 28, 31 and 34, seven in all.
		if (t >= 16 && t <= 34 && (t - 16) % 3 == 0) {
			// The index (t - 16) / 3 runs 0 to 6. orbitPoint takes it modulo 6, so the seventh
			// shot reuses point 0's slot and height.
			Vec3 point = orbitPoint(caster, center, (t - 16) / 3, t);
			spawnParticleLine(caster, EMBER_DUST, point, core, 0.35);
			spawnParticleLine(caster, PURPLE_DUST, point, point.m_82549_(core.m_82546_(point).m_82490_(0.4)), 0.4);
			// Each shot's damage is applied at the core, not along the line drawn to it.
			caster.spawnAreaAttack(core, 9.0, 2.4, 0.4, 5, true);
			caster.playSound(SoundEvents.f_12316_, core, 1.0F, 0.6F);
		}
		// Final blast 4 ticks after the last shot.
		if (t == 38) {
			caster.playModel(StringTable.getString(3958), center, caster.forward(), 0.0F, 2.2 * caster.scale, DEEP_RED, 20,
					10);
			caster.spawnAreaAttackAt(core, 34.0, 4.5, 2.5, 4, true, new Vec3(0, -1.2, 0));
			caster.spawnImpact(center.m_82520_(0, 0.5, 0), 3.2);
			caster.spawnArc(ArcEffects.ArcType.MOCHI, center, 3.0, 80, 0.0);
			caster.stunArea(center, 2.2, 30);
			caster.playSound(SoundEvents.f_11913_, center, 1.2F, 0.7F);
		}
		// Ends 8 ticks after the blast.
		if (t >= 46) {
			endSpell(caster);
		}
	}

	/**
	 * Places point i on a ring of radius 3.2 times scale around the centre. The ring turns 0.02
	 * rad per tick, and even indices sit at 1.3 while odd ones sit at 2.7, both times scale. For i
	 * = 1, t = 0 and scale 1 the angle is pi/3 and the height is 2.7.
	 */
	private static Vec3 orbitPoint(CasterVfx caster, Vec3 center, int i, int t) {
		double angle = Math.PI * 2.0 * (i % 6) / RING_COUNT + t * 0.02;
		return center.m_82520_(Math.cos(angle) * 3.2 * caster.scale, (1.3 + (i % 2) * 1.4) * caster.scale,
				Math.sin(angle) * 3.2 * caster.scale);
	}

	// 9630: a wall in front of the caster that destroys projectiles and pushes enemies back.
	private static void tickSwordSlash(CasterVfx caster) {
		int t = caster.nextCounter();
		// Called on every tick, not just at setup.
		caster.markEnhanced();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3951));
			// Origin and facing are locked at t = 0, so the wall stays where it was raised even if
			// the caster turns.
			storeVec(caster, StringTable.getString(1006), caster.owner.m_20182_());
			storeVec(caster, StringTable.getString(3921), caster.forward());
			caster.playSound(SoundEvents.f_12642_, caster.center(), 1.5F, 0.5F);
		}

		Vec3 origin = loadVec(caster, StringTable.getString(1006));
		Vec3 direction = loadVec(caster, StringTable.getString(3921));
		// Horizontal perpendicular of the stored direction, (-z, 0, x). A direction (1, 0, 0)
		// gives (0, 0, 1).
		Vec3 right = new Vec3(-direction.f_82481_, 0, direction.f_82479_);
		// The wall centre sits 2.8 times scale in front of the locked origin.
		Vec3 slash = origin.m_82549_(direction.m_82490_(2.8 * caster.scale));
		double halfLength = 3.5 * caster.scale;
		double halfWidth = 4.5 * caster.scale;
		if (t >= 2 && t <= 40) {
			if (t == 2) {
				caster.playModel(StringTable.getString(3959), slash, direction, 0.0F, caster.scale, SOFT_WHITE, 40, 8);
			}
			RandomSource random = caster.owner.m_217043_();
			// Four random points per tick across the wall: sideways within plus or minus
			// halfLength, and up to halfWidth in height.
			for (int i = 0; i < 4; i++) {
				Vec3 offset = slash.m_82549_(right.m_82490_((random.m_188500_() * 2 - 1) * halfLength))
						.m_82520_(0, random.m_188500_() * halfWidth, 0);
				caster.spawnParticles(PALE_DUST, offset, 2, 0.1, 0.0);
			}
			// Destroys foreign projectiles inside the wall.
			AABB lane = new AABB(slash.m_82549_(right.m_82490_(-halfLength)),
					slash.m_82549_(right.m_82490_(halfLength)).m_82520_(0, halfWidth, 0)).m_82400_(1.0);
			// Skips projectiles whose owner is the caster and those already removed, so the
			// caster's own shots pass through.
			for (Projectile projectile : caster.serverLevel.m_6443_(Projectile.class, lane,
					candidate -> candidate.m_19749_() != caster.owner && !candidate.m_213877_())) {
				caster.spawnParticles(PALE_DUST, projectile.m_20182_(), 6, 0.2, 0.02);
				projectile.m_146870_();
			}
			// Every 5 ticks (5, 10, ..., 40) a row of attacks steps 1.6 times scale across the
			// wall. At scale 1 the row is at -3.5, -1.9, -0.3, 1.3 and 2.9, each pushing along the
			// locked direction with a 0.35 lift.
			if (t % 5 == 0) {
				for (double x = -halfLength; x <= halfLength; x += 1.6 * caster.scale) {
					caster.spawnAreaAttackAt(slash.m_82549_(right.m_82490_(x)).m_82520_(0, 1.0, 0), 6.0, 2.0, 1.0,
							5, false, direction.m_82490_(1.6).m_82520_(0, 0.35, 0));
				}
			}
			// Reapplied every tick of the wall with a 10-tick duration, so it lapses shortly after
			// the wall ends at t = 40.
			caster.owner.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 10, 1, false, false));
		}
		if (t >= 42) {
			endSpell(caster);
		}
	}

	// 9631: a widening wave travels straight ahead along the ground.
	private static void tickFireBurst(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.markEnhanced();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3960));
			// Origin is snapped to the ground under the caster and locked at t = 0, along with the
			// facing.
			storeVec(caster, StringTable.getString(1006), caster.findGroundAbove(caster.owner.m_20182_().m_82520_(0, 0.5, 0)));
			storeVec(caster, StringTable.getString(3921), caster.forward());
			caster.playSound(SoundEvents.f_12639_, caster.center(), 1.5F, 0.4F);
		}
		Vec3 origin = loadVec(caster, StringTable.getString(1006));
		Vec3 direction = loadVec(caster, StringTable.getString(3921));
		Vec3 right = new Vec3(-direction.f_82481_, 0, direction.f_82479_);
		if (t >= 4 && t <= 26) {
			// The head advances 1.2 times scale per tick from t = 4 and is re-snapped to the
			// ground from 2 blocks up, so the wave follows the terrain.
			Vec3 head = caster.findGroundAbove(origin.m_82549_(direction.m_82490_(1.2 * (t - 4) * caster.scale))
					.m_82520_(0, 2.0, 0));
			// Ramps from 1/6 at t = 4 to full size at t = 9, then stays at 1.
			double growth = Math.min(1.0, (t - 3) / 6.0);
			// The model is replayed on ticks 4, 7, 10, ..., 25 at the current growth.
			if (t % 3 == 1) {
				caster.playModel(StringTable.getString(3961), head, direction, 0.0F, caster.scale * growth, SOFT_WHITE, 4, 8);
			}
			// Five particle columns at i = -4, -2, 0, 2, 4, spaced 1.1 times scale sideways. Their
			// height grows with growth up to 4 times scale.
			for (int i = -4; i <= 4; i += 2) {
				caster.spawnParticles(PALE_DUST,
						head.m_82549_(right.m_82490_(i * 1.1 * caster.scale)).m_82520_(0, growth * 4.0 * caster.scale, 0),
						3, 0.3, 0.02);
			}
			// Attack points sit 2.2 apart across plus or minus 4.4 times scale, each pushing
			// forward with a 0.7 lift, on every tick of the sweep.
			for (double x = -4.4; x <= 4.4; x += 2.2) {
				caster.spawnAreaAttackAt(head.m_82549_(right.m_82490_(x * caster.scale)).m_82520_(0, 1.0, 0), 9.0, 2.4, 1.2,
						5, false, direction.m_82490_(1.2).m_82520_(0, 0.7, 0));
			}
			// Sound on ticks 4, 9, 14, 19 and 24.
			if (t % 5 == 4) {
				caster.playSound(SoundEvents.f_12639_, head, 1.2F, 0.5F);
			}
		}
		if (t >= 30) {
			endSpell(caster);
		}
	}

	// 9632: shards shoot inward from random points around the target, then a lifting blast.
	private static void tickSpiralBeam(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.markEnhanced();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3962));
			caster.playSound(SoundEvents.f_11841_, caster.center(), 1.2F, 0.6F);
		}
		// The target is tracked through t = 6, the first volley tick, and frozen after that.
		if (t <= 6) {
			caster.saveTargetPosition();
		}

		Vec3 point = caster.findGroundAbove(caster.loadTargetPosition().m_82520_(0, 1.5, 0));
		// Thirteen volleys, on even ticks 6 to 30, of three shards each from random points around
		// the target.
		if (t >= 6 && t <= 30 && t % 2 == 0) {
			RandomSource random = caster.owner.m_217043_();
			for (int i = 0; i < 3; i++) {
				double angle = random.m_188500_() * Math.PI * 2;
				// Source distance is 0.5 to 5.0 times scale from the target point, with no square
				// root, so sources cluster toward the centre more than an even disc would.
				double radius = (0.5 + random.m_188500_() * 4.5) * caster.scale;
				Vec3 source = caster.findGroundAbove(point.m_82520_(Math.cos(angle) * radius, 1.5, Math.sin(angle) * radius));
				// Aims each shard at a point 1.4 times scale above the target. Adding 0.6 upward
				// before normalising again tilts the shard skyward.
				Vec3 toCore = point.m_82520_(0, 1.4 * caster.scale, 0).m_82546_(source).m_82541_().m_82520_(0, 0.6, 0).m_82541_();
				caster.playModel(StringTable.getString(3963), source, toCore, random.m_188501_() * 360.0F, 0.9 * caster.scale,
						DEEP_RED, 8, 10);
				spawnParticleLine(caster, EMBER_DUST, source, source.m_82549_(toCore.m_82490_(3.0 * caster.scale)), 0.4);
			}
			// One area attack at the target per volley, separate from the shards drawn.
			caster.spawnAreaAttack(point.m_82520_(0, 1.0, 0), 7.0, 5.5, 0.2, 5, true);
			if (t % 6 == 0) {
				caster.playSound(SoundEvents.f_11685_, point, 1.0F, 0.6F);
			}
		}
		// Two ticks after the last volley, a final attack with an upward vector of 0.9.
		if (t == 32) {
			caster.spawnAreaAttackAt(point.m_82520_(0, 1.0, 0), 18.0, 4.5, 1.5, 5, true, new Vec3(0, 0.9, 0));
			caster.playSoundByName(StringTable.getString(3630), point, 1.4F, 0.7F);
		}
		if (t >= 36) {
			endSpell(caster);
		}
	}

	// 9633: streaks converge in front of the caster, then a long beam fires along the aim.
	private static void tickRadialWave(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.markEnhanced();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3964));
			caster.playSound(SoundEvents.f_11739_, caster.center(), 1.2F, 0.5F);
		}

		// Centre and aim are read live each tick rather than stored, so the streaks and the beam
		// follow the caster's current aim.
		Vec3 center = caster.center();
		Vec3 direction = caster.aimDirection();
		// Seven pulses, on ticks 0 to 12 in steps of 2, of sixteen streaks each.
		if (t < 14 && t % 2 == 0) {
			for (int i = 0; i < 16; i++) {
				// Sixteen evenly spaced angles, 22.5 degrees apart, rotated 0.1 rad per tick so
				// each pulse starts slightly turned.
				double angle = Math.PI * 2.0 * i / 16.0 + t * 0.1;
				Vec3 start = caster.findGroundAbove(caster.owner.m_20182_().m_82520_(Math.cos(angle) * 3.5 * caster.scale, 1.0,
						Math.sin(angle) * 3.5 * caster.scale));
				// Every streak converges on one point 0.8 ahead of the caster's centre along the
				// aim.
				Vec3 end = center.m_82549_(direction.m_82490_(0.8));
				caster.spawnStreak(start, end.m_82546_(start).m_82541_(), end.m_82554_(start), 3);
			}
		}
		if (t == 14) {
			caster.playModel(StringTable.getString(3965), center, direction, 0.0F, caster.scale, SOFT_WHITE, 16, 10);
			// The beam fires on the tick the convergence ends.
			caster.spawnBeam(center, direction, 22.0, 38.0, 3.0, 3.0, 5, true, null);
			// Dust every 0.6 unscaled units for 22 units, about 37 points, each placed at d times
			// scale.
			for (double d = 0; d < 22.0; d += 0.6) {
				caster.spawnParticles(PALE_DUST, center.m_82549_(direction.m_82490_(d * caster.scale)), 2, 0.25, 0.0);
			}
			caster.playSound(SoundEvents.f_12519_, center, 1.4F, 0.6F);
			caster.playSoundByName(StringTable.getString(3630), center, 1.6F, 0.4F);
		}
		if (t >= 24) {
			endSpell(caster);
		}
	}

	// 9640: a projectile flies along the aim and explodes on contact or at full range.
	private static void tickFireTrail(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3966));
			caster.playSound(SoundEvents.f_11874_, caster.center(), 1.2F, 0.8F);
		}
		// Wind-up particles for ticks 0 to 5, just in front of the caster.
		if (t < 6) {
			caster.spawnParticles(ParticleTypes.f_123744_, caster.center().m_82549_(caster.forward().m_82490_(0.8)), 3, 0.15, 0.01);
		}

		if (t == 6) {
			// Launch point and aim are locked at t = 6, so the caster's later turning does not
			// bend the projectile.
			storeVec(caster, StringTable.getString(1006), caster.center().m_82549_(caster.forward().m_82490_(0.8)));
			storeVec(caster, StringTable.getString(3921), caster.aimDirection());
		}
		// The flight runs while no stop tick is stored. Writing t below ends it, and since t is at
		// least 6 the stored value is never confused with 0.
		if (t >= 6 && getStoredCharge(caster) == 0) {
			int step = t - 6;
			Vec3 direction = loadVec(caster, StringTable.getString(3921));
			// The head moves 1.6 unscaled per tick. At step 5 it is 8 blocks from the launch
			// point.
			Vec3 head = loadVec(caster, StringTable.getString(1006)).m_82549_(direction.m_82490_(step * 1.6));
			spawnSlashWave(caster, head, direction, 1.4 * caster.scale);
			if (step % 4 == 0) {
				caster.playModel(StringTable.getString(3967), head, direction, 0.0F, caster.scale, ORANGE_GLOW, 5, 8);
			}
			// Stops on a blocked head or at full range, 26 times scale. At scale 1 step 16 gives
			// 25.6 and step 17 gives 27.2, so it bursts at t = 23.
			if (caster.isBlockedAt(head, 1.6) || step * 1.6 >= 26.0 * caster.scale) {
				caster.data.m_128405_(StringTable.getString(3922), t);
				caster.spawnAreaAttack(head, 26.0, 4.0, 1.6, 5, false);
				caster.igniteArea(head, 2.5, 5);
				caster.spawnArc(ArcEffects.ArcType.FIRE, caster.findGroundAbove(head), 2.8, 80, 2.0);
				caster.spawnImpact(head, 2.6);
				caster.spawnParticles(ParticleKinds.FLAME, head, 14, 1.2, 0.12);
				caster.playSound(SoundEvents.f_11913_, head, 1.2F, 1.1F);
			}
		}
		// Ends 6 ticks after the burst, or at t = 40 if no burst happened by then.
		if ((getStoredCharge(caster) > 0 && t >= getStoredCharge(caster) + 6) || t >= 40) {
			endSpell(caster);
		}
	}

	// 9641: a lasting wall of fire in front of the caster.
	private static void tickFlameWall(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3960));
			// Position and facing are locked at t = 0, so the wall stays put.
			storeVec(caster, StringTable.getString(1006), caster.owner.m_20182_());
			storeVec(caster, StringTable.getString(3921), caster.forward());
			caster.playSound(SoundEvents.f_11705_, caster.center(), 1.2F, 0.6F);
		}
		Vec3 direction = loadVec(caster, StringTable.getString(3921));
		Vec3 right = new Vec3(-direction.f_82481_, 0, direction.f_82479_);
		// Wall centre is 4 times scale ahead of the locked origin, and the wall spans plus or
		// minus halfWidth, 7 times scale, sideways.
		Vec3 center = loadVec(caster, StringTable.getString(1006)).m_82549_(direction.m_82490_(4.0 * caster.scale));
		double halfWidth = 7.0 * caster.scale;
		// One-time setup on t = 3: the model plus three fire arcs at -0.66, 0 and +0.66 of
		// halfWidth.
		if (t == 3) {
			caster.playModel(StringTable.getString(3968), caster.findGroundAbove(center.m_82520_(0, 1.5, 0)), direction, 0.0F,
					caster.scale, ORANGE_GLOW, 64, 24);
			for (int i = -1; i <= 1; i++) {
				caster.spawnArc(ArcEffects.ArcType.FIRE,
						caster.findGroundAbove(center.m_82549_(right.m_82490_(i * halfWidth * 0.66)).m_82520_(0, 1.5, 0)),
						2.6, 64, 2.0);
			}
		}
		// The wall lasts from t = 3 to t = 66.
		if (t >= 3 && t <= 66) {
			RandomSource random = caster.owner.m_217043_();
			// Six random embers per tick, each snapped to the ground under a random point along
			// the wall, then lifted a random 0 to 4 times scale.
			for (int i = 0; i < 6; i++) {
				Vec3 offset = center.m_82549_(right.m_82490_((random.m_188500_() * 2 - 1) * halfWidth)).m_82520_(0, 1.5, 0);
				Vec3 above = caster.findGroundAbove(offset);
				caster.spawnParticles(ParticleTypes.f_123744_, above.m_82520_(0, random.m_188500_() * 4.0 * caster.scale, 0), 1, 0.1, 0.03);
			}
			if (t % 3 == 0) {
				Vec3 flame = center.m_82549_(right.m_82490_((random.m_188500_() * 2 - 1) * halfWidth)).m_82520_(0, 1.5, 0);
				caster.spawnParticles(ParticleKinds.FLAME, flame, 2, 0.4, 0.05);
			}
			// Damage pulses on ticks 3, 11, 19, 27, 35, 43, 51 and 59, eight in all. At scale 1
			// each pulse hits eight points from -7 to 7, 2 apart, and sets them alight.
			if (t % 8 == 3) {
				for (double x = -halfWidth; x <= halfWidth; x += 2.0 * caster.scale) {
					Vec3 point = center.m_82549_(right.m_82490_(x)).m_82520_(0, 1.0, 0);
					caster.spawnAreaAttackAt(point, 8.0, 2.2, 1.4, 5, false, direction.m_82490_(1.4).m_82520_(0, 0.4, 0));
					caster.igniteArea(point, 1.2, 4);
				}
			}
			// Sound on ticks 3, 23, 43 and 63.
			if (t % 20 == 3) {
				caster.playSound(SoundEvents.f_11936_, center, 1.5F, 0.8F);
			}
		}
		// Ends 2 ticks after the wall stops.
		if (t >= 68) {
			endSpell(caster);
		}
	}

	// 9642: an orb grows above the caster, then flies at the target and explodes.
	private static void tickEmberStorm(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		// The orb hovers 3 times scale above eye height.
		double orbHeight = caster.eyeHeight + 3.0 * caster.scale;
		// Radius grows with the square root of scale, so scale 4 gives 7.4, not 14.8.
		double orbRadius = 3.7 * Math.sqrt(caster.scale);

		if (t == 0) {
			caster.playAnimation(StringTable.getString(3935));
			caster.playSound(SoundEvents.f_11701_, caster.center(), 2.0F, 0.5F);
		}
		// Target tracked up to and including the launch tick, t = 26.
		if (t <= 26) {
			caster.saveTargetPosition();
		}

		// Growth phase.
		if (t < 26) {
			// Growth fraction runs from 0.15 at t = 0 to about 0.97 at t = 25. With orbRadius 3.7
			// that is radius 0.555 rising to about 3.58.
			double progress = 0.15 + (t / 26.0) * 0.85;
			double radius = orbRadius * progress;
			Vec3 orb = caster.owner.m_20182_().m_82520_(0, orbHeight, 0);
			spawnParticleSphere(caster, ParticleTypes.f_123744_, orb, radius, 14);
			if (t % 3 == 0) {
				caster.spawnParticles(ParticleKinds.FLAME, orb, 4, radius * 0.7, 0.02);
			}
			if (t % 5 == 0) {
				caster.spawnParticles(ParticleTypes.f_123756_, orb, 2, radius * 0.5, 0.0);
			}
			if (t == 2) {
				// Model plays once, early in the growth.
				caster.playModel(StringTable.getString(3969), orb, caster.forward(), 0.0F, orbRadius, ORANGE_GLOW, 24, 9);
			}
		}

		// Launch: the start point, unit direction and straight-line distance are stored so the
		// flight can be rebuilt from data on every later tick.
		if (t == 26) {
			// Launch: remember the start, the direction and the distance to the target.
			Vec3 orb = caster.owner.m_20182_().m_82520_(0, orbHeight, 0);
			caster.playAnimation(StringTable.getString(3970));
			storeVec(caster, StringTable.getString(3917), orb);
			storeVec(caster, StringTable.getString(3921),
					caster.loadTargetPosition().m_82520_(0, 0.5, 0).m_82546_(orb).m_82541_());
			// Distance from the orb to the target's base, without the 0.5 lift used for the
			// direction.
			caster.data.m_128347_(StringTable.getString(3930), caster.loadTargetPosition().m_82554_(orb));
		}

		if (t > 26 && getStoredCharge(caster) == 0) {
			int step = t - 26;
			Vec3 orb = loadVec(caster, StringTable.getString(3917));
			Vec3 direction = loadVec(caster, StringTable.getString(3921));
			// The head moves 1.1 unscaled per tick from the stored start.
			Vec3 head = orb.m_82549_(direction.m_82490_(step * 1.1));
			spawnParticleSphere(caster, ParticleTypes.f_123744_, head, orbRadius, 16);
			caster.spawnParticles(ParticleKinds.FLAME, head, 4, orbRadius * 0.6, 0.03);
			if (step % 4 == 1) {
				caster.playModel(StringTable.getString(3969), head, caster.forward(), 0.0F, orbRadius, ORANGE_GLOW, 5, 8);
			}
			// Stops when blocked, when the stored distance is covered, or after 40 steps. With
			// distance 10, step 9 covers 9.9 and step 10 covers 11, so it explodes at t = 36.
			if (caster.isBlockedAt(head, orbRadius) || step * 1.1 >= caster.data.m_128459_(StringTable.getString(3930)) || step > 40) {
				caster.data.m_128405_(StringTable.getString(3922), t);
				caster.spawnAreaAttack(head, 44.0, 9.0, 2.5, 5, false);
				caster.igniteArea(head, 4.5, 8);
				caster.spawnArc(ArcEffects.ArcType.FIRE, caster.findGroundAbove(head), 6.0, 120, 3.0);
				caster.spawnImpact(head, 4.2);
				caster.spawnParticles(ParticleKinds.FLAME, head, 30, 3.0, 0.2);
				caster.playSound(SoundEvents.f_11913_, head, 2.5F, 0.6F);
			}
		}

		// Ends 8 ticks after the explosion, capped at t = 80.
		if ((getStoredCharge(caster) > 0 && t >= getStoredCharge(caster) + 8) || t >= 80) {
			endSpell(caster);
		}
	}

	// 9650: a dash forward that bursts on the first hit.
	private static void tickMagmaPulse(CasterVfx caster) {
		int t = caster.nextCounter();
		// No freeze here; it is called only during wind-up so dash can move the caster afterwards.
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3923));
			caster.playSound(SoundEvents.f_12032_, caster.center(), 1.5F, 0.6F);
		}
		// Recomputed from the live position every tick, so the particles ride along with the dash.
		Vec3 origin = caster.center().m_82549_(caster.forward().m_82490_(0.9 * caster.scale));
		if (t < 5) {
			caster.freezeEntity();
			caster.spawnParticles(ParticleTypes.f_123756_, origin, 1, 0.1, 0.0);
			caster.spawnParticles(ParticleKinds.FLAME_MAGMA, origin, 2, 0.2, 0.02);
		}
		// The dash window runs from t = 5 to 12 and closes early once a hit stores its tick.
		if (t >= 5 && t <= 12 && getStoredCharge(caster) == 0) {
			caster.spawnParticles(ParticleKinds.FLAME_MAGMA, origin, 3, 0.3, 0.02);
			caster.spawnParticles(MAGMA_DUST, origin, 4, 0.25, 0.02);
			// dash is called once per tick in the window. A true result is treated as a hit and
			// triggers the burst at the caster's front.
			if (caster.dash(1.5, 32.0, 2.6, 1.6, 5, caster.forward().m_82490_(1.2).m_82520_(0, 0.3, 0))) {
				// The stored tick stops further dash calls and skips the velocity reset on t = 13.
				caster.data.m_128405_(StringTable.getString(3922), t);
				Vec3 hit = caster.center().m_82549_(caster.forward().m_82490_(1.6 * caster.scale));
				caster.playModel(StringTable.getString(3971), hit, caster.forward(), 0.0F, caster.scale, CRIMSON, 14, 10);
				caster.igniteArea(hit, 2.2, 6);
				caster.spawnArc(ArcEffects.ArcType.MAGMA, caster.findGroundAbove(hit), 2.2, 80, 2.0);
				caster.spawnParticles(ParticleTypes.f_123756_, hit, 12, 0.6, 0.1);
				caster.spawnParticles(ParticleKinds.FLAME_MAGMA, hit, 10, 0.8, 0.1);
				caster.playSound(SoundEvents.f_11913_, hit, 1.0F, 1.2F);
			}
		}
		// If the dash never hit, the leftover velocity is cleared one tick after the window.
		if (t == 13 && getStoredCharge(caster) == 0) {
			caster.setVelocity(Vec3.f_82478_);
		}
		// Ends at t = 18 whether or not it hit.
		if (t >= 18) {
			endSpell(caster);
		}
	}

	// 9651: a projectile runs along the aim, leaving a line behind, and explodes.
	private static void tickMagmaRoad(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3951));
			caster.playSound(SoundEvents.f_12619_, caster.center(), 1.5F, 0.5F);
		}
		if (t < 6) {
			caster.spawnParticles(ParticleTypes.f_123756_, caster.center().m_82549_(caster.forward()), 1, 0.2, 0.0);
		}

		// Launch point and aim are locked at t = 6.
		if (t == 6) {
			storeVec(caster, StringTable.getString(1006), caster.center().m_82549_(caster.forward().m_82490_(0.8)));
			storeVec(caster, StringTable.getString(3921), caster.aimDirection());
		}
		if (t >= 6 && getStoredCharge(caster) == 0) {
			int step = t - 6;
			Vec3 origin = loadVec(caster, StringTable.getString(1006));
			Vec3 direction = loadVec(caster, StringTable.getString(3921));
			// Movement per step scales with scale, but the range check below does not.
			Vec3 head = origin.m_82549_(direction.m_82490_(step * 1.7 * caster.scale));
			spawnMagmaArc(caster, head, direction);
			if (step % 3 == 0) {
				caster.playModel(StringTable.getString(3972), head, direction, 0.0F, caster.scale, CRIMSON, 4, 8);
			}
			// The dust line is redrawn from the fixed launch point to the head every tick, so the
			// road lengthens behind it.
			spawnParticleLine(caster, MAGMA_DUST, origin, head, 0.9);
			// Range is 22 unscaled. Step 12 gives 20.4 and step 13 gives 22.1, so unless blocked
			// it bursts at t = 19 at any scale.
			if (caster.isBlockedAt(head, 2.6) || step * 1.7 >= 22.0) {
				caster.data.m_128405_(StringTable.getString(3922), t);
				caster.spawnAreaAttack(head, 32.0, 4.0, 1.8, 8, false);
				caster.igniteArea(head, 2.5, 6);
				caster.spawnArc(ArcEffects.ArcType.MAGMA, caster.findGroundAbove(head), 3.0, 90, 3.0);
				caster.spawnParticles(ParticleKinds.FLAME_MAGMA, head, 16, 1.2, 0.12);
				caster.playSound(SoundEvents.f_11913_, head, 1.2F, 0.9F);
				caster.playSound(SoundEvents.f_12619_, head, 1.0F, 0.4F);
			}
		}
		// Ends 6 ticks after the burst, or at t = 30.
		if ((getStoredCharge(caster) > 0 && t >= getStoredCharge(caster) + 6) || t >= 30) {
			endSpell(caster);
		}
	}

	// Head shape of the 9651 projectile.
	private static void spawnMagmaArc(CasterVfx caster, Vec3 origin, Vec3 direction) {
		// Draws the projectile head in the plane built from direction: right is its horizontal
		// perpendicular and up is right crossed with direction. Two dust rows run 0 to 1.5 forward
		// and converge, from 0.7 down to 0.475 above and from -0.5 up to -0.35 below. Two side
		// marks sit on each side of the head.
		Vec3 right = perpendicularDir(direction);
		Vec3 up = right.m_82537_(direction).m_82541_();
		double s = caster.scale;
		for (double d = 0; d <= 1.6; d += 0.3) {
			caster.spawnParticles(MAGMA_DUST, origin.m_82549_(direction.m_82490_(d * s)).m_82549_(up.m_82490_((0.7 - d * 0.15) * s)), 1, 0.05, 0.0);
			caster.spawnParticles(MAGMA_DUST, origin.m_82549_(direction.m_82490_(d * s)).m_82549_(up.m_82490_((-0.5 + d * 0.1) * s)), 1, 0.05, 0.0);
		}
		for (int side = -1; side <= 1; side += 2) {
			caster.spawnParticles(MAGMA_DUST,
					origin.m_82549_(up.m_82490_(1.1 * s)).m_82549_(right.m_82490_(0.6 * side * s)), 2, 0.05, 0.0);
			caster.spawnParticles(ParticleTypes.f_123744_,
					origin.m_82549_(direction.m_82490_(0.6 * s)).m_82549_(up.m_82490_(0.45 * s)).m_82549_(right.m_82490_(0.35 * side * s)), 1, 0.0, 0.0);
		}
		caster.spawnParticles(ParticleKinds.FLAME_MAGMA, origin, 2, 0.5, 0.02);
	}

	// 9652: strikes rain down from the sky at random spots around the target.
	private static void tickSandstorm(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3935));
			// Target saved once, so all strikes centre on its cast-time spot.
			caster.saveTargetPosition();
			caster.playSound(SoundEvents.f_11705_, caster.center(), 1.5F, 0.4F);
		}
		Vec3 point = caster.findGroundAbove(caster.loadTargetPosition().m_82520_(0, 1.5, 0));

		// The orb climbs 1.6 times scale per tick from eye height, ticks 2 to 10, reaching 12.8
		// times scale above it.
		if (t >= 2 && t <= 10) {
			Vec3 orb = caster.owner.m_20182_().m_82520_(0, caster.eyeHeight + (t - 2) * 1.6 * caster.scale, 0);
			caster.spawnParticles(ParticleTypes.f_123756_, orb, 3, 0.4, 0.0);
			caster.spawnParticles(ParticleKinds.FLAME_MAGMA, orb, 3, 0.5, 0.02);
		}
		// Strikes on ticks 14, 17, ..., 50, thirteen in all, each at an even-area random point
		// within 7 times scale.
		if (t >= 14 && t <= 50 && t % 3 == 2) {
			RandomSource random = caster.owner.m_217043_();
			double angle = random.m_188500_() * Math.PI * 2.0;
			double distance = Math.sqrt(random.m_188500_()) * 7.0 * caster.scale;
			Vec3 strike = caster.findGroundAbove(point.m_82520_(Math.cos(angle) * distance, 3.0, Math.sin(angle) * distance));
			// The sky point is offset (-2.5, 14, -1) times scale from the strike, so every strike
			// falls on the same slant.
			Vec3 sky = strike.m_82520_(-2.5 * caster.scale, 14.0 * caster.scale, -caster.scale);
			spawnParticleLine(caster, ParticleTypes.f_123744_, sky, strike, 0.7);
			spawnParticleLine(caster, MAGMA_DUST, sky, strike, 1.0);
			// The model faces (2.5, 0, 1) normalised, the horizontal direction the slanted line
			// travels toward the ground.
			caster.playModel(StringTable.getString(3973), strike, new Vec3(2.5, 0, 1.0).m_82541_(), 0.0F, 0.8 * caster.scale,
					CRIMSON, 10, 8);
			caster.spawnAreaAttack(strike.m_82520_(0, 0.8, 0), 14.0, 3.4, 1.0, 5, false);
			caster.igniteArea(strike, 1.8, 4);
			caster.spawnParticles(ParticleKinds.FLAME_MAGMA, strike.m_82520_(0, 0.3, 0), 6, 0.6, 0.08);
			caster.spawnBlockBurst(strike, 10, 0.8);
			// Arcs on ticks 14, 23, 32, 41 and 50, every third strike.
			if ((t - 14) % 9 == 0) {
				caster.spawnArc(ArcEffects.ArcType.MAGMA, strike, 2.0, 70, 2.0);
			}
			caster.playSound(SoundEvents.f_11913_, strike, 0.7F, 1.3F);
		}
		if (t >= 56) {
			endSpell(caster);
		}
	}

	// 9660: spikes erupt along the facing direction and stun whoever they touch.
	private static void tickIceSpikes(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3974));
			// Start point snapped to the ground and locked with the facing at t = 0.
			storeVec(caster, StringTable.getString(1006), caster.findGroundAbove(caster.owner.m_20182_().m_82520_(0, 0.5, 0)));
			storeVec(caster, StringTable.getString(3921), caster.forward());
			caster.playSound(SoundEvents.f_11983_, caster.center(), 1.2F, 0.5F);
		}
		Vec3 origin = loadVec(caster, StringTable.getString(1006));
		Vec3 direction = loadVec(caster, StringTable.getString(3921));
		if (t >= 3 && t <= 20) {
			// Each tick covers the slice from previous to current, 1.4 times scale long. At t = 3
			// that is 0 to 1.4, and by t = 20 the line reaches 25.2 times scale.
			double previous = 1.4 * (t - 3) * caster.scale;
			double current = 1.4 * (t - 2) * caster.scale;
			Vec3 point = caster.findGroundAbove(origin.m_82549_(direction.m_82490_(current)).m_82520_(0, 1.5, 0));
			caster.spawnParticles(ParticleTypes.f_175821_, point.m_82520_(0, 0.6, 0), 8, 0.6, 0.05);
			caster.spawnParticles(ParticleKinds.SHARD_ICE, point.m_82520_(0, 0.5, 0), 3, 0.5, 0.05);
			if (t % 2 == 1) {
				// Spike models on odd ticks, each rolled a random -20 to +20 degrees.
				caster.playModel(StringTable.getString(3975), point, direction,
						caster.owner.m_217043_().m_188501_() * 40.0F - 20.0F, 0.8 * caster.scale, SKY_BLUE, 40, 24);
			}
			// Beam length is the slice length divided by scale: 1.4 on every tick.
			caster.spawnBeam(origin.m_82549_(direction.m_82490_(previous)).m_82520_(0, 0.8, 0), direction,
					(current - previous) / caster.scale, 10.0, 2.6, 0.0, 12, false, null);
			// Everyone within 1.6 of this tick's spike point is stunned, so one entity can be hit
			// again on a later tick if still near the front.
			for (LivingEntity entity : caster.findEntitiesNear(point.m_82520_(0, 0.8, 0), 1.6)) {
				applyStun(caster, entity, 100);
			}
			if (t % 3 == 0) {
				caster.playSound(SoundEvents.f_11986_, point, 1.0F, 0.6F);
			}
		}
		if (t >= 26) {
			endSpell(caster);
		}
	}

	// 9661: two cone-shaped sweeps in front of the caster.
	private static void tickFrostNova(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3976));
			caster.playSound(SoundEvents.f_144243_, caster.center(), 1.5F, 0.6F);
		}
		// Wind-up particles on ticks 0 to 5.
		if (t < 6) {
			caster.spawnParticles(ParticleTypes.f_175821_, caster.center().m_82549_(caster.forward().m_82490_(0.6)), 3, 0.3, 0.02);
		}
		// Two sweeps, on t = 6 and t = 12. The second is tilted -15 degrees instead of +15, hits
		// for 16 instead of 24, stuns 40 ticks instead of 60, and plays the named sound at pitch
		// 1.3 instead of 1.0.
		if (t == 6 || t == 12) {
			int secondWave = t == 12 ? 1 : 0;
			Vec3 origin = caster.center();
			// The origin and facing are read live at each wave, so the caster's turn between waves
			// aims the second one.
			Vec3 facing = caster.forward();
			caster.spawnWave(ParticleTypes.f_175821_, origin, facing, 4.5, 160.0, secondWave != 0 ? -15.0 : 15.0, 30);
			caster.playModel(StringTable.getString(3977), origin, facing, secondWave != 0 ? -15.0F : 15.0F, 4.5 * caster.scale, SKY_BLUE, 8, 10);
			// Targets come from a cone of radius 5.5 and angle 80, chosen separately from the wave
			// drawn.
			for (LivingEntity entity : caster.findEntitiesInCone(origin, facing, 5.5, 80.0)) {
				caster.spawnAreaAttack(entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0),
						secondWave != 0 ? 16.0 : 24.0, 1.6, 1.2, 12, true);
				applyStun(caster, entity, secondWave != 0 ? 40 : 60);
			}
			caster.playSoundByName(StringTable.getString(3630), origin, 1.2F, secondWave != 0 ? 1.3F : 1.0F);
			caster.playSound(SoundEvents.f_11983_, origin, 0.8F, 1.6F);
		}
		if (t >= 18) {
			endSpell(caster);
		}
	}

	// 9662: a ring expands outward from the caster and stuns whoever it passes.
	private static void tickFrostRing(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3955));
			// Ring centre snapped to the ground under the caster and locked at t = 0.
			storeVec(caster, StringTable.getString(3917), caster.findGroundAbove(caster.owner.m_20182_().m_82520_(0, 0.5, 0)));
			caster.playSound(SoundEvents.f_11983_, caster.center(), 2.0F, 0.4F);
		}
		Vec3 center = loadVec(caster, StringTable.getString(3917));
		if (t >= 2 && t <= 24) {
			// The band moves 0.7 per tick. At t = 10 inner is 5.6 and outer 6.3, so with the 0.8
			// margins below entities 4.8 to 7.1 from the centre (at scale 1) are hit.
			double inner = 0.7 * (t - 2);
			double outer = 0.7 * (t - 1);
			// Twenty-four particles per tick, 15 degrees apart, on the outer edge.
			for (int i = 0; i < 24; i++) {
				double angle = Math.PI * 2.0 * i / 24.0;
				caster.spawnParticles(ParticleTypes.f_175821_,
						center.m_82520_(Math.cos(angle) * outer * caster.scale, 0.2, Math.sin(angle) * outer * caster.scale), 1, 0.1, 0.01);
			}
			double angle = caster.owner.m_217043_().m_188500_() * Math.PI * 2;
			caster.spawnParticles(ParticleKinds.SHARD_ICE,
					center.m_82520_(Math.cos(angle) * outer * caster.scale, 0.4, Math.sin(angle) * outer * caster.scale), 3, 0.4, 0.03);
			if (t % 4 == 2) {
				caster.playModel(StringTable.getString(3978), center.m_82520_(0, 0.1, 0), caster.forward(), 0.0F, outer * caster.scale, SKY_BLUE, 10, 8);
			}
			// The search radius is outer plus 1, wider than the band; the distance check below
			// narrows it.
			for (LivingEntity entity : caster.findEntitiesNear(center, outer + 1.0)) {
				double distance = horizontalDistance(entity.m_20182_(), center) / caster.scale;
				// The band is about 2.3 wide and advances 0.7 per tick, so a still entity is
				// caught on roughly three ticks in a row, each time hit and stunned again.
				if (distance >= inner - 0.8 && distance <= outer + 0.8) {
					caster.spawnAreaAttack(entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 14.0, 1.5, 0.0, 12, false);
					applyStun(caster, entity, 120);
				}
			}
		}
		// Final large arc when the ring stops growing.
		if (t == 24) {
			caster.spawnArc(ArcEffects.ArcType.ICE, center, 12.0, 160, 1.0);
			caster.playSound(SoundEvents.f_11983_, center, 2.0F, 0.3F);
		}
		if (t >= 30) {
			endSpell(caster);
		}
	}

	/**
	 * Raises one per-entity counter to the larger of its current value and m_146891_ plus ticks,
	 * so a longer value already set is never shortened. It then adds a level 4 f_19597_ effect for
	 * ticks and the STUN effect for half as long; for example ticks 100 gives 50 ticks of STUN.
	 * Both effects name the caster's owner as the source.
	 */
	private static void applyStun(CasterVfx caster, LivingEntity entity, int ticks) {
		entity.m_146917_(Math.max(entity.m_146888_(), entity.m_146891_() + ticks));
		entity.m_147207_(new MobEffectInstance(MobEffects.f_19597_, ticks, 4), caster.owner);
		entity.m_147207_(new MobEffectInstance(MinepieceModMobEffects.STUN.get(), ticks / 2, 0), caster.owner);
		caster.spawnParticles(ParticleTypes.f_175821_, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 6, 0.4, 0.02);
	}

	// 9670: charges above the target, then calls down lightning.
	private static void tickThunderCall(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3979));
			caster.playSound(SoundEvents.f_12090_, caster.center(), 0.6F, 1.6F);
		}
		// Target tracked through t = 12, so the t = 14 strike lands where the target stood two
		// ticks earlier.
		if (t <= 12) {
			caster.saveTargetPosition();
		}

		Vec3 strike = caster.findGroundAbove(caster.loadTargetPosition().m_82520_(0, 1.5, 0));
		// Charge phase above the strike point.
		if (t < 14) {
			// Charge particles gather 12 times scale above the strike point on every tick of the
			// charge, with bursts every 2 and 4 ticks.
			caster.spawnParticles(ParticleTypes.f_123796_, strike.m_82520_(0, 12.0 * caster.scale, 0), 6, 2.5, 0.01);
			if (t % 2 == 0) {
				caster.spawnParticles(ParticleTypes.f_175830_, strike.m_82520_(0, 0.2, 0), 6, 1.5, 0.1);
			}
			if (t % 4 == 0) {
				caster.spawnParticles(ParticleKinds.BOLT, strike.m_82520_(0, 11.0 * caster.scale, 0), 2, 2.0, 0.02);
			}
		}
		// The main strike plus its area attack, drawn as a line from 14 times scale above.
		if (t == 14) {
			caster.strikeLightning(strike);
			caster.playModel(StringTable.getString(3980), strike, caster.forward(), 0.0F, caster.scale, GOLD_BEAM, 12, 8);
			spawnParticleLine(caster, ParticleTypes.f_175830_, strike.m_82520_(0, 14.0 * caster.scale, 0), strike, 0.4);
			caster.spawnAreaAttack(strike.m_82520_(0, 1.0, 0), 34.0, 6.0, 1.2, 9, false);
			caster.spawnArc(ArcEffects.ArcType.THUNDER, strike, 4.0, 80, 2.0);
			caster.spawnImpact(strike, 3.0);
			caster.spawnParticles(ParticleKinds.BOLT, strike.m_82520_(0, 0.5, 0), 12, 1.5, 0.15);
		}
		if (t == 17) {
			// Three more strikes around the first one.
			RandomSource random = caster.owner.m_217043_();
			// Three extra strikes at random angles, all exactly 3 times scale from the first,
			// snapped to the ground.
			for (int i = 0; i < 3; i++) {
				double angle = random.m_188500_() * Math.PI * 2;
				caster.strikeLightning(caster.findGroundAbove(
						strike.m_82520_(Math.cos(angle) * 3.0 * caster.scale, 1.5, Math.sin(angle) * 3.0 * caster.scale)));
			}
		}
		// Ends 10 ticks after the main strike.
		if (t >= 24) {
			endSpell(caster);
		}
	}

	// 9671: a bolt skims the ground along the aim and strikes on contact.
	private static void tickLightningChain(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3951));
			caster.playSound(SoundEvents.f_12620_, caster.center(), 1.2F, 1.4F);
		}
		// The stepping state is seeded once at t = 4, from 0.7 above the feet and 1.2 times scale
		// ahead, with the aim's vertical part removed.
		if (t == 4) {
			Vec3 hand = caster.aimDirection();
			caster.writeStateVector(caster.owner.m_20182_().m_82520_(0, 0.7, 0).m_82549_(caster.forward().m_82490_(1.2 * caster.scale)),
					new Vec3(hand.f_82479_, 0, hand.f_82481_));
		}

		if (t >= 4 && getStoredCharge(caster) == 0) {
			// stepState advances the stored state each tick and returns the new head.
			Vec3 head = caster.stepState(1.25, 0.22);
			double groundHeight = caster.findGroundAbove(head.m_82520_(0, 1.5, 0)).f_82480_;
			double altitude = groundHeight + 0.7;
			// Keeps the bolt just above the ground.
			if (Math.abs(head.f_82480_ - altitude) > 0.3) {
				// The head is snapped to 0.7 above the ground found under it whenever it strays
				// more than 0.3 from that height, and the corrected height is also written to
				// data.
				head = new Vec3(head.f_82479_, altitude, head.f_82481_);
				caster.data.m_128347_(StringTable.getString(3981), altitude);
			}
			// Horizontal heading read back from data. If its squared length is under 0.0001,
			// meaning under 0.01 long, the facing is used instead so the shape always has a
			// direction.
			Vec3 heading = new Vec3(caster.data.m_128459_(StringTable.getString(3982)), 0,
					caster.data.m_128459_(StringTable.getString(3983)));
			spawnBoltArc(caster, head, heading.m_82556_() < 1.0E-4 ? caster.forward() : heading.m_82541_());
			if (t % 3 == 0) {
				caster.playModel(StringTable.getString(3984), head, heading.m_82556_() < 1.0E-4 ? caster.forward() : heading,
						0.0F, caster.scale, GOLD_BEAM, 4, 8);
			}
			// Stops on a blocked head or after 34 steps, so at the latest on t = 39.
			if (caster.isBlockedAt(head, 2.0) || t - 4 > 34) {
				caster.data.m_128405_(StringTable.getString(3922), t);
				caster.spawnAreaAttack(head, 26.0, 3.5, 1.2, 9, false);
				caster.strikeLightning(head);
				caster.applyEffectArea(head, 2.5, MobEffects.f_19597_, 40, 2);
				caster.playSound(SoundEvents.f_12619_, head, 1.0F, 1.5F);
			}
		}
		// Ends 4 ticks after the strike, capped at t = 44.
		if ((getStoredCharge(caster) > 0 && t >= getStoredCharge(caster) + 4) || t >= 44) {
			endSpell(caster);
		}
	}

	/**
	 * Draws the bolt head: a cluster at the head, a smaller one 1.1 times scale ahead and 0.3 up,
	 * and four side marks 0.6 down at plus or minus 0.6 forward and plus or minus 0.35 sideways,
	 * all scaled by scale.
	 */
	private static void spawnBoltArc(CasterVfx caster, Vec3 head, Vec3 direction) {
		Vec3 right = perpendicularDir(direction);
		double s = caster.scale;
		caster.spawnParticles(ParticleTypes.f_175830_, head, 6, 0.4 * s, 0.05);
		caster.spawnParticles(ParticleTypes.f_175830_, head.m_82549_(direction.m_82490_(1.1 * s)).m_82520_(0, 0.3 * s, 0), 4, 0.2 * s, 0.05);
		for (int side = -1; side <= 1; side += 2) {
			caster.spawnParticles(ParticleTypes.f_175830_,
					head.m_82549_(direction.m_82490_(0.6 * s)).m_82549_(right.m_82490_(0.35 * side * s)).m_82520_(0, -0.6 * s, 0), 1, 0.05, 0.0);
			caster.spawnParticles(ParticleTypes.f_175830_,
					head.m_82549_(direction.m_82490_(-0.6 * s)).m_82549_(right.m_82490_(0.35 * side * s)).m_82520_(0, -0.6 * s, 0), 1, 0.05, 0.0);
		}
		caster.spawnParticles(ParticleKinds.BOLT, head, 2, 0.4, 0.02);
	}

	// 9672: a column of sparks rises around the caster, then lightning strikes all around.
	private static void tickGoldFountain(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		// Read live every tick, so the fountain follows the caster if it is moved.
		Vec3 center = caster.owner.m_20182_();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3985));
			caster.playSound(SoundEvents.f_12208_.m_203334_(), center, 2.0F, 0.5F);
		}
		if (t < 18) {
			double fountainHeight = 7.0 * caster.scale;
			RandomSource random = caster.owner.m_217043_();
			for (int i = 0; i < 8; i++) {
				double jetAngle = random.m_188500_() * Math.PI * 2;
				double progress = random.m_188500_();
				// Jet radius bulges in the middle of the column. At scale 1 it is about 0.73 at
				// the bottom (progress clamped to 0.15), 1.6 at half height and 0 at the top.
				double radius = 1.6 * caster.scale * Math.sin(Math.PI * Math.max(0.15, progress));
				caster.spawnParticles(ParticleTypes.f_175830_,
						center.m_82520_(Math.cos(jetAngle) * radius, progress * fountainHeight, Math.sin(jetAngle) * radius), 1, 0.05, 0.02);
			}
			if (t % 3 == 0) {
				caster.spawnParticles(ParticleKinds.BOLT_GOLD, center.m_82520_(0, fountainHeight * 0.6, 0), 3, 1.4, 0.04);
			}
			if (t % 4 == 0) {
				// Pitch rises 0.02 per tick, so t = 16 plays at 0.92.
				caster.playSound(SoundEvents.f_12208_.m_203334_(), center, 1.5F, 0.6F + t * 0.02F);
			}
			if (t == 2) {
				caster.playModel(StringTable.getString(3986), center, caster.forward(), 0.0F, caster.scale, GOLD_BEAM, 20, 9);
			}
		}
		// Finisher at the end of the column phase.
		if (t == 18) {
			caster.playAnimation(StringTable.getString(3987));
			Vec3 above = caster.findGroundAbove(center.m_82549_(caster.forward().m_82490_(3.0 * caster.scale)).m_82520_(0, 1.5, 0));
			// The attack centres 3 times scale ahead of the caster, not on the caster.
			caster.spawnAreaAttack(above.m_82520_(0, 1.0, 0), 40.0, 8.0, 2.2, 9, false);
			// Four strikes, 90 degrees apart from a 0.4 rad start, 5 times scale out.
			for (int i = 0; i < 4; i++) {
				double angle = Math.PI * 0.5 * i + 0.4;
				caster.strikeLightning(caster.findGroundAbove(
						center.m_82520_(Math.cos(angle) * 5.0 * caster.scale, 1.5, Math.sin(angle) * 5.0 * caster.scale)));
			}
			// Forty particles, 9 degrees apart, on a ring 8 times scale wide.
			for (int i = 0; i < 40; i++) {
				double fillAngle = Math.PI * 2.0 * i / 40.0;
				caster.spawnParticles(ParticleTypes.f_175830_,
						center.m_82520_(Math.cos(fillAngle) * 8.0 * caster.scale, 0.3, Math.sin(fillAngle) * 8.0 * caster.scale), 1, 0.1, 0.05);
			}
			caster.spawnArc(ArcEffects.ArcType.THUNDER, center, 7.0, 100, 3.0);
			caster.spawnImpact(above, 3.5);
		}
		if (t >= 26) {
			endSpell(caster);
		}
	}

	// 9680: a ring expands from the caster and applies effects to whoever it passes.
	private static void tickShadowSand(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3955));
			storeVec(caster, StringTable.getString(3917), caster.findGroundAbove(caster.owner.m_20182_().m_82520_(0, 0.5, 0)));
			caster.playSound(SoundEvents.f_12331_, caster.center(), 2.0F, 0.5F);
		}
		// Centre locked at t = 0; the ring expands from that spot.
		Vec3 center = loadVec(caster, StringTable.getString(3917));
		if (t >= 2 && t <= 20) {
			// The band moves 0.65 per tick from t = 2 to 20. At t = 10 inner is 5.2 and outer
			// 5.85.
			double inner = 0.65 * (t - 2);
			double outer = 0.65 * (t - 1);
			for (int i = 0; i < 8; i++) {
				// Eight spokes 45 degrees apart, each nudged by a fixed sin(1.7 i) times 0.2
				// offset, so the pattern stays the same from tick to tick.
				double angle = Math.PI * 0.25 * i + Math.sin(i * 1.7) * 0.2;
				Vec3 point = center.m_82520_(Math.cos(angle) * outer * caster.scale, 0.1, Math.sin(angle) * outer * caster.scale);
				caster.spawnParticles(ICE_BLOCK_PARTICLE, point, 2, 0.15, 0.0);
			}
			double angle = caster.owner.m_217043_().m_188500_() * Math.PI * 2;
			Vec3 gust = center.m_82520_(Math.cos(angle) * outer * caster.scale, 0.3, Math.sin(angle) * outer * caster.scale);
			caster.spawnParticles(ParticleKinds.PUFF_SAND, gust, 2, 0.3, 0.02);
			if (t % 4 == 2) {
				caster.playModel(StringTable.getString(3988), center.m_82520_(0, 0.05, 0), caster.forward(), 0.0F,
						outer * caster.scale, PALE_GOLD, 12, 8);
			}
			// Hits only entities inside the moving band.
			for (LivingEntity entity : caster.findEntitiesNear(center, outer + 1.0)) {
				double distance = horizontalDistance(entity.m_20182_(), center) / caster.scale;
				// The margin is 1.0, wider than tickFrostRing's 0.8. At t = 10 entities 4.2 to
				// 6.85 from the centre (at scale 1) are hit.
				if (distance >= inner - 1.0 && distance <= outer + 1.0) {
					caster.spawnAreaAttack(entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 12.0, 1.5, 0.0, 5, false);
					// All three effects are reapplied on every tick an entity stays in the band,
					// with durations of 160, 120 and 60 ticks.
					entity.m_147207_(new MobEffectInstance(MobEffects.f_19612_, 160, 2), caster.owner);
					entity.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 120, 1), caster.owner);
					entity.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 1), caster.owner);
				}
			}
		}
		// Final arc when the band stops.
		if (t == 20) {
			caster.spawnArc(ArcEffects.ArcType.SAND, center, 10.0, 140, 2.0);
		}
		if (t >= 24) {
			endSpell(caster);
		}
	}

	// 9681: a projectile flies along the aim and turns into a lasting vortex where it stops.
	private static void tickSteamVortex(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3989));
			caster.playSound(SoundEvents.f_12331_, caster.center(), 1.6F, 0.4F);
		}
		// Charge point recomputed each tick, 0.9 times scale ahead of the caster.
		Vec3 origin = caster.center().m_82549_(caster.forward().m_82490_(0.9 * caster.scale));
		if (t < 10) {
			caster.spawnSphere(SAND_DUST, origin, 2.2, 8);
			caster.spawnParticles(ParticleKinds.PUFF_SAND, origin, 1, 0.2, 0.02);
		}

		// Launch point and aim locked at t = 10.
		if (t == 10) {
			storeVec(caster, StringTable.getString(1006), origin);
			storeVec(caster, StringTable.getString(3921), caster.aimDirection());
		}
		if (t >= 10 && getStoredCharge(caster) == 0) {
			int step = t - 10;
			// The head moves 1.3 unscaled per step, while the range check uses 24 times scale.
			Vec3 head = loadVec(caster, StringTable.getString(1006)).m_82549_(loadVec(caster, StringTable.getString(3921)).m_82490_(step * 1.3));
			for (int i = 0; i < 6; i++) {
				double angle = t * 0.9 + i * Math.PI / 3.0;
				caster.spawnParticles(SAND_DUST, head.m_82520_(Math.cos(angle) * 0.5, Math.sin(angle) * 0.5, Math.sin(angle + 1.0) * 0.4),
						1, 0.02, 0.0);
			}
			caster.spawnParticles(ParticleKinds.PUFF_SAND, head, 1, 0.2, 0.01);
			// At scale 1 step 18 gives 23.4 and step 19 gives 24.7, so it stops at t = 29 unless
			// blocked.
			if (caster.isBlockedAt(head, 1.2) || step * 1.3 >= 24.0 * caster.scale) {
				caster.data.m_128405_(StringTable.getString(3922), t);
				// The vortex spot is the ground under the head and is stored so later ticks can
				// reload it.
				storeVec(caster, StringTable.getString(3941), caster.findGroundAbove(head.m_82520_(0, 1.0, 0)));
				caster.playModel(StringTable.getString(3990), loadVec(caster, StringTable.getString(3941)), caster.forward(), 0.0F,
						caster.scale, PALE_GOLD, 32, 13);
				caster.playSound(SoundEvents.f_11886_, loadVec(caster, StringTable.getString(3941)), 1.2F, 0.5F);
			}
		}
		// Read again after the flight block, so on the tick the flight stops the vortex already
		// starts at step 0.
		int charge = getStoredCharge(caster);
		if (charge > 0) {
			// Ticks counted since the stop. Dome and knockback run on even steps and attacks every
			// 5 steps.
			int step = t - charge;
			Vec3 vortex = loadVec(caster, StringTable.getString(3941));
			if (step % 2 == 0) {
				caster.spawnDome(ICE_BLOCK_PARTICLE, vortex, 7.0, 1.8);
			}
			caster.spawnParticles(ParticleKinds.PUFF_SAND, vortex.m_82520_(0, caster.owner.m_217043_().m_188500_() * 6.0 * caster.scale, 0), 3, 1.5, 0.08);
			if (step % 2 == 0) {
				caster.knockbackNearby(vortex, 6.0, 0.35);
			}
			if (step % 5 == 0) {
				caster.spawnAreaAttack(vortex.m_82520_(0, 1.5, 0), 9.0, 6.0, 0.4, 5, false);
			}
			// At step 30 entities are launched and hit hard, four steps before the vortex ends.
			if (step == 30) {
				caster.launchNearby(vortex, 2.5, 6.0);
				caster.spawnAreaAttack(vortex.m_82520_(0, 1.0, 0), 16.0, 7.0, 2.5, 5, false);
				caster.spawnArc(ArcEffects.ArcType.SAND, vortex, 5.0, 100, 1.0);
			}
			if (step >= 34) {
				endSpell(caster);
				// Returning here keeps the t >= 80 check below from calling endSpell a second time
				// on the same tick.
				return;
			}
		}
		// Hard cap. At scale 2 the flight can stop as late as t = 47, and the vortex end at step
		// 34 would be t = 81, so this cap ends it first.
		if (t >= 80) {
			endSpell(caster);
		}
	}

	// 9682: a growing whirlpool at the target that slows and damages inside it.
	private static void tickSandSwirl(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3991));
			caster.saveTargetPosition();
			caster.playSound(SoundEvents.f_12331_, caster.center(), 2.0F, 0.4F);
		}

		Vec3 vortex;
		// The vortex spot is fixed at t = 4 from the target saved at t = 0.
		if (t == 4) {
			storeVec(caster, StringTable.getString(3917),
					caster.findGroundAbove(caster.loadTargetPosition().m_82520_(0, 1.5, 0)));
		}
		if (t >= 4 && t <= 52) {
			vortex = loadVec(caster, StringTable.getString(3917));
			// Radius grows 0.25 per tick from 2 and reaches its cap of 8 at t = 28.
			double radius = Math.min(8.0, 2.0 + (t - 4) * 0.25);
			// Spiral contracting toward the core.
			for (int i = 0; i < 10; i++) {
				// Each of the ten streams has a phase that advances 0.08 per tick and wraps at 1.
				// As phase rises, its particle moves inward and down, then reappears at the rim.
				double phase = ((t * 0.08) + i / 10.0) % 1.0;
				double angle = phase * Math.PI * 4.0 + t * 0.2 + i;
				// r shrinks from the full radius at phase 0 to 0 at phase 1, while the height
				// drops from 0.15 to -0.25.
				double r = radius * (1.0 - phase) * caster.scale;
				caster.spawnParticles(ICE_BLOCK_PARTICLE,
						vortex.m_82520_(Math.cos(angle) * r, 0.15 - phase * 0.4, Math.sin(angle) * r),
						1, 0.05, 0.0);
			}
			if (t % 3 == 0) {
				caster.spawnParticles(ParticleKinds.PUFF_SAND, vortex.m_82520_(0, 0.2, 0), 3, radius * 0.6, 0.02);
			}
			if (t % 6 == 4) {
				caster.playModel(StringTable.getString(3992), vortex, caster.forward(), 0.0F, radius * caster.scale, PALE_GOLD, 8, 12);
			}
			// Knockback runs every tick at the current radius, with strength 0.28.
			caster.knockbackNearby(vortex, radius, 0.28);
			// Attack and area effect on ticks 4, 14, 24, 34 and 44. The finisher at t = 52 is
			// separate.
			if (t % 10 == 4) {
				caster.spawnAreaAttack(vortex.m_82520_(0, 0.8, 0), 8.0, radius * 2.0, 0.0, 5, false);
				caster.applyEffectArea(vortex, radius, MobEffects.f_19597_, 40, 3);
			}
			if (t % 12 == 4) {
				caster.playSound(SoundEvents.f_12331_, vortex, 1.4F, 0.5F);
			}
		}
		// Finisher when growth ends; it stuns within 2.5.
		if (t == 52) {
			vortex = loadVec(caster, StringTable.getString(3917));
			caster.spawnAreaAttack(vortex.m_82520_(0, 0.8, 0), 30.0, 5.0, 0.0, 4, false);
			caster.stunArea(vortex, 2.5, 40);
			caster.spawnArc(ArcEffects.ArcType.SAND, vortex, 6.0, 100, 2.0);
			caster.spawnImpact(vortex, 2.8);
			caster.playSound(SoundEvents.f_11913_, vortex, 1.5F, 0.5F);
		}
		if (t >= 58) {
			endSpell(caster);
		}
	}

	// 9683: rays rain from above the caster onto the tracked target and around it.
	private static void tickGoldSpiral(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3916));
			caster.playSound(SoundEvents.f_11736_, caster.center(), 1.4F, 1.8F);
		}
		// The target is saved on every tick, so the rays track a moving target for the whole
		// skill.
		caster.saveTargetPosition();
		Vec3 saved = caster.findGroundAbove(caster.loadTargetPosition().m_82520_(0, 1.5, 0));
		// Wind-up spheres on both sides of the caster, 0.9 times scale out.
		if (t < 8) {
			for (int side = -1; side <= 1; side += 2) {
				caster.spawnSphere(GOLD_DUST, caster.center().m_82549_(perpendicularDir(caster.forward())
						.m_82490_(side * 0.9 * caster.scale)).m_82520_(0, 0.3, 0), 1.4, 4);
			}
		}
		if (t >= 8 && t <= 38) {
			RandomSource random = caster.owner.m_217043_();
			// Two rays per tick. The first always lands on the target and the second at an
			// even-area random point within 3.5 times scale of it.
			for (int i = 0; i < 2; i++) {
				double angle = random.m_188500_() * Math.PI * 2;
				double radius = Math.sqrt(random.m_188500_()) * 3.5 * caster.scale;
				Vec3 point = i == 0 ? saved
						: caster.findGroundAbove(saved.m_82520_(Math.cos(angle) * radius, 1.5, Math.sin(angle) * radius));
				// Each ray starts 2.5 to 3.5 times scale above the caster with a small random
				// sideways offset, so the rays fan down from over the caster.
				Vec3 sky = caster.center().m_82520_(random.m_188583_() * 1.2, (2.5 + random.m_188500_()) * caster.scale, random.m_188583_() * 1.2);
				spawnParticleLine(caster, ParticleTypes.f_123810_, sky, point, 0.7);
				caster.spawnParticles(ParticleKinds.BURST_GOLD, point.m_82520_(0, 0.3, 0), 1, 0.2, 0.02);
				caster.spawnParticles(GOLD_DUST, point.m_82520_(0, 0.2, 0), 4, 0.4, 0.05);
			}
			// Attacks on ticks 8, 13, ..., 38, seven in all. On t = 38 this small hit and the
			// finisher below both fire.
			if (t % 5 == 3) {
				caster.spawnAreaAttack(saved.m_82520_(0, 0.8, 0), 6.0, 3.0, 0.2, 5, false);
			}
			if (t % 6 == 2) {
				caster.playModel(StringTable.getString(3993), saved, caster.forward(), 0.0F, caster.scale, GOLD_COLOR, 10, 8);
			}
			if (t % 3 == 0) {
				caster.playSound(SoundEvents.f_144243_, saved, 1.6F, 1.6F + random.m_188501_() * 0.4F);
			}
		}
		if (t == 38) {
			caster.spawnAreaAttack(saved.m_82520_(0, 0.8, 0), 14.0, 6.0, 1.2, 5, false);
			caster.spawnArc(ArcEffects.ArcType.LIGHT, saved, 5.0, 100, 2.0);
			caster.spawnImpact(saved, 2.5);
			caster.playSound(SoundEvents.f_11913_, saved, 1.2F, 1.4F);
		}
		if (t >= 44) {
			endSpell(caster);
		}
	}

	// 9684: a growing line in front of the caster, then a fan-shaped sweep.
	private static void tickGoldRing(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		// Facing is read live each tick.
		Vec3 side = caster.forward();
		Vec3 disc = caster.center().m_82549_(side.m_82490_(0.8 * caster.scale));
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3933));
			caster.playSound(SoundEvents.f_11739_, caster.center(), 1.4F, 1.6F);
		}

		if (t < 8) {
			// The line grows 0.9 times scale per tick until t = 5, then holds at 5.4 times scale
			// through t = 7.
			double length = Math.min(t + 1, 6) * 0.9 * caster.scale;
			spawnParticleLine(caster, ParticleTypes.f_123810_, disc, disc.m_82549_(side.m_82490_(length)), 0.5);
			caster.spawnParticles(GOLD_DUST, disc, 3, 0.2, 0.02);
		}
		if (t == 6) {
			caster.playModel(StringTable.getString(3994), disc, side, 0.0F, caster.scale, GOLD_COLOR, 14, 8);
		}
		// Sweep on t = 9: it hits every entity found in a 7-radius, 55-degree cone from the
		// caster's centre.
		if (t == 9) {
			Vec3 apex = caster.center();
			Vec3 right = perpendicularDir(side);
			for (LivingEntity entity : caster.findEntitiesInCone(apex, side, 7.0, 55.0)) {
				caster.spawnAreaAttack(entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 30.0,
						2.0, 1.4, 5, true);
			}
			// Seventeen drawn rays, from -55 to +55 degrees in steps of 55/8, each from 1.2 to 7
			// times scale out.
			for (int i = -8; i <= 8; i++) {
				double angle = i / 8.0 * Math.toRadians(55.0);
				Vec3 ray = side.m_82490_(Math.cos(angle)).m_82549_(right.m_82490_(Math.sin(angle)));
				spawnParticleLine(caster, ParticleTypes.f_123810_, apex.m_82549_(ray.m_82490_(1.2 * caster.scale)),
						apex.m_82549_(ray.m_82490_(7.0 * caster.scale)), 0.8);
			}
			caster.spawnParticles(ParticleKinds.BURST_GOLD, apex.m_82549_(side.m_82490_(3.0 * caster.scale)), 8, 1.5, 0.05);
			caster.playSound(SoundEvents.f_12317_, apex, 1.6F, 0.6F);
			caster.playSound(SoundEvents.f_11738_, apex, 1.0F, 1.8F);
		}
		if (t >= 16) {
			endSpell(caster);
		}
	}

	// 9685: the caster blinks behind the target and strikes forward.
	private static void tickGoldBeam(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3995));
			// The target is saved once at cast; the move at t = 5 uses this position.
			caster.saveTargetPosition();
			caster.playSound(SoundEvents.f_11736_, caster.center(), 1.2F, 2.0F);
			caster.playModel(StringTable.getString(3996), caster.center(), caster.forward(), 0.0F, caster.scale, GOLD_COLOR, 10, 9);
		}
		if (t < 5) {
			caster.spawnParticles(GOLD_DUST, caster.center(), 6, 0.5, 0.05);
			caster.spawnParticles(ParticleTypes.f_123810_, caster.center(), 2, 0.4, 0.05);
		}

		if (t == 5) {
			Vec3 saved = caster.loadTargetPosition();
			Vec3 origin = caster.owner.m_20182_();
			// Horizontal unit vector from the caster toward the saved target.
			Vec3 direction = horizontalDirToCaster(caster, saved);
			// Destination is 1.5 times scale short of the target along that line, snapped to the
			// ground.
			Vec3 point = caster.findGroundAbove(saved.m_82546_(direction.m_82490_(1.5 * caster.scale)).m_82520_(0, 1.5, 0));
			// Teleports only if the destination is more than 1 block from the caster horizontally.
			// The trail and model play only when tryTeleport reports success.
			if (horizontalDistance(point, origin) > 1.0 && caster.tryTeleport(point)) {
				spawnParticleLine(caster, ParticleTypes.f_123810_, origin.m_82520_(0, 1.0, 0), point.m_82520_(0, 1.0, 0), 0.4);
				caster.playModel(StringTable.getString(3996), point.m_82520_(0, caster.owner.m_20206_() * 0.6, 0),
						direction, 0.0F, caster.scale, GOLD_COLOR, 10, 8);
				caster.playSound(SoundEvents.f_11852_, point, 1.0F, 1.8F);
			}
			// Runs whether or not the teleport happened, so the t = 7 strike faces the target
			// either way.
			caster.faceTowards(saved);
		}
		if (t == 7) {
			// The strike point is taken from the caster's position after the teleport, 1.4 times
			// scale ahead.
			Vec3 origin = caster.center().m_82549_(caster.forward().m_82490_(1.4 * caster.scale));
			caster.spawnAreaAttackAt(origin, 34.0, 3.0, 3.5, 5, true, caster.forward().m_82490_(2.2).m_82520_(0, 0.6, 0));
			caster.spawnParticles(ParticleKinds.BURST_GOLD, origin, 12, 0.8, 0.1);
			caster.spawnParticles(ParticleTypes.f_123747_, origin, 1, 0.0, 0.0);
			caster.spawnImpact(origin, 2.5);
			caster.playSound(SoundEvents.f_11913_, origin, 1.3F, 1.5F);
		}
		if (t >= 14) {
			endSpell(caster);
		}
	}

	// 9686: an orb in front of the caster pulls enemies in the aim cone toward it, then bursts.
	private static void tickShadowOrb(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		Vec3 side = caster.forward();
		// Orb recomputed each tick, 0.9 times scale ahead of the caster.
		Vec3 orb = caster.center().m_82549_(side.m_82490_(0.9 * caster.scale));
		Vec3 right = perpendicularDir(side);
		// up is perpendicular to both right and facing, giving a plane across the facing for the
		// spiral.
		Vec3 up = right.m_82537_(side).m_82541_();

		if (t == 0) {
			caster.playAnimation(StringTable.getString(3991));
			caster.playSound(SoundEvents.f_215772_, caster.center(), 1.4F, 0.5F);
		}

		if (t >= 2 && t <= 26) {
			// Spiral drawn in toward the orb.
			for (int i = 0; i < 6; i++) {
				// Each stream's u advances 0.07 per tick and wraps. Particles start 9 times scale
				// ahead and 1.6 times scale wide, then close in to the orb as u nears 1.
				double u = ((t * 0.07) + i / 6.0) % 1.0;
				double phase = u * Math.PI * 6.0 + i;
				double radius = (1.0 - u) * 1.6 * caster.scale;
				double rise = (1.0 - u) * 9.0 * caster.scale;
				caster.spawnParticles(SHADOW_DUST,
						orb.m_82549_(side.m_82490_(rise))
								.m_82549_(right.m_82490_(Math.cos(phase) * radius))
								.m_82549_(up.m_82490_(Math.sin(phase) * radius)),
						1, 0.03, 0.0);
			}
			caster.spawnParticles(ParticleKinds.PUFF_SHADOW, orb, 1, 0.2, 0.01);
			if (t % 8 == 2) {
				caster.playModel(StringTable.getString(3997), orb, side, 0.0F, caster.scale, FROST_COLOR, 10, 40);
			}
			// Every tick from 2 to 26, entities in a 10-radius, 35-degree cone from the caster are
			// pulled toward the orb.
			for (LivingEntity entity : caster.findEntitiesInCone(caster.center(), side, 10.0, 35.0)) {
				caster.pullEntity(entity, orb, 0.45);
			}
			if (t % 6 == 2) {
				caster.playSound(SoundEvents.f_144212_, orb, 1.2F, 0.5F);
			}
		}

		// The burst lands on the last pull tick.
		if (t == 26) {
			caster.spawnAreaAttack(orb, 30.0, 3.5, 0.4, 5, true);
			caster.applyEffectArea(orb, 2.5, MobEffects.f_216964_, 80, 0);
			caster.spawnParticles(ParticleKinds.PUFF_SHADOW, orb, 12, 0.8, 0.05);
			caster.spawnParticles(ParticleKinds.BOLT_PURPLE, orb, 4, 0.6, 0.05);
			caster.spawnImpact(orb, 2.0);
		}
		if (t >= 32) {
			endSpell(caster);
		}
	}

	// 9687: a growing area around the caster that slows, then a final blast.
	private static void tickShadowQuake(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3955));
			caster.playSound(SoundEvents.f_215740_, caster.center(), 2.0F, 0.5F);
			// Centre snapped to the ground and locked at t = 0.
			storeVec(caster, StringTable.getString(3917), caster.findGroundAbove(caster.owner.m_20182_().m_82520_(0, 0.5, 0)));
		}
		Vec3 center = loadVec(caster, StringTable.getString(3917));
		if (t >= 4 && t <= 50) {
			// Radius grows 0.35 per tick from 1 and reaches its cap of 9 at t = 27.
			double radius = Math.min(9.0, 1.0 + (t - 4) * 0.35);
			for (int i = 0; i < 12; i++) {
				double angle = Math.PI * 2.0 * i / 12.0 + t * 0.05;
				caster.spawnParticles(SHADOW_DUST, center.m_82520_(Math.cos(angle) * radius * caster.scale, 0.1,
						Math.sin(angle) * radius * caster.scale), 1, 0.1, 0.0);
			}
			RandomSource random = caster.owner.m_217043_();
			double angle = random.m_188500_() * Math.PI * 2;
			// Square root for an even-area puff position within the current radius.
			double radial = Math.sqrt(random.m_188500_()) * radius * caster.scale;
			caster.spawnParticles(ParticleKinds.PUFF_SHADOW, center.m_82520_(Math.cos(angle) * radial, 0.2, Math.sin(angle) * radial), 2, 0.3, 0.01);
			if (t % 6 == 4) {
				caster.playModel(StringTable.getString(3998), center.m_82520_(0, 0.05, 0), caster.forward(), 0.0F, radius * caster.scale, FROST_COLOR, 10, 12);
			}
			// Applied every tick at the current radius with a 30-tick duration, so it stays on
			// while an entity is inside and lapses soon after it leaves.
			caster.applyEffectArea(center, radius, MobEffects.f_19597_, 30, 3);
			// Pulses on ticks 4, 14, 24, 34 and 44. The finisher at t = 50 is separate.
			if (t % 10 == 4) {
				caster.spawnAreaAttack(center.m_82520_(0, 0.6, 0), 8.0, radius * 2.0, 0.0, 5, false);
			}
		}
		if (t == 50) {
			caster.spawnAreaAttack(center.m_82520_(0, 0.6, 0), 30.0, 18.0, 0.0, 5, false);
			caster.applyEffectArea(center, 9.0, MobEffects.f_216964_, 100, 0);
			caster.applyEffectArea(center, 9.0, MobEffects.f_19610_, 40, 0);
			caster.spawnArc(ArcEffects.ArcType.SHADOW, center, 8.0, 120, 2.0);
			caster.spawnParticles(ParticleKinds.BOLT_PURPLE, center.m_82520_(0, 0.5, 0), 10, 4.0, 0.05);
			caster.playSound(SoundEvents.f_215771_, center, 1.2F, 0.5F);
		}
		if (t >= 56) {
			endSpell(caster);
		}
	}

	// 9688: a cloud sprays forward from the caster with repeated cone hits.
	private static void tickShadowCloud(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		Vec3 side = caster.forward();
		// Cloud point recomputed each tick, 0.9 times scale ahead.
		Vec3 cloud = caster.center().m_82549_(side.m_82490_(0.9 * caster.scale));
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3919));
			caster.playSound(SoundEvents.f_215772_, caster.center(), 1.5F, 0.6F);
		}

		if (t < 10) {
			caster.spawnSphere(SHADOW_DUST, cloud, 2.5, 8);
			caster.spawnParticles(ParticleKinds.PUFF_SHADOW, cloud, 1, 0.3, 0.01);
		}
		if (t >= 10 && t <= 30) {
			RandomSource random = caster.owner.m_217043_();
			for (int i = 0; i < 6; i++) {
				// Each puff is placed a random distance up to 12 times scale ahead.
				double distance = random.m_188500_() * 12.0 * caster.scale;
				// Scatter widens with distance: 0.25 at the mouth, 3.85 at 12, so the cloud fans
				// out.
				double spread = 0.25 + distance * 0.3;
				Vec3 puff = cloud.m_82549_(side.m_82490_(distance)).m_82520_(
						random.m_188583_() * spread, random.m_188583_() * spread * 0.6, random.m_188583_() * spread);
				// Puffs i = 0 and 3 use shadow dust. The others take a block particle from the
				// array by index i % 3.
				caster.spawnParticles(i % 3 == 0 ? SHADOW_DUST : GOLD_BLOCK_PARTICLES[i % GOLD_BLOCK_PARTICLES.length], puff, 1, 0.1, 0.05);
			}
			if (t % 2 == 0) {
				caster.spawnParticles(ParticleKinds.PUFF_SHADOW, cloud.m_82549_(side.m_82490_(2.0 * caster.scale)), 2, 0.6, 0.08);
			}
			if (t % 7 == 3) {
				caster.playModel(StringTable.getString(3999), cloud, side, 0.0F, caster.scale, FROST_COLOR, 10, 9);
			}
			// Cone hits on ticks 10, 15, 20, 25 and 30.
			if (t % 5 == 0) {
				caster.spawnConeEffect(caster.center(), side, 12.0, 32.0, 10.0, 1.6, 5);
				caster.playSound(SoundEvents.f_11913_, cloud.m_82549_(side.m_82490_(4.0)), 0.8F, 0.6F);
			}
		}
		if (t >= 34) {
			endSpell(caster);
		}
	}

	// 9689: a winding projectile that leaves a lingering swirl where it hits.
	private static void tickSteamShield(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3929));
			caster.playSound(SoundEvents.f_11937_, caster.center(), 1.5F, 0.6F);
		}
		if (t == 5) {
			// Stepping state seeded once at t = 5, one scale length ahead along the full aim,
			// vertical part included.
			caster.writeStateVector(caster.center().m_82549_(caster.forward().m_82490_(caster.scale)), caster.aimDirection());
		}
		if (t >= 5 && getStoredCharge(caster) == 0) {
			// stepState advances the stored state each tick. The heading is then read back from
			// data to orient the trail.
			Vec3 head = caster.stepState(0.9, 0.25);
			Vec3 heading = new Vec3(caster.data.m_128459_(StringTable.getString(3982)), caster.data.m_128459_(StringTable.getString(4000)),
					caster.data.m_128459_(StringTable.getString(3983)));
			// Falls back to the facing when the stored heading is shorter than 0.01.
			Vec3 direction = heading.m_82556_() < 1.0E-4 ? caster.forward() : heading.m_82541_();
			Vec3 right = perpendicularDir(direction);
			// Six trail particles run back 0.45 apart from the head, swayed sideways by a sine of
			// tick and index so the tail weaves.
			for (int i = 0; i < 6; i++) {
				caster.spawnParticles(STEAM_DUST,
						head.m_82546_(direction.m_82490_(i * 0.45))
								.m_82549_(right.m_82490_(Math.sin(t * 0.8 - i * 0.9) * 0.45)), 1, 0.08, 0.0);
			}
			caster.spawnParticles(ParticleKinds.PUFF_STEAM, head, 1, 0.15, 0.01);
			if (t % 3 == 0) {
				caster.playModel(StringTable.getString(4001), head, direction, 0.0F, caster.scale, STORM_COLOR, 4, 8);
			}
			// Stops on a blocked head or after 36 steps, so at the latest on t = 42.
			if (caster.isBlockedAt(head, 1.6) || t - 5 > 36) {
				caster.data.m_128405_(StringTable.getString(3922), t);
				// The hit point is stored for the swirl drawn after the stop.
				storeVec(caster, StringTable.getString(3941), head);
				caster.spawnAreaAttack(head, 24.0, 3.0, 0.2, 5, false);
				caster.applyEffectArea(head, 2.0, MobEffects.f_19597_, 80, 4);
				caster.applyEffectArea(head, 2.0, MobEffects.f_19613_, 80, 1);
				caster.playSound(SoundEvents.f_11937_, head, 1.2F, 0.5F);
			}
		}
		int charge = getStoredCharge(caster);
		if (charge > 0) {
			Vec3 hit = loadVec(caster, StringTable.getString(3941));
			// The swirl turns 0.6 rad per tick. Its three particles are 2.1 rad apart, and its
			// height climbs from -0.8 by 0.2 per tick, restarting every 10 ticks.
			double spin = (t - charge) * 0.6;
			for (int i = 0; i < 3; i++) {
				caster.spawnParticles(STEAM_DUST,
						hit.m_82520_(Math.cos(spin + i * 2.1) * 0.8, (t - charge) % 10 * 0.2 - 0.8,
								Math.sin(spin + i * 2.1) * 0.8), 1, 0.05, 0.0);
			}
			// The swirl lasts 16 ticks; returning avoids a second endSpell on the same tick.
			if (t >= charge + 16) {
				endSpell(caster);
				return;
			}
		}
		// Hard cap. A stop on t = 42 would let the swirl run to t = 58, so this cap ends it first
		// at t = 50.
		if (t >= 50) {
			endSpell(caster);
		}
	}

	// 9690: a dash forward that bursts on the first hit.
	private static void tickSmokeBurst(CasterVfx caster) {
		int t = caster.nextCounter();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(3923));
			caster.playSound(SoundEvents.f_11937_, caster.center(), 1.6F, 0.5F);
		}

		// Facing read live each tick; the dash direction and the burst use it.
		Vec3 forward = caster.forward();
		// Freezes only during wind-up so dash can move the caster afterwards.
		if (t < 5) {
			caster.freezeEntity();
			caster.spawnSphere(STEAM_DUST, caster.center(), 1.8, 6);
		}
		// The dash window runs from t = 5 to 16 and closes early on a hit.
		if (t >= 5 && t <= 16 && getStoredCharge(caster) == 0) {
			// Trail particles spawn behind the caster, subtracted along the facing, so they stream
			// out during the dash.
			caster.spawnParticles(STEAM_DUST, caster.center().m_82546_(forward.m_82490_(0.8 * caster.scale)), 6, 0.4, 0.02);
			caster.spawnParticles(ParticleKinds.PUFF_STEAM, caster.center().m_82546_(forward.m_82490_(1.2 * caster.scale)), 2, 0.4, 0.02);
			if (t % 3 == 2) {
				caster.playModel(StringTable.getString(4002), caster.center(), forward, 0.0F, caster.scale, STORM_COLOR, 6, 8);
			}
			// A true result from dash is treated as a hit, firing the burst 1.5 times scale ahead.
			if (caster.dash(1.7, 32.0, 3.0, 2.4, 5, forward.m_82490_(1.6).m_82520_(0, 0.5, 0))) {
				caster.data.m_128405_(StringTable.getString(3922), t);
				Vec3 burst = caster.center().m_82549_(forward.m_82490_(1.5 * caster.scale));
				caster.spawnParticles(ParticleKinds.PUFF_STEAM, burst, 14, 1.2, 0.12);
				caster.spawnParticles(ParticleTypes.f_123796_, burst, 16, 0.8, 0.15);
				caster.applyEffectArea(burst, 3.0, MobEffects.f_19597_, 60, 2);
				caster.spawnArc(ArcEffects.ArcType.SMOKE, caster.findGroundAbove(burst), 3.0, 80, 1.0);
				caster.spawnImpact(burst, 2.0);
				caster.playSound(SoundEvents.f_11913_, burst, 1.0F, 1.1F);
			}
		}
		// If the dash never hit, the leftover velocity is cleared right after the window.
		if (t == 17 && getStoredCharge(caster) == 0) {
			caster.setVelocity(Vec3.f_82478_);
		}
		if (t >= 22) {
			endSpell(caster);
		}
	}

	// 9691: a growing storm around the caster, then a hit on everyone inside it.
	private static void tickSteamWave(CasterVfx caster) {
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(4003));
			caster.playSound(SoundEvents.f_11937_, caster.center(), 2.0F, 0.4F);
			storeVec(caster, StringTable.getString(3917), caster.findGroundAbove(caster.owner.m_20182_().m_82520_(0, 0.5, 0)));
		}

		Vec3 center = loadVec(caster, StringTable.getString(3917));
		if (t >= 2 && t <= 46) {
			double radius = Math.min(10.0, 1.5 + (t - 2) * 0.45);
			RandomSource random = caster.owner.m_217043_();
			for (int i = 0; i < 10; i++) {
				double angle = random.m_188500_() * Math.PI * 2;
				double distance = (0.6 + 0.4 * random.m_188500_()) * radius * caster.scale;
				Vec3 particle = center.m_82520_(Math.cos(angle) * distance, random.m_188500_() * 2.5 * caster.scale, Math.sin(angle) * distance);
				caster.spawnParticles(i % 2 == 0 ? STEAM_DUST : ParticleTypes.f_123796_, particle, 1, 0.3, 0.01);
			}
			if (t % 2 == 0) {
				caster.spawnParticles(ParticleKinds.PUFF_STEAM, center.m_82520_(random.m_188583_() * radius * 0.5, 1.0, random.m_188583_() * radius * 0.5),
						2, 0.5, 0.01);
			}
			if (t % 8 == 2) {
				caster.playModel(StringTable.getString(4004), center, caster.forward(), 0.0F, radius * caster.scale, STORM_COLOR, 12, 8);
			}
			caster.applyEffectArea(center, radius, MobEffects.f_19597_, 30, 4);
			caster.applyEffectArea(center, radius, MobEffects.f_19599_, 30, 2);
			if (t % 10 == 6) {
				caster.spawnAreaAttack(center.m_82520_(0, 1.0, 0), 8.0, radius * 2.0, 0.0, 5, false);
			}
		}

		if (t == 46) {
			for (LivingEntity entity : caster.findEntitiesNear(center, 10.0)) {
				Vec3 point = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);
				caster.spawnAreaAttack(point, 26.0, 2.5, 0.0, 10, false);
				caster.spawnParticles(ParticleKinds.PUFF_STEAM, point, 8, 0.5, 0.05);
			}
			caster.spawnArc(ArcEffects.ArcType.SMOKE, center, 9.0, 120, 2.0);
			caster.playSound(SoundEvents.f_11937_, center, 2.0F, 0.3F);
		}
		if (t >= 52) {
			endSpell(caster);
		}
	}

	// Spawns a crack entity at `start`, turned along `direction`, sized by the owner and `length`.
	private static void spawnBeamTowards(CasterVfx caster, Vec3 start, Vec3 direction, double length) {
		// Yaw comes from atan2(-x, z) in degrees, minus 90. A direction of (0, 0, 1) gives -90,
		// and (1, 0, 0) gives -180.
		float yaw = (float) Math.toDegrees(Math.atan2(-direction.f_82479_, direction.f_82481_)) - 90.0F;
		// Size grows with the owner's height plus width. An owner 1.8 tall and 0.6 wide with
		// length 1.4 gives 2.4 times 2 times 1.4, or 6.72.
		AbilityHelper.spawnCrackEntity(caster.serverLevel, caster.owner, start, yaw,
				(caster.owner.m_20206_() + caster.owner.m_20205_()) * 2.0F * length);
	}

	/**
	 * Sets both flags on the caster. The three handlers that use it call it first thing on every
	 * tick.
	 */
	private static void suppressAll(CasterVfx caster) {
		caster.suppressEffects = true;
		caster.suppressParticles = true;
	}

	// 9692: a charge in front of the caster, then a line of hits running forward.
	private static void tickBlueSpark(CasterVfx caster) {
		suppressAll(caster);
		int t = caster.nextCounter();
		caster.freezeEntity();
		Vec3 side = caster.forward();
		// Charge point recomputed each tick, 0.9 times scale ahead.
		Vec3 outside = caster.center().m_82549_(side.m_82490_(0.9 * caster.scale));
		if (t == 0) {
			caster.playAnimation(StringTable.getString(4005));
			caster.playSound(SoundEvents.f_215772_, caster.center(), 1.2F, 1.2F);
		}

		if (t < 8) {
			caster.spawnSphere(SAND_SWIRL_DUST, outside, 1.5, 5);
		}
		// At t = 8 the crack, sounds and flash fire once, and the start point and facing are
		// locked for the run.
		if (t == 8) {
			spawnBeamTowards(caster, outside, side, 1.0);
			caster.playSound(SoundEvents.f_11983_, outside, 2.0F, 0.5F);
			caster.playSound(SoundEvents.f_215771_, outside, 1.4F, 0.7F);
			EffectHelper.spawnFlash(caster.serverLevel, outside, 6.0F);
			storeVec(caster, StringTable.getString(1006), outside);
			storeVec(caster, StringTable.getString(3921), side);
		}
		if (t >= 8 && t <= 20) {
			Vec3 direction = loadVec(caster, StringTable.getString(3921));
			Vec3 start = loadVec(caster, StringTable.getString(1006));
			// The head steps 1.2 times scale per tick: 1.2 at t = 8 and 15.6 at t = 20.
			Vec3 head = start.m_82549_(direction.m_82490_((t - 7) * 1.2 * caster.scale));
			// Hits on even ticks 8 to 20, seven in all, each pushing along the locked direction
			// with a 0.9 lift.
			if (t % 2 == 0) {
				caster.spawnParticles(ParticleTypes.f_235902_, head, 1, 0.0, 0.0);
				caster.spawnAreaAttackAt(head, 30.0, 4.4, 3.5, 4, false,
						direction.m_82490_(2.2).m_82520_(0, 0.9, 0));
			}
			caster.spawnParticles(ParticleTypes.f_123796_, head, 6, 0.6, 0.05);
			// Ground debris under the head on every tick of the run.
			caster.spawnBlockBurst(caster.findGroundAbove(head.m_82520_(0, 1.0, 0)), 4, 0.8);
		}
		if (t >= 26) {
			endSpell(caster);
		}
	}

	// 9693: a dash forward with one heavy hit on contact or at the end of the dash.
	private static void tickBlueBurst(CasterVfx caster) {
		suppressAll(caster);
		int t = caster.nextCounter();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(4006));
			caster.playSound(SoundEvents.f_215772_, caster.center(), 1.5F, 0.7F);
		}

		Vec3 side = caster.forward();
		Vec3 corePos = caster.center().m_82549_(side.m_82490_(0.9 * caster.scale));
		// Freezes only during wind-up, ticks 0 to 5, so the dash can move the caster after.
		if (t < 6) {
			caster.freezeEntity();
			caster.spawnSphere(SAND_SWIRL_DUST, corePos, 1.4, 6);
			caster.spawnParticles(ParticleTypes.f_123796_, corePos, 1, 0.2, 0.01);
		}
		// The dash window runs from t = 6 to 12 and closes once the stop tick is stored.
		if (t >= 6 && t <= 12 && getStoredCharge(caster) == 0) {
			boolean pierced = caster.dash(1.4, 38.0, 3.0, 4.0, 4, side.m_82490_(2.8).m_82520_(0, 1.0, 0));
			// The heavy hit fires on a dash hit or on the last window tick, so it happens once in
			// every cast. On t = 12 the dash is still tried before this check.
			if (pierced || t == 12) {
				caster.data.m_128405_(StringTable.getString(3922), t);
				// Velocity is cleared only when the window ran out without a hit.
				if (!pierced) {
					caster.setVelocity(Vec3.f_82478_);
				}
				Vec3 pointing = caster.center().m_82549_(side.m_82490_(1.6 * caster.scale));
				spawnBeamTowards(caster, pointing, side, 1.4);
				caster.spawnParticles(ParticleTypes.f_235902_, pointing, 1, 0.0, 0.0);
				caster.spawnParticles(ParticleTypes.f_123813_, pointing, 2, 0.5, 0.0);
				caster.spawnAreaAttack(pointing, 14.0, 8.0, 1.0, 4, false);
				caster.launchNearby(pointing, 2.5, 5.0);
				caster.spawnBlockBurst(caster.findGroundAbove(pointing.m_82520_(0, 1.0, 0)), 16, 2.0);
				caster.spawnImpact(pointing, 3.0);
				EffectHelper.spawnFlash(caster.serverLevel, pointing, 8.0F);
				caster.playSound(SoundEvents.f_215771_, pointing, 1.6F, 0.6F);
				caster.playSound(SoundEvents.f_11913_, pointing, 1.4F, 0.7F);
			}
		}
		if (t >= 20) {
			endSpell(caster);
		}
	}

	// 9694: cracks open around the caster, then a ring expands and throws enemies outward.
	private static void tickQuakeRing(CasterVfx caster) {
		suppressAll(caster);
		int t = caster.nextCounter();
		caster.freezeEntity();
		if (t == 0) {
			caster.playAnimation(StringTable.getString(4007));
			caster.playSound(SoundEvents.f_215772_, caster.center(), 2.0F, 0.5F);
			storeVec(caster, StringTable.getString(3917), caster.findGroundAbove(caster.owner.m_20182_().m_82520_(0, 0.5, 0)));
		}

		Vec3 center = loadVec(caster, StringTable.getString(3917));
		// Wind-up particles on both sides of the caster through t = 11, with a sound every 4
		// ticks.
		if (t < 12) {
			Vec3 side = perpendicularDir(caster.forward());
			for (int arm = -1; arm <= 1; arm += 2) {
				caster.spawnParticles(SAND_SWIRL_DUST, caster.center().m_82549_(side.m_82490_(arm * 1.1 * caster.scale)).m_82549_(caster.forward().m_82490_(0.6)), 3, 0.2, 0.02);
			}
			if (t % 4 == 0) {
				caster.playSound(SoundEvents.f_11983_, caster.center(), 1.2F, 0.6F);
			}
		}

		// At t = 12 six cracks open at 60-degree steps, each 4 times scale out and 1.2 times scale
		// up, facing outward.
		if (t == 12) {
			for (int i = 0; i < RING_COUNT; i++) {
				double angle = Math.PI * 2.0 * i / RING_COUNT;
				Vec3 outward = new Vec3(Math.cos(angle), 0, Math.sin(angle));
				spawnBeamTowards(caster, center.m_82549_(outward.m_82490_(4.0 * caster.scale)).m_82520_(0, 1.2 * caster.scale, 0), outward, 1.2);
			}
			caster.playSound(SoundEvents.f_215771_, center, 2.0F, 0.4F);
			caster.playSound(SoundEvents.f_11913_, center, 2.0F, 0.5F);
			EffectHelper.spawnFlash(caster.serverLevel, center, 11.0F);
		}

		if (t >= 12 && t <= 40) {
			// The ring grows 0.9 per tick from 0.9 at t = 12 and is capped at 12 from t = 25 on.
			double radius = Math.min(12.0, (t - 11) * 0.9);
			for (int i = 0; i < 16; i++) {
				double angle = Math.PI * 2.0 * i / 16.0 + t * 0.13;
				// Sixteen ground points per tick, rotating 0.13 rad per tick. Even points burst
				// debris and odd ones spawn particles.
				Vec3 arc = caster.findGroundAbove(center.m_82520_(Math.cos(angle) * radius * caster.scale, 1.5, Math.sin(angle) * radius * caster.scale));
				if (i % 2 == 0) {
					caster.spawnBlockBurst(arc, 2, 0.4);
				} else {
					caster.spawnParticles(ParticleTypes.f_123796_, arc.m_82520_(0, 0.2, 0), 1, 0.3, 0.02);
				}
			}
			// Hits on ticks 12, 16, ..., 40.
			if (t % 4 == 0) {
				// Hits only entities near the edge of the ring.
				for (LivingEntity entity : caster.findEntitiesNear(center, radius + 1.0)) {
					Vec3 away = entity.m_20182_().m_82546_(center);
					Vec3 horizontal = new Vec3(away.f_82479_, 0, away.f_82481_);
					// Direction from the centre outward, flattened. An entity standing on the
					// centre is pushed along the facing instead.
					Vec3 knockDir = horizontal.m_82556_() < 1.0E-4 ? caster.forward() : horizontal.m_82541_();
					// Hits only entities at least radius minus 3 from the centre. With radius 12
					// an entity 8 away is skipped, while one 10 away is thrown outward with a 1.2
					// lift.
					if (horizontalDistance(entity.m_20182_(), center) / caster.scale >= radius - 3.0) {
						caster.spawnAreaAttackAt(entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 22.0, 1.5, 0.0, 4, false,
								knockDir.m_82490_(1.4).m_82520_(0, 1.2, 0));
					}
				}
			}
			// Impact marker on ticks 12, 20, 28 and 36, at the ring's edge ahead of the caster.
			if (t % 8 == 4) {
				caster.spawnImpact(caster.findGroundAbove(center.m_82549_(caster.forward().m_82490_(radius * caster.scale)).m_82520_(0, 1.5, 0)), 1.5);
			}
		}
		if (t == 40) {
			caster.spawnArc(ArcEffects.ArcType.QUAKE, center, 11.0, 140, 3.0);
		}
		if (t >= 46) {
			endSpell(caster);
		}
	}

	/**
	 * Stores the three components as separate doubles under KEY_PREFIX plus prefix plus "x", "y"
	 * or "z". Storing again under the same prefix overwrites the earlier vector.
	 */
	private static void storeVec(CasterVfx caster, String prefix, net.minecraft.world.phys.Vec3 vector) {
		caster.data.m_128347_(KEY_PREFIX + prefix + "x", vector.f_82479_);
		caster.data.m_128347_(KEY_PREFIX + prefix + "y", vector.f_82480_);
		caster.data.m_128347_(KEY_PREFIX + prefix + "z", vector.f_82481_);
	}

	/**
	 * Reads back the three components stored by storeVec under the same prefix. Handlers call it
	 * for a prefix only on ticks at or after the one where they stored it.
	 */
	private static net.minecraft.world.phys.Vec3 loadVec(CasterVfx caster, String prefix) {
		return new net.minecraft.world.phys.Vec3(caster.data.m_128459_(KEY_PREFIX + prefix + "x"),
				caster.data.m_128459_(KEY_PREFIX + prefix + "y"), caster.data.m_128459_(KEY_PREFIX + prefix + "z"));
	}

	/**
	 * Reads the int that handlers write as the tick a flight or dash stopped. They treat 0 as not
	 * stopped yet, and write the value only on ticks of 4 or more, so it is never 0 once set.
	 */
	private static int getStoredCharge(CasterVfx caster) {
		return caster.data.m_128451_(StringTable.getString(3922));
	}

	/**
	 * Finishes a skill: it removes every data key starting with StringTable entry 3953, then calls
	 * resetState.
	 */
	private static void endSpell(CasterVfx caster) {
		// The key set is copied first so removing keys inside the loop does not change the
		// collection being iterated.
		for (String key : List.copyOf(caster.data.m_128431_())) {
			if (key.startsWith(StringTable.getString(3953))) {
				caster.data.m_128473_(key);
			}
		}
		caster.resetState();
	}

	/**
	 * Unit vector from the owner's position toward targetPosition with the vertical part dropped.
	 * When the two are under 0.01 apart horizontally it returns the facing, so callers always get
	 * a usable direction.
	 */
	private static net.minecraft.world.phys.Vec3 horizontalDirToCaster(CasterVfx caster,
			net.minecraft.world.phys.Vec3 targetPosition) {
		net.minecraft.world.phys.Vec3 toTarget = targetPosition.m_82546_(caster.owner.m_20182_());
		net.minecraft.world.phys.Vec3 horizontal = new net.minecraft.world.phys.Vec3(toTarget.f_82479_, 0, toTarget.f_82481_);
		return horizontal.m_82556_() < 1.0E-4 ? caster.forward() : horizontal.m_82541_();
	}

	/**
	 * Distance in the x-z plane only. Points (0, 0, 0) and (3, 10, 4) are 5 apart.
	 */
	private static double horizontalDistance(net.minecraft.world.phys.Vec3 a, net.minecraft.world.phys.Vec3 b) {
		double dx = a.f_82479_ - b.f_82479_;
		double dz = a.f_82481_ - b.f_82481_;
		return Math.sqrt(dx * dx + dz * dz);
	}

	/**
	 * Rotates a direction 90 degrees in the horizontal plane and normalises it: (1, 0, 0) gives
	 * (0, 0, 1). A straight-up direction has no horizontal part, so (1, 0, 0) is returned instead.
	 */
	private static net.minecraft.world.phys.Vec3 perpendicularDir(net.minecraft.world.phys.Vec3 direction) {
		net.minecraft.world.phys.Vec3 right = new net.minecraft.world.phys.Vec3(-direction.f_82481_, 0, direction.f_82479_);
		return right.m_82556_() < 1.0E-4 ? new net.minecraft.world.phys.Vec3(1, 0, 0) : right.m_82541_();
	}

	private static void spawnParticleLine(CasterVfx caster, ParticleOptions particle, net.minecraft.world.phys.Vec3 from,
			net.minecraft.world.phys.Vec3 to, double step) {
		net.minecraft.world.phys.Vec3 delta = to.m_82546_(from);
		double length = delta.m_82553_();
		// Nothing is drawn for a line shorter than 0.001, which also avoids dividing by zero
		// below.
		if (length < 1.0E-3) {
			return;
		}
		net.minecraft.world.phys.Vec3 direction = delta.m_82490_(1.0 / length);
		for (double d = 0; d <= length; d += step) {
			caster.spawnParticles(particle, from.m_82549_(direction.m_82490_(d)), 1, 0.03, 0.0);
		}
	}

	/**
	 * Scatters count particles over the surface of a sphere of the given radius around center,
	 * each in a fresh random spot.
	 */
	private static void spawnParticleSphere(CasterVfx caster, ParticleOptions particle, net.minecraft.world.phys.Vec3 center,
			double radius, int count) {
		RandomSource random = caster.owner.m_217043_();
		for (int i = 0; i < count; i++) {
			// A uniform cosTheta in [-1, 1] together with a uniform angle phi spreads points
			// evenly over the sphere's surface, not crowded at the poles.
			double cosTheta = random.m_188500_() * 2.0 - 1.0;
			double phi = random.m_188500_() * Math.PI * 2.0;
			double sinTheta = Math.sqrt(1.0 - cosTheta * cosTheta);
			caster.spawnParticles(particle, center.m_82520_(sinTheta * Math.cos(phi) * radius, cosTheta * radius,
					sinTheta * Math.sin(phi) * radius), 1, 0.04, 0.0);
		}
	}

	// Flame cross of half size `speed` at `center`, facing `direction`.
	private static void spawnSlashWave(CasterVfx caster, net.minecraft.world.phys.Vec3 center, net.minecraft.world.phys.Vec3 direction,
			double speed) {
		// The cross lies in the plane facing direction: right is its horizontal perpendicular and
		// up is right crossed with direction.
		net.minecraft.world.phys.Vec3 right = perpendicularDir(direction);
		net.minecraft.world.phys.Vec3 up = right.m_82537_(direction).m_82541_();
		// Each arm runs from -speed to +speed in steps of 0.35. With speed 1.4 that is about nine
		// particles per arm.
		for (double d = -speed; d <= speed; d += 0.35) {
			caster.spawnParticles(ParticleTypes.f_123744_, center.m_82549_(right.m_82490_(d)), 1, 0.03, 0.0);
			caster.spawnParticles(ParticleTypes.f_123744_, center.m_82549_(up.m_82490_(d)), 1, 0.03, 0.0);
		}
		caster.spawnParticles(ParticleKinds.FLAME, center, 2, 0.3, 0.02);
	}

	/**
	 * Splits a packed 0xRRGGBB value into three 0 to 1 channels. 0xFF8000 gives red 1.0, green
	 * about 0.502 and blue 0.0, and size sets the particle scale.
	 */
	private static DustParticleOptions dustFromRgb(int rgb, float size) {
		return new DustParticleOptions(new Vector3f(((rgb >> 16) & 0xFF) / 255.0F, ((rgb >> 8) & 0xFF) / 255.0F,
				(rgb & 0xFF) / 255.0F), size);
	}
}
