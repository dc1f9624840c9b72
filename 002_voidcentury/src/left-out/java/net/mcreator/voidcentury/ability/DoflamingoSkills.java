/*
 * Scripts five timed skills for the NPC id "donquixote_doflamingo" and registers them as one set.
 * Each skill method is a callback that takes the tick number from fx.nextCounter() and branches on
 * it: a wind-up on tick 0, charge visuals, one or more hit ticks, then clearVisualTags() at a
 * fixed final tick. State that has to last across ticks lives on fx: fingerGun keeps a hit marker
 * in fx.data, and stringRain uses the stored motion target. Every method keeps the caster frozen
 * and thread mode on for each tick it runs.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Skill set of the NPC "donquixote_doflamingo" (skills 9400 to 9404).
 */
public final class DoflamingoSkills {
    /** Crimson dust used by the overheat sweep. */
    private static final DustParticleOptions redDust = new DustParticleOptions(new Vector3f(0.9f, 0.1f, 0.15f), 1.2f);
    /** Birdcage radius before shrinking; it shrinks to 35% over the duration. */
    private static final double cageRadius = 14.0;
    /** Birdcage duration in ticks. */
    private static final int cageDuration = 160;

    private DoflamingoSkills() {
    }

    public static void registerSkills() {
        // Binds skill ids 9400 to 9404 to the method references below. The trailing .a(0.5) is
        // applied only to the birdcage entry.
        NpcSkills.a("donquixote_doflamingo", NpcSkills.a(9400, 4.0, 24.0, 120, DoflamingoSkills::fingerGun), NpcSkills.a(9401, 3.0, 18.0, 180, DoflamingoSkills::overheatSweep),
                NpcSkills.a(9402, 2.0, 16.0, 220, DoflamingoSkills::stringRain), NpcSkills.a(9403, 0.0, 12.0, 260, DoflamingoSkills::puppetStrike),
                NpcSkills.a(9404, 0.0, 14.0, 1200, DoflamingoSkills::birdcageTrap).a(0.5));
    }

    /**
     * Three string bullets fired 10 ticks apart from tick 6; each can hit once. Ends at tick 38.
     */
    private static void fingerGun(SkillEffects fx) {
        final int tick = fx.nextCounter();
        fx.enableThreadMode();
        fx.freezeCaster();
        if (tick == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_finger_gun");
        }
        // Worked example: tick 27 gives shot (27-6)/10 = 2 and phase 1. Java integer division
        // truncates toward zero, so tick 0 gives shot 0 and phase -6; the tick >= 6 check below is
        // what keeps those early ticks out.
        int shot = (tick - 6) / 10;
        int phase = (tick - 6) % 10;
        // With shot < 3, bullets fly on ticks 6 to 35 only; phase 0 of each ten-tick window
        // launches a bullet and phases 0 to 8 move it.
        if (tick >= 6 && shot < 3) {
            if (phase == 0) {
                fx.faceTarget();
                fx.storeProjectile(fx.getCenter().m_82549_(fx.getForward().m_82490_(0.8)), fx.getAimDirection());
                fx.playSound(SoundEvents.f_11687_, fx.getCenter(), 0.8f, 1.8f);
            }
            // The key holds shot + 1 once that bullet connects, which stops further steps for it.
            // The +1 keeps a missing key (read as 0) from matching bullet 0.
            if (phase < 9 && readCounter(fx, "voidcentury_shot_done") != shot + 1) {
                boolean hit = fx.stepProjectile(phase, 2.5, 22.0, 16.0, 1.2, 1.0, 5, false, ParticleTypes.f_123810_);
                if (hit) {
                    fx.data.m_128347_("voidcentury_shot_done", shot + 1); // one hit per bullet
                }
            }
        }
        // Removing the marker at the end means the next cast starts with no recorded hits.
        if (tick >= 38) {
            fx.data.m_128473_("voidcentury_shot_done");
            fx.clearVisualTags();
        }
    }

    /**
     * Crimson charge, then a frontal string line on tick 9; ends at tick 18.
     */
    private static void overheatSweep(SkillEffects fx) {
        final int tick = fx.nextCounter();
        fx.enableThreadMode();
        fx.freezeCaster();
        if (tick == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_overheat");
            fx.playSound(SoundEvents.f_11941_, fx.getCenter(), 1.0f, 0.5f);
        }
        // Ticks 0 to 8 show a charge of crimson dust one block ahead of the caster's center.
        if (tick < 9) {
            fx.spawnBurst(redDust, fx.getCenter().m_82549_(fx.getForward().m_82490_(1.0)), 3, 0.3, 0.02);
        }
        if (tick == 9) {
            fx.faceTarget();
            Vec3 origin = fx.getCenter();
            Vec3 aim = fx.getAimDirection();
            fx.spawnLine(origin, aim, 18.0, 26.0, 2.0, 2.0, 5, false, redDust);
            // Traces the line with dust every 1.5 blocks out to 18 times scale; at scale 1 that is
            // 13 bursts at r = 0, 1.5, …, 18.
            for (double r = 0.0; r <= 18.0 * fx.scale; r += 1.5) {
                fx.spawnBurst(redDust, origin.m_82549_(aim.m_82490_(r)), 2, 0.05, 0.0);
            }
            fx.playNamedSound("sword_sweep", fx.getCenter(), 1.2f, 0.6f);
        }
        if (tick >= 18) {
            fx.clearVisualTags();
        }
    }

    /**
     * Five string pillars around the stored target position that strike on tick 14; ends at tick 22.
     */
    private static void stringRain(SkillEffects fx) {
        final int tick = fx.nextCounter();
        fx.enableThreadMode();
        fx.freezeCaster();
        if (tick == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_string_rain");
            fx.storeMotionTarget();
        }
        // The target position keeps updating through tick 8 and is then locked, so the pillars and
        // the tick 14 strike land where the target stood at tick 8.
        if (tick <= 8) {
            fx.storeMotionTarget();
        }
        Vec3 c = fx.loadMotionTarget();
        if (tick < 14) {
            for (int i = 0; i < 5; ++i) {
                // Spaces five pillars 72 degrees apart on a circle of radius 1.5 around the locked
                // position.
                double a = 2.0 * Math.PI * i / 5.0;
                fx.spawnPillar(ParticleTypes.f_123810_, c.m_82520_(Math.cos(a) * 1.5, 0.0, Math.sin(a) * 1.5), 7.0, 0.02);
            }
        }
        if (tick == 14) {
            fx.dealAreaDamage(c.m_82520_(0.0, 1.0, 0.0), 32.0, 5.0, 1.5, 8, false);
            for (int i = 0; i < 5; ++i) {
                // 1.2566 is about 2π/5, so the thread columns appear at the same five points as
                // the pillars.
                fx.spawnThreads(c.m_82520_(Math.cos(i * 1.2566) * 1.5, 0.0, Math.sin(i * 1.2566) * 1.5), new Vec3(0.0, 1.0, 0.0), 7.0 * fx.scale, 10);
            }
            fx.spawnBurst(ParticleTypes.f_123766_, c.m_82520_(0.0, 1.0, 0.0), 6, 1.2, 0.0);
            fx.playNamedSound("sword_sweep", c, 1.5f, 1.3f);
        }
        if (tick >= 22) {
            fx.clearVisualTags();
        }
    }

    /**
     * Cone hit on tick 10 that stuns and slows everyone inside; ends at tick 24.
     */
    private static void puppetStrike(SkillEffects fx) {
        final int tick = fx.nextCounter();
        fx.enableThreadMode();
        fx.freezeCaster();
        if (tick == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_puppet");
            fx.playSound(SoundEvents.f_12432_, fx.getCenter(), 0.8f, 1.6f);
        }
        if (tick < 10) {
            // The preview cone uses the same 12 length and 25 angle as the tick 10 hit, which
            // makes the warned area match the damaged one.
            fx.spawnCone(ParticleTypes.f_123810_, fx.getCenter(), fx.getForward(), 12.0, 25.0, 6);
        }
        if (tick == 10) {
            Vec3 origin = fx.getCenter();
            Vec3 aim = fx.getForward();
            fx.coneHit(origin, aim, 12.0, 25.0, 8.0, 0.0, 10);
            // Entities are looked up in the cone again after coneHit and each gets a 60-tick stun
            // at its feet plus a 100-tick effect at amplifier 2, credited to the caster.
            for (LivingEntity e : fx.findEntitiesInCone(origin, aim, 12.0, 25.0)) {
                fx.stunArea(e.m_20182_(), 0.5, 60);
                e.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 100, 2), fx.caster);
            }
        }
        if (tick >= 24) {
            fx.clearVisualTags();
        }
    }

    /**
     * Shrinking string cage around the caster that hits and slows every 20 ticks, with a final strike
     * at the end of the duration; ends 10 ticks later.
     */
    private static void birdcageTrap(SkillEffects fx) {
        final int tick = fx.nextCounter();
        fx.enableThreadMode();
        fx.freezeCaster();
        Vec3 c = fx.caster.m_20182_();
        if (tick == 0) {
            fx.playAnimation("vc_birdcage");
            fx.playSound(SoundEvents.f_11736_, c, 1.5f, 0.6f);
            // The cage effect lasts cageDuration + 10 = 170 ticks, which matches the tick on which
            // visuals are cleared.
            fx.spawnEffectScaled("vfx_cage", c, fx.getForward(), 0.0f, cageRadius, 16053503, cageDuration + 10, 4, 0.6f);
        }
        // The radius falls linearly from 14 to 35% of 14: tick 80 gives 14 × 0.675 = 9.45, and
        // tick 160 gives 14 × 0.35 = 4.9. The max only clamps after tick 160; at tick 170 the raw
        // factor 0.309 becomes 0.35.
        double r = cageRadius * Math.max(0.35, 1.0 - tick / (double) cageDuration * 0.65);
        if (tick % 4 == 0) {
            fx.spawnRing(ParticleTypes.f_123810_, c, r / fx.scale, 36);
            for (int i = 0; i < 8; ++i) {
                // Each pillar angle gains 0.02 rad per tick, so the eight pillars slowly rotate as
                // the cage shrinks.
                double a = 2.0 * Math.PI * i / 8.0 + tick * 0.02;
                fx.spawnPillar(ParticleTypes.f_123810_, c.m_82520_(Math.cos(a) * r, 0.0, Math.sin(a) * r), 12.0, 0.02);
            }
        }
        // Pulses fire on ticks 20, 40, …, 140, seven in all. Tick 0 is skipped, and tick 160 is
        // left to the final strike.
        if (tick > 0 && tick % 20 == 0 && tick < cageDuration) {
            fx.dealAreaDamage(c.m_82520_(0.0, 1.0, 0.0), 10.0, r * 2.0 / fx.scale, 0.3, 8, false);
            fx.applyEffectArea(c, r / fx.scale, MobEffects.f_19597_, 30, 1);
        }
        // The final strike uses the radius at that moment (4.9 at base scale), so it covers a
        // smaller area than the early pulses but hits harder.
        if (tick == cageDuration) {
            fx.playAnimation("vc_arm_down_strike");
            fx.dealAreaDamage(c.m_82520_(0.0, 1.0, 0.0), 38.0, r * 2.0 / fx.scale, 2.0, 8, false);
            fx.playNamedSound("sword_sweep", c, 2.0f, 0.5f);
        }
        if (tick >= cageDuration + 10) {
            fx.clearVisualTags();
        }
    }

    /** Reads a numeric value from the skill data tag (0 when missing). */
    private static double readCounter(SkillEffects fx, String key) {
        return fx.data.m_128459_(key);
    }
}
