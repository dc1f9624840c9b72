/*
 * Turns a Rocks player's technique slot into an attack. execute first checks for a server player
 * and the game rule, ignores input while an earlier pose is still held, and collects unlock fees
 * for slots 11, 15 and 16 before routing the slot. Slots 10, 11 and 16 go through held, which
 * charges while the key is down; on release it scales the damage of the hammer wave, Overpower or
 * Strong Slash. Slot 15 fires Pandemonium at once. Multi-tick effects reschedule themselves one
 * server tick at a time through VoidCenturyMod.queueServerWork, carrying their state in lambda
 * captures rather than fields.
 */
package net.mcreator.voidcentury.feature.character;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.AttackOverheadProcedure;
import net.mcreator.minepiece.procedures.AttackOverheadSuperProcedure;
import net.mcreator.minepiece.procedures.ConquersStrikeProcedure;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * Rocks' techniques: Gigantic Hammer (travelling wave), Overpower (charged cone),
 * Pandemonium (area burst with lightning) and Strong Slash (cone with bleed).
 */
public final class RocksSkills {

	@SuppressWarnings("unused")
	private static final double WAVE_RANGE = 32.0;
	
	/**
	 * Distance the wave moves per tick; with 16 steps the last point lands 1.5 + 16 × 2 = 33.5
	 * blocks ahead of the eyes.
	 */
	private static final double WAVE_STEP = 2;
	private static final double WAVE_RADIUS = 3.0;
	
	private static final double OVERPOWER_REACH = 12;
	private static final double OVERPOWER_ANGLE = 25;
	
	private static final double PANDEMONIUM_RADIUS = 14;
	
	private static final double SLASH_REACH = 5.5;
	private static final double SLASH_ANGLE = 55;
	
	private static final double WAVE_BREAK_RANGE = 3.0;
	private static final double WAVE_BREAK_HARDNESS = 4.0;
	
	private static final double OVERPOWER_BREAK_RANGE = 2.5;
	private static final double OVERPOWER_BREAK_HARDNESS = 6.0;
	private static final double PANDEMONIUM_BREAK_RANGE = 10.0;
	private static final double PANDEMONIUM_BREAK_HARDNESS = 6.0;

	// static-only class
	private RocksSkills() {}

	/**
	 * Runs the technique in the player's current slot.
	 * @return whether the technique was handled here
	 */
	public static boolean execute(LevelAccessor world, Entity entity) {
		// Anything other than a server player returns false, reporting the technique as not
		// handled here.
		if (!(entity instanceof ServerPlayer player))
			return false;
		if (!VoidCenturyGameRules.rocksSkills(world))
			return false;
	    double x = player.m_20185_();
	    double y = player.m_20186_();
	    double z = player.m_20189_();
		// a technique still holding its pose blocks the next one
		if (Strikes.holding(player))
			return true;
	    // The slot arrives as a double and is truncated, so a fractional value counts as the whole
	    // slot below it.
	    int slot = (int) MinePieceBridge.getTechniqueSlot(entity);
	    // the original hammer hands over to the canon procedure
		if (slot == 10 && originalHammer(player)) {
			HakminePieceBridge.rocksCanonHammer(world, x, y, z, entity);
			return true;
		}
	    // paid slots must be unlocked first
	    if (slot == 11 || slot == 15 || slot == 16) {
			// Slot 11 costs 100,000,000, slot 16 costs 1,000,000,000 and slot 15 falls to the
			// default of 3,000,000,000, which is written as a double because an int literal cannot
			// hold it.
			double fee = switch (slot) {
			case 11 -> 100_000_000;
			case 16 -> 1_000_000_000;
			default -> 3_000_000_000.0;
			};
			// A failed unlock returns false, so the slot counts as unhandled, unlike the holding
			// check above, which returns true.
			if (!Unlocks.open(player, fee))
				return false;
	    }
		// Pandemonium skips charging and fires once at full power 1.0, then holds its pose so the
		// holding check blocks a repeat.
		if (slot == 15) {
			pandemonium(world, player, 1.0);
			Strikes.hold(player, PANDEMONIUM_POSE);
			return true;
		}
		// Slots 7, 12, 13, 17 and 18 ignore unlocks and charge and always report handled; any
		// other slot returns false.
		return switch (slot) {
			// charged techniques: power builds while the key is held
			case 10, 11, 16 -> held(world, player, slot);
			case 7 -> {
				AttackOverheadProcedure.execute(world, x, y, z, entity);
				yield true;
			}
			case 12, 17 -> {
				ConquersStrikeProcedure.execute(world, x, y, z, entity);
				yield true;
			}
			case 13, 18 -> {
				AttackOverheadSuperProcedure.execute(world, entity);
				yield true;
			}
			default -> false;
		};
	}

	// the original hammer is used while cnt1 is set or while sneaking
	private static boolean originalHammer(LivingEntity player) {
	    // Any positive numeric cnt1 in the persistent data selects the canon hammer before
	    // sneaking is even checked.
	    var persisted = player.getPersistentData();
	    if (persisted.m_128459_("cnt1") > 0)
	      return true;
	    return player.m_6144_();
	}

	private static boolean held(LevelAccessor world, LivingEntity rock, int slot) {
		// The returned value drives every decision below: the one-time start effects, the 400 cap
		// and the charge scale.
		double elapsed = MinePieceBridge.advanceTechniqueClock(rock);
		// first tick of the hold: pose and sound once
		if (elapsed <= 1) {
			Characters.animate(world, rock, Characters.Animation.ENERGY_CHARGE);
			Strikes.sound(rock, SoundEvents.f_144243_, 0.7f, 0.4f);
		}
		// While the key is held and elapsed is below 400, only feedback plays and the call reports
		// handled; at 400 the swing fires even with the key still down.
		if (MinePieceBridge.techniqueKeyHeld(rock) && elapsed < SAFETY_CAP) {
			windup(rock, elapsed);
			return true;
		}
	
		// key released (or the safety cap reached): a tap lands at half power,
		// a full charge at full power
		double charge = 0.5 + 0.5 * Math.min(1.0, elapsed / MAX_CHARGE);
		// Example: elapsed 40 gives 0.5 + 0.5 × 0.5 = 0.75, so the hammer deals 28 × 0.75 = 21,
		// and elapsed 80 or more caps at 1.0. Slot 16 is the only slot that reaches the default
		// branch here.
		switch(slot){
			case 10 -> {
				giganticHammer(world, rock, charge);
				Strikes.hold(rock, HAMMER_POSE);
			}
			case 11 -> {
				overpower(world, rock, charge);
				Strikes.hold(rock, OVERPOWER_POSE);
			}
			default -> {
				strongSlash(world, rock, charge);
				Strikes.hold(rock, SLASH_POSE);
			}
		}
		return true;
	}

	// charging feedback: particles grow with the charge, a pulse every 10 ticks
	private static void windup(LivingEntity rock, double elapsed) {
		// Example: elapsed 40 gives ratio 0.5, so 1 + 2 = 3 particles are spread 1.3 around 60% of
		// body height, and the countdown shows (int)(80 − 40) + 1 = 41.
		double ratio = elapsed / MAX_CHARGE;
		if (rock.m_9236_() instanceof ServerLevel level) {
			Vec3 at = rock.m_20182_().m_82520_(0.0, rock.m_20206_() * 0.6, 0.0);
			Strikes.particles(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), at,
					1 + (int) (ratio * 5.0), 0.8 + ratio, 0.01);
		}
		// The pulse pitch rises with ratio, from 0.6 at the start to 1.6 at full charge.
		if ((int) elapsed % 10 == 0)
			Strikes.sound(rock, SoundEvents.f_144243_, 0.7f, 0.6f + (float) ratio);
		MinePieceBridge.showCharging(rock, (int) (MAX_CHARGE - elapsed) + 1);
	}

	private static final double HAMMER_DAMAGE = 28;
	private static final double OVERPOWER_DAMAGE = 50;
	private static final double PANDEMONIUM_DAMAGE = 100;
	private static final double STRONG_SLASH_DAMAGE = 20;
	private static final int    BLEED_SECONDS   = 5;
	@SuppressWarnings("unused")
	private static final double MIN_POWER = 0.5;
	private static final int HAMMER_POSE = 16;
	private static final int OVERPOWER_POSE = 20;
	private static final int PANDEMONIUM_POSE = 20;
	private static final int SLASH_POSE = 12;
	// ticks of holding for a full charge
	private static final int MAX_CHARGE = 80;
	// held key stops charging past this many ticks; the swing still lands
	private static final int SAFETY_CAP = 400;

	private static void giganticHammer(LevelAccessor world, LivingEntity rock, double charge) {
	
	    Characters.animate(world, rock, Characters.Animation.HAKOKU);
	    Strikes.sound(rock, SoundEvents.f_11913_, 1.6f, 0.6f);
	
	    // the wave starts 1.5 blocks ahead of the eyes
	    Vec3 heading = rock.m_20154_().m_82541_();
	    Vec3 origin  = rock.m_146892_().m_82549_(heading.m_82490_(1.5));
	    // HAMMER_POSE (16) doubles as the step budget, so changing the pose also changes how far
	    // the wave travels. One fresh set is shared by all steps, so each entity is struck at most
	    // once per wave.
	    travel(rock, origin, heading, new HashSet<>(), HAMMER_POSE, charge);
	}

	/** One tick of the wave: advance a step, draw it, hit what it touches, then continue. */
	private static void travel(LivingEntity rock, Vec3 from, Vec3 dir, Set<UUID> struck,
                                   int stepsLeft, double charge) {
		// Ends the chain when the steps run out or the caster is removed or dead, so a queued step
		// never acts for a gone caster.
		if (stepsLeft <= 0 || rock.m_213877_() || !rock.m_6084_())
			return;
		if (!(rock.m_9236_() instanceof ServerLevel level))
			return;
		Vec3 at = from.m_82549_(dir.m_82490_(WAVE_STEP));
		draw(level, at);
		for (LivingEntity v : Strikes.around(rock, at, WAVE_RADIUS)) {
			// add returns false for a UUID already in the set, which skips entities an earlier
			// step hit.
			if (!struck.add(v.m_20148_()))
				continue;
			Strikes.hit(rock, v, HAMMER_DAMAGE * charge);
			// Knockback is measured from the previous point, pushing victims along the wave's
			// path.
			Strikes.launch(v, from, 1.1, 0.45);
		}
		Strikes.breakTerrain(rock, at, WAVE_BREAK_RANGE, WAVE_BREAK_HARDNESS);
		// when terrain can't be broken, a solid block stops the wave with a burst
		if (!Strikes.canBreak(level) && solid(level, at)) {
			burst(level, at);
			return;
		}
		// Each step queues the next one a tick later, carrying the new position, the same struck
		// set and one step fewer.
		VoidCenturyMod.queueServerWork(1, () -> travel(rock, at, dir, struck, stepsLeft - 1, charge));
	}

	/** Solid-block probe at the wave's center. */
	private static boolean solid(ServerLevel level, Vec3 at) {
		net.minecraft.core.BlockPos p = net.minecraft.core.BlockPos.m_274446_(at);
		return level.m_8055_(p).m_60804_(level, p);
	}

	private static void draw(ServerLevel level, Vec3 at) {
		Strikes.particles(level, (net.minecraft.core.particles.ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), at, 4, 1.2, 0.02);
		Strikes.particles(level, (net.minecraft.core.particles.ParticleOptions) MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS.get(), at, 8, 1.6, 0.05);
		Strikes.particles(level, (net.minecraft.core.particles.ParticleOptions) MinepieceModParticleTypes.PARTICLE_BIG_SMOKE.get(), at, 2, 0.9, 0.01);
	}

	private static void burst(ServerLevel level, Vec3 at) {
		Strikes.particles(level, (net.minecraft.core.particles.ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), at, 30, 2.5, 0.2);
		Strikes.particles(level, (net.minecraft.core.particles.ParticleOptions) MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS.get(), at, 40, 3.0, 0.3);
	}

	private static void overpower(LevelAccessor world, LivingEntity rock, double charge) {
	    Characters.animate(world, rock, Characters.Animation.SANZEN_SEKAI);
	    Strikes.sound(rock, SoundEvents.f_11739_, 1.4f, 0.6f);
		// The gather is a fixed 8 ticks after the key is released, and the damage scale passes
		// through it unchanged.
		charge(rock, OVERPOWER_CHARGE, charge);
	}

	// ticks of gathering before Overpower releases
	private static final int OVERPOWER_CHARGE = 8;

	private static void charge(LivingEntity rock, int ticksLeft, double charge) {
		// If the caster is removed or dies during the gather, the chain ends silently and no
		// damage is dealt.
		if (rock.m_213877_() || !rock.m_6084_())
			return;
		if (!(rock.m_9236_() instanceof ServerLevel level))
			return;
		// With ticksLeft at 8, eight gathering ticks play before the blow lands on the ninth call.
		if (ticksLeft <= 0) {
				release(rock, level, charge);
				return;
			}
			// gather at the fists
			Vec3 hands = rock.m_146892_().m_82549_(rock.m_20154_().m_82490_(1.2));
			Strikes.particles(level, (net.minecraft.core.particles.ParticleOptions) MinepieceModParticleTypes.PARTICLE_DARK.get(), hands, 6, 0.35, 0.02);
			Strikes.particles(level, (net.minecraft.core.particles.ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), hands, 3, 0.3, 0.01);
			VoidCenturyMod.queueServerWork(1, () -> charge(rock, ticksLeft - 1, charge));
	}

	private static void release(LivingEntity rock, ServerLevel level, double charge) {
		// The heading is read at release, so turning during the gather redirects the blow.
		Vec3 heading = rock.m_20154_().m_82541_();
		// break terrain block by block along the line of sight
		for (double d = 1; d <= OVERPOWER_REACH; d += 1) {
			Vec3 at = rock.m_146892_().m_82549_(heading.m_82490_(d));
			Strikes.particles(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(),
					at, 6, 0.8, 0.05);
			Strikes.particles(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS.get(),
					at, 6, 1.0, 0.08);
			Strikes.breakTerrain(rock, at, OVERPOWER_BREAK_RANGE, OVERPOWER_BREAK_HARDNESS);
		}
		Strikes.sound(rock, SoundEvents.f_11913_, 2.0f, 0.7f);
		// Damage comes from a 12-block, 25-degree cone, not from the broken line; a full charge
		// deals 50 and a tap deals 25.
		for (LivingEntity v : Strikes.cone(rock, OVERPOWER_REACH, OVERPOWER_ANGLE)) {
			Strikes.hit(rock, v, OVERPOWER_DAMAGE * charge);
			Strikes.launch(v, rock.m_20182_(), 1.4, 0.5);
		}
		}

private static void pandemonium(LevelAccessor world, LivingEntity rock, double charge) {
    // Without a server level nothing happens at all, not even the animation or sound.
    if (!(rock.m_9236_() instanceof ServerLevel level))
        return;
    Characters.animate(world, rock, Characters.Animation.CONQUER_OVERHEAD);
    Strikes.sound(rock, SoundEvents.f_12090_, 4.0f, 0.5f);
    Strikes.sound(rock, SoundEvents.f_11913_, 4.0f, 0.4f);
    Vec3 at = rock.m_20182_();
    // The caster's level is read once; each target within 14 blocks takes 100 × charge and is
    // pushed from the center.
    int will = MinePieceBridge.haoshokuLevel(rock);
    for (LivingEntity v : Strikes.around(rock, at, PANDEMONIUM_RADIUS)) {
        Strikes.hit(rock, v, PANDEMONIUM_DAMAGE * charge);
        Strikes.launch(v, at, 1.6, 0.9);
        // targets with a weaker will are stunned
        if (MinePieceBridge.haoshokuLevel(v) < will)
            MinePieceBridge.applyStun(v, 60, 1); // 3 s
    }
    Strikes.breakTerrain(rock, at, PANDEMONIUM_BREAK_RANGE, PANDEMONIUM_BREAK_HARDNESS);
    abyss(level, at);
}
/** Five expanding rings, a particle blast and six lightning bolts around the center. */
private static void abyss(ServerLevel level, Vec3 at) {
    int steps = 5;
    for (int step = 1; step <= steps; step++) {
        // Radii grow by 2.8 blocks (2.8, 5.6, 8.4, 11.2 and 14) and are drawn at 2, 4, 6, 8 and 10
        // ticks, each lambda capturing its own radius.
        double radius = PANDEMONIUM_RADIUS * step / steps;
        int delay = step * 2; // 2 ticks per ring
        VoidCenturyMod.queueServerWork(delay, () -> {
            Strikes.ring(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), at, radius, 70);
            Strikes.ring(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), at, radius * 0.8, 40);
        });
    }
    // These blast particles fire at once, before any ring appears.
    Strikes.particles(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS.get(), at, 120, 6.0, 0.5);
    Strikes.particles(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_DARK.get(), at, 80, 5.0, 0.3);
    int bolts = 6;
    for (int i = 0; i < bolts; i++) {
        // Bolts sit 60 degrees apart on a circle of 14 × 0.7 = 9.8 blocks at the center's height;
        // a null bolt is skipped.
        double angle = 2 * Math.PI * i / bolts;
        double distance = PANDEMONIUM_RADIUS * 0.7;
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        if (bolt != null) {
            bolt.m_6027_(at.f_82479_ + Math.cos(angle) * distance,
                    at.f_82480_,
                    at.f_82481_ + Math.sin(angle) * distance);
            bolt.m_20874_(true);
            level.m_7967_(bolt);
        }
    }
}

	private static void strongSlash(LevelAccessor world, LivingEntity rock, double charge) {
	
	    Characters.animate(world, rock, Characters.Animation.SPEED_ATTACK_SWORD);
	    Strikes.sound(rock, SoundEvents.f_12317_, 1.5f, 0.7f);
	    if (rock.m_9236_() instanceof ServerLevel level) {
	        // Slash particles appear 2 blocks ahead of the eyes, while hits come from the
	        // 5.5-block, 55-degree cone below.
	        Vec3 front = rock.m_146892_().m_82549_(rock.m_20154_().m_82490_(2.0));
	        Strikes.particles(level, (net.minecraft.core.particles.ParticleOptions)
	        MinepieceModParticleTypes.PARTICLE_SLASH.get(), front, 20, 1.6, 0.1);
	    }
	    for (LivingEntity v : Strikes.cone(rock, SLASH_REACH, SLASH_ANGLE)) {
	        Strikes.hit(rock, v, STRONG_SLASH_DAMAGE * charge);
	        // Bleed lasts 5 seconds on each struck target whatever the charge; only the 20 base
	        // damage scales.
	        BleedingEffect.apply(v, rock, BLEED_SECONDS);
	    }
	}
}
