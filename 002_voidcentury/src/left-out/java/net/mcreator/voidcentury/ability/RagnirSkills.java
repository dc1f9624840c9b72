/*
 * Scripts five timed skills for the NPC id "ragnir" and registers them together. Each callback
 * reads its tick from fx.nextCounter() and branches on it for wind-up, visuals, hits and a final
 * clearVisualTags(). crystalThunder and frostBurst keep updating the stored motion target for the
 * first ten ticks and then aim at the locked point. iceSlam hands its movement to fx.checkLeap and
 * uses fx.getLeapStart to choose its end tick. Unlike skills that freeze the caster on every tick,
 * iceSlam does so only for the first six ticks.
 */
package net.mcreator.voidcentury.ability;

import java.util.Comparator;
import java.util.List;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Skill set of the NPC "ragnir" (skills 9310 to 9314).
 */
public final class RagnirSkills {
    private RagnirSkills() {
    }

    public static void registerSkills() {
        // Binds skill ids 9310 to 9314 to the method references below.
        NpcSkills.a("ragnir", NpcSkills.a(9310, 0.0, 14.0, 140, RagnirSkills::frostBreath), NpcSkills.a(9311, 2.0, 20.0, 180, RagnirSkills::crystalThunder), NpcSkills.a(9312, 2.0, 14.0,
                200, RagnirSkills::iceSlam), NpcSkills.a(9313, 4.0, 28.0, 200, RagnirSkills::thunderChain), NpcSkills.a(9314, 2.0, 18.0, 300, RagnirSkills::frostBurst));
    }

    /**
     * Frost breath cone in front of the caster, hitting on ticks 10, 16 and 22; ends at tick 28.
     */
    private static void frostBreath(SkillEffects fx) {
        int tick = fx.nextCounter();
        fx.freezeCaster();
        if (tick == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_frost_breath");
            fx.playNamedSound("ice_generate", fx.getCenter(), 1.2f, 0.8f);
        }
        // The breath origin is moved forward by half the caster's width and up by 0.2 of its
        // height. It is worked out again every tick, so it follows the caster as it turns.
        Vec3 mouth = fx.getCenter().m_82549_(fx.getForward().m_82490_(fx.caster.m_20205_() * 0.5)).m_82520_(0.0, fx.caster.m_20206_() * 0.2, 0.0);
        // From tick 6 to tick 24 the caster turns toward the target again each tick, so the cone
        // tracks a target that moves.
        if (tick >= 6 && tick <= 24) {
            fx.faceTarget();
            fx.spawnCone(ParticleTypes.f_175821_, mouth, fx.getAimDirection(), 12.0, 20.0, 14);
            fx.spawnCone((ParticleOptions) MinepieceModParticleTypes.PARTICLE_ICE.get(), mouth, fx.getAimDirection(), 12.0, 20.0, 4);
            if (tick == 10 || tick == 16) {
                fx.coneHit(mouth, fx.getAimDirection(), 12.0, 20.0, 6.0, 0.3, 0);
            }
            // Only this last hit passes 12 as the final argument; the hits on ticks 10 and 16 pass
            // 0.
            if (tick == 22) {
                fx.coneHit(mouth, fx.getAimDirection(), 12.0, 20.0, 6.0, 0.3, 12);
            }
        }
        if (tick >= 28) {
            fx.clearVisualTags();
        }
    }

    /**
     * Rising ice rings, then a lightning strike at the stored target position on tick 14; ends at tick 22.
     */
    private static void crystalThunder(SkillEffects fx) {
        int tick = fx.nextCounter();
        fx.freezeCaster();
        if (tick == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_crystal");
            fx.playNamedSound("ice_generate", fx.getCenter(), 1.5f, 1.2f);
        }
        // Tracking stops after tick 10, so the strike on tick 14 lands where the target stood four
        // ticks earlier.
        if (tick <= 10) {
            fx.storeMotionTarget();
        }
        if (tick < 14) {
            // The ring rises 0.3 per tick starting 1 block above the feet; tick 13 puts it 4.9
            // blocks up.
            Vec3 origin = fx.caster.m_20182_().m_82520_(0.0, 1.0 + tick * 0.3, 0.0);
            fx.spawnRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_ICE.get(), origin, 2.5, 10);
            fx.spawnBurst(ParticleTypes.f_175830_, origin, 4, 1.5, 0.05);
        }
        if (tick == 14) {
            Vec3 target = fx.loadMotionTarget();
            fx.strikeLightning(target);
            fx.dealAreaDamage(target.m_82520_(0.0, 1.0, 0.0), 26.0, 6.0, 1.5, 9, false);
            fx.spawnPillar((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), target, 8.0, 0.4);
            fx.playNamedSound("thunder_impact", target, 2.0f, 1.2f);
        }
        if (tick >= 22) {
            fx.clearVisualTags();
        }
    }

    /**
     * Leap with an ice slam on landing; ends 8 ticks after landing or after tick 50.
     */
    private static void iceSlam(SkillEffects fx) {
        int tick = fx.nextCounter();
        if (tick == 0) {
            fx.faceTarget();
            fx.storeMotionTarget();
            fx.playAnimation("vc_ice_slam");
        }
        // Freezing stops at tick 6, the same tick given to checkLeap, which leaves the caster free
        // to move during the leap.
        if (tick < 6) {
            fx.freezeCaster();
        }
        // The landing block runs on each tick where checkLeap returns true; all damage and block
        // breaking for this skill happens there.
        if (fx.checkLeap(tick, 6, 1.1, 1.6, 34)) {
            Vec3 impact = fx.caster.m_20182_();
            fx.playAnimation("vc_ice_slam_land");
            fx.dealAreaDamage(impact, 32.0, 9.0, 2.5, 12, true);
            fx.blockBreakArea(impact, 2.0, 3.0);
            fx.spawnRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_ICE.get(), impact, 4.0, 24);
            fx.spawnBurst(ParticleTypes.f_175821_, impact.m_82520_(0.0, 1.0, 0.0), 30, 3.0, 0.05);
            fx.playNamedSound("ice_generate", impact, 2.0f, 0.6f);
            fx.playNamedSound("stone_crash", impact, 1.5f, 0.8f);
        }
        int start = fx.getLeapStart();
        // Read this as (start > 0 and tick >= start + 8) or tick > 50. For example, a leap
        // starting at tick 20 clears from tick 28, and if no start is recorded the clear waits
        // until tick 51.
        if (start > 0 && tick >= start + 8 || tick > 50) {
            fx.clearVisualTags();
        }
    }

    /**
     * Lightning line on tick 14 that forks to up to two entities near the target; ends at tick 22.
     */
    private static void thunderChain(SkillEffects fx) {
        int tick = fx.nextCounter();
        fx.freezeCaster();
        // Like frostBreath's origin, but raised only 0.15 of the height.
        Vec3 mouth = fx.getCenter().m_82549_(fx.getForward().m_82490_(fx.caster.m_20205_() * 0.5)).m_82520_(0.0, fx.caster.m_20206_() * 0.15, 0.0);
        if (tick == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_crystal");
            fx.playNamedSound("ice_generate", fx.getCenter(), 1.5f, 1.4f);
        }
        if (tick < 14) {
            fx.spawnBurst(ParticleTypes.f_175830_, mouth, 4, 0.6, 0.1);
            if (tick % 3 == 0) {
                fx.spawnBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), mouth, 2, 0.4, 0.02);
            }
        }
        if (tick == 14) {
            fx.faceTarget();
            fx.spawnLine(mouth, fx.getAimDirection(), 28.0, 30.0, 2.5, 1.5, 9, false, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get());
            // Forks are skipped when the target is gone or dead; the main line and the sound still
            // happen.
            if (fx.target != null && fx.target.m_6084_()) {
                Vec3 tc = fx.target.m_20182_().m_82520_(0.0, fx.target.m_20206_() * 0.5, 0.0);
                // Finds entities within 6/scale of the target's mid-height, drops the target
                // itself, sorts the rest by squared distance and takes at most the two nearest. An
                // empty list gives an empty subList, so nothing forks.
                List<LivingEntity> forks = fx.findEntitiesNear(tc, 6.0 / fx.scale);
                forks.remove(fx.target);
                forks.sort(Comparator.comparingDouble(e -> e.m_20238_(tc)));
                for (LivingEntity f : forks.subList(0, Math.min(2, forks.size()))) {
                    Vec3 fc = f.m_20182_().m_82520_(0.0, f.m_20206_() * 0.5, 0.0);
                    for (int i = 1; i <= 6; ++i) {
                        // Six bursts at fractions 1/6 to 6/6 of the way from target to fork draw
                        // the arc; the last one sits on the fork's center.
                        fx.spawnBurst(ParticleTypes.f_175830_, tc.m_82549_(fc.m_82546_(tc).m_82490_(i / 6.0)), 1, 0.1, 0.0);
                    }
                    fx.dealAreaDamage(fc, 14.0, 1.5, 0.5, 9, false);
                }
            }
            fx.playNamedSound("thunder_impact", mouth, 2.0f, 1.3f);
        }
        if (tick >= 22) {
            fx.clearVisualTags();
        }
    }

    /**
     * Ice burst at the stored target position on tick 12 that slows and freezes, shattering on tick 60;
     * ends at tick 64.
     */
    private static void frostBurst(SkillEffects fx) {
        int tick = fx.nextCounter();
        fx.freezeCaster();
        if (tick == 0) {
            fx.faceTarget();
            fx.storeMotionTarget();
            fx.playAnimation("vc_frost_breath");
            fx.playNamedSound("ice_generate", fx.getCenter(), 1.5f, 0.6f);
        }
        if (tick <= 10) {
            fx.storeMotionTarget();
        }
        Vec3 c = fx.loadMotionTarget();
        // Even ticks 0 to 10 draw a shrinking warning ring: radius 3.0 at tick 0 and 1.5 at tick
        // 10.
        if (tick < 12 && tick % 2 == 0) {
            fx.spawnRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_ICE.get(), c, 3.0 - tick * 0.15, 12);
        }
        if (tick == 12) {
            fx.dealAreaDamage(c.m_82520_(0.0, 1.0, 0.0), 18.0, 3.5, 0.0, 12, false);
            fx.spawnEffect("vfx_crystal", c, fx.getForward(), 0.0f, 3.0 * Math.sqrt(fx.scale), 12445951, 50, 16);
            // The 1.8 search radius is not divided by scale, unlike the fork search in
            // thunderChain.
            for (LivingEntity e : fx.findEntitiesNear(c, 1.8)) {
                e.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 50, 9), fx.caster);
                e.m_147207_(new MobEffectInstance(MobEffects.f_19599_, 50, 3), fx.caster);
                // Adds 50 to the entity's current freeze counter rather than overwriting it, so
                // freeze already applied is kept.
                e.m_146917_(e.m_146891_() + 50);
            }
            fx.playSound(SoundEvents.f_11986_, c, 2.0f, 0.6f);
        }
        // Ticks 16 to 56 that are multiples of 4 (eleven ticks) draw three small rings at heights
        // 0.4, 1.2 and 2.0, marking the encased spot until it shatters.
        if (tick > 12 && tick < 60 && tick % 4 == 0) {
            for (int i = 0; i < 3; ++i) {
                fx.spawnRing((ParticleOptions) MinepieceModParticleTypes.PARTICLE_ICE.get(), c.m_82520_(0.0, 0.4 + i * 0.8, 0.0), 0.7, 8);
            }
        }
        // The shatter hits a slightly larger radius than the first burst and sits at the same
        // locked point.
        if (tick == 60) {
            fx.dealAreaDamage(c.m_82520_(0.0, 1.0, 0.0), 20.0, 4.0, 1.2, 5, false);
            fx.spawnBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS.get(), c.m_82520_(0.0, 1.0, 0.0), 16, 1.0, 0.1);
            fx.playSound(SoundEvents.f_11983_, c, 2.0f, 0.6f);
        }
        if (tick >= 64) {
            fx.clearVisualTags();
        }
    }
}
