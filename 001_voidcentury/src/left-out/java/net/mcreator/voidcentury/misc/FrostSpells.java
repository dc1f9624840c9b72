/*
 * Registers two groups of skills with SkillFactory, each built from an id, three numbers and a
 * per-tick callback that takes a CasterVfx. Every callback reads its tick number t from
 * ctx.nextCounter() and compares t with fixed ticks to start an animation, spawn particles, deal
 * area attacks or play sounds. Once t reaches a final tick, the callback calls ctx.resetState().
 * Several skills keep refreshing a target position with saveTargetPosition for their first ticks
 * and later read it back with loadTargetPosition. That way a hit lands where the target was when
 * the refreshing stopped.
 */
package net.mcreator.voidcentury.misc;

import java.util.Comparator;
import java.util.List;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

final class FrostSpells {
    private FrostSpells() {
    }

    static void registerSpells() {
        SkillFactory.registerGroup(
                JarIntegrity.getString(2221),
                SkillFactory.create(9310, 0.0, 14.0, 140, FrostSpells::tickIceBarrier),
                SkillFactory.create(9311, 2.0, 20.0, 180, FrostSpells::tickIceStorm),
                SkillFactory.create(9312, 2.0, 14.0, 200, FrostSpells::tickFrostBurst),
                SkillFactory.create(9313, 4.0, 28.0, 200, FrostSpells::tickThunderStrike),
                SkillFactory.create(9314, 2.0, 18.0, 300, FrostSpells::tickIceShatter));
        SkillFactory.registerGroup(
                JarIntegrity.getString(2037),
                SkillFactory.create(9300, 0.0, 12.0, 120, FrostSpells::tickSlashWave),
                SkillFactory.create(9301, 4.0, 24.0, 200, FrostSpells::tickBladeSweep),
                SkillFactory.create(9302, 0.0, 8.0, 160, FrostSpells::tickFlameRing),
                SkillFactory.create(9303, 0.0, 16.0, 400, FrostSpells::tickDebuffBurst));
    }

    /**
     * At t 0 it turns toward the target and starts the animation and sound. From t 6 to 24 it
     * re-aims every tick and sprays two particle cones. Cone effects fire at t 10, 16 and 22, and
     * the last one passes 12 instead of 0 as its final argument. The state resets at t 28.
     */
    private static void tickIceBarrier(CasterVfx ctx) {
        int t = ctx.nextCounter();
        ctx.freezeEntity();
        if (t == 0) {
            ctx.faceTarget();
            ctx.playAnimation(JarIntegrity.getString(4008));
            ctx.playSoundByName(JarIntegrity.getString(4009), ctx.center(), 1.2f, 0.8f);
        }
        // The origin is half the width in front of center and 0.2 of eye height up. It is
        // recomputed each tick so the cones follow the caster.
        Vec3 barrierOrigin = ctx.center().m_82549_(ctx.forward().m_82490_(ctx.width * 0.5)).m_82520_(0.0, ctx.eyeHeight * 0.2, 0.0);
        if (t >= 6 && t <= 24) {
            ctx.faceTarget();
            ctx.spawnCone(ParticleTypes.f_175821_, barrierOrigin, ctx.aimDirection(), 12.0, 20.0, 14);
            ctx.spawnCone((ParticleOptions) MinepieceModParticleTypes.PARTICLE_ICE.get(), barrierOrigin, ctx.aimDirection(), 12.0, 20.0, 4);
            if (t == 10 || t == 16) {
                ctx.spawnConeEffect(barrierOrigin, ctx.aimDirection(), 12.0, 20.0, 6.0, 0.3, 0);
            }
            if (t == 22) {
                ctx.spawnConeEffect(barrierOrigin, ctx.aimDirection(), 12.0, 20.0, 6.0, 0.3, 12);
            }
        }
        if (t >= 28) {
            ctx.resetState();
        }
    }

    private static void tickIceStorm(CasterVfx ctx) {
        int t = ctx.nextCounter();
        ctx.freezeEntity();
        if (t == 0) {
            ctx.faceTarget();
            ctx.playAnimation(JarIntegrity.getString(4010));
            ctx.playSoundByName(JarIntegrity.getString(4009), ctx.center(), 1.5f, 1.2f);
        }
        // The position is refreshed only through t 10, so the strike at t 14 lands where the
        // target stood at t 10 rather than where it is at impact.
        if (t <= 10) {
            ctx.saveTargetPosition();
        }
        if (t < 14) {
            // The orb climbs 0.3 per tick from 1.0 above the owner: 1.0 at t 0 and 4.9 at t 13,
            // its last tick.
            Vec3 orbOrigin = ctx.owner.m_20182_().m_82520_(0.0, 1.0 + t * 0.3, 0.0);
            ctx.spawnStarBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_ICE.get(), orbOrigin, 2.5, 10);
            ctx.spawnSphereShell(ParticleTypes.f_175830_, orbOrigin, 4, 1.5, 0.05);
        }
        if (t == 14) {
            Vec3 strikePoint = ctx.loadTargetPosition();
            ctx.strikeLightning(strikePoint);
            ctx.spawnAreaAttack(strikePoint.m_82520_(0.0, 1.0, 0.0), 26.0, 6.0, 1.5, 9, false);
            ctx.spawnDome((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), strikePoint, 8.0, 0.4);
            ctx.playSoundByName(JarIntegrity.getString(3629), strikePoint, 2.0f, 1.2f);
        }
        if (t >= 22) {
            ctx.resetState();
        }
    }

    /**
     * The entity is frozen only for the first 6 ticks. The impact block runs on whatever tick
     * ctx.checkLunge(t, 6, ...) returns true, and it uses the owner's position at that moment.
     */
    private static void tickFrostBurst(CasterVfx ctx) {
        int t = ctx.nextCounter();
        if (t == 0) {
            ctx.faceTarget();
            ctx.saveTargetPosition();
            ctx.playAnimation(JarIntegrity.getString(3974));
        }
        if (t < 6) {
            ctx.freezeEntity();
        }
        if (ctx.checkLunge(t, 6, 1.1, 1.6, 34)) {
            Vec3 impactPoint = ctx.owner.m_20182_();
            ctx.playAnimation(JarIntegrity.getString(4011));
            ctx.spawnAreaAttack(impactPoint, 32.0, 9.0, 2.5, 12, true);
            ctx.destroyBlocksArea(impactPoint, 2.0, 3.0);
            ctx.spawnStarBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_ICE.get(), impactPoint, 4.0, 24);
            ctx.spawnSphereShell(ParticleTypes.f_175821_, impactPoint.m_82520_(0.0, 1.0, 0.0), 30, 3.0, 0.05);
            ctx.playSoundByName(JarIntegrity.getString(4009), impactPoint, 2.0f, 0.6f);
            ctx.playSoundByName(JarIntegrity.getString(4012), impactPoint, 1.5f, 0.8f);
        }
        int chargeTicks = ctx.getChargeTicks();
        // Because && binds before ||, this means "charge known and 8 ticks past it, or t over 50".
        // For example, charge 20 resets at t 28. With charge 0 or less, only the 50-tick cap ends
        // the skill.
        if (chargeTicks > 0 && t >= chargeTicks + 8 || t > 50) {
            ctx.resetState();
        }
    }

    private static void tickThunderStrike(CasterVfx ctx) {
        int t = ctx.nextCounter();
        ctx.freezeEntity();
        // The sword origin is recomputed every tick, half the width ahead and 0.15 of eye height
        // up, so the charge particles and the beam follow the caster.
        Vec3 swordOrigin = ctx.center().m_82549_(ctx.forward().m_82490_(ctx.width * 0.5)).m_82520_(0.0, ctx.eyeHeight * 0.15, 0.0);
        if (t == 0) {
            ctx.faceTarget();
            ctx.playAnimation(JarIntegrity.getString(4010));
            ctx.playSoundByName(JarIntegrity.getString(4009), ctx.center(), 1.5f, 1.4f);
        }
        if (t < 14) {
            ctx.spawnSphereShell(ParticleTypes.f_175830_, swordOrigin, 4, 0.6, 0.1);
            // On every third tick (0, 3, 6, 9, 12) a blue shell is added over the base one.
            if (t % 3 == 0) {
                ctx.spawnSphereShell((ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), swordOrigin, 2, 0.4, 0.02);
            }
        }
        if (t == 14) {
            ctx.faceTarget();
            ctx.spawnBeam(swordOrigin, ctx.aimDirection(), 28.0, 30.0, 2.5, 1.5, 9, false,
                    (ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get());
            // chain the bolt from the main target to the two closest entities around it
            if (ctx.target != null && ctx.target.m_6084_()) {
                Vec3 mainTargetCenter = ctx.target.m_20182_().m_82520_(0.0, ctx.target.m_20206_() * 0.5, 0.0);
                // The radius is 6 divided by ctx.scale, so a larger scale narrows the search. For
                // example, scale 2 gives 3.
                List<LivingEntity> nearby = ctx.findEntitiesNear(mainTargetCenter, 6.0 / ctx.scale);
                // The main target is removed so it cannot chain to itself. The rest are sorted by
                // m_20238_ against its center.
                nearby.remove(ctx.target);
                nearby.sort(Comparator.comparingDouble(e -> e.m_20238_(mainTargetCenter)));
                // Math.min keeps subList within bounds: at most two entities, and none when the
                // list is empty.
                for (LivingEntity secondary : nearby.subList(0, Math.min(2, nearby.size()))) {
                    Vec3 secondaryCenter = secondary.m_20182_().m_82520_(0.0, secondary.m_20206_() * 0.5, 0.0);
                    // Points are placed at fractions 1/6 to 6/6 of the way from the main target to
                    // the secondary. The last point sits on the secondary's center, and the main
                    // center gets none.
                    for (int step = 1; step <= 6; ++step) {
                        Vec3 boltPoint = mainTargetCenter.m_82549_(secondaryCenter.m_82546_(mainTargetCenter).m_82490_((double) step / 6.0));
                        ctx.spawnSphereShell(ParticleTypes.f_175830_, boltPoint, 1, 0.1, 0.0);
                    }
                    // Each chained entity takes a smaller area hit at its own center.
                    ctx.spawnAreaAttack(secondaryCenter, 14.0, 1.5, 0.5, 9, false);
                }
            }
            ctx.playSoundByName(JarIntegrity.getString(3629), swordOrigin, 2.0f, 1.3f);
        }
        if (t >= 22) {
            ctx.resetState();
        }
    }

    private static void tickIceShatter(CasterVfx ctx) {
        int t = ctx.nextCounter();
        ctx.freezeEntity();
        if (t == 0) {
            ctx.faceTarget();
            ctx.saveTargetPosition();
            ctx.playAnimation(JarIntegrity.getString(4008));
            ctx.playSoundByName(JarIntegrity.getString(4009), ctx.center(), 1.5f, 0.6f);
        }
        // The position is refreshed through t 10 and read on every tick, so both hits and all
        // particles share the point frozen at t 10.
        if (t <= 10) {
            ctx.saveTargetPosition();
        }
        Vec3 shatterPoint = ctx.loadTargetPosition();
        if (t < 12 && t % 2 == 0) {
            // On even ticks only, the burst radius shrinks by 0.15 per tick: 3.0 at t 0 down to
            // 1.5 at t 10.
            ctx.spawnStarBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_ICE.get(), shatterPoint, 3.0 - t * 0.15, 12);
        }
        if (t == 12) {
            ctx.spawnAreaAttack(shatterPoint.m_82520_(0.0, 1.0, 0.0), 18.0, 3.5, 0.0, 12, false);
            ctx.playModel(JarIntegrity.getString(4013), shatterPoint, ctx.forward(), 0.0f, 3.0 * Math.sqrt(ctx.scale), 0xbde8ff, 50, 16);
            // Entities within 1.8 of the point get two 50-tick effects, and their m_146891_ value
            // is raised by 50 through m_146917_.
            for (LivingEntity frozen : ctx.findEntitiesNear(shatterPoint, 1.8)) {
                frozen.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 50, 9), ctx.owner);
                frozen.m_147207_(new MobEffectInstance(MobEffects.f_19599_, 50, 3), ctx.owner);
                frozen.m_146917_(frozen.m_146891_() + 50);
            }
            ctx.playSound(SoundEvents.f_11986_, shatterPoint, 2.0f, 0.6f);
        }
        // Between the two hits, every fourth tick from 16 to 56 draws a column of three bursts at
        // heights 0.4, 1.2 and 2.0.
        if (t > 12 && t < 60 && t % 4 == 0) {
            for (int i = 0; i < 3; ++i) {
                ctx.spawnStarBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_ICE.get(), shatterPoint.m_82520_(0.0, 0.4 + i * 0.8, 0.0), 0.7, 8);
            }
        }
        // A second, weaker area hit with shell particles closes the skill at t 60, four ticks
        // before the reset.
        if (t == 60) {
            ctx.spawnAreaAttack(shatterPoint.m_82520_(0.0, 1.0, 0.0), 20.0, 4.0, 1.2, 5, false);
            ctx.spawnSphereShell((ParticleOptions) MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS.get(), shatterPoint.m_82520_(0.0, 1.0, 0.0), 16, 1.0, 0.1);
            ctx.playSound(SoundEvents.f_11983_, shatterPoint, 2.0f, 0.6f);
        }
        if (t >= 64) {
            ctx.resetState();
        }
    }

    private static void tickSlashWave(CasterVfx ctx) {
        int t = ctx.nextCounter();
        ctx.freezeEntity();
        if (t == 0) {
            ctx.faceTarget();
            ctx.playAnimation(JarIntegrity.getString(4014));
        }
        if (t == 8) {
            ctx.faceTarget();
            // The slash origin is 0.4 of the owner's m_20205_ in front of center.
            Vec3 slashOrigin = ctx.center().m_82549_(ctx.forward().m_82490_(ctx.owner.m_20205_() * 0.4));
            // The loop runs for angles -12, 0 and 12, so three beams fan out around the aim
            // direction, each turned by m_82524_ with the angle in radians.
            for (int angle = -12; angle <= 12; angle += 12) {
                ctx.spawnBeam(slashOrigin, ctx.aimDirection().m_82524_((float) Math.toRadians(angle)), 9.0, 26.0, 2.0, 1.5, 5, true,
                        (ParticleOptions) MinepieceModParticleTypes.PARTICLE_SLASH.get());
            }
            ctx.playSoundByName(JarIntegrity.getString(3630), slashOrigin, 1.5f, 0.7f);
            ctx.playSound(SoundEvents.f_11669_, slashOrigin, 0.6f, 1.6f);
        }
        if (t >= 18) {
            ctx.resetState();
        }
    }

    private static void tickBladeSweep(CasterVfx ctx) {
        int t = ctx.nextCounter();
        ctx.freezeEntity();
        Vec3 chestOrigin = ctx.center().m_82520_(0.0, ctx.owner.m_20206_() * 0.3, 0.0);
        if (t == 0) {
            ctx.faceTarget();
            ctx.saveTargetPosition();
            ctx.playAnimation(JarIntegrity.getString(4015));
            ctx.playSound(SoundEvents.f_11705_, chestOrigin, 1.5f, 0.6f);
        }
        // The target is tracked through t 14, so the trails and the impact aim at where the target
        // stood then.
        if (t <= 14) {
            ctx.saveTargetPosition();
        }
        Vec3 groundStart = ctx.loadTargetPosition();
        if (t < 10) {
            ctx.spawnSphereShell(ParticleTypes.f_123744_, chestOrigin, 6, 1.0, 0.05);
        }
        if (t >= 10 && t < 24) {
            // Phase goes from 0 at t 10 to 13/14 at t 23, so the trails stop just short of
            // groundEnd before the hit at t 24.
            double phase = (t - 10) / 14.0;
            // three trails fall from above the caster onto the saved target position
            for (int slash = -1; slash <= 1; ++slash) {
                // Each trail starts 2 blocks along forward turned by -1.2, 0 or 1.2 through
                // m_82524_, and 4 blocks above the chest origin.
                Vec3 lift = chestOrigin.m_82549_(ctx.forward().m_82524_(slash * 1.2f).m_82490_(2.0)).m_82520_(0.0, 4.0, 0.0);
                Vec3 groundEnd = groundStart.m_82520_(0.0, 1.0, 0.0);
                Vec3 arcPoint = lift.m_82549_(groundEnd.m_82546_(lift).m_82490_(phase));
                ctx.spawnSphereShell(ParticleTypes.f_123744_, arcPoint, 4, 0.3, 0.02);
                ctx.spawnSphereShell((ParticleOptions) MinepieceModParticleTypes.PARTICLE_SLASH.get(), arcPoint, 1, 0.1, 0.0);
            }
        }
        // The impact uses the saved ground position, not the caster's, for the attack, the fire
        // and the burst.
        if (t == 24) {
            ctx.spawnAreaAttack(groundStart.m_82520_(0.0, 1.0, 0.0), 30.0, 5.0, 2.0, 5, true);
            ctx.igniteArea(groundStart, 2.5, 4);
            ctx.spawnStarBurst(ParticleTypes.f_123744_, groundStart, 2.5, 18);
            ctx.playSoundByName(JarIntegrity.getString(4016), groundStart, 1.5f, 0.8f);
        }
        if (t >= 34) {
            ctx.resetState();
        }
    }

    private static void tickFlameRing(CasterVfx ctx) {
        int t = ctx.nextCounter();
        ctx.freezeEntity();
        Vec3 ringOrigin = ctx.owner.m_20182_();
        if (t == 0) {
            ctx.playAnimation(JarIntegrity.getString(4017));
        }
        if (t < 10) {
            ctx.spawnSphereShell(ParticleTypes.f_123744_, ctx.center().m_82520_(0.0, ctx.owner.m_20206_() * 0.3, 0.0), 4, 1.0, 0.04);
        }
        if (t == 10) {
            // The attack is centered on ctx.center(), while the fire and the ring use the owner's
            // m_20182_ position.
            ctx.spawnAreaAttack(ctx.center(), 22.0, 10.0, 2.0, 5, false);
            ctx.igniteArea(ringOrigin, 5.0, 4);
            ctx.playSoundByName(JarIntegrity.getString(4016), ringOrigin, 1.5f, 0.7f);
        }
        if (t >= 10 && t <= 14) {
            // The ring radius grows 1.2 per tick: 2.0 at t 10, then 3.2, 4.4, 5.6 and 6.8 at t 14.
            ctx.spawnStarBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), ringOrigin, 2.0 + (t - 10) * 1.2, 20);
        }
        if (t >= 18) {
            ctx.resetState();
        }
    }

    private static void tickDebuffBurst(CasterVfx ctx) {
        int t = ctx.nextCounter();
        ctx.freezeEntity();
        Vec3 spiritCenter = ctx.center();
        Vec3 burstOrigin = ctx.owner.m_20182_();
        if (t == 0) {
            ctx.playAnimation(JarIntegrity.getString(4018));
            // Three sounds at t 0, 4 and 8, with pitches 0.6, 0.75 and 0.5, lead up to the burst
            // at t 10.
            ctx.playSound(SoundEvents.f_12620_, spiritCenter, 3.0f, 0.6f);
        }
        if (t == 4) {
            ctx.playSound(SoundEvents.f_12620_, spiritCenter, 3.0f, 0.75f);
        }
        if (t == 8) {
            ctx.playSound(SoundEvents.f_12620_, spiritCenter, 3.0f, 0.5f);
        }
        if (t == 10) {
            // All three area effects use radius 12 around the owner's position, with durations of
            // 160, 100 and 80 ticks.
            ctx.applyEffectArea(burstOrigin, 12.0, MobEffects.f_19613_, 160, 1);
            ctx.applyEffectArea(burstOrigin, 12.0, MobEffects.f_19597_, 100, 1);
            ctx.applyEffectArea(burstOrigin, 12.0, MobEffects.f_216964_, 80, 0);
            // allies around the caster get a buff
            for (LivingEntity ally : ctx.serverLevel.m_6443_(LivingEntity.class, ctx.owner.m_20191_().m_82400_(16.0), e -> AllyChecks.isAlly(ctx.owner, e))) {
                ally.m_147207_(new MobEffectInstance(MobEffects.f_19600_, 300, 1), ctx.owner);
            }
        }
        // On even ticks from 10 to 16, the radius is 2.0, 5.0, 8.0 and 11.0.
        if (t >= 10 && t <= 16 && t % 2 == 0) {
            ctx.spawnStarBurst((ParticleOptions) MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), burstOrigin, 2.0 + (t - 10) * 1.5, 22);
        }
        if (t >= 26) {
            ctx.resetState();
        }
    }
}
