/*
 * Registers the combat skills of eight NPC forms with NpcSkills and supplies one step function per
 * skill that SkillEffects drives tick by tick. Each step function reads a counter from
 * fx.nextCounter() and uses its value to schedule animation, facing, damage, effects, movement,
 * particles and sounds, usually ending with clearVisualTags from a fixed tick onward. State that
 * has to last from one tick to the next lives in the SkillEffects object, not here: the stored
 * motion target, the stored projectile, the land tick recorded by checkLeap, and the fx.data tag
 * used while hidden. Several steps store a spot early and read it back on later ticks, so a store
 * call has to come before the matching load. sandVacuum and jawVacuum share their suction phase
 * through vacuumPull.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * Custom skill step functions, registered per NPC id. Each step function is called with the
 * skill's {@link SkillEffects} context, reads its own tick counter and drives damage, movement,
 * particles and sounds for that tick.
 */
public final class SkillAnimations {

    /**
     * Private constructor; the class has only static members and nothing in it creates an
     * instance.
     */
    private SkillAnimations() {
    }

    /**
     * Makes one NpcSkills.register call per NPC id and passes that form's builders in order. The
     * first builder argument matches the id in the comment above the step function it is paired
     * with, so 9100 goes with stompStraight. The other three numbers go to NpcSkills.builder
     * unchanged. giantRoar is the only builder that chains .phase(0.6). The ids are not grouped
     * strictly by NPC: Saturn's beast form uses 9135 to 9138, next to Saturn's own 9130 to 9132
     * rather than after the Warcury beast ids.
     */
    public static void registerAll() {
        // ===================== Ju Peter ==============================================
        NpcSkills.register("ju_peter",
                NpcSkills.builder(9100, 2.0, 16, 140, SkillAnimations::stompStraight),
                NpcSkills.builder(9101, 2.0, 10, 100, SkillAnimations::sandLunge),
                NpcSkills.builder(9102, 2.0, 14, 220, SkillAnimations::sandVacuum));

        // ===================== Marcus Mars ===========================================
        NpcSkills.register("marcus_mars",
                NpcSkills.builder(9110, 0.0, 10, 140, SkillAnimations::flameBreath),
                NpcSkills.builder(9111, 3.0, 14, 160, SkillAnimations::furyLeap),
                NpcSkills.builder(9112, 4.0, 24, 200, SkillAnimations::iceDragonBeam));

        // ===================== Warcury ===============================================
        NpcSkills.register("warcury",
                NpcSkills.builder(9120, 3.0, 16, 120, SkillAnimations::headCharge),
                NpcSkills.builder(9121, 0.0, 5, 90, SkillAnimations::tuskUppercut),
                NpcSkills.builder(9122, 0.0, 10, 260, SkillAnimations::roarQuake));

        // ===================== Saturn ================================================
        NpcSkills.register("saturn",
                NpcSkills.builder(9130, 0.0, 8, 110, SkillAnimations::venomStab),
                NpcSkills.builder(9131, 0.0, 14, 260, SkillAnimations::hakiBurst),
                NpcSkills.builder(9132, 3.0, 20, 180, SkillAnimations::horsePoint));

        // ===================== Ju Peter (beast) ======================================
        NpcSkills.register("ju_peter_beast",
                NpcSkills.builder(9140, 4.0, 28, 240, SkillAnimations::sandTunnel),
                NpcSkills.builder(9141, 0.0, 8, 120, SkillAnimations::beastBite),
                NpcSkills.builder(9142, 2.0, 18, 180, SkillAnimations::sandBlast),
                NpcSkills.builder(9143, 3.0, 18, 240, SkillAnimations::jawVacuum));

        // ===================== Warcury (beast) =======================================
        NpcSkills.register("warcury_beast",
                NpcSkills.builder(9150, 4.0, 30, 180, SkillAnimations::beastCharge),
                NpcSkills.builder(9151, 0.0, 10, 140, SkillAnimations::tuskSpin),
                NpcSkills.builder(9152, 0.0, 12, 200, SkillAnimations::stompQuake),
                NpcSkills.builder(9153, 4.0, 26, 200, SkillAnimations::hornSlash),
                NpcSkills.builder(9154, 0.0, 14, 500, SkillAnimations::giantRoar).phase(0.6));

        // ===================== Saturn (beast) ========================================
        NpcSkills.register("saturn_beast",
                NpcSkills.builder(9135, 4.0, 26, 180, SkillAnimations::hornCharge),
                NpcSkills.builder(9136, 0.0, 8, 140, SkillAnimations::spiderStabLong),
                NpcSkills.builder(9137, 3.0, 20, 220, SkillAnimations::toxicSpines),
                NpcSkills.builder(9138, 6.0, 24, 400, SkillAnimations::hybridSmash));

        // ===================== Marcus Mars (beast) ===================================
        NpcSkills.register("marcus_mars_beast",
                NpcSkills.builder(9160, 0.0, 24, 160, SkillAnimations::jawFireball),
                NpcSkills.builder(9161, 4.0, 30, 200, SkillAnimations::dragonDive),
                NpcSkills.builder(9162, 6.0, 30, 240, SkillAnimations::beastInferno));
    }

    // ========================================================================
    //  Ju Peter
    // ========================================================================

    // 9100 — rises up and slams down on the target's spot; a sand shockwave knocks nearby
    //        targets back and slows them.
    private static void stompStraight(SkillEffects fx) {
        // Every branch below compares against c, so the whole timeline of the skill is counted in
        // the ticks returned here, with the c == 0 branch acting as setup.
        int c = fx.nextCounter();
        // The caster is frozen on every call, not only during the wind-up, so it never moves for
        // the whole skill.
        fx.freezeCaster();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_ground_raise");
        }
        // For c = 0 to 7 the stored spot follows the target each tick, and from 8 it stays fixed.
        // The target therefore has two ticks to leave the spot before the slam at 10.
        if (c < 8) {
            fx.storeMotionTarget(); // where the paws come down
        }
        // This load runs every tick, so paws is the tracked spot at first and the frozen spot
        // after that.
        Vec3 paws = fx.loadMotionTarget();
        if (c < 10) {
            // dust ring as the body stands up
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_SAND.get(), paws, 2.0, 10);
        }
        if (c == 10) {
            // away is built from the caster position and the slam point. Only its x and z parts
            // are used afterwards, combined with a fixed 0.2 vertical part, to make the knock
            // vector.
            Vec3 away = fx.caster.m_20182_().m_82546_(paws).m_82541_().m_82490_(0.8);
            fx.applyKnockbackHit(paws.m_82520_(0, 0.5, 0), 16, 4.0, 0.5, 5, false,
                    new Vec3(away.f_82479_, 0.2, away.f_82481_));
            // The effect uses a radius of 2.0, the same radius as the dust ring drawn during the
            // wind-up, so the ring shows the area it covers.
            fx.applyEffectArea(paws, 2.0, MobEffects.f_19597_, 40, 4);
            fx.spawnPillar(MinepieceModParticleTypes.PARTICLE_SAND.get(), paws, 3.0, 1.0);
            fx.playSound(SoundEvents.f_12331_, paws, 2.0f, 0.6f);
        }
        // Nothing happens between the slam at 10 and tick 18. From 18 on, clearVisualTags is
        // called on every call.
        if (c >= 18) {
            fx.clearVisualTags();
        }
    }

    // 9101 — sand dash forward; the last instant uncoils into a fang bite in front of him.
    private static void sandLunge(SkillEffects fx) {
        int c = fx.nextCounter();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_lunge");
        }
        // Ticks 0 to 3 only hold the caster in place. The return skips dash, so the lunge starts
        // at c = 4.
        if (c < 4) {
            fx.freezeCaster(); // gather
            return;
        }
        // dash is called on every tick from 4 and reports through its return value whether it is
        // done. Its last argument, the knock vector, is forward scaled by 0.6.
        boolean done = fx.dash(1.4, 20.0, 3.0, 1.2, 8, fx.getForward().m_82490_(0.6));
        // The bite and cleanup run when dash reports done, or from c = 14 as a fallback. A dash
        // that never connects still reaches the bite after the dash has run from tick 4 through
        // tick 14.
        if (done || c >= 14) {
            Vec3 bite = fx.getCenter().m_82549_(fx.getForward());
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FANGS.get(), bite, 1, 0, 0);
            fx.clearVisualTags();
        }
    }

    // 9102 — sucks everything in a cone in front of him toward his mouth, then bites.
    private static void sandVacuum(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        // mouth is recomputed every tick from the center and forward vector, so it turns with the
        // faceTarget calls made inside vacuumPull.
        Vec3 mouth = fx.getCenter().m_82549_(fx.getForward().m_82490_(1.2));
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_vacuum");
            fx.playSound(SoundEvents.f_11886_, mouth, 1.0f, 0.5f);
        }
        // Suction covers c = 6 to 37. That gives eight pulls (8, 12, ..., 36), a particle cone on
        // every even tick, and the hum at 10, 20 and 30.
        vacuumPull(fx, mouth, c, 6, 38, 14.0);
        if (c == 38) {
            // The bite lands on c = 38, the first tick after suction ends, one forward length past
            // the point everything was pulled toward.
            fx.dealAreaDamage(mouth.m_82549_(fx.getForward()), 26, 4.0, 1.5, 8, true);
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FANGS.get(), mouth.m_82549_(fx.getForward()), 1, 0, 0);
            fx.playSound(SoundEvents.f_12357_, mouth, 2.0f, 0.8f);
        }
        if (c >= 44) {
            fx.clearVisualTags();
        }
    }

    // Shared suction phase: between start (inclusive) and end (exclusive), sand swirls toward
    // the mouth and everything in the cone is pulled in.
    private static void vacuumPull(SkillEffects fx, Vec3 mouth, int c, int start, int end, double range) {
        // Outside the half-open window [start, end) this does nothing, so callers can call it on
        // every tick without guarding it themselves.
        if (c >= start && c < end) {
            fx.faceTarget();
            // The particle cone is drawn only on even ticks. It is placed range * 0.6 * scale
            // ahead of the mouth along the aim, which is 8.4 blocks for range 14 at scale 1, and
            // its direction comes from m_82548_ of the aim direction.
            if (c % 2 == 0) {
                fx.spawnCone(MinepieceModParticleTypes.PARTICLE_SAND.get(),
                        mouth.m_82549_(fx.getAimDirection().m_82490_(range * 0.6 * fx.scale)),
                        fx.getAimDirection().m_82548_(), range * 0.6, 22, 6);
            }
            // On every fourth tick, entities are found in a cone with the unscaled range and the
            // argument 32.0, and each one is pushed toward the mouth with strength 0.45. Spreading
            // the pushes out this way makes the pull come in pulses.
            if (c % 4 == 0) {
                // pull everything in the cone toward the mouth
                for (LivingEntity entity : fx.findEntitiesInCone(mouth, fx.getAimDirection(), range, 32.0)) {
                    fx.pushEntity(entity, mouth, 0.45);
                }
            }
            if (c % 10 == 0) {
                fx.playSound(SoundEvents.f_11886_, mouth, 0.8f, 0.4f);
            }
        }
    }

    // ========================================================================
    //  Marcus Mars
    // ========================================================================

    // 9110 — channelled flame breath cone that sets everything caught on fire.
    private static void flameBreath(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_breath");
        }
        // The mouth sits a quarter of the caster's m_20206_ value above the center and is
        // recomputed each tick, so it follows the caster.
        Vec3 mouth = fx.getCenter().m_82520_(0, fx.caster.m_20206_() * 0.25, 0);
        // The breath window runs from c = 6 to 26 inclusive, which is 21 ticks of particles.
        // faceTarget is called inside the window so the cone tracks the target.
        if (c >= 6 && c <= 26) {
            fx.faceTarget();
            fx.spawnCone(ParticleTypes.f_123744_, mouth, fx.getAimDirection(), 10.0, 20, 12);
            fx.spawnCone(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), mouth, fx.getAimDirection(), 10.0, 20, 4);
            // c % 5 == 1 selects 6, 11, 16, 21 and 26, so there are five damage pulses. In each
            // pulse, coneHit runs first and a second cone query then calls m_20254_(4) on every
            // entity it finds.
            if (c % 5 == 1) {
                fx.coneHit(mouth, fx.getAimDirection(), 10.0, 20, 6.0, 0.4, 0);
                for (LivingEntity entity2 : fx.findEntitiesInCone(mouth, fx.getAimDirection(), 10.0, 20)) {
                    entity2.m_20254_(4);
                }
            }
        }
        // The burst sound plays once, on the first tick of the breath window.
        if (c == 6) {
            fx.playNamedSound("flame_explode", mouth, 1.5f, 0.8f);
        }
        if (c >= 30) {
            fx.clearVisualTags();
        }
    }

    // 9111 — leaps at the target and rakes the landing spot, setting it alight.
    private static void furyLeap(SkillEffects fx) {
        int c = fx.nextCounter();
        if (c == 0) {
            fx.faceTarget();
            // The motion target is stored only at c = 0; this skill never refreshes it.
            fx.storeMotionTarget();
            fx.playAnimation("vc_leap_claw");
        }
        // There is no return here, unlike sandLunge. checkLeap is therefore called during the
        // wind-up ticks 0 to 4 as well, with 5 passed as its start tick.
        if (c < 5) {
            fx.freezeCaster(); // gather
        }
        // This block runs on each call where checkLeap returns true. It takes the caster's
        // position at that moment as the landing spot.
        if (fx.checkLeap(c, 5, 0.9, 1.4, 30)) {
            Vec3 landed = fx.caster.m_20182_();
            fx.playAnimation("vc_claw_down"); // claws dig down once he lands
            fx.dealAreaDamage(landed.m_82520_(0.0D, 0.5D, 0.0D), 20, 5.0D, 1.5D, 8, true); // rake
            // The claw visual sits 1.5 above the landing spot and 2 blocks forward of it. Its size
            // is 2.5 times the square root of scale: at scale 4 that is 2.5 * 2 = 5.0.
            fx.spawnEffect("vfx_claw", landed.m_82520_(0.0D, 1.5D, 0.0D).m_82549_(fx.getForward().m_82490_(2.0D)),
                    fx.getForward(), 20.0F, 2.5D * Math.sqrt(fx.scale), 0xFF7A2A, 8, 10);
            fx.igniteArea(landed, 2.5, 3);
            fx.spawnRing(ParticleTypes.f_123744_, landed, 2.5, 16);
            fx.playNamedSound("flame_explode", landed, 1.2f, 1.1f);
        }
        int landTick = fx.getLandTick();
        // && binds tighter than ||, so cleanup runs 6 ticks after getLandTick reports a positive
        // tick, or after c = 45 in any case. A leap that never lands still ends.
        if (landTick > 0 && c >= landTick + 6 || c > 45) {
            fx.clearVisualTags();
        }
    }

    // 9112 — charges in the mouth, then fires a fire beam that scorches the ground along its path.
    private static void iceDragonBeam(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        // The muzzle is the caster's m_146892_ position plus 0.4 of forward, recomputed on each
        // call.
        Vec3 muzzle = fx.caster.m_146892_().m_82549_(fx.getForward().m_82490_(0.4));
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_mouth_beam");
            fx.playSound(SoundEvents.f_11701_, muzzle, 1.5f, 0.6f);
        }
        // Ticks 0 to 13 keep turning toward the target while embers gather. Tick 14 is the last
        // turn.
        if (c < 14) {
            // charge + gathering embers
            fx.faceTarget();
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), muzzle, 3, 0.15, 0.02);
        }
        // The beam fires on a single tick. Later ticks read getAimDirection without calling
        // faceTarget again, so they keep the direction locked at 14.
        if (c == 14) {
            fx.faceTarget(); // final lock
            Vec3 beamDir = fx.getAimDirection();
            // the beam itself
            fx.spawnLine(muzzle, beamDir, 26.0, 30, 2.0, 1.2, 5, false, ParticleTypes.f_123744_);
            // scorch the ground along it
            for (double d = 3; d <= 26; d += 6) {
                fx.igniteArea(muzzle.m_82549_(beamDir.m_82490_(d * fx.scale)), 1.5, 5);
            }
            fx.playNamedSound("flame_explode", muzzle, 2.0f, 0.9f);
            fx.playNamedSound("laser_beam", muzzle, 1.5f, 0.6f);
        }
        // Embers are drawn only at c = 16 and 18, and only while fx.target is set. d runs 1, 3.5,
        // ..., 26, which is eleven points along the current aim.
        if ((c == 16 || c == 18) && fx.target != null) {
            // lingering embers along the beam
            for (double d = 1; d <= 26; d += 2.5) {
                fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(),
                        muzzle.m_82549_(fx.getAimDirection().m_82490_(d * fx.scale)), 1, 0.1, 0);
            }
        }
        if (c >= 24) {
            fx.clearVisualTags();
        }
    }

    // ========================================================================
    //  Warcury
    // ========================================================================

    // 9120 — shoulder-down dash that knocks the target up and back.
    private static void headCharge(SkillEffects fx) {
        int c = fx.nextCounter();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_shoulder_charge");
            fx.playSound(SoundEvents.f_11957_, fx.getCenter(), 1.5f, 0.8f);
        }
        // Ticks 0 to 4 brace. The return skips the particle trail and the dash until c = 5.
        if (c < 5) {
            fx.freezeCaster(); // brace
            return;
        }
        fx.spawnBurst(ParticleTypes.f_123796_, fx.caster.m_20182_(), 2, 0.3, 0.01);
        // The knock vector is forward * 1.5 with 1.0 added upward, which gives the "up and back"
        // of the skill.
        boolean landed = fx.dash(1.7, 20.0, 3.5, 2.0, 5, fx.getForward().m_82490_(1.5).m_82520_(0, 1.0, 0));
        // The hit sound and cleanup run on the tick dash reports contact, or from c = 18 as a
        // fallback.
        if (landed || c >= 18) {
            fx.playNamedSound("strong_hit", fx.getCenter(), 1.2f, 0.8f);
            fx.clearVisualTags();
        }
    }

    // 9121 — straight-up tusk strike right in front.
    private static void tuskUppercut(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_uppercut");
        }
        // A single hit at c = 6, placed 1.5 forward of the center, with a knock vector of 1.6
        // straight up and no horizontal part.
        if (c == 6) {
            Vec3 tusk = fx.getCenter().m_82549_(fx.getForward().m_82490_(1.5));
            fx.applyKnockbackHit(tusk, 18, 3.5, 1.0, 5, true, new Vec3(0, 1.6, 0));
            fx.spawnBurst(ParticleTypes.f_123766_, tusk, 1, 0, 0);
            fx.playNamedSound("punch", tusk, 1.2f, 0.8f);
        }
        if (c >= 14) {
            fx.clearVisualTags();
        }
    }

    // 9153 — four tusk slashes alternating sides, each a little wider, with sweeps along the line.
    private static void hornSlash(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_tusk_blades");
            fx.playSound(SoundEvents.f_12363_, fx.getCenter(), 1.5f, 0.9f);
        }
        // Four slashes at c = 6, 9, 12 and 15, three ticks apart, with a re-aim before each one.
        if (c == 6 || c == 9 || c == 12 || c == 15) {
            fx.faceTarget(); // re-pivot toward the target
            // step runs 0 to 3. side alternates sign and grows by 0.05 per step: -0.25, +0.30,
            // -0.35, +0.40. That value is the angle passed to m_82524_ to turn the aim.
            int step = (c - 6) / 3;
            float side = (step % 2 == 0 ? -1 : 1) * (0.25F + step * 0.05F);
            // The origin is half the caster's m_20205_ value ahead of the center, so larger
            // casters slash from further forward.
            Vec3 origin = fx.getCenter().m_82549_(fx.getForward().m_82490_(fx.caster.m_20205_() * 0.5));
            Vec3 dir = fx.getAimDirection().m_82524_(side);
            fx.spawnLine(origin, dir, 18.0, 20, 3.0, 1.2, 5, true, ParticleTypes.f_123797_);
            // dd starts at 2 and grows by 4 * scale up to 18 * scale. At scale 1 that is 2, 6, 10,
            // 14, 18, and at scale 2 it is 2, 10, 18, 26, 34; both give five sweeps.
            for (double dd = 2; dd <= 18 * fx.scale; dd += 4 * fx.scale) {
                fx.spawnSweep(origin.m_82549_(dir.m_82541_().m_82490_(dd)), dir);
            }
            // The pitch rises by 0.1 per step: 0.8, 0.9, 1.0 and 1.1.
            fx.playNamedSound("sword_sweep", origin, 1.5f, 0.8f + step * 0.1f);
        }
        if (c >= 22) {
            fx.clearVisualTags();
        }
    }

    // 9122 — roars: damage, stun and knockback around him with an expanding shockwave.
    private static void roarQuake(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        // c0, the center, is used for the sound and the damage. c1, the caster's m_20182_
        // position, is used for the stun, knockback and rings.
        Vec3 c0 = fx.getCenter();
        Vec3 c1 = fx.caster.m_20182_();
        if (c == 0) {
            fx.playAnimation("vc_roar");
            fx.playSound(SoundEvents.f_12363_, c0, 2.0f, 0.7f);
        }
        // Damage, stun and knockback all land on one tick, c = 8, together with the second roar
        // sound.
        if (c == 8) {
            fx.playSound(ModSounds.hakiWarcuryBeast.get(), c0, 1.5f, 1.0f);
            fx.dealAreaDamage(c0, 12.0, 14, 0.0, 0, false);
            fx.stunArea(c1, 7.0, 35);
            fx.knockbackArea(c1, 2.5, 9.0);
        }
        // Rings are drawn at 8, 10, 12, 14 and 16, with radius 1.5 + (c - 8) * 0.9: 1.5, 3.3, 5.1,
        // 6.9 and 8.7.
        if (c >= 8 && c <= 16 && c % 2 == 0) {
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), c1, 1.5 + (c - 8) * 0.9, 18);
        }
        if (c >= 22) {
            fx.clearVisualTags();
        }
    }

    // ========================================================================
    //  Saturn
    // ========================================================================

    // 9131 — haki burst: damages and stuns everything around him.
    private static void hakiBurst(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        Vec3 c0 = fx.getCenter();
        if (c == 0) {
            fx.playAnimation("vc_cast");
            fx.playNamedSound("haki_haoshoku", c0, 1.0f, 0.7f);
        }
        // Damage, stun, the dark ring and the thunder burst all happen at c = 8, eight ticks after
        // the cast animation and haki sound at 0.
        if (c == 8) {
            fx.dealAreaDamage(c0, 10.0, 28, 1.5, 0, false);
            fx.stunArea(c0, 14.0, 40);
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.caster.m_20182_(), 6.0, 30);
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), c0, 20, 4.0, 0.05);
        }
        if (c >= 16) {
            fx.clearVisualTags();
        }
    }

    // 9130 — four stabs alternating sides, then poison on the target.
    private static void venomStab(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_spider_stab");
        }
        if (c == 6 || c == 9 || c == 12 || c == 15) {
            fx.faceTarget();
            Vec3 origin = fx.getCenter().m_82520_(0, 0.6, 0).m_82546_(fx.getForward().m_82490_(0.4));
            // alternate the stab side
            int w = c % 2 == 0 ? 1 : -1;
            fx.spawnLine(origin, fx.getAimDirection().m_82524_(w * 0.25f), 6.0, 6, 1.6, 0.5, 5, true, ParticleTypes.f_123797_);
            fx.playSound(SoundEvents.f_12435_, origin, 1.5f, 0.6f);
        }
        // The effect is applied at c = 16, one tick after the last stab, around the target's
        // position only. With no target, nothing is applied.
        if (c == 16 && fx.target != null) {
            fx.applyEffectArea(fx.target.m_20182_(), 1.5, MobEffects.f_19614_, 80, 1);
        }
        if (c >= 20) {
            fx.clearVisualTags();
        }
    }

    // 9132 — points and sends an item-particle projectile; on hit it slows and poisons.
    private static void horsePoint(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        // The item particle option is built again on every call. It serves both as the
        // projectile's particle and as the impact ring's particle.
        ItemParticleOption horse = new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_41863_));
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_point");
        }
        if (c == 8) {
            fx.faceTarget();
            // The projectile is stored once, at c = 8, one forward length ahead of the center and
            // pointing along the aim.
            fx.storeProjectile(fx.getCenter().m_82549_(fx.getForward()), fx.getAimDirection());
            fx.playSound(SoundEvents.f_12432_, fx.getCenter(), 1.5f, 0.6f);
        }
        if (c >= 8) {
            // t counts ticks since launch. head is read for the same t and the same 1.6 that
            // stepProjectile receives, and the effects are applied at head when stepProjectile
            // reports a hit.
            int t = c - 8;
            Vec3 head = fx.getProjectilePos(t, 1.6);
            if (fx.stepProjectile(t, 1.6, 22.0, 16, 2.5, 0.2, 0, false, horse)) {
                fx.applyEffectArea(head, 2.5, MobEffects.f_19597_, 80, 5);
                fx.applyEffectArea(head, 2.5, MobEffects.f_19614_, 100, 1);
                fx.spawnRing(horse, head, 2.0, 12);
                fx.playSound(SoundEvents.f_12388_, head, 1.5f, 0.5f);
                fx.clearVisualTags();
            }
        }
        // The fallback end at c > 30 means the projectile gets at most t = 22 ticks.
        if (c > 30) {
            fx.clearVisualTags();
        }
    }

    // ========================================================================
    //  Ju Peter (beast)
    // ========================================================================

    // 9140 — burrows, tunnels after the target and bursts up beneath it.
    private static void sandTunnel(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        // c0 is read on every call. The caster is frozen throughout, so it stays at the spot where
        // the burrow started.
        Vec3 c0 = fx.caster.m_20182_();
        if (c == 0) {
            fx.playAnimation("vc_burrow");
            fx.storeMotionTarget();
            fx.playSound(SoundEvents.f_12331_, c0, 2.0f, 0.5f);
        }
        if (c < 10) {
            // furious digging at the feet
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_SAND.get(), c0, 10, fx.caster.m_20205_() * 0.4, 0.05);
        }
        // At c = 10 the caster is set with m_6842_(true) and the voidcentury_skill_hidden flag is
        // added to fx.data. Both are undone together at c = 28.
        if (c == 10) {
            fx.caster.m_6842_(true);                 // fully underground
            fx.data.m_128379_("voidcentury_skill_hidden", true);
        }
        // From 10 to 22 the target spot is refreshed each tick, and for 23 to 27 it is held. The
        // burst at 28 therefore lands where the target stood at tick 22.
        if (c >= 10 && c < 28) {
            // tunnelling swirl at the surface above
            if (c <= 22) {
                fx.storeMotionTarget();              // follow the target until the final plunge
            }
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_SAND.get(), fx.loadMotionTarget(), 2.5, 12);
        }
        if (c == 28) {
            Vec3 surface = fx.loadMotionTarget();
            // under is the block one below the stored surface spot.
            BlockPos under = BlockPos.m_274561_(surface.f_82479_, surface.f_82480_ - 1, surface.f_82481_);
            // room requires the serverLevel m_45756_ check on the caster's box, shifted from c0 to
            // the surface spot, to pass, and requires the block under that spot to fail m_60795_.
            // If either test fails, the caster stays at the burrow spot.
            boolean room = fx.serverLevel.m_45756_(fx.caster,
                    fx.caster.m_20191_().m_82383_(surface.m_82546_(c0))) && !fx.serverLevel.m_8055_(under).m_60795_();
            if (room) {
                fx.caster.m_6021_(surface.f_82479_, surface.f_82480_, surface.f_82481_);
            }
            // The caster is unhidden, the tag is removed and the knockback burst hits the surface
            // spot whether or not the caster moved there.
            fx.caster.m_6842_(false);
            fx.data.m_128473_("voidcentury_skill_hidden");
            fx.playAnimation("vc_emerge");
            fx.applyKnockbackHit(surface.m_82520_(0, 1.0, 0), 30, 7.0, 2.0, 5, true, new Vec3(0, 1.8, 0));
            fx.spawnPillar(MinepieceModParticleTypes.PARTICLE_SAND.get(), surface, 8.0, 1.5);
            fx.playSound(SoundEvents.f_11913_, surface, 1.5f, 0.6f);
        }
        if (c >= 36) {
            fx.clearVisualTags();
        }
    }

    // 9141 — biting strike that slows what it catches.
    private static void beastBite(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_devour");
        }
        if (c == 7) {
            // The jaws are half the caster's m_20205_ value plus 1.5 ahead of the center. At a
            // value of 4 that is 3.5 forward.
            Vec3 jaws = fx.getCenter().m_82549_(fx.getForward().m_82490_(fx.caster.m_20205_() * 0.5 + 1.5));
            // Damage, the effect and the bite visual all land at c = 7.
            fx.dealAreaDamage(jaws, 28, 5.0, 1.5, 8, true);
            fx.applyEffectArea(jaws, 2.5, MobEffects.f_19597_, 40, 2);
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FANGS.get(), jaws, 1, 0, 0);
            fx.playSound(SoundEvents.f_12357_, jaws, 2.0f, 0.6f);
        }
        if (c >= 16) {
            fx.clearVisualTags();
        }
    }

    // 9142 — channelled sand cone from the mouth; everything hit gets a 2-second effect.
    private static void sandBlast(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_sand_blast");
        }
        // The mouth sits 0.4 of the caster's m_20205_ value ahead of the center and is recomputed
        // each tick.
        Vec3 mouth = fx.getCenter().m_82549_(fx.getForward().m_82490_(fx.caster.m_20205_() * 0.4));
        if (c >= 8 && c <= 28) {
            fx.faceTarget();
            fx.spawnCone(MinepieceModParticleTypes.PARTICLE_SAND.get(), mouth, fx.getAimDirection(), 14.0, 25, 14);
            // c % 5 == 3 selects 8, 13, 18, 23 and 28, giving five pulses. Each pulse runs
            // coneHit, then a second cone query gives every entity found a 40-tick f_19610_
            // instance with the caster as its source.
            if (c % 5 == 3) {
                fx.coneHit(mouth, fx.getAimDirection(), 14.0, 25, 7.0, 0.6, 0);
                fx.findEntitiesInCone(mouth, fx.getAimDirection(), 14.0, 25)
                        .forEach(e -> e.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 40), fx.caster));
            }
        }
        if (c == 8) {
            fx.playSound(SoundEvents.f_12331_, mouth, 2.0f, 0.4f);
        }
        if (c >= 30) {
            fx.clearVisualTags();
        }
    }

    // ========================================================================
    //  Warcury (beast)
    // ========================================================================

    // 9150 — head-down charge that smashes blocks in its path.
    private static void beastCharge(SkillEffects fx) {
        int c = fx.nextCounter();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_charge");
            fx.playSound(SoundEvents.f_12363_, fx.getCenter(), 2.0f, 0.6f);
        }
        // Ticks 0 to 9 brace with particles at the feet and return early, so the charge starts at
        // 10.
        if (c < 10) {
            // brace
            fx.freezeCaster();
            fx.spawnBurst(ParticleTypes.f_123777_, fx.caster.m_20182_(), 2, fx.caster.m_20205_() * 0.3, 0.02);
            return;
        }
        // c = 10 is the last faceTarget call. The charge makes no further faceTarget call after
        // this.
        if (c == 10) {
            fx.faceTarget(); // one last lock, then it commits
        }
        // smash obstacles just ahead of the front of the body
        if (c % 3 == 0) {
            fx.blockBreakArea(fx.getCenter().m_82549_(fx.getForward().m_82490_(fx.caster.m_20205_() * 0.5)), 1.5, 2.0);
        }
        fx.spawnBurst(ParticleTypes.f_123796_, fx.caster.m_20182_(), 3, fx.caster.m_20205_() * 0.3, 0.02);
        // dash is called on every tick from 10. Its knock vector is forward * 2.0 plus 1.2 upward.
        boolean landed = fx.dash(1.6, 32.0, 6.0, 3.0, 5, fx.getForward().m_82490_(2.0).m_82520_(0, 1.2, 0));
        // The fallback at c >= 40 caps the charge at thirty ticks of dash calls before cleanup
        // starts.
        if (landed || c >= 40) {
            fx.playNamedSound("strong_hit", fx.getCenter(), 2.0f, 0.6f);
            fx.clearVisualTags();
        }
    }

    // 9151 — tusks sweep in a circle around Warcury.
    private static void tuskSpin(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        Vec3 c0 = fx.getCenter();
        if (c == 0) {
            fx.playAnimation("vc_tusk_spin");
        }
        // Damage, the ring and the sweep sound all happen at c = 8. The ring is drawn 1.0 above
        // the caster's m_20182_ position.
        if (c == 8) {
            fx.dealAreaDamage(c0, 28, 12.0, 2.0, 5, true);
            fx.spawnRing(ParticleTypes.f_123766_, fx.caster.m_20182_().m_82520_(0, 1.0, 0), 5.0, 16);
            fx.playNamedSound("sword_sweep", c0, 2.0f, 0.5f);
        }
        if (c >= 18) {
            fx.clearVisualTags();
        }
    }

    // 9152 — rears up and stomps, setting the ground alight to radius 7.
    private static void stompQuake(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        Vec3 c0 = fx.caster.m_20182_();
        if (c == 0) {
            fx.playAnimation("vc_rear_stomp");
        }
        // The hit, the ignite area of radius 7.0 and the block break happen once, at c = 14.
        if (c == 14) {
            fx.dealAreaDamage(c0, 26, 14.0, 2.0, 4, true);
            fx.igniteArea(c0, 7.0, 4);
            fx.blockBreakArea(c0, 1.5, 3.0);
            fx.playNamedSound("flame_explode", c0, 2.0f, 0.6f);
        }
        // There are five ticks of expanding rings. The flame ring's radius 2.0 + (c - 14) * 1.3
        // gives 2.0, 3.3, 4.6, 5.9 and 7.2, ending just past the ignite radius. The second ring is
        // always 0.5 smaller.
        if (c >= 14 && c <= 18) {
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), c0, 2.0 + (c - 14) * 1.3, 24);
            fx.spawnRing(ParticleTypes.f_123744_, c0, 1.5 + (c - 14) * 1.3, 16);
        }
        if (c >= 24) {
            fx.clearVisualTags();
        }
    }

    // ========================================================================
    //  Saturn (beast)
    // ========================================================================

    // 9135 — horn charge that kicks up dust and poisons on impact.
    private static void hornCharge(SkillEffects fx) {
        int c = fx.nextCounter();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_charge");
            fx.playSound(SoundEvents.f_12363_, fx.getCenter(), 2.0f, 0.5f);
        }
        // Ticks 0 to 7 brace with block dust and return early.
        if (c < 8) {
            fx.freezeCaster();
            fx.spawnBlockDust(fx.caster.m_20182_(), 6, fx.caster.m_20205_() * 0.4);
            return;
        }
        // The hoof sound and the heavier dust play on even ticks from 8 onward.
        if (c % 2 == 0) {
            fx.playSound(SoundEvents.f_12435_, fx.caster.m_20182_(), 2.0f, 0.5f);
            fx.spawnBlockDust(fx.caster.m_20182_(), 10, fx.caster.m_20205_() * 0.5);
        }
        boolean landed = fx.dash(1.5, 30.0, 6.0, 3.0, 5, fx.getForward().m_82490_(2.0).m_82520_(0, 1.0, 0));
        // On the tick dash reports contact, or from c = 34, the effect is applied 2 forward of the
        // center with radius 3.0.
        if (landed || c >= 34) {
            fx.applyEffectArea(fx.getCenter().m_82549_(fx.getForward().m_82490_(2.0)), 3.0, MobEffects.f_19614_, 80, 1);
            fx.playNamedSound("strong_hit", fx.getCenter(), 2.0f, 0.6f);
            fx.clearVisualTags();
        }
    }

    // 9136 — rapid volley of sweeping stabs, then poison in front.
    private static void spiderStabLong(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_spider_stab");
        }
        // Even ticks from 4 to 22 give ten stabs, each followed by a re-aim.
        if (c >= 4 && c <= 22 && c % 2 == 0) {
            fx.faceTarget();
            Vec3 origin = fx.getCenter().m_82520_(0, 0.8, 0);
            // sin(c * 1.7) * 0.5 keeps the turn within ±0.5 and jumps around from stab to stab: c
            // = 4 gives about 0.25 and c = 6 about -0.35.
            float sweep = (float) Math.sin(c * 1.7) * 0.5f;
            fx.spawnLine(origin, fx.getAimDirection().m_82524_(sweep), 7.0, 5, 1.4, 0.3, 5, true, ParticleTypes.f_123797_);
            // The pitch climbs by 0.01 per tick, from 0.74 at c = 4 to 0.92 at c = 22.
            fx.playSound(SoundEvents.f_12435_, origin, 1.5f, 0.7f + c * 0.01f);
        }
        // The effect lands at c = 23, one tick after the last stab, 4 forward of the center with
        // radius 4.0.
        if (c == 23) {
            fx.applyEffectArea(fx.getCenter().m_82549_(fx.getForward().m_82490_(4.0)), 4.0, MobEffects.f_19614_, 100, 1);
        }
        if (c >= 28) {
            fx.clearVisualTags();
        }
    }

    // 9137 — toxic rain over the target's position.
    private static void toxicSpines(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_venom_rain");
            // The spot is stored once, at c = 0, and every later tick rains on that fixed spot.
            fx.storeMotionTarget();
            fx.playSound(SoundEvents.f_12432_, fx.getCenter(), 2.0f, 0.4f);
        }
        Vec3 spot = fx.loadMotionTarget();
        // Visuals play every tick from 6 to 35, with one burst 6.0 above the spot and one near the
        // ground.
        if (c >= 6 && c < 36) {
            fx.spawnBurst(ParticleTypes.f_175832_, spot.m_82520_(0, 6.0, 0), 12, 4.0, 0); // spines raining
            fx.spawnBurst(ParticleTypes.f_123763_, spot.m_82520_(0, 0.3, 0), 6, 4.0, 0.02);
        }
        // c % 6 == 4 within 10 to 35 selects 10, 16, 22, 28 and 34. Each of these five pulses
        // deals damage and applies two effects with radius 5.0, the same radius as the ring.
        if (c >= 10 && c < 36 && c % 6 == 4) {
            fx.dealAreaDamage(spot, 6, 5.0, 0.1, 0, false);
            fx.applyEffectArea(spot, 5.0, MobEffects.f_19614_, 100, 2);
            fx.applyEffectArea(spot, 5.0, MobEffects.f_19597_, 60, 2);
            fx.spawnRing(ParticleTypes.f_123753_, spot, 5.0, 30);
        }
        if (c >= 40) {
            fx.clearVisualTags();
        }
    }

    // 9138 — leaps and slams down; the crater stuns, poisons and breaks blocks.
    private static void hybridSmash(SkillEffects fx) {
        int c = fx.nextCounter();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_rear_stomp"); // rear up, then slam
            fx.storeMotionTarget();
            fx.playSound(SoundEvents.f_12363_, fx.getCenter(), 2.5f, 0.4f);
        }
        // Ticks 0 to 5 hold with a dark ring and return early, so checkLeap first sees c = 6.
        if (c < 6) {
            fx.freezeCaster();
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.getCenter(), 4.0, 10);
            return;
        }
        // On the tick checkLeap returns true, the caster's position becomes the crater and all
        // impact effects fire.
        if (fx.checkLeap(c, 6, 0.9, 1.4, 30)) {
            Vec3 crater = fx.caster.m_20182_();
            fx.dealAreaDamage(crater.m_82520_(0.0D, 1.0D, 0.0D), 36, 9.0D, 2.5D, 4, true);
            fx.stunArea(crater, 9.0D, 40);
            fx.applyEffectArea(crater, 9.0D, MobEffects.f_19614_, 120, 1);
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_DARK.get(), crater.m_82520_(0, 0.2, 0), 9.0D, 60);
            fx.blockBreakArea(crater, 2.0D, 5.0D);
            fx.spawnImpact(crater.m_82520_(0, 0.5, 0), 3.5);
            fx.playSound(SoundEvents.f_11913_, crater, 2.5f, 0.6f);
        }
        int landTick = fx.getLandTick();
        // After a landing the caster is frozen on every call, which keeps it in the crater until
        // cleanup 10 ticks later. The c > 50 check ends a leap that never lands.
        if (landTick > 0) fx.freezeCaster();
        if (landTick > 0 && c >= landTick + 10 || c > 50) fx.clearVisualTags();
    }

    // 9154 — beast roar: heavy damage, stun and knockback around him, breaking nearby blocks,
    //        followed by expanding shockwaves.
    private static void giantRoar(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        Vec3 c0 = fx.getCenter();
        Vec3 c1 = fx.caster.m_20182_();
        if (c == 0) {
            fx.playAnimation("vc_beast_roar");
            fx.playSound(SoundEvents.f_12363_, c0, 3.0f, 0.4f);
        }
        // Damage, stun, knockback and block breaking all land on c = 9, with the second roar
        // sound.
        if (c == 9) {
            fx.playSound(ModSounds.hakiWarcuryBeast.get(), c0, 3.0f, 0.8f);
            fx.dealAreaDamage(c0, 22.0, 16, 0.0, 0, false);
            fx.stunArea(c1, 9.0, 50);
            fx.knockbackArea(c1, 3.5, 11.0);
            fx.blockBreakArea(c1, 1.5, 4.0);
        }
        // Odd ticks from 9 to 21 draw seven rings with radius 2.0 + (c - 9) * 1.1, running from
        // 2.0 to 15.2, each with a thunder burst at the center.
        if (c >= 9 && c <= 21 && c % 2 == 1) {
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), c1, 2.0 + (c - 9) * 1.1, 24);
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), c0, 8, 5.0, 0.08);
        }
        if (c >= 30) {
            fx.clearVisualTags();
        }
    }

    // 9143 — opens its jaws and sucks everything in a cone toward them, then bites.
    private static void jawVacuum(SkillEffects fx) {
        int c = fx.nextCounter();
        fx.freezeCaster();
        // The mouth is half the caster's m_20205_ value plus 1.0 ahead of the center and 0.2 of
        // its m_20206_ value up.
        Vec3 mouth = fx.getCenter().m_82549_(fx.getForward().m_82490_(fx.caster.m_20205_() * 0.5 + 1.0))
                .m_82520_(0, fx.caster.m_20206_() * 0.2, 0);
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_vacuum_worm");
            fx.playSound(SoundEvents.f_12363_, mouth, 2.0f, 0.4f);
        }
        // Suction runs from 8 to 37 with range 18. The particle cone starts 10.8 ahead at scale 1,
        // and pulls happen at 8, 12, ..., 36.
        vacuumPull(fx, mouth, c, 8, 38, 18.0);
        // Unlike sandVacuum, the bite at c = 38 is centered on the mouth itself rather than one
        // forward length beyond it.
        if (c == 38) {
            fx.dealAreaDamage(mouth, 34, 6.0, 1.5, 8, true);
            fx.applyEffectArea(mouth, 3.0, MobEffects.f_19597_, 60, 3);
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FANGS.get(), mouth, 1, 0, 0);
            fx.playSound(SoundEvents.f_12357_, mouth, 2.5f, 0.5f);
        }
        if (c >= 46) fx.clearVisualTags();
    }

    // ========================================================================
    //  Marcus Mars (beast)
    // ========================================================================

    // 9160 — hovering fire breath cone that sets everything caught on fire.
    private static void jawFireball(SkillEffects fx) {
        int c = fx.nextCounter();
        if (c == 0) {
            fx.faceTarget();
            fx.playAnimation("vc_fire_breath");
        }
        // The caster is never frozen here. It gets a small upward velocity on every call, cleanup
        // ticks included.
        fx.applyVelocity(new Vec3(0, 0.02, 0));
        Vec3 jaws = fx.getCenter().m_82549_(fx.getForward().m_82490_(fx.caster.m_20205_() * 0.5))
                .m_82520_(0, fx.caster.m_20206_() * 0.25, 0);
        if (c >= 6 && c <= 30) {
            fx.faceTarget();
            fx.spawnCone(ParticleTypes.f_123744_, jaws, fx.getAimDirection(), 16.0, 18, 16);
            fx.spawnCone(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), jaws, fx.getAimDirection(), 16.0, 18, 6);
            // c % 6 == 0 within 6 to 30 selects 6, 12, 18, 24 and 30, giving five pulses. Each
            // pulse runs coneHit, then calls m_20254_(5) on every entity found in the same cone.
            if (c % 6 == 0) {
                fx.coneHit(jaws, fx.getAimDirection(), 16.0, 18, 9.0, 0.5, 0);
                for (LivingEntity entity : fx.findEntitiesInCone(jaws, fx.getAimDirection(), 16.0, 18)) {
                    entity.m_20254_(5);
                }
            }
        }
        if (c == 6) {
            fx.playNamedSound("flame_explode", jaws, 2.0f, 0.6f);
        }
        if (c >= 34) fx.clearVisualTags();
    }

    // 9161 — rises, then dives at the stored target position.
    private static void dragonDive(SkillEffects fx) {
        int c = fx.nextCounter();
        if (c == 0) {
            fx.faceTarget();
            fx.storeMotionTarget();
            fx.playAnimation("vc_dive");
        }
        // For eight ticks the caster rises with 0.15 upward velocity. The return skips the dive
        // until c = 8.
        if (c < 8) {
            fx.applyVelocity(new Vec3(0, 0.15, 0)); // rise
            return;
        }
        // toTarget is recomputed each tick from the stored spot and the current position, so the
        // dive velocity steers back onto the spot.
        Vec3 toTarget = fx.loadMotionTarget().m_82546_(fx.caster.m_20182_());
        fx.applyVelocity(toTarget.m_82541_().m_82490_(2.0));
        fx.spawnBurst(ParticleTypes.f_123744_, fx.getCenter(), 6, 1.5, 0.02);
        // Impact happens when the m_82556_ value of toTarget drops under 9.0, when m_20096_
        // reports true, or when f_19862_ is set. c >= 30 ends the dive in any case.
        boolean impact = toTarget.m_82556_() < 9.0 || fx.caster.m_20096_() || fx.caster.f_19862_;
        if (impact || c >= 30) {
            Vec3 crash = fx.caster.m_20182_();
            fx.dealAreaDamage(crash, 30, 8.0D, 2.5D, 5, true);
            fx.igniteArea(crash, 4.0D, 4);
            fx.blockBreakArea(crash, 2.0D, 3.0D);
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), crash, 4.0D, 24);
            fx.playSound(SoundEvents.f_11913_, crash, 2.0f, 0.7f);
            // After the crash the caster gets 0.6 upward velocity and f_19789_ is reset to 0.
            fx.applyVelocity(new Vec3(0, 0.6, 0));
            fx.caster.f_19789_ = 0.0F;
            fx.clearVisualTags();
        }
    }

    // 9162 — fire beam that sweeps from side to side across the stored target position,
    //        igniting where it lands.
    private static void beastInferno(SkillEffects fx) {
        int c = fx.nextCounter();
        if (c == 0) {
            fx.faceTarget();
            fx.storeMotionTarget();
            fx.playAnimation("vc_fire_breath");
            fx.playSound(SoundEvents.f_11705_, fx.getCenter(), 2.0f, 0.5f);
        }
        fx.applyVelocity(new Vec3(0, 0.02, 0));
        Vec3 jaws = fx.getCenter().m_82549_(fx.getForward().m_82490_(fx.caster.m_20205_() * 0.5))
                .m_82520_(0, fx.caster.m_20206_() * 0.25, 0);
        // Ticks 0 to 9 only gather flame at the jaws. The sweep starts at 10.
        if (c < 10) {
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), jaws, 4, 0.5, 0.03); // jaws widen
        }
        // Even ticks from 10 to 30 give eleven beam pulses.
        if (c >= 10 && c <= 30 && c % 2 == 0) {
            // sweep across the target, up to 8 blocks (scaled) to each side
            double sweep = (c - 20) / 10.0;
            // side takes forward's x and z, swaps them, negates one and sets y to zero, which puts
            // it across forward on the horizontal. With forward (0, 0, 1) it is (-1, 0, 0).
            Vec3 side = new Vec3(-fx.getForward().f_82481_, 0, fx.getForward().f_82479_);
            // beamEnd moves from 8 * scale on one side of the stored spot to 8 * scale on the
            // other, passing through the spot itself at c = 20.
            Vec3 beamEnd = fx.loadMotionTarget().m_82549_(side.m_82490_(sweep * 8.0 * fx.scale));
            // eight flame puffs along jaws→end for a solid beam read
            Vec3 seg = beamEnd.m_82546_(jaws);
            // Puffs are placed at fractions 1/8 through 8/8 of the segment, so the last one sits
            // on beamEnd.
            for (int i = 1; i <= 8; i++) {
                fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(),
                        jaws.m_82549_(seg.m_82490_(i / 8.0)), 1, 0.15, 0);
            }
            // Every pulse damages and ignites at the current beamEnd, so the burning strip follows
            // the sweep.
            fx.dealAreaDamage(beamEnd.m_82520_(0, 0.5, 0), 18, 4.0, 0.8, 5, false);
            fx.igniteArea(beamEnd, 2.0, 4);
            fx.spawnBurst(ParticleTypes.f_123744_, beamEnd, 6, 0.6, 0.05);
            // The sound plays on 12, 16, 20, 24 and 28, five times across the sweep.
            if (c % 4 == 0) fx.playNamedSound("flame_explode", beamEnd, 1.0f, 1.2f);
        }
        if (c >= 36) {
            fx.clearVisualTags();
        }
    }
}
