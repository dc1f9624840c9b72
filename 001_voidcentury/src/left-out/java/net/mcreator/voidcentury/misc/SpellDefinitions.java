/*
 * Registers five timed spell routines as one skill group and implements each as a function called
 * repeatedly with a CasterVfx context. Each routine takes the next counter value, marks the caster
 * enhanced and frozen, fires visuals, damage or effects at fixed counter values, and calls
 * resetState once its last tick has passed. Distances and radii are multiplied or divided by
 * ctx.scale where they must follow the caster's size. The ring spell keeps per-cast progress in
 * ctx.data so that a beam which lands is not repeated within the same ring.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

final class SpellDefinitions {

    /**
     * Red colour at scale 1.2, shared by the charge, beam and trail of runBeamSpell.
     */
    private static final DustParticleOptions RED_DUST = new DustParticleOptions(
            new Vector3f(0.9f, 0.1f, 0.15f), 1.2f);

    /**
     * BASE_RADIUS and DURATION_TICKS are used only by runDomeSpell.
     */
    private static final double BASE_RADIUS = 14;
    private static final int DURATION_TICKS = 160;

    private SpellDefinitions() {
    }

    /**
     * The numeric arguments are passed through to SkillFactory unchanged, and only the dome entry
     * gets withFactor(0.5).
     */
    static void registerSpells() {
        SkillFactory.registerGroup(
                JarIntegrity.getString(2222),
                SkillFactory.create(9400, 4, 24, 120, SpellDefinitions::runRingSpell),
                SkillFactory.create(9401, 3, 18, 180, SpellDefinitions::runBeamSpell),
                SkillFactory.create(9402, 2, 16, 220, SpellDefinitions::runCircleSpell),
                SkillFactory.create(9403, 0, 12, 260, SpellDefinitions::runConeSpell),
                SkillFactory.create(9404, 0, 14, 1200, SpellDefinitions::runDomeSpell).withFactor(0.5)
        );
    }

    private static void runRingSpell(CasterVfx ctx) {
        int t = ctx.nextCounter();
        ctx.markEnhanced();
        ctx.freezeEntity();

        if (t == 0) {
            ctx.faceTarget();
            ctx.playAnimation(JarIntegrity.getString(3966));
        }

        // Splits the counter into 10-tick rings starting at 6: t=6 gives ring 0, local 0, t=25
        // gives ring 1, local 9, and t=36 gives ring 3, which the check below stops. Values under
        // 6 produce a negative localTick and are excluded by t >= 6.
        int ring = (t - 6) / 10;
        int localTick = (t - 6) % 10;

        if (t >= 6 && ring < 3) {
            if (localTick == 0) {
                ctx.faceTarget();
                ctx.writeStateVector(ctx.center().m_82549_(ctx.forward().m_82490_(0.8)), ctx.aimDirection());
                ctx.playSound(SoundEvents.f_11687_, ctx.center(), 0.8f, 1.8f);
            }
            // localTick 9 is never used for firing. Once advanceBeam returns true, ring+1 is
            // stored under the key and the rest of that ring is skipped.
            if (localTick < 9 && getStoredValue(ctx, JarIntegrity.getString(4125)) != ring + 1) {
                if (ctx.advanceBeam(localTick, 2.5, 22.0, 16.0, 1.20, 1.0, 5, false, ParticleTypes.f_123810_)) {
                    ctx.data.m_128347_(JarIntegrity.getString(4125), ring + 1);
                }
            }
        }

        // The key is removed so the next cast does not inherit the last ring's marker.
        if (t >= 38) {
            ctx.data.m_128473_(JarIntegrity.getString(4125));
            ctx.resetState();
        }
    }

    private static void runBeamSpell(CasterVfx ctx) {
        int t = ctx.nextCounter();
        ctx.markEnhanced();
        ctx.freezeEntity();

        if (t == 0) {
            ctx.faceTarget();
            ctx.playAnimation(JarIntegrity.getString(3964));
            ctx.playSound(SoundEvents.f_11941_, ctx.center(), 1.0f, 0.5f);
        }

        // Counter values 0 to 8 show a charging shell one block ahead of the caster before the
        // beam fires at 9.
        if (t < 9) {
            ctx.spawnSphereShell(RED_DUST, ctx.center().m_82549_(ctx.forward().m_82490_(1.0)), 3, 0.3, 0.02);
        }

        if (t == 9) {
            ctx.faceTarget();
            Vec3 origin = ctx.center();
            Vec3 dir = ctx.aimDirection();
            ctx.spawnBeam(origin, dir, 18.0, 26.0, 2.00, 2.0, 5, false, RED_DUST);
            // Places a small shell every 1.5 blocks along the scaled beam length. At scale 1.0
            // that is 13 points, from d=0 to d=18.
            for (double d = 0; d <= 18.0 * ctx.scale; d += 1.5) {
                Vec3 point = origin.m_82549_(dir.m_82490_(d));
                ctx.spawnSphereShell(RED_DUST, point, 2, 0.05, 0.0);
            }
            ctx.playSoundByName(JarIntegrity.getString(3630), ctx.center(), 1.2f, 0.6f);
        }

        if (t >= 18) {
            ctx.resetState();
        }
    }

    private static void runCircleSpell(CasterVfx ctx) {
        int t = ctx.nextCounter();
        ctx.markEnhanced();
        ctx.freezeEntity();

        if (t == 0) {
            ctx.faceTarget();
            ctx.playAnimation(JarIntegrity.getString(3962));
            ctx.saveTargetPosition();
        }
        // The target position is refreshed through t=8 and then kept, so the strike at t=14 lands
        // where the target stood at t=8.
        if (t <= 8) {
            ctx.saveTargetPosition();
        }

        Vec3 aim = ctx.loadTargetPosition();

        if (t < 14) {
            for (int i = 0; i < 5; i++) {
                // Five points on a 1.5-block ring, 72 degrees apart. The 1.2566 used at the strike
                // is the same spacing in radians.
                double a = Math.PI * 2 * i / 5.0;
                Vec3 rp = aim.m_82520_(Math.cos(a) * 1.5, 0, Math.sin(a) * 1.5);
                ctx.spawnDome(ParticleTypes.f_123810_, rp, 7.0, 0.02);
            }
        }

        if (t == 14) {
            ctx.spawnAreaAttack(aim.m_82520_(0, 1, 0), 32, 5.0, 1.50, 8, false);
            for (int i = 0; i < 5; i++) {
                double a = i * 1.2566;
                Vec3 burst = aim.m_82520_(Math.cos(a) * 1.5, 0, Math.sin(a) * 1.5);
                ctx.playBurst(burst, new Vec3(0, 1, 0), 7.0 * ctx.scale, 10);
            }
            ctx.spawnSphereShell(ParticleTypes.f_123766_, aim.m_82520_(0, 1, 0), 6, 1.2, 0.0);
            ctx.playSoundByName(JarIntegrity.getString(3630), aim, 1.5f, 1.3f);
        }

        if (t >= 22) {
            ctx.resetState();
        }
    }

    private static void runConeSpell(CasterVfx ctx) {
        int t = ctx.nextCounter();
        ctx.markEnhanced();
        ctx.freezeEntity();

        if (t == 0) {
            ctx.faceTarget();
            ctx.playAnimation(JarIntegrity.getString(4079));
            ctx.playSound(SoundEvents.f_12432_, ctx.center(), 0.8f, 1.6f);
        }

        // Counter values 0 to 9 telegraph the cone. At t=10, every entity that findEntitiesInCone
        // returns with the same 12.0 and 25.0 arguments is stunned and given an effect of 100
        // duration and amplifier 2, with ctx.owner as its source.
        if (t < 10) {
            ctx.spawnCone(ParticleTypes.f_123810_, ctx.center(), ctx.forward(), 12.0, 25.0, 6);
        }

        if (t == 10) {
            Vec3 origin = ctx.center();
            Vec3 dir = ctx.forward();
            ctx.spawnConeEffect(origin, dir, 12.0, 25.0, 8.0, 0.0, 10);
            for (LivingEntity target : ctx.findEntitiesInCone(origin, dir, 12.0, 25.0)) {
                ctx.stunArea(target.m_20182_(), 0.50, 60);
                target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 100, 2), ctx.owner);
            }
        }

        if (t >= 24) {
            ctx.resetState();
        }
    }

    private static void runDomeSpell(CasterVfx ctx) {
        int tick = ctx.nextCounter();
        ctx.markEnhanced();
        ctx.freezeEntity();
        // Read from the owner on every call rather than stored at cast start.
        Vec3 center = ctx.owner.m_20182_();

        if (tick == 0) {
            ctx.playAnimation(JarIntegrity.getString(3927));
            ctx.playSound(SoundEvents.f_11736_, center, 1.5f, 0.6f);
            ctx.playModelWithRadius(JarIntegrity.getString(4126), center, ctx.forward(), 0.0f, BASE_RADIUS, 0xF4F4FF, 170, 4, 0.6f);
        }

        // The radius shrinks over the duration, down to 35% of the base radius
        double progress = tick / (double) DURATION_TICKS;
        // At tick 80 progress is 0.5, so the factor is 0.675 and the radius 9.45. At tick 160 the
        // factor reaches exactly 0.35, giving 4.9, and the max keeps it there for the remaining
        // ticks.
        double radius = BASE_RADIUS * Math.max(0.35, 1.0 - progress * 0.65);

        if (tick % 4 == 0) {
            ctx.spawnStarBurst(ParticleTypes.f_123810_, center, radius / ctx.scale, 36);
            for (int i = 0; i < 8; i++) {
                double a = Math.PI * 2 * i / 8.0 + tick * 0.02;
                ctx.spawnDome(ParticleTypes.f_123810_, center.m_82520_(Math.cos(a) * radius, 0, Math.sin(a) * radius), 12.0, 0.02);
            }
        }

        // Pulses at 20, 40 and so on up to 140, seven in all. Tick 160 is left to the larger final
        // strike below.
        if (tick > 0 && tick % 20 == 0 && tick < DURATION_TICKS) {
            ctx.spawnAreaAttack(center.m_82520_(0, 1, 0), 10, radius * 2.0 / ctx.scale, 0.30, 8, false);
            ctx.applyEffectArea(center, radius / ctx.scale, MobEffects.f_19597_, 30, 1);
        }

        if (tick == DURATION_TICKS) {
            ctx.playAnimation(JarIntegrity.getString(4127));
            ctx.spawnAreaAttack(center.m_82520_(0, 1, 0), 38, radius * 2.0 / ctx.scale, 2.00, 8, false);
            ctx.playSoundByName(JarIntegrity.getString(3630), center, 2.0f, 0.5f);
        }

        // The ten extra ticks after the final strike let its animation and sound play before the
        // state is cleared.
        if (tick >= DURATION_TICKS + 10) {
            ctx.resetState();
        }
    }

    /**
     * Reads the double stored in the shared ctx.data tag under the given key, which runRingSpell
     * compares with ring+1.
     */
    private static double getStoredValue(CasterVfx ctx, String key) {
        return ctx.data.m_128459_(key);
    }
}
