/*
 * Runs eighteen spell casts frame by frame. register hands each tick method to SkillFactory in six
 * groups of three. Every handler pulls its frame number from nextCounter, acts on fixed frame
 * numbers for charge, release and impact, and calls endSpell once its last frame is reached.
 * Points that must stay put for the whole cast are written into ctx.data by saveVec, at frame 0 or
 * at launch, and read back by loadVec on later frames. The dash and projectile spells also store
 * their hit frame under one shared key that getStageDelay reads; this stops further hit checks
 * and, for the three projectiles, sets when the cast ends.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

// Tick handlers for six groups of three spells each. Every handler advances its own
// frame counter, plays the cast animation, models, particles and sounds, applies the
// damage and effects, and stores its per-cast positions in the caster's data tag.
final class SpellVisuals {

	private SpellVisuals() {
	}

	// Registers every spell group with its three spells.
	static void register() {
		// Each group call takes a key from StringTable and three entries built by
		// SkillFactory.create. The leading numbers differ per spell, and the method reference is
		// the only behaviour supplied here. A new spell therefore needs both a tick method below
		// and a create entry in one of these groups.
		SkillFactory.register(StringTable.getString(2467),
				SkillFactory.create(9624, 0.0, 10.0, 240, SpellVisuals::tickVenomCloud),
				SkillFactory.create(9625, 0.0, 24.0, 280, SpellVisuals::tickVenomWave),
				SkillFactory.create(9626, 0.0, 16.0, 480, SpellVisuals::tickVenomTendrils));
		SkillFactory.register(StringTable.getString(2469),
				SkillFactory.create(9627, 0.0, 12.0, 240, SpellVisuals::tickThornRing),
				SkillFactory.create(9628, 0.0, 20.0, 280, SpellVisuals::tickQuake),
				SkillFactory.create(9629, 0.0, 20.0, 480, SpellVisuals::tickBeam));
		SkillFactory.register(StringTable.getString(2471),
				SkillFactory.create(9634, 0.0, 16.0, 240, SpellVisuals::tickFeast),
				SkillFactory.create(9635, 0.0, 6.0, 280, SpellVisuals::tickSlash),
				SkillFactory.create(9636, 0.0, 20.0, 480, SpellVisuals::tickBurst));
		SkillFactory.register(StringTable.getString(2473),
				SkillFactory.create(9637, 0.0, 10.0, 240, SpellVisuals::tickFrost),
				SkillFactory.create(9638, 0.0, 22.0, 280, SpellVisuals::tickArc),
				SkillFactory.create(9639, 0.0, 6.0, 480, SpellVisuals::tickNova));
		SkillFactory.register(StringTable.getString(2475),
				SkillFactory.create(9643, 0.0, 10.0, 240, SpellVisuals::tickBlessing),
				SkillFactory.create(9644, 0.0, 16.0, 280, SpellVisuals::tickGoldRain),
				SkillFactory.create(9645, 0.0, 24.0, 480, SpellVisuals::tickFlame));
		SkillFactory.register(StringTable.getString(2476),
				SkillFactory.create(9646, 0.0, 24.0, 240, SpellVisuals::tickShadow),
				SkillFactory.create(9647, 0.0, 20.0, 280, SpellVisuals::tickWard),
				SkillFactory.create(9648, 0.0, 20.0, 480, SpellVisuals::tickCrescendo));
	}

	/**
	 * The dust options are built once, at class initialization, from packed 0xRRGGBB values and a
	 * particle size, so every cast reuses the same instances.
	 */
	private static final DustParticleOptions CRIMSON_DUST = createDust(0x9A4CC4, 1.6f);
	private static final DustParticleOptions DARK_DUST = createDust(0x4A1A5E, 1.4f);
	private static final DustParticleOptions SHADOW_DUST = createDust(0x5A8A30, 1.2f);
	private static final DustParticleOptions MOSS_DUST = createDust(0x3E3022, 1.3f);
	private static final DustParticleOptions GOLD_DUST = createDust(0xD9A050, 1.6f);
	private static final DustParticleOptions AMBER_DUST = createDust(0xA8682C, 1.3f);
	private static final DustParticleOptions FLAME_DUST = createDust(0xE4F8FF, 1.2f);
	private static final DustParticleOptions ROSE_DUST = createDust(0xF7C6E0, 1.6f);
	private static final DustParticleOptions NIGHT_DUST = createDust(0x1A0E26, 1.8f);

	/**
	 * Key prefix for the per-cast vectors that saveVec writes and loadVec reads. Each vector takes
	 * three keys, formed as prefix + base name + axis letter.
	 */
	private static final String NBT_PREFIX = "voidcentury_aw_";

	// Block-break particles of the slab block in the given variant.
	private static ParticleOptions createBlockParticle(PetalType.PetalKind kind) {
		// A new option object is built on each call, so tickNova builds sixteen of them in its
		// burst frame.
		return new BlockParticleOption(ParticleTypes.f_123794_, ModBlocks.SLAB_BLOCK.get().m_49966_()
				.m_61124_(PetalType.PETAL_KIND, kind));
	}

	/**
	 * Packed 0xRRGGBB tints that are passed as ints to playModel, unlike the dust fields above,
	 * which hold converted colours.
	 */
	private static final int VENOM_COLOR = 0x8A3AAE;
	private static final int MOSS_COLOR = 0x4E7A2E;
	private static final int SAND_COLOR = 0xD9A050;
	private static final int PALE_GOLD_COLOR = 0xBFEFFF;
	private static final int ROSE_COLOR = 0xF7C6E0;
	private static final int CREAM_COLOR = 0xFFE27A;
	private static final int ORANGE_COLOR = 0xFF8A2A;
	private static final int TEAL_COLOR = 0x3A1F52;

	// Holds the caster and spreads a cloud from the ground below it.
	// Frames: 0 start, 10 release, 10–40 spreading cloud, 46 end.
	private static void tickVenomCloud(CasterVfx ctx) {
		// Each handler fetches the frame once at the top, so every frame check below compares
		// against the same value within one tick.
		int counter = ctx.nextCounter();
		// The caster is held on every frame of this spell, not just during the wind-up as in
		// tickVenomTendrils and tickFrost.
		ctx.freezeEntity();
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3916));
			// The ground point is saved once on frame 0, so later frames read the same stored
			// point instead of recomputing it from where the caster is now.
			saveVec(ctx, StringTable.getString(3917), ctx.findGroundAbove(ctx.owner.m_20182_().m_82520_(0, 0.5, 0)));
			ctx.playSound(SoundEvents.f_11937_, ctx.center(), 1.4f, 0.5f);
		}
		// On frame 0 this reads back the point saved just above, so the rest of the method sees
		// the same value on every frame.
		Vec3 at = loadVec(ctx, StringTable.getString(3917));
		// Dust gathers around the caster while charging.
		if (counter < 10) {
			ctx.spawnSphere(CRIMSON_DUST, ctx.center(), 1.6, 6);
		}
		if (counter == 10) {
			ctx.playModel(StringTable.getString(3918), at, ctx.forward(), 0f, 8.0 * ctx.scale, VENOM_COLOR, 70, 9);
			ctx.spawnArc(ArcEffects.ArcType.VENOM, at, 8.0, 160, 4.0);
			ctx.playSound(SoundEvents.f_11772_, at, 2.0f, 0.5f);
		}
		if (counter >= 10 && counter <= 40) {
			// The radius grows 0.35 per frame and is capped at 8. Frame 10 gives 0.35; frame 32
			// gives 23 × 0.35 = 8.05, which is clamped to 8 and held until frame 40.
			double radius = Math.min(8.0, (counter - 9) * 0.35);
			int seeds = 10;
			for (int i = 0; i < seeds; i++) {
				// Ten seeds are evenly spaced around the circle, and the whole ring turns 0.2 rad
				// further each frame.
				double a = Math.PI * 2.0 * i / seeds + counter * 0.2;
				// i % 3 staggers the seeds over three heights: 0.6, 1.1 and 1.6 above the saved
				// ground point.
				Vec3 p = at.m_82520_(Math.cos(a) * radius * ctx.scale, 0.6 + (i % 3) * 0.5, Math.sin(a) * radius * ctx.scale);
				ctx.spawnModParticles(i % 2 == 0 ? ModParticles.PUFF_GAS : ModParticles.PUFF_POISON, p, 1, 0.3, 0.02);
			}
			// counter % 6 == 4 inside 10–40 gives damage and effect pulses on frames 10, 16, 22,
			// 28, 34 and 40, each using the radius reached on that frame.
			if (counter % 6 == 4) {
				ctx.spawnAreaAttack(at.m_82520_(0, 1.0, 0), 8.0, radius, 0.0, 0, false);
				ctx.applyEffectArea(at, radius, MobEffects.f_19614_, 120, 2);
				ctx.applyEffectArea(at, radius, MobEffects.f_19604_, 100, 0);
			}
		}
		// Uses >= rather than ==, so the cast still ends if frame 46 itself is skipped.
		if (counter >= 46) {
			endSpell(ctx);
		}
	}

	// A projectile launched at the target at frame 8; it ends 8 frames after its impact
	// or at frame 50.
	private static void tickVenomWave(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		// The muzzle point is recomputed each tick, 1.2 × scale in front of the caster's centre.
		Vec3 origin = ctx.center().m_82549_(ctx.forward().m_82490_(1.2 * ctx.scale));
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3919));
			ctx.saveTargetPosition();
			ctx.playSound(SoundEvents.f_12291_, origin, 1.6f, 0.5f);
		}
		if (counter < 8) {                       // charging
			ctx.spawnSphere(CRIMSON_DUST, origin, 1.4, 6);
			ctx.playModel(StringTable.getString(3920), origin, ctx.forward(), 0f, 0.4 * ctx.scale * (1 + counter * 0.12), VENOM_COLOR, 2, 0);
		}
		if (counter == 8) {                      // launch towards the target
			// If the aim point lies within 0.01 blocks of the origin (squared length below
			// 1.0E-4), normalizing would divide by nearly zero, so the caster's forward direction
			// is used instead.
			Vec3 to = ctx.loadTargetPosition().m_82520_(0, 1.0, 0).m_82546_(origin);
			Vec3 dir = to.m_82556_() < 1.0E-4 ? ctx.forward() : to.m_82541_();
			// The launch point and unit direction are handed to the context here. Later frames get
			// the projectile position from readStateVector using the frames elapsed since launch.
			ctx.writeStateVector(origin, dir);
			// The direction is also kept in the data tag so each flight frame can aim the model
			// along it.
			saveVec(ctx, StringTable.getString(3921), dir);
			ctx.playSound(SoundEvents.f_12290_, origin, 1.6f, 0.6f);
		}
		// A stored value of 0 means there has been no impact yet. Once the impact frame is
		// written, this block stops, so the impact below runs only once.
		if (counter >= 8 && getStageDelay(ctx) == 0) {
			Vec3 pos = ctx.readStateVector(counter - 8, 1.1);
			Vec3 dir = loadVec(ctx, StringTable.getString(3921));
			ctx.playModel(StringTable.getString(3920), pos, dir, counter * 25f, 1.4 * ctx.scale, VENOM_COLOR, 2, 0);
			ctx.spawnSphereShell(DARK_DUST, pos, 4, 0.5, 0.01);
			ctx.spawnModParticles(ModParticles.SPLASH_VENOM_PURPLE, pos, 1, 0.4, 0.02);
			// The range check uses the same frames × 1.1 product passed to readStateVector. At
			// scale 1, (counter − 8) × 1.1 ≥ 24 first holds at counter 30 (22 × 1.1 = 24.2), so an
			// unblocked shot detonates there.
			if (ctx.isBlockedAt(pos, 2.2) || (counter - 8) * 1.1 >= 24 * ctx.scale) {
				// Storing the frame of impact both turns off the flight block above and sets the
				// end frame checked at the bottom.
				ctx.data.m_128405_(StringTable.getString(3922), counter);
				ctx.spawnAreaAttack(pos, 30.0, 4.5, 1.5, 0, false);
				ctx.applyEffectArea(pos, 4.5, MobEffects.f_19614_, 140, 2);
				ctx.spawnArc(ArcEffects.ArcType.VENOM, ctx.findGroundAbove(pos), 5.0, 120, 4.0);
				ctx.spawnModParticles(ModParticles.SPLASH_VENOM_PURPLE, pos, 10, 1.6, 0.2);
				ctx.spawnSphereShell(CRIMSON_DUST, pos, 50, 1.8, 0.1);
				ctx.playSound(SoundEvents.f_12388_, pos, 2.0f, 0.4f);
				ctx.playSound(SoundEvents.f_11913_, pos, 1.2f, 1.2f);
			}
		}
		// && binds tighter than ||, so the cast ends when (an impact was stored and 8 frames have
		// passed since it) or at frame 50. An impact on frame 30 ends the cast on frame 38.
		if (getStageDelay(ctx) > 0 && counter >= getStageDelay(ctx) + 8 || counter >= 50) {
			endSpell(ctx);
		}
	}

	// A dash that leaves a venom trail and stops on the first hit.
	// Frames: 0 start, 4 model, dash window 4–18, end 24.
	private static void tickVenomTendrils(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3923));
			ctx.saveTargetPosition();
			saveVec(ctx, StringTable.getString(1006), ctx.findGroundAbove(ctx.owner.m_20182_().m_82520_(0, 0.5, 0)));
			ctx.playSound(SoundEvents.f_11772_, ctx.center(), 1.6f, 0.4f);
		}
		// The caster is held only during frames 0–3; from frame 4 on it is left free so dash can
		// carry it.
		if (counter < 4) {
			ctx.freezeEntity();
			ctx.spawnSphere(CRIMSON_DUST, ctx.owner.m_20182_().m_82520_(0, 0.3, 0), 1.6, 5);
		}
		if (counter == 4) {
			ctx.playModel(StringTable.getString(3924), loadVec(ctx, StringTable.getString(1006)), ctx.forward(), 0f, ctx.scale, VENOM_COLOR, 120, 8);
		}
		// The dash runs at most from frame 4 to 18, and stops early on the first frame after a
		// hit, because the hit frame gets stored under the getStageDelay key.
		if (counter >= 4 && counter <= 18 && getStageDelay(ctx) == 0) {
			boolean hit = ctx.dash(1.2, 26.0, 2.6, 2.0, 0, ctx.forward().m_82490_(1.6).m_82520_(0, 0.7, 0));
			// The trail point follows the caster's current position each frame, unlike the ground
			// point saved on frame 0.
			Vec3 at = ctx.findGroundAbove(ctx.owner.m_20182_().m_82520_(0, 0.5, 0));
			ctx.spawnModParticles(ModParticles.SPLASH_VENOM_PURPLE, at, 2, 0.5, 0.05);
			ctx.spawnSphereShell(CRIMSON_DUST, at.m_82520_(0, 0.2, 0), 6, 0.6, 0.02);
			// counter % 3 == 1 within 4–18 drops arcs on frames 4, 7, 10, 13 and 16.
			if (counter % 3 == 1) {
				ctx.spawnArc(ArcEffects.ArcType.VENOM, at, 2.2, 140, 3.0);
			}
			if (hit) {
				// Recording the hit frame ends the dash window, but the end of the cast stays
				// fixed at 24.
				ctx.data.m_128405_(StringTable.getString(3922), counter);
				ctx.applyEffectArea(ctx.center().m_82549_(ctx.forward().m_82490_(1.5)), 3.0, MobEffects.f_19614_, 140, 2);
				ctx.spawnModParticles(ModParticles.SPLASH_VENOM_PURPLE, ctx.center().m_82549_(ctx.forward()), 8, 1.2, 0.2);
				ctx.playSound(SoundEvents.f_12388_, ctx.center(), 1.6f, 0.5f);
			}
		}
		if (counter >= 24) {
			endSpell(ctx);
		}
	}

	// A ring that grows around the caster's ground point and hits mobs near its rim.
	// Frames: 0 start, 6–30 growing ring, 30 arc, end 36.
	private static void tickThornRing(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3925));
			saveVec(ctx, StringTable.getString(3917), ctx.findGroundAbove(ctx.owner.m_20182_().m_82520_(0, 0.5, 0)));
			ctx.playSound(SoundEvents.f_11902_, ctx.center(), 2.0f, 0.5f);
		}
		Vec3 eye = loadVec(ctx, StringTable.getString(3917));
		// The radius grows 0.5 per frame from frame 6 and is capped at 12. Frame 6 gives 0.5,
		// frame 29 gives 12, and frame 30 is clamped from 12.5 to 12.
		if (counter >= 6 && counter <= 30) {
			double radius = Math.min(12.0, (counter - 5) * 0.5);
			RandomSource rng = ctx.owner.m_217043_();
			// On even frames two models are placed at random angles on the current rim, facing
			// outward along the radius.
			if (counter % 2 == 0) {                       // models at random points on the rim
				for (int i = 0; i < 2; i++) {
					double a = rng.m_188500_() * Math.PI * 2;
					// The point is lifted 1.5 before findGroundAbove, so it lands on the ground
					// surface near the rim height.
					Vec3 p = ctx.findGroundAbove(eye.m_82520_(Math.cos(a) * radius * ctx.scale, 1.5, Math.sin(a) * radius * ctx.scale));
					Vec3 tip = new Vec3(Math.cos(a), 0, Math.sin(a));
					ctx.playModel(StringTable.getString(3926), p, tip, rng.m_188501_() * 360f, (0.6 + rng.m_188500_() * 0.3) * ctx.scale, MOSS_COLOR, 50, 9);
					ctx.spawnSphereShell(MOSS_DUST, p.m_82520_(0, 0.3, 0), 6, 0.4, 0.05);
				}
			}
			// Eight markers are evenly spaced and turn 0.3 rad per frame, drawn 0.4 above the
			// ground found at each rim point.
			for (int i = 0; i < 8; i++) {                 // rotating particles on the rim
				double a = Math.PI * 2.0 * i / 8 + counter * 0.3;
				Vec3 p = ctx.findGroundAbove(eye.m_82520_(Math.cos(a) * radius * ctx.scale, 1.5, Math.sin(a) * radius * ctx.scale)).m_82520_(0, 0.4, 0);
				ctx.spawnSphereShell(SHADOW_DUST, p, 2, 0.3, 0.02);
			}
			// counter % 4 == 2 in 6–30 gives seven hit frames: 6, 10, 14, 18, 22, 26 and 30.
			if (counter % 4 == 2) {                       // hits only mobs near the rim
				for (LivingEntity target : ctx.findEntitiesNear(eye, radius + 1.0)) {
					// The horizontal distance is divided by scale so it can be compared with the
					// unscaled radius. With radius 8, only targets at 5.5 or more are hit; nearer
					// ones are skipped.
					double d = horizontalDistance(target.m_20182_(), eye) / ctx.scale;
					if (d >= radius - 2.5) {
						// Each target is hit at half its height, so the attack centres on its body
						// and not its feet.
						ctx.spawnAreaAttack(target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0), 12.0, 1.2, 0.0, 10, false);
						target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 80, 3), ctx.owner);
					}
				}
			}
			if (counter % 6 == 0) {
				ctx.playSound(SoundEvents.f_12456_, eye, 1.4f, 0.6f);
			}
		}
		// Frame 30 is both the last growth frame and the frame of the arc, so the arc appears at
		// the ring's final size.
		if (counter == 30) {
			ctx.spawnArc(ArcEffects.ArcType.THORN, eye, 12.0, 140, 3.0);
		}
		if (counter >= 36) {
			endSpell(ctx);
		}
	}

	// A strike on the ground at the target.
	// Frames: 0 start, 4 stun, 12 impact model, 18 detonation, end 30.
	private static void tickQuake(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3927));
			ctx.saveTargetPosition();
			// The target position is saved first and then reused to find the ground point, so both
			// values come from the same frame.
			saveVec(ctx, StringTable.getString(3917), ctx.findGroundAbove(ctx.loadTargetPosition().m_82520_(0, 1.0, 0)));
			ctx.playSound(SoundEvents.f_11904_, ctx.loadTargetPosition(), 2.0f, 0.5f);
		}
		Vec3 epicenter = loadVec(ctx, StringTable.getString(3917));
		if (counter < 12) {                                 // rising warning ring
			// Ten points at radius 2.2 × scale rise 0.25 × scale per frame, reaching 2.75 × scale
			// above the point on frame 11.
			int ring = 10;
			for (int i = 0; i < ring; i++) {
				double a = Math.PI * 2.0 * i / ring;
				ctx.spawnSphereShell(SHADOW_DUST, epicenter.m_82520_(Math.cos(a) * 2.2 * ctx.scale, counter * 0.25 * ctx.scale, Math.sin(a) * 2.2 * ctx.scale), 1, 0.05, 0);
			}
			// The stun fires once, on frame 4, well before the impact model on frame 12.
			if (counter == 4) {
				ctx.stunArea(epicenter, 2.5, 40);
			}
		}
		if (counter == 12) {                                // impact
			ctx.playModel(StringTable.getString(3928), epicenter, ctx.forward(), 0f, ctx.scale, MOSS_COLOR, 36, 10);
			ctx.playSound(SoundEvents.f_12055_, epicenter, 2.0f, 0.5f);
			ctx.playSound(SoundEvents.f_11902_, epicenter, 2.0f, 0.6f);
		}
		// Damage lands six frames after the impact model, on frame 18.
		if (counter == 18) {                               // detonation
			ctx.spawnAreaAttack(epicenter.m_82520_(0, 1.0, 0), 32.0, 2.8, 0.0, 10, false);
			ctx.spawnSphereShell(ParticleTypes.f_123797_, epicenter.m_82520_(0, 1.0, 0), 30, 1.2, 0.3);
			ctx.spawnSphereShell(MOSS_DUST, epicenter.m_82520_(0, 1.0, 0), 20, 1.2, 0.1);
			ctx.playSound(SoundEvents.f_12313_, epicenter, 2.0f, 0.6f);
			ctx.playSound(SoundEvents.f_12455_, epicenter, 2.0f, 0.5f);
		}
		if (counter >= 30) {
			endSpell(ctx);
		}
	}

	// A line that runs from in front of the caster along the flat direction to the
	// target, between 5 and 20 blocks (scaled) long, hitting along the way and bursting
	// at its end. Frames: 0 start, 6–22 travel, 22 end burst, end 30.
	private static void tickBeam(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3929));
			ctx.saveTargetPosition();
			// The start point is the ground found 1.5 in front of the caster's feet.
			saveVec(ctx, StringTable.getString(1006), ctx.findGroundAbove(ctx.owner.m_20182_().m_82549_(ctx.forward().m_82490_(1.5)).m_82520_(0, 0.5, 0)));
			// The direction is flattened, so the line runs level towards the target even when the
			// target stands higher or lower.
			saveVec(ctx, StringTable.getString(3921), flatDirectionToCaster(ctx, ctx.loadTargetPosition()));
			// Range is min(20 × scale, horizontal distance), then raised to at least 5. Note that
			// max is applied last: at scale 0.2 the cap of 4 is overridden to 5, and a target 30
			// blocks away at scale 1 gives 20.
			ctx.data.m_128347_(StringTable.getString(3930), Math.max(5.0, Math.min(20.0 * ctx.scale, horizontalDistance(ctx.owner.m_20182_(), ctx.loadTargetPosition()))));
			ctx.playSound(SoundEvents.f_11902_, ctx.center(), 2.0f, 0.4f);
		}
		Vec3 from = loadVec(ctx, StringTable.getString(1006));
		Vec3 dir = loadVec(ctx, StringTable.getString(3921));
		// Range is read back each frame, so all frames use the length fixed on frame 0.
		double range = ctx.data.m_128459_(StringTable.getString(3930));
		if (counter >= 6 && counter <= 22) {
			// (counter − 6) / 16 interpolates along the range: frame 6 is at the start, frame 14
			// halfway and frame 22 at the full length. Each point is snapped to the ground and
			// then raised by 0.8 × scale.
			Vec3 at = ctx.findGroundAbove(from.m_82549_(dir.m_82490_(range * (counter - 6) / 16.0)).m_82520_(0, 1.5, 0)).m_82520_(0, 0.8 * ctx.scale, 0);
			ctx.playModel(StringTable.getString(3931), at, dir, 0f, 1.2 * ctx.scale, MOSS_COLOR, 3, 8);
			ctx.spawnSphereShell(MOSS_DUST, at.m_82492_(0, 0.6, 0), 6, 0.5, 0.05);
			ctx.spawnBlockBurst(ctx.findGroundAbove(at.m_82520_(0, 1.0, 0)), 3, 0.6);
			// Inside 6–22 the attack hits on frames 6, 9, 12, 15, 18 and 21, and the sound plays
			// on frames 8, 12, 16 and 20.
			if (counter % 3 == 0) {
				ctx.spawnAreaAttack(at, 14.0, 2.6, 1.0, 0, false);
			}
			if (counter % 4 == 0) {
				ctx.playSound(SoundEvents.f_11903_, at, 1.6f, 0.5f);
			}
		}
		if (counter == 22) {
			// The end point uses the full range, matching the travel point on frame 22, but it is
			// raised by 1.0 instead of 0.8 × scale.
			Vec3 end = ctx.findGroundAbove(from.m_82549_(dir.m_82490_(range)).m_82520_(0, 1.5, 0)).m_82520_(0, 1.0, 0);
			ctx.spawnAreaAttackAt(end, 24.0, 3.2, 1.5, 10, false, dir.m_82490_(0.8).m_82520_(0, 1.0, 0));
			ctx.stunArea(end, 2.5, 40);
			ctx.spawnSphereShell(SHADOW_DUST, end, 30, 1.4, 0.1);
			ctx.playSound(SoundEvents.f_11865_, end, 2.0f, 0.6f);
		}
		if (counter >= 30) {
			endSpell(ctx);
		}
	}

	// A burst on the ground in front of the caster.
	// Frames: 0 start, 10 burst, end 22.
	private static void tickFeast(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		// The burst point is not saved; it is recomputed every tick as the ground 3 × scale in
		// front of the caster's feet.
		Vec3 plate = ctx.findGroundAbove(ctx.owner.m_20182_().m_82549_(ctx.forward().m_82490_(3.0 * ctx.scale)).m_82520_(0, 1.0, 0));
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3916));
			ctx.playSound(SoundEvents.f_144206_, ctx.center(), 2.0f, 0.5f);
		}
		if (counter < 10) {
			ctx.spawnSphereShell(GOLD_DUST, plate.m_82520_(0, 0.2, 0), 6, 1.6, 0.02);
		}
		if (counter == 10) {
			ctx.playModel(StringTable.getString(3932), plate, ctx.forward(), 0f, ctx.scale, SAND_COLOR, 30, 24);
			VisualEffects.spawn(ctx.owner, plate, 3, ctx.target);
			ctx.spawnAreaAttack(plate.m_82520_(0, 1.0, 0), 12.0, 3.5, 1.0, 0, true);
			ctx.spawnSphereShell(createBlockParticle(PetalType.PetalKind.BISCUIT), plate.m_82520_(0, 0.5, 0), 40, 1.6, 0.2);
			ctx.spawnSphereShell(AMBER_DUST, plate.m_82520_(0, 1.0, 0), 20, 1.4, 0.05);
			ctx.playSound(SoundEvents.f_12601_, plate, 1.4f, 0.8f);
		}
		if (counter >= 22) {
			endSpell(ctx);
		}
	}

	// Two strikes in front of the caster, the second one further out and turned around.
	// Frames: 0 start, 8 and 14 strikes, end 22.
	private static void tickSlash(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		Vec3 forward = ctx.forward();
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3933));
			ctx.playSound(SoundEvents.f_12317_, ctx.center(), 1.4f, 0.5f);
		}
		if (counter == 8 || counter == 14) {      // the two strikes
			// The first strike, on frame 8, sits 2.5 × scale out with 28 damage and 0° model roll.
			// The second, on frame 14, sits 4.0 × scale out with 16 damage and the model turned
			// 180°.
			boolean sand = counter == 8;
			double dist = sand ? 2.5 : 4.0;
			Vec3 c = ctx.center().m_82549_(forward.m_82490_(dist * ctx.scale));
			ctx.playModel(StringTable.getString(3934), c, forward, sand ? 0f : 180f, 1.6 * ctx.scale, SAND_COLOR, 12, 8);
			ctx.spawnAreaAttack(c, sand ? 28.0 : 16.0, 3.6, 2.0, 0, true);
			ctx.spawnSphereShell(createBlockParticle(PetalType.PetalKind.BISCUIT), c, 24, 1.4, 0.2);
			ctx.playSound(SoundEvents.f_12317_, c, 2.0f, sand ? 0.6f : 0.8f);
			ctx.playSound(SoundEvents.f_11912_, c, 1.2f, 0.6f);
		}
		if (counter >= 22) {
			endSpell(ctx);
		}
	}

	// Strikes from above around the target every 4 frames from 8 to 32; the last one
	// lands on the target itself and is stronger. End 40.
	private static void tickBurst(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3935));
			ctx.saveTargetPosition();
			saveVec(ctx, StringTable.getString(3917), ctx.findGroundAbove(ctx.loadTargetPosition().m_82520_(0, 1.0, 0)));
		}
		Vec3 origin = loadVec(ctx, StringTable.getString(3917));
		// counter % 4 == 0 in 8–32 gives seven strikes: frames 8, 12, 16, 20, 24, 28 and 32.
		if (counter >= 8 && counter <= 32 && counter % 4 == 0) {
			RandomSource rng = ctx.owner.m_217043_();
			double ra = rng.m_188500_() * Math.PI * 2;
			// Earlier strikes land at a random offset of up to 3 × scale; the last one, on frame
			// 32, has offset 0 and lands on the saved target point.
			double rr = (counter == 32 ? 0 : rng.m_188500_() * 3.0);
			Vec3 p = ctx.findGroundAbove(origin.m_82520_(Math.cos(ra) * rr * ctx.scale, 1.5, Math.sin(ra) * rr * ctx.scale));
			// The falling streak runs from 12 × scale above the strike point down to 1 above it.
			// At scale 1 the length is 11, so with a 0.6 step it draws 19 particles.
			drawParticleLine(ctx, GOLD_DUST, p.m_82520_(0, 12.0 * ctx.scale, 0), p.m_82520_(0, 1.0, 0), 0.6);
			ctx.playModel(StringTable.getString(3936), p, new Vec3(Math.cos(ra), 0, Math.sin(ra)), rng.m_188501_() * 20f - 10f, (counter == 32 ? 1.6 : 1.0) * ctx.scale, SAND_COLOR, 30, 10);
			// The last strike is stronger: 26 damage and radius 3.5, against 14 and 2.5 for the
			// others.
			ctx.spawnAreaAttack(p.m_82520_(0, 1.0, 0), counter == 32 ? 26.0 : 14.0, counter == 32 ? 3.5 : 2.5, 0.5, 5, true);
			ctx.spawnSphereShell(createBlockParticle(PetalType.PetalKind.BISCUIT), p.m_82520_(0, 0.5, 0), 30, 1.4, 0.2);
			ctx.spawnBlockBurst(p, 8, 1.0);
			ctx.playSound(SoundEvents.f_144206_, p, 2.0f, 0.4f);
			ctx.playSound(SoundEvents.f_11913_, p, 0.8f, 1.3f);
		}
		if (counter >= 40) {
			endSpell(ctx);
		}
	}

	// A short dash that ends in a shattering hit on contact or at frame 16.
	// Frames: 0 start, 6–16 dash window, end 24.
	private static void tickFrost(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		Vec3 forward = ctx.forward();
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3923));
			ctx.playSound(SoundEvents.f_276532_, ctx.center(), 2.0f, 0.6f);
		}
		// Only frames 0–5 hold the caster, so the dash from frame 6 can move it.
		if (counter < 6) {
			ctx.freezeEntity();
			burstParticles(ctx, FLAME_DUST, ctx.center(), 0.9 * ctx.scale, 6);
			ctx.spawnSphereShell(ParticleTypes.f_123810_, ctx.center(), 1, 0.5, 0.01);
		}
		if (counter >= 6 && counter <= 16 && getStageDelay(ctx) == 0) {
			boolean hit = ctx.dash(1.5, 34.0, 3.0, 4.0, 5, forward.m_82490_(2.4).m_82520_(0, 0.8, 0));
			ctx.spawnSphereShell(FLAME_DUST, ctx.center(), 4, 0.5, 0.02);
			// When no hit happens, frame 16 forces the shatter anyway. Storing the frame then
			// stops the dash window, so the shatter runs exactly once.
			if (hit || counter == 16) {
				ctx.data.m_128405_(StringTable.getString(3922), counter);
				Vec3 at = ctx.center().m_82549_(forward.m_82490_(1.4 * ctx.scale));
				ctx.playModel(StringTable.getString(3937), at, forward, 0f, 1.2 * ctx.scale, PALE_GOLD_COLOR, 14, 10);
				ctx.spawnSphereShell(createBlockParticle(PetalType.PetalKind.DIAMOND), at, 40, 1.2, 0.25);
				ctx.spawnModParticles(ModParticles.SHARD_ICE, at, 6, 1.0, 0.2);
				ctx.spawnImpact(at, 2.5);
				ctx.pulseArea(at, 2.0, 4.0);
				ctx.playSound(SoundEvents.f_11983_, at, 2.0f, 0.6f);
				ctx.playSound(SoundEvents.f_11668_, at, 1.2f, 0.6f);
			}
		}
		if (counter >= 24) {
			endSpell(ctx);
		}
	}

	// Charges above the caster's head, then throws along an arc onto the target.
	// Frames: 0 charge, 12 throw, flight 12–26, landing 26, end 34.
	private static void tickArc(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		// The charge point follows the caster each tick, at eye height plus 1.6 × scale.
		Vec3 muzzle = ctx.owner.m_20182_().m_82520_(0, ctx.eyeHeight + 1.6 * ctx.scale, 0);
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3938));
			ctx.saveTargetPosition();
			ctx.spawnBlockBurst(ctx.findGroundAbove(ctx.owner.m_20182_().m_82520_(0, 0.5, 0)), 16, 1.2);
			ctx.playSound(SoundEvents.f_144242_, ctx.center(), 2.0f, 0.4f);
		}
		if (counter < 12) {                                 // charge
			ctx.playModel(StringTable.getString(3939), muzzle, ctx.forward(), 0f, 1.2 * ctx.scale, PALE_GOLD_COLOR, 2, 0);
			ctx.spawnSphereShell(FLAME_DUST, muzzle, 2, 1.0, 0.01);
		}
		if (counter == 12) {                               // throw
			ctx.playAnimation(StringTable.getString(3940));
			// Start and landing points are frozen on the throw frame, so the flight path stays
			// fixed even if the target or the aim changes later.
			saveVec(ctx, StringTable.getString(1007), muzzle);
			saveVec(ctx, StringTable.getString(3941), ctx.findGroundAbove(ctx.loadTargetPosition().m_82520_(0, 1.0, 0)));
			ctx.playSound(SoundEvents.f_12314_, muzzle, 2.0f, 0.5f);
		}
		if (counter >= 12 && counter <= 26) {
			Vec3 start = loadVec(ctx, StringTable.getString(1007));
			Vec3 end = loadVec(ctx, StringTable.getString(3941));
			// t runs from 0 on frame 12 to 1 on frame 26, in 14 steps.
			double t = (counter - 12) / 14.0;
			// The peak height is a third of the horizontal throw distance, but never less than 2:
			// a 15-block throw peaks 5 above the straight line, a 3-block throw peaks 2 above it.
			double mid = Math.max(2.0, horizontalDistance(start, end) / 3.0);
			// Parabola between start and end, peaking at mid blocks above the line.
			Vec3 head = start.m_82549_(end.m_82546_(start).m_82490_(t)).m_82520_(0, 4.0 * mid * t * (1 - t), 0);
			ctx.playModel(StringTable.getString(3939), head, flatDirectionToCaster(ctx, end), counter * 18f, 1.2 * ctx.scale, PALE_GOLD_COLOR, 2, 0);
			ctx.spawnSphereShell(ParticleTypes.f_123810_, head, 2, 0.6, 0.02);
			// At t = 1 the lift 4·mid·t(1 − t) is zero, so on the landing frame the head sits
			// exactly on the saved landing point.
			if (counter == 26) {                          // landing
				ctx.spawnAreaAttack(head.m_82520_(0, 0.5, 0), 34.0, 4.5, 2.5, 5, true);
				ctx.spawnImpact(head, 3.0);
				ctx.spawnSphereShell(createBlockParticle(PetalType.PetalKind.DIAMOND), head.m_82520_(0, 1.0, 0), 60, 2.0, 0.35);
				ctx.spawnModParticles(ModParticles.SHARD_ICE, head.m_82520_(0, 1.0, 0), 12, 2.0, 0.3);
				ctx.spawnArc(ArcEffects.ArcType.DIAMOND, head, 4.0, 100, 3.0);
				ctx.playSound(SoundEvents.f_11983_, head, 2.0f, 0.4f);
				ctx.playSound(SoundEvents.f_11913_, head, 1.6f, 0.7f);
			}
		}
		if (counter >= 34) {
			endSpell(ctx);
		}
	}

	// Knocks nearby mobs away from the caster and gives the caster an effect.
	// Frames: 0 start, 8 burst, end 20.
	private static void tickNova(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3942));
			saveVec(ctx, StringTable.getString(3917), ctx.findGroundAbove(ctx.owner.m_20182_().m_82520_(0, 0.5, 0)));
			ctx.playSound(SoundEvents.f_276532_, ctx.center(), 2.0f, 0.4f);
		}
		Vec3 center = loadVec(ctx, StringTable.getString(3917));
		if (counter < 8) {
			// The sphere is drawn around the ground point saved on frame 0, not around the
			// caster's centre.
			ctx.spawnSphere(FLAME_DUST, center.m_82520_(0, 0.3, 0), 3.5, 6);
		}
		if (counter == 8) {                                 // burst
			ctx.playModel(StringTable.getString(3943), center, ctx.forward(), 0f, ctx.scale, PALE_GOLD_COLOR, 60, 24);
			// Every mob within 4.5 is pushed horizontally away from the saved centre.
			for (LivingEntity target : ctx.findEntitiesNear(center, 4.5)) {
				Vec3 away = target.m_20182_().m_82546_(center);
				Vec3 flat = new Vec3(away.f_82479_, 0, away.f_82481_);
				// A target standing within about 0.01 blocks horizontally of the centre has no
				// usable away direction, so it is pushed along the caster's forward direction
				// instead.
				Vec3 dir = flat.m_82556_() < 1.0E-4 ? ctx.forward() : flat.m_82541_();
				// The push vector is the flat direction × 1.6 plus 0.8 upward, and it is applied
				// from the target's mid-height.
				ctx.spawnAreaAttackAt(target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0), 22.0, 1.2, 0.0, 5, true, dir.m_82490_(1.6).m_82520_(0, 0.8, 0));
			}
			// The caster gets its own effect once, on the burst frame, whether or not any mob was
			// found.
			ctx.owner.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 120, 2));
			// Sixteen particle bursts are placed every 22.5° on a circle of radius 4 × scale
			// around the centre.
			for (int i = 0; i < 16; i++) {
				double a = Math.PI * 2.0 * i / 16.0;
				ctx.spawnSphereShell(createBlockParticle(PetalType.PetalKind.DIAMOND), center.m_82520_(Math.cos(a) * 4.0 * ctx.scale, 0.5, Math.sin(a) * 4.0 * ctx.scale), 4, 0.4, 0.2);
			}
			ctx.playSound(SoundEvents.f_144053_, center, 2.0f, 0.5f);
			ctx.playSound(SoundEvents.f_11913_, center, 1.2f, 0.9f);
		}
		if (counter >= 20) {
			endSpell(ctx);
		}
	}

	// Hits and weakens every mob in a cone in front of the caster.
	// Frames: 0 start, 12 cone, end 26.
	private static void tickBlessing(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		Vec3 forward = ctx.forward();
		// The bloom point is recomputed each tick, 0.8 × scale in front of the caster's centre.
		Vec3 bloom = ctx.center().m_82549_(forward.m_82490_(0.8 * ctx.scale));
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3944));
			ctx.playSound(SoundEvents.f_12404_, ctx.center(), 2.0f, 0.4f);
		}
		if (counter < 12) {
			ctx.spawnSphere(ROSE_DUST, bloom, 2.0, 5);
		}
		if (counter == 12) {
			ctx.playModel(StringTable.getString(3945), bloom, forward, 0f, 1.3 * ctx.scale, ROSE_COLOR, 24, 9);
			// Targets are gathered in a cone from the bloom point along forward, with 10.0 and
			// 50.0 as the cone arguments. Each one gets a hit at mid-height, two effects credited
			// to the caster, and a particle line.
			for (LivingEntity target : ctx.findEntitiesInCone(bloom, forward, 10.0, 50.0)) {
				ctx.spawnAreaAttack(target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0), 16.0, 1.5, 0.0, 10, false);
				target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 200, 1), ctx.owner);
				target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 100, 1), ctx.owner);
				// The line runs from 0.7 of the target's height back to the bloom point.
				drawParticleLine(ctx, ROSE_DUST, target.m_20182_().m_82520_(0, target.m_20206_() * 0.7, 0), bloom, 0.5);
			}
			VisualEffects.spawnAt(ctx.owner, ctx.owner.m_20182_(), 3, ctx.target);
			ctx.playSound(SoundEvents.f_12404_, bloom, 2.0f, 0.6f);
			ctx.playSound(SoundEvents.f_12554_, bloom, 0.8f, 1.4f);
		}
		if (counter >= 26) {
			endSpell(ctx);
		}
	}

	// A beam straight ahead with a lightning strike at its end.
	// Frames: 0 start, 10 beam, end 22.
	private static void tickGoldRain(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		Vec3 forward = ctx.forward();
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3946));
			ctx.playSound(SoundEvents.f_11739_, ctx.center(), 1.6f, 1.6f);
		}
		if (counter < 10) {
			// During the charge the particles sit 1.2 ahead of the centre without scale, whereas
			// the beam origin on frame 10 uses 0.8 × scale.
			ctx.spawnSphere(ParticleTypes.f_175830_, ctx.center().m_82549_(forward.m_82490_(1.2)), 1.6, 6);
			ctx.spawnModParticles(ModParticles.BOLT_GOLD, ctx.center().m_82549_(forward.m_82490_(1.2)), 1, 0.4, 0.02);
		}
		if (counter == 10) {
			Vec3 origin = ctx.center().m_82549_(forward.m_82490_(0.8 * ctx.scale));
			// The lightning point is 16 × scale along forward from the beam origin and is snapped
			// to the ground found 1 above it.
			Vec3 target = origin.m_82549_(forward.m_82490_(16.0 * ctx.scale));
			ctx.playModel(StringTable.getString(3947), origin, forward, 0f, ctx.scale, CREAM_COLOR, 14, 8);
			ctx.spawnBeam(origin, forward, 16.0, 30.0, 2.4, 2.0, 9, false, ParticleTypes.f_175830_);
			ctx.strikeLightning(ctx.findGroundAbove(target.m_82520_(0, 1.0, 0)));
			ctx.playSound(SoundEvents.f_12090_, origin, 1.6f, 1.2f);
			ctx.playSound(SoundEvents.f_12521_, origin, 2.0f, 0.8f);
		}
		if (counter >= 22) {
			endSpell(ctx);
		}
	}

	// Charges above the caster's head, then flies to the target and explodes there.
	// Frames: 0 start, 14 launch; ends 8 frames after the impact or at 48.
	private static void tickFlame(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		// The charge point follows the caster each tick, at eye height plus 2.4 × scale.
		Vec3 above = ctx.owner.m_20182_().m_82520_(0, ctx.eyeHeight + 2.4 * ctx.scale, 0);
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3935));
			ctx.saveTargetPosition();
			ctx.playSound(SoundEvents.f_11701_, above, 2.0f, 0.5f);
		}
		if (counter < 14) {                              // grows above the head
			// Model size grows 0.065 per frame from 0.5: frame 0 gives 0.5 and frame 13 gives
			// 1.345, just below the 1.4 used in flight.
			ctx.playModel(StringTable.getString(3948), above, ctx.forward(), counter * 8f, (0.5 + counter * 0.065) * ctx.scale, ORANGE_COLOR, 2, 0);
			ctx.spawnSphereShell(ParticleTypes.f_123744_, above, 4, 1.0, 0.03);
		}
		if (counter == 14) {                             // launch
			ctx.playAnimation(StringTable.getString(3940));
			Vec3 to = ctx.loadTargetPosition().m_82520_(0, 1.0, 0).m_82546_(above);
			// If the target is within about 0.01 blocks of the launch point, the caster's forward
			// direction is used as the vector instead.
			ctx.writeStateVector(above, to.m_82556_() < 1.0E-4 ? ctx.forward() : to);
			ctx.playSound(SoundEvents.f_11705_, above, 2.0f, 0.5f);
		}
		if (counter >= 14 && getStageDelay(ctx) == 0) {
			// The flight position comes from the frames since launch, and the impact check below
			// caps that at 26 frames.
			Vec3 at = ctx.readStateVector(counter - 14, 1.0);
			ctx.playModel(StringTable.getString(3948), at, ctx.forward(), counter * 8f, 1.4 * ctx.scale, ORANGE_COLOR, 2, 0);
			ctx.spawnSphereShell(ParticleTypes.f_123744_, at, 6, 1.0, 0.04);
			ctx.spawnModParticles(ModParticles.FLAME, at, 1, 0.6, 0.02);
			// An unblocked fireball detonates after 26 flight frames, on frame 40. Eight frames
			// later is frame 48, which is also the hard cap.
			if (ctx.isBlockedAt(at, 2.8) || counter - 14 >= 26) {
				ctx.data.m_128405_(StringTable.getString(3922), counter);
				ctx.spawnAreaAttack(at, 32.0, 5.0, 2.0, 0, false);
				ctx.igniteArea(at, 5.0, 6);
				ctx.spawnArc(ArcEffects.ArcType.FIRE, ctx.findGroundAbove(at), 5.0, 100, 4.0);
				ctx.spawnImpact(at, 3.0);
				ctx.spawnSphereShell(ParticleTypes.f_123744_, at, 80, 2.4, 0.2);
				ctx.spawnSphereShell(ParticleTypes.f_123756_, at, 16, 1.6, 0.1);
				ctx.playSound(SoundEvents.f_11913_, at, 2.0f, 0.6f);
				ctx.playSound(SoundEvents.f_11703_, at, 1.0f, 0.5f);
			}
		}
		// As in tickVenomWave, && binds before ||: the cast ends 8 frames after a stored impact,
		// or on frame 48.
		if (getStageDelay(ctx) > 0 && counter >= getStageDelay(ctx) + 8 || counter >= 48) {
			endSpell(ctx);
		}
	}

	// An orb launched along the aim direction at frame 6; it ends 6 frames after its
	// impact or at frame 44.
	private static void tickShadow(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3916));
			ctx.playSound(SoundEvents.f_11735_, ctx.center(), 2.0f, 0.5f);
		}
		if (counter < 6) {
			ctx.spawnModParticles(ModParticles.PUFF_SHADOW, ctx.center(), 2, 0.8, 0.02);
		}
		if (counter == 6) {                              // launch the orb along the aim
			// The orb starts 1.2 × scale in front of the centre and is given the aim direction
			// rather than the flat forward direction.
			ctx.writeStateVector(ctx.center().m_82549_(ctx.forward().m_82490_(1.2 * ctx.scale)), ctx.aimDirection());
		}
		if (counter >= 6 && getStageDelay(ctx) == 0) {
			Vec3 orb = ctx.readVelocity(0.9, 0.25);
			ctx.playModel(StringTable.getString(3949), orb, ctx.forward(), counter * 30f, ctx.scale, TEAL_COLOR, 3, 12);
			ctx.spawnSphereShell(NIGHT_DUST, orb, 4, 0.8, 0.02);
			// The flight sound repeats on frames divisible by 4, starting at frame 8.
			if (counter % 4 == 0) {
				ctx.playSound(SoundEvents.f_11731_, orb, 1.2f, 0.6f);
			}
			// Without a block hit, frame 36 forces the impact, so the cast ends on frame 42 (36 +
			// 6), before the cap at 44.
			if (ctx.isBlockedAt(orb, 2.0) || counter >= 36) {   // impact
				ctx.data.m_128405_(StringTable.getString(3922), counter);
				ctx.spawnAreaAttack(orb, 26.0, 3.0, 1.0, 0, false);
				ctx.applyEffectArea(orb, 3.0, MobEffects.f_19610_, 60, 0);
				ctx.spawnSphereShell(ParticleTypes.f_123765_, orb, 30, 1.2, 0.1);
				ctx.spawnModParticles(ModParticles.PUFF_SHADOW, orb, 6, 1.2, 0.05);
				ctx.playSound(SoundEvents.f_11733_, orb, 2.0f, 0.5f);
			}
		}
		// && binds before ||: the cast ends 6 frames after the stored impact, or on frame 44.
		if (getStageDelay(ctx) > 0 && counter >= getStageDelay(ctx) + 6 || counter >= 44) {
			endSpell(ctx);
		}
	}

	// An eruption at the target that throws mobs upwards.
	// Frames: 0 start, 12 eruption, end 26.
	private static void tickWard(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3925));
			ctx.saveTargetPosition();
			saveVec(ctx, StringTable.getString(3917), ctx.findGroundAbove(ctx.loadTargetPosition().m_82520_(0, 1.0, 0)));
			ctx.playSound(SoundEvents.f_215753_, ctx.loadTargetPosition(), 2.0f, 0.5f);
		}
		Vec3 eye = loadVec(ctx, StringTable.getString(3917));
		// The ring radius is 0.4 + 0.12 per frame, from 0.4 on frame 0 to 1.72 on frame 11, and it
		// turns 0.2 rad per frame.
		if (counter < 12) {                                 // widening ring
			for (int i = 0; i < 8; i++) {
				double a = Math.PI * 2.0 * i / 8 + counter * 0.2;
				double radius = 0.4 + counter * 0.12;
				ctx.spawnSphereShell(NIGHT_DUST, eye.m_82520_(Math.cos(a) * radius * ctx.scale, 0.1, Math.sin(a) * radius * ctx.scale), 1, 0.05, 0);
			}
		}
		if (counter == 12) {                                // eruption
			ctx.playModel(StringTable.getString(3950), eye, ctx.forward(), 0f, 1.2 * ctx.scale, TEAL_COLOR, 22, 24);
			// The push vector is straight up at 1.6, with no horizontal part, so hit mobs are
			// thrown upward.
			ctx.spawnAreaAttackAt(eye.m_82520_(0, 1.5, 0), 34.0, 2.2, 0.0, 5, false, new Vec3(0, 1.6, 0));
			ctx.spawnBlockBurst(eye, 14, 1.2);
			ctx.spawnModParticles(ModParticles.PUFF_SHADOW, eye.m_82520_(0, 1.0, 0), 8, 1.0, 0.1);
			ctx.playSound(SoundEvents.f_11865_, eye, 2.0f, 0.5f);
			ctx.playSound(SoundEvents.f_215778_, eye, 1.6f, 0.7f);
		}
		if (counter >= 26) {
			endSpell(ctx);
		}
	}

	// A zone at the target that pulses damage every 8 frames.
	// Frames: 0 start, 8 opening, 16–48 pulses, 56 final pulse, end 60.
	private static void tickCrescendo(CasterVfx ctx) {
		int counter = ctx.nextCounter();
		ctx.freezeEntity();
		if (counter == 0) {
			ctx.playAnimation(StringTable.getString(3951));
			ctx.saveTargetPosition();
			saveVec(ctx, StringTable.getString(3917), ctx.findGroundAbove(ctx.loadTargetPosition().m_82520_(0, 1.0, 0)));
			ctx.playSound(SoundEvents.f_215740_, ctx.loadTargetPosition(), 2.0f, 0.5f);
		}
		Vec3 center = loadVec(ctx, StringTable.getString(3917));
		if (counter < 8) {
			ctx.spawnSphere(NIGHT_DUST, center.m_82520_(0, 1.2, 0), 2.5, 6);
		}
		if (counter == 8) {                               // opening
			ctx.playModel(StringTable.getString(3952), center, ctx.forward(), 0f, ctx.scale, TEAL_COLOR, 50, 10);
			// Stun and both effects share the 2.5 radius used by the pulses that follow.
			ctx.stunArea(center, 2.5, 50);
			ctx.applyEffectArea(center, 2.5, MobEffects.f_216964_, 100, 0);
			ctx.applyEffectArea(center, 2.5, MobEffects.f_19610_, 60, 0);
			ctx.playSound(SoundEvents.f_12055_, center, 2.0f, 0.4f);
		}
		// counter > 8 excludes the opening frame, so pulses land on frames 16, 24, 32, 40 and 48;
		// frame 56 is left to the stronger final pulse.
		if (counter > 8 && counter < 56 && counter % 8 == 0) {   // pulses
			ctx.spawnAreaAttack(center.m_82520_(0, 1.0, 0), 8.0, 2.5, 0.0, 0, false);
			ctx.spawnModParticles(ModParticles.PUFF_SHADOW, center.m_82520_(0, 1.2, 0), 3, 1.0, 0.02);
		}
		if (counter == 56) {
			ctx.spawnAreaAttack(center.m_82520_(0, 1.0, 0), 20.0, 3.0, 0.5, 5, false);
			ctx.spawnSphereShell(ParticleTypes.f_123765_, center.m_82520_(0, 1.2, 0), 40, 1.4, 0.1);
			ctx.playSound(SoundEvents.f_215771_, center, 1.0f, 1.4f);
		}
		if (counter >= 60) {
			endSpell(ctx);
		}
	}

	/**
	 * Each axis is written as its own double under prefix + base + "x", "y" or "z", so different
	 * base names never overwrite one another.
	 */
	private static void saveVec(CasterVfx ctx, String base, Vec3 vec) {
		ctx.data.m_128347_(NBT_PREFIX + base + "x", vec.f_82479_);
		ctx.data.m_128347_(NBT_PREFIX + base + "y", vec.f_82480_);
		ctx.data.m_128347_(NBT_PREFIX + base + "z", vec.f_82481_);
	}

	/**
	 * Reads the three axis keys written by saveVec with the same base name. Callers read only
	 * after frame 0 or the launch frame has written them.
	 */
	private static Vec3 loadVec(CasterVfx ctx, String base) {
		return new Vec3(ctx.data.m_128459_(NBT_PREFIX + base + "x"), ctx.data.m_128459_(NBT_PREFIX + base + "y"), ctx.data.m_128459_(NBT_PREFIX + base + "z"));
	}

	/**
	 * Returns the frame number the handlers stored at impact or hit. While that is 0, the flight
	 * or dash blocks keep running; once it is set, they stop, and the projectile handlers end the
	 * cast a fixed number of frames later.
	 */
	private static int getStageDelay(CasterVfx ctx) {
		return ctx.data.m_128451_(StringTable.getString(3922));
	}

	// Removes the spell's tagged keys from the data tag and resets the caster state.
	private static void endSpell(CasterVfx ctx) {
		// Iterates over a snapshot of the keys, so entries can be removed from the tag inside the
		// loop without disturbing the iteration.
		for (String key : List.copyOf(ctx.data.m_128431_())) {
			if (key.startsWith(StringTable.getString(3953))) {
				ctx.data.m_128473_(key);
			}
		}
		// The keys are cleared before the caster state is reset, so the next cast starts without
		// the last cast's stored vectors.
		ctx.resetState();
	}

	// Horizontal unit direction from the caster to the given point, or the caster's
	// forward direction when the point is straight above or below it.
	private static Vec3 flatDirectionToCaster(CasterVfx ctx, Vec3 to) {
		// Subtracting the caster position and then dropping y leaves only the horizontal offset.
		Vec3 flat = to.m_82546_(ctx.owner.m_20182_());
		flat = new Vec3(flat.f_82479_, 0, flat.f_82481_);
		// The threshold applies to the squared length, so any point within 0.01 blocks
		// horizontally falls back to forward.
		return flat.m_82556_() < 1.0E-4 ? ctx.forward() : flat.m_82541_();
	}

	/**
	 * Only x and z count: (0, 5, 0) to (3, 0, 4) gives sqrt(9 + 16) = 5.
	 */
	private static double horizontalDistance(Vec3 left, Vec3 right) {
		double dx = left.f_82479_ - right.f_82479_;
		double dz = left.f_82481_ - right.f_82481_;
		return Math.sqrt(dx * dx + dz * dz);
	}

	private static void drawParticleLine(CasterVfx ctx, ParticleOptions particle, Vec3 start, Vec3 end, double step) {
		Vec3 delta = end.m_82546_(start);
		double length = delta.m_82553_();
		// Very short or zero-length lines are skipped, because the step below divides by the
		// length.
		if (length < 0.001) {
			return;
		}
		Vec3 dir = delta.m_82490_(1.0 / length);
		// Points are spaced one step apart starting at the start point; the end point is included
		// only when the length is a whole multiple of step. A length of 2 with step 0.6 gives
		// points at 0, 0.6, 1.2 and 1.8.
		for (double t = 0; t <= length; t += step) {
			ctx.spawnSphereShell(particle, start.m_82549_(dir.m_82490_(t)), 1, 0.03, 0);
		}
	}

	// Spawns particles at random points on a sphere of the given radius.
	private static void burstParticles(CasterVfx ctx, ParticleOptions particle, Vec3 origin, double radius, int count) {
		RandomSource rng = ctx.owner.m_217043_();
		for (int i = 0; i < count; i++) {
			// Taking u uniform in [−1, 1] as the height and theta uniform around the axis spreads
			// the points evenly over the sphere's surface instead of bunching them at the poles.
			double u = rng.m_188500_() * 2 - 1;
			double theta = rng.m_188500_() * Math.PI * 2;
			// sqrt(1 − u²) is the radius of the unit sphere's cross-section at height u, so each
			// point lies exactly on the sphere before it is scaled by radius.
			double ringRadius = Math.sqrt(1 - u * u);
			Vec3 p = origin.m_82520_(ringRadius * Math.cos(theta) * radius, u * radius, ringRadius * Math.sin(theta) * radius);
			ctx.spawnSphereShell(particle, p, 1, 0.04, 0);
		}
	}

	private static DustParticleOptions createDust(int rgb, float size) {
		// Each 8-bit channel is shifted out and divided by 255: 0xFF8000 gives red 1.0, green
		// 128/255 ≈ 0.502 and blue 0.0.
		return new DustParticleOptions(new Vector3f(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f), size);
	}
}
