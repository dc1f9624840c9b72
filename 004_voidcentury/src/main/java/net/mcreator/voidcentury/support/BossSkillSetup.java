/*
 * Registers eight boss skill sets with NpcSkills and implements each skill as a static handler
 * that takes a SkillEffects context. Every handler reads its phase counter from bumpCounter once
 * per call. It runs wind-up, strike and particle steps only at chosen counter values, and calls
 * resetState to end the skill once a fixed count or a hit condition is reached. Handlers share
 * state only through the context: an aim point (storeAimPoint, then loadAimPoint), a charge count
 * (chargeTick, then getCharge), a stored trail (storeTrail, then getTrailPoint) and a
 * persistent-data flag that burrow sets and clears. sandSweep and sandEruption both hand their
 * channel phase to sandTrail.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class BossSkillSetup {

    /**
     * Holds only static members; the private constructor prevents instances.
     */
    private BossSkillSetup() {
    }

    /**
     * Each register call binds a key from StringDecoder.lookup to a list of three to five skills
     * built by NpcSkills.skill. The first argument of each skill is a numeric id, and these ids
     * are all distinct in this method. The last argument is the handler reference, and the three
     * middle numbers are passed through unchanged.
     */
    public static void registerAll() {

        NpcSkills.register(StringDecoder.lookup(1239),
            NpcSkills.skill(9100, 2.0, 16.0, 140, BossSkillSetup::sandWave),
            NpcSkills.skill(9101, 2.0, 10.0, 100, BossSkillSetup::fangStrike),
            NpcSkills.skill(9102, 2.0, 14.0, 220, BossSkillSetup::sandSweep));

        NpcSkills.register(StringDecoder.lookup(1241),
            NpcSkills.skill(9110, 0.0, 10.0, 140, BossSkillSetup::flameBurst),
            NpcSkills.skill(9111, 3.0, 14.0, 160, BossSkillSetup::thunderSlam),
            NpcSkills.skill(9112, 4.0, 24.0, 200, BossSkillSetup::flameLance));

        NpcSkills.register(StringDecoder.lookup(1243),
            NpcSkills.skill(9120, 3.0, 16.0, 120, BossSkillSetup::chargeRush),
            NpcSkills.skill(9121, 0.0, 5.0, 90, BossSkillSetup::healPulse),
            NpcSkills.skill(9122, 0.0, 10.0, 260, BossSkillSetup::shockwaveBurst));

        NpcSkills.register(StringDecoder.lookup(1245),
            NpcSkills.skill(9130, 0.0, 8.0, 110, BossSkillSetup::spinBlades),
            NpcSkills.skill(9131, 0.0, 14.0, 260, BossSkillSetup::darkNova),
            NpcSkills.skill(9132, 3.0, 20.0, 180, BossSkillSetup::bladeCombo));

        NpcSkills.register(StringDecoder.lookup(1257),
            NpcSkills.skill(9140, 4.0, 28.0, 240, BossSkillSetup::burrow),
            NpcSkills.skill(9141, 0.0, 8.0, 120, BossSkillSetup::fangVolley),
            NpcSkills.skill(9142, 2.0, 18.0, 180, BossSkillSetup::sandStorm),
            NpcSkills.skill(9143, 3.0, 18.0, 240, BossSkillSetup::sandEruption));

        // The last skill of this set is the only one here given an explicit withWeight, 0.6.
        NpcSkills.register(StringDecoder.lookup(1259),
            NpcSkills.skill(9150, 4.0, 30.0, 180, BossSkillSetup::vortexPull),
            NpcSkills.skill(9151, 0.0, 10.0, 140, BossSkillSetup::rallyCry),
            NpcSkills.skill(9152, 0.0, 12.0, 200, BossSkillSetup::flameBeacon),
            NpcSkills.skill(9153, 4.0, 26.0, 200, BossSkillSetup::chainLightning),
            NpcSkills.skill(9154, 0.0, 14.0, 500, BossSkillSetup::voidShockwave).withWeight(0.6));

        // Two handlers in this set reuse animation lookup keys of other skills: pounce shares 1987
        // with vortexPull and flameSpiral shares 1980 with spinBlades.
        NpcSkills.register(StringDecoder.lookup(1969),
            NpcSkills.skill(9135, 4.0, 26.0, 180, BossSkillSetup::pounce),
            NpcSkills.skill(9136, 0.0, 8.0, 140, BossSkillSetup::flameSpiral),
            NpcSkills.skill(9137, 3.0, 20.0, 220, BossSkillSetup::toxicSpores),
            NpcSkills.skill(9138, 6.0, 24.0, 400, BossSkillSetup::quakeSlam));

        // flameSerpent shares animation key 1990 with flameGeyser in this same set, and quakeSlam
        // above shares 1989 with flameBeacon.
        NpcSkills.register(StringDecoder.lookup(1254),
            NpcSkills.skill(9160, 0.0, 24.0, 160, BossSkillSetup::flameGeyser),
            NpcSkills.skill(9161, 4.0, 30.0, 200, BossSkillSetup::leapSlam),
            NpcSkills.skill(9162, 6.0, 30.0, 240, BossSkillSetup::flameSerpent));
    }

    private static void sandWave(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();

        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1970));
        }
        // Re-storing the aim point for t 0 to 7 lets the ring marker follow the target. The point
        // then stays fixed for the last two rings and the strike at t 10, which gives a short
        // warning before impact.
        if (t < 8) s.storeAimPoint();
        Vec3 point = s.loadAimPoint();
        if (t < 10) s.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_SAND.get(), point, 2.0, 10);
        if (t == 10) {
            // push points from the impact point back toward the owner, normalised and scaled to
            // 0.8. For example, owner (0,0,0) and point (5,0,0) give (-0.8,0,0), and the directed
            // hit uses its x and z with a fixed 0.2 upward part, giving (-0.8,0.2,0). If the point
            // equals the owner position, the normalised vector is zero and only the upward part
            // remains.
            Vec3 push = s.owner.m_20182_().m_82546_(point).m_82541_().m_82490_(0.8);
            s.spawnDirected(point.m_82520_(0, 0.5, 0), 16.0, 4.0, 0.5, 5, false, new Vec3(push.f_82479_, 0.2, push.f_82481_));
            s.applyEffect(point, 2.0, MobEffects.f_19597_, 40, 4);
            s.spawnPillar(MinepieceModParticleTypes.PARTICLE_SAND.get(), point, 3.0, 1.0);
            s.playSound(SoundEvents.f_12331_, point, 2.0F, 0.6F);
        }
        // Counts 11 to 17 only keep the owner frozen before the reset.
        if (t >= 18) s.resetState();
    }

    private static void fangStrike(SkillEffects s) {
        int t = s.bumpCounter();

        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1971));
        }
        // A four-count wind-up (t 0 to 3) holds the owner and returns early, so the dash starts at
        // t 4.
        if (t < 4) {
            s.freezeInPlace();
            return;
        }
        // The dash is attempted on every later call, with t 14 as a cap, so there are at most
        // eleven dash calls. The fang burst appears one forward vector in front of the chest
        // whether the dash finished or timed out.
        if (s.dashForward(1.4, 20.0, 3.0, 1.2, 8, s.getForward().m_82490_(0.6))
            || t >= 14) {
            s.spawnBurst(MinepieceModParticleTypes.PARTICLE_FANGS.get(),
                s.getChestPos().m_82549_(s.getForward()), 1, 0, 0);
            s.resetState();
        }
    }

    private static void flameBurst(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();
        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1972));
        }
        // The cone origin sits a quarter of the owner's height above the chest point, so an owner
        // 2.0 tall fires from 0.5 above it.
        Vec3 at = s.getChestPos().m_82520_(0, s.owner.m_20206_() * 0.25, 0);
        // From t 6 to 26 the owner re-aims every call, so the cone tracks the target. Damage
        // pulses run only when t % 5 == 1, which is t 6, 11, 16, 21 and 26. Each pulse pushes,
        // then sets every entity in the same 10 by 20 cone on fire for 4 seconds.
        if (t >= 6 && t <= 26) {
            s.lookAtTarget();
            s.spawnSpiral(ParticleTypes.f_123744_, at, s.getAimDirection(), 10.0, 20.0, 12);
            s.spawnSpiral(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), at, s.getAimDirection(), 10.0, 20.0, 4);
            if (t % 5 == 1) {
                s.pushInCone(at, s.getAimDirection(), 10.0, 20.0, 6.0, 0.4, 0);
                for (LivingEntity e : s.findEntitiesInCone(at, s.getAimDirection(), 10.0, 20.0)) {
                    e.m_20254_(4);
                }
            }
        }
        if (t == 6) s.playSoundById(StringDecoder.lookup(1973), at, 1.5F, 0.8F);
        if (t >= 30) s.resetState();
    }

    private static void thunderSlam(SkillEffects s) {
        int t = s.bumpCounter();
        if (t == 0) {
            s.lookAtTarget();
            s.storeAimPoint();
            s.playAnimation(StringDecoder.lookup(1974));
        }
        // Only the first five counts are frozen; after that, chargeTick with start count 5 drives
        // the attack.
        if (t < 5) s.freezeInPlace();

        // The impact block runs only on calls where chargeTick returns true. It is centred on the
        // owner's position at that call, not on the stored aim point.
        if (s.chargeTick(t, 5, 0.9, 1.4, 30)) {
            Vec3 o = s.owner.m_20182_();
            s.playAnimation(StringDecoder.lookup(1975));
            s.strikeArea(o.m_82520_(0, 0.5, 0), 20.0, 5.0, 1.5, 8, true);
            // The effect size grows with the square root of scale, so scale 4 gives 2.5 * 2 = 5.0.
            // It is placed two forward vectors ahead of and 1.5 above the feet.
            s.spawnEffect(StringDecoder.lookup(1976),
                o.m_82520_(0, 1.5, 0).m_82549_(s.getForward().m_82490_(2.0)),
                s.getForward(), 20.0F, 2.5 * Math.sqrt(s.scale), 0xff7a2a, 8, 10);
            s.igniteArea(o, 2.5, 3);
            s.spawnRingBurst(ParticleTypes.f_123744_, o, 2.5, 16);
            s.playSoundById(StringDecoder.lookup(1973), o, 1.2F, 1.1F);
        }
        // Once getCharge is nonzero, the skill ends six counts after it; for example, charge 20
        // ends at t 26. While it stays 0, only the t > 45 cap (t 46) ends the skill, so it still
        // terminates if no charge registers.
        int charge = s.getCharge();
        if ((charge > 0 && t >= charge + 6) || t > 45) s.resetState();
    }

    private static void chargeRush(SkillEffects s) {
        int t = s.bumpCounter();
        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1977));
            s.playSound(SoundEvents.f_11957_, s.getChestPos(), 1.5F, 0.8F);
        }
        // Five frozen counts form the wind-up; returning early keeps the dash from starting before
        // t 5.
        if (t < 5) {
            s.freezeInPlace();
            return;
        }
        s.spawnBurst(ParticleTypes.f_123796_, s.owner.m_20182_(), 2, 0.3, 0.01);
        // From t 5, each call leaves a trail and tries the dash. The knock vector is the forward
        // vector scaled by 1.5 plus 1.0 upward. The skill ends when dashForward returns true or at
        // t 18, giving at most fourteen dash calls.
        if (s.dashForward(1.7, 20.0, 3.5, 2.0, 5,
            s.getForward().m_82490_(1.5).m_82520_(0, 1.0, 0))
            || t >= 18) {
            s.playSoundById(StringDecoder.lookup(1978), s.getChestPos(), 1.2F, 0.8F);
            s.resetState();
        }
    }

    private static void healPulse(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();
        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1979));
        }
        // A single effect at t 6 is placed 1.5 forward vectors ahead of the chest and uses a
        // straight-up (0, 1.6, 0) vector for the directed spawn. The owner then idles frozen until
        // the reset at t 14.
        if (t == 6) {
            Vec3 at = s.getChestPos().m_82549_(s.getForward().m_82490_(1.5));
            s.spawnDirected(at, 18.0, 3.5, 1.0, 5, true, new Vec3(0, 1.6, 0));
            s.spawnBurst(ParticleTypes.f_123766_, at, 1, 0, 0);
            s.playSoundById(StringDecoder.lookup(1282), at, 1.2F, 0.8F);
        }
        if (t >= 14) s.resetState();
    }

    private static void spinBlades(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();

        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1980));
        }
        // There are four slashes, at t 6, 9, 12 and 15, with a re-aim before each.
        if (t == 6 || t == 9 || t == 12 || t == 15) {
            s.lookAtTarget();
            // The slash origin is 0.6 above the chest and pulled back 0.4 forward vectors, so the
            // trail starts slightly inside the body.
            Vec3 at = s.getChestPos().m_82520_(0, 0.6, 0).m_82546_(s.getForward().m_82490_(0.4));
            // The side alternates by the parity of t. Even counts 6 and 12 rotate the aim by +0.25
            // radian about the vertical axis, and odd counts 9 and 15 rotate it by -0.25.
            int dir = (t % 2 == 0) ? 1 : -1;
            s.spawnTrail(at, s.getAimDirection().m_82524_(dir * 0.25F),
                6.0, 6.0, 1.6, 0.5, 5, true, ParticleTypes.f_123797_);
            s.playSound(SoundEvents.f_12435_, at, 1.5F, 0.6F);
        }
        // The follow-up needs a target; without one, t 16 does nothing and the skill still ends at
        // t 20.
        if (t == 16 && s.target != null) {
            s.applyEffect(s.target.m_20182_(), 1.5, MobEffects.f_19614_, 80, 1);
        }
        if (t >= 20) s.resetState();
    }

    /**
     * The nova never calls lookAtTarget because it is centred on the owner. The single blast at t
     * 8 strikes around the chest, stuns within 14 for 40, and draws a ring of radius 6 at the
     * feet.
     */
    private static void darkNova(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();
        Vec3 at = s.getChestPos();
        if (t == 0) {
            s.playAnimation(StringDecoder.lookup(1981));
            s.playSoundById(StringDecoder.lookup(676), at, 1.0F, 0.7F);
        }
        if (t == 8) {
            s.strikeArea(at, 10.0, 28.0, 1.5, 0, false);
            s.stunArea(at, 14.0, 40);
            s.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), s.owner.m_20182_(), 6.0, 30);
            s.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), at, 20, 4.0, 0.05);
        }
        if (t >= 16) s.resetState();
    }

    private static void burrow(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();
        // here is read on every call before any teleport, so at t 28 it is still the pre-move
        // position that the offset is measured from.
        Vec3 here = s.owner.m_20182_();
        if (t == 0) {
            s.playAnimation(StringDecoder.lookup(1982));
            s.storeAimPoint();
            s.playSound(SoundEvents.f_12331_, here, 2.0F, 0.5F);
        }
        // Ten counts of dust burst at the feet, with a spread of 0.4 of the owner's width.
        if (t < 10) s.spawnBurst(MinepieceModParticleTypes.PARTICLE_SAND.get(),
            here, 10, s.owner.m_20205_() * 0.4, 0.05);
        // At t 10 the owner is hidden and a flag under a looked-up key is written to
        // persistentData; t 28 undoes both together.
        if (t == 10) {
            s.owner.m_6842_(true);
            s.persistentData.m_128379_(StringDecoder.lookup(1983), true);
        }
        // From t 10 to 27 a ring marks the aim point. The point follows the target up to t 22 and
        // is then frozen, so the last five rings (t 23 to 27) show the exact resurfacing spot.
        if (t >= 10 && t < 28) {
            if (t <= 22) s.storeAimPoint();
            s.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_SAND.get(),
                s.loadAimPoint(), 2.5, 12);
        }
        if (t == 28) {
            Vec3 there = s.loadAimPoint();
            BlockPos under = BlockPos.m_274561_(there.f_82479_, there.f_82480_ - 1, there.f_82481_);
            // Only resurface at the aim point if the body fits there and the ground below is solid
            AABB box = s.owner.m_20191_().m_82383_(there.m_82546_(here));
            // The current bounding box is moved by the offset there minus here, and the level is
            // asked whether that box is free of collisions. The block one below the aim point must
            // also be non-air. If either check fails, the owner resurfaces where it already
            // stands.
            if (s.serverLevel.m_45756_(s.owner, box) && !s.serverLevel.m_8055_(under).m_60795_()) {
                s.owner.m_6021_(there.f_82479_, there.f_82480_, there.f_82481_);
            }
            // Visibility and the flag are restored whether or not the teleport happened, so the
            // owner is not left hidden past t 28.
            s.owner.m_6842_(false);
            s.persistentData.m_128473_(StringDecoder.lookup(1983));
            s.playAnimation(StringDecoder.lookup(1984));
            s.spawnDirected(there.m_82520_(0, 1.0, 0), 30.0, 7.0, 2.0, 5, true, new Vec3(0, 1.8, 0));
            s.spawnPillar(MinepieceModParticleTypes.PARTICLE_SAND.get(), there, 8.0, 1.5);
            s.playSound(SoundEvents.f_11913_, there, 1.5F, 0.6F);
        }
        if (t >= 36) s.resetState();
    }

    private static void fangVolley(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();

        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1985));
        }
        if (t == 7) {
            // The strike point lies half the owner's width plus 1.5 ahead of the chest, so it
            // clears larger bodies; a width of 3.0 puts it 3.0 forward vectors out.
            Vec3 at = s.getChestPos().m_82549_(s.getForward()
                .m_82490_(s.owner.m_20205_() * 0.5 + 1.5));
            s.strikeArea(at, 28.0, 5.0, 1.5, 8, true);
            s.applyEffect(at, 2.5, MobEffects.f_19597_, 40, 2);
            s.spawnBurst(MinepieceModParticleTypes.PARTICLE_FANGS.get(), at, 1, 0, 0);
            s.playSound(SoundEvents.f_12357_, at, 2.0F, 0.6F);
        }
        if (t >= 16) s.resetState();
    }

    private static void sandStorm(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();

        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1986));
        }
        // The origin is 0.4 of the owner's width ahead of the chest and is recomputed each call,
        // so it follows the owner's turning.
        Vec3 at = s.getChestPos().m_82549_(s.getForward().m_82490_(s.owner.m_20205_() * 0.4));
        if (t >= 8 && t <= 28) {
            s.lookAtTarget();
            s.spawnSpiral(MinepieceModParticleTypes.PARTICLE_SAND.get(), at,
                s.getAimDirection(), 14.0, 25.0, 14);
            // Pulses run when t % 5 == 3, which is t 8, 13, 18, 23 and 28. Each pulse pushes along
            // the cone, then gives every entity in it a 40-tick effect with the owner as its
            // source.
            if (t % 5 == 3) {
                s.pushInCone(at, s.getAimDirection(), 14.0, 25.0, 7.0, 0.6, 0);
                for (LivingEntity e : s.findEntitiesInCone(at, s.getAimDirection(), 14.0, 25.0)) {
                    e.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 40), s.owner);
                }
            }
        }
        if (t == 8) s.playSound(SoundEvents.f_12331_, at, 2.0F, 0.4F);
        if (t >= 30) s.resetState();
    }

    private static void vortexPull(SkillEffects s) {
        int t = s.bumpCounter();

        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1987));
            s.playSound(SoundEvents.f_12363_, s.getChestPos(), 2.0F, 0.6F);
        }
        // Ten frozen counts of ground particles form the wind-up; returning early keeps the dash
        // and the block breaking from running yet.
        if (t < 10) {
            s.freezeInPlace();
            s.spawnBurst(ParticleTypes.f_123777_, s.owner.m_20182_(),
                2, s.owner.m_20205_() * 0.3, 0.02);
            return;
        }
        // Facing is refreshed only once, at t 10, so the dash keeps that heading for the rest of
        // its run.
        if (t == 10) s.lookAtTarget();
        // From t 12, every third count (t 12, 15, 18, ...) calls destroyBlocks half the owner's
        // width ahead of the chest.
        if (t % 3 == 0) {
            Vec3 at = s.getChestPos().m_82549_(
                s.getForward().m_82490_(s.owner.m_20205_() * 0.5));
            s.destroyBlocks(at, 1.5, 2.0);
        }
        s.spawnBurst(ParticleTypes.f_123796_, s.owner.m_20182_(),
            3, s.owner.m_20205_() * 0.3, 0.02);
        // The skill ends when dashForward returns true or at t 40, the longest dash cap in this
        // class, which allows up to 31 dash calls.
        if (s.dashForward(1.6, 32.0, 6.0, 3.0, 5,
            s.getForward().m_82490_(2.0).m_82520_(0, 1.2, 0))
            || t >= 40) {
            s.playSoundById(StringDecoder.lookup(1978), s.getChestPos(), 2.0F, 0.6F);
            s.resetState();
        }
    }

    private static void rallyCry(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();
        Vec3 at = s.getChestPos();
        if (t == 0) s.playAnimation(StringDecoder.lookup(1988));
        // A single strike at t 8 comes with a ring of radius 5 raised 1.0 above the feet; the
        // owner stays frozen until t 18.
        if (t == 8) {
            s.strikeArea(at, 28.0, 12.0, 2.0, 5, true);
            s.spawnRingBurst(ParticleTypes.f_123766_,
                s.owner.m_20182_().m_82520_(0, 1.0, 0), 5.0, 16);
            s.playSoundById(StringDecoder.lookup(1853), at, 2.0F, 0.5F);
        }
        if (t >= 18) s.resetState();
    }

    private static void flameBeacon(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();
        Vec3 here = s.owner.m_20182_();
        if (t == 0) s.playAnimation(StringDecoder.lookup(1989));

        if (t == 14) {
            s.strikeArea(here, 26.0, 14.0, 2.0, 4, true);
            s.igniteArea(here, 7.0, 4);
            s.destroyBlocks(here, 1.5, 3.0);
            s.playSoundById(StringDecoder.lookup(1973), here, 2.0F, 0.6F);
        }
        // Rings expand over five counts after the blast. The red ring radius is 2.0 + (t - 14) *
        // 1.3, giving 2.0, 3.3, 4.6, 5.9 and 7.2, and the second ring is always 0.5 smaller.
        if (t >= 14 && t <= 18) {
            s.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), here,
                2.0 + (t - 14) * 1.3, 24);
            s.spawnRingBurst(ParticleTypes.f_123744_, here, 1.5 + (t - 14) * 1.3, 16);
        }
        if (t >= 24) s.resetState();
    }

    private static void flameGeyser(SkillEffects s) {
        int t = s.bumpCounter();
        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1990));
        }
        // Instead of freezeInPlace, velocity is overwritten each call with a slight 0.02 upward
        // value, which keeps the owner nearly still for the whole skill.
        s.setVelocityTo(new Vec3(0, 0.02, 0));
        // The origin is half a width ahead of the chest and a quarter of the height above it.
        Vec3 at = s.getChestPos()
            .m_82549_(s.getForward().m_82490_(s.owner.m_20205_() * 0.5))
            .m_82520_(0, s.owner.m_20206_() * 0.25, 0);

        if (t >= 6 && t <= 30) {
            s.lookAtTarget();
            s.spawnSpiral(ParticleTypes.f_123744_, at, s.getAimDirection(), 16.0, 18.0, 16);
            s.spawnSpiral(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(),
                at, s.getAimDirection(), 16.0, 18.0, 6);
            // Pulses run at t % 6 == 0 within 6 to 30, which is t 6, 12, 18, 24 and 30. Each pulse
            // pushes, then sets entities in the 16 by 18 cone on fire for 5 seconds.
            if (t % 6 == 0) {
                s.pushInCone(at, s.getAimDirection(), 16.0, 18.0, 9.0, 0.5, 0);
                for (LivingEntity e : s.findEntitiesInCone(at, s.getAimDirection(), 16.0, 18.0)) {
                    e.m_20254_(5);
                }
            }
        }
        if (t == 6) s.playSoundById(StringDecoder.lookup(1973), at, 2.0F, 0.6F);
        if (t >= 34) s.resetState();
    }

    private static void leapSlam(SkillEffects s) {
        int t = s.bumpCounter();
        if (t == 0) {
            s.lookAtTarget();
            s.storeAimPoint();
            s.playAnimation(StringDecoder.lookup(1991));
        }

        // For eight counts, velocity is set to 0.15 upward and the handler returns, lifting the
        // owner before the leap.
        if (t < 8) {
            s.setVelocityTo(new Vec3(0, 0.15, 0));
            return;
        }
        // toward is recomputed each call from the current position to the aim point stored at t 0.
        // Velocity is set to its normalised direction at speed 2.0, so the owner homes on that
        // fixed spot.
        Vec3 toward = s.loadAimPoint().m_82546_(s.owner.m_20182_());
        s.setVelocityTo(toward.m_82541_().m_82490_(2.0));
        s.spawnBurst(ParticleTypes.f_123744_, s.getChestPos(), 6, 1.5, 0.02);

        // The leap counts as landed within 3 blocks of the aim point (squared length under 9), on
        // the ground, or after a horizontal collision. If the owner is still on the ground at t 8,
        // the slam fires at once at the start position. t 30 caps a leap that never lands.
        boolean landed = toward.m_82556_() < 9.0 || s.owner.m_20096_() || s.owner.f_19862_;
        if (landed || t >= 30) {
            Vec3 at = s.owner.m_20182_();
            s.strikeArea(at, 30.0, 8.0, 2.5, 5, true);
            s.igniteArea(at, 4.0, 4);
            s.destroyBlocks(at, 2.0, 3.0);
            s.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), at, 4.0, 24);
            s.playSound(SoundEvents.f_11913_, at, 2.0F, 0.7F);
            // After the slam the owner gets a 0.6 upward bounce and its fall distance is cleared,
            // so the fast descent does not count toward fall damage.
            s.setVelocityTo(new Vec3(0, 0.6, 0));
            s.owner.f_19789_ = 0;
            s.resetState();
        }
    }

    private static void sandSweep(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();

        Vec3 at = s.getChestPos().m_82549_(s.getForward().m_82490_(1.2));
        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1992));
            s.playSound(SoundEvents.f_11886_, at, 1.0F, 0.5F);
        }

        // The channel runs from t 6 to 37 because the upper bound is exclusive. The strike then
        // lands at t 38, one forward vector beyond the channel origin.
        sandTrail(s, at, t, 6, 38, 14.0);
        if (t == 38) {
            s.strikeArea(at.m_82549_(s.getForward()), 26.0, 4.0, 1.5, 8, true);
            s.spawnBurst(MinepieceModParticleTypes.PARTICLE_FANGS.get(),
                at.m_82549_(s.getForward()), 1, 0, 0);
            s.playSound(SoundEvents.f_12357_, at, 2.0F, 0.8F);
        }
        if (t >= 44) s.resetState();
    }

    // Shared channel phase: sand cone particles and a pull toward the caster while from <= t < to
    private static void sandTrail(SkillEffects s, Vec3 at, int t, int from, int to, double reach) {
        // The modulo checks use the absolute t, not t - from. With from 6, the first spiral is at
        // 6, the first pull at 8 and the first sound at 10. With from 8, the spiral and the pull
        // both start at 8.
        if (t < from || t >= to) return;
        s.lookAtTarget();
        if (t % 2 == 0) {
            // The spiral sits 0.6 of reach ahead along the aim, scaled by s.scale, and points back
            // along the reversed aim; reach 14 at scale 1 places it 8.4 out. The cone search below
            // uses the unscaled reach.
            s.spawnSpiral(MinepieceModParticleTypes.PARTICLE_SAND.get(),
                at.m_82549_(s.getAimDirection().m_82490_(reach * 0.6 * s.scale)),
                s.getAimDirection().m_82548_(), reach * 0.6, 22.0, 6);
        }
        if (t % 4 == 0) {
            for (LivingEntity e : s.findEntitiesInCone(at, s.getAimDirection(), reach, 32.0)) {
                s.pushEntity(e, at, 0.45);
            }
        }
        if (t % 10 == 0) s.playSound(SoundEvents.f_11886_, at, 0.8F, 0.4F);
    }

    private static void flameLance(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();

        // The muzzle is 0.4 forward vectors ahead of the eye position and is recomputed every
        // call.
        Vec3 muzzle = s.owner.m_146892_().m_82549_(s.getForward().m_82490_(0.4));
        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1993));
            s.playSound(SoundEvents.f_11701_, muzzle, 1.5F, 0.6F);
        }

        // Re-aiming on every charge count through t 13 keeps the lance on the target until it
        // fires at t 14.
        if (t < 14) {
            s.lookAtTarget();
            s.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(), muzzle, 3, 0.15, 0.02);
        }
        if (t == 14) {
            s.lookAtTarget();
            Vec3 dir = s.getAimDirection();
            s.spawnTrail(muzzle, dir, 26.0, 30.0, 2.0, 1.2, 5, false, ParticleTypes.f_123744_);
            // Fires are lit at d 3, 9, 15 and 21, since 27 passes 26; each distance is scaled by
            // s.scale along the aim.
            for (double d = 3; d <= 26; d += 6) {
                s.igniteArea(muzzle.m_82549_(dir.m_82490_(d * s.scale)), 1.5, 5);
            }
            s.playSoundById(StringDecoder.lookup(1973), muzzle, 2.0F, 0.9F);
            s.playSoundById(StringDecoder.lookup(1994), muzzle, 1.5F, 0.6F);
        }
        // Two afterglow passes run at t 16 and 18 and are skipped without a target. d runs 1, 3.5,
        // ... up to 26, giving eleven bursts per pass.
        if ((t == 16 || t == 18) && s.target != null) {
            for (double d = 1; d <= 26; d += 2.5) {
                s.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(),
                    muzzle.m_82549_(s.getAimDirection().m_82490_(d * s.scale)), 1, 0.1, 0);
            }
        }
        if (t >= 24) s.resetState();
    }

    private static void shockwaveBurst(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();
        Vec3 at = s.getChestPos();
        Vec3 here = s.owner.m_20182_();
        if (t == 0) {
            s.playAnimation(StringDecoder.lookup(1995));
            s.playSound(SoundEvents.f_12363_, at, 2.0F, 0.7F);
        }
        // The hit at t 8 centres damage on the chest, but stun and knockback on the feet position.
        if (t == 8) {
            s.playSound(ModSounds.sound3030.get(), at, 1.5F, 1.0F);
            s.strikeArea(at, 12.0, 14.0, 0, 0, false);
            s.stunArea(here, 7.0, 35);
            s.knockback(here, 2.5, 9.0);
        }
        // Even counts 8 to 16 draw five rings with radius 1.5 + (t - 8) * 0.9: 1.5, 3.3, 5.1, 6.9
        // and 8.7.
        if (t >= 8 && t <= 16 && t % 2 == 0) {
            s.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), here,
                1.5 + (t - 8) * 0.9, 18);
        }
        if (t >= 22) s.resetState();
    }

    private static void bladeCombo(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();

        // The same particle option serves both the advancing trail and the hit ring.
        ParticleOptions swing = new ItemParticleOption(ParticleTypes.f_123752_,
            new ItemStack(Items.f_41863_));

        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1996));
        }
        if (t == 8) {
            s.lookAtTarget();
            // At t 8 the trail is anchored one forward vector ahead of the chest along the current
            // aim; later counts read points from it.
            s.storeTrail(s.getChestPos().m_82549_(s.getForward()), s.getAimDirection());
            s.playSound(SoundEvents.f_12432_, s.getChestPos(), 1.5F, 0.6F);
        }

        // dist counts steps since the trail was stored, so t 8 gives 0. hit uses the same dist and
        // step 1.6 that tryAdvance receives, so the follow-up effects use that step's point. A
        // true result resets at once; otherwise t > 30 ends the skill after at most 23 steps (dist
        // 0 to 22).
        if (t >= 8) {
            int dist = t - 8;
            Vec3 hit = s.getTrailPoint(dist, 1.6);
            if (s.tryAdvance(dist, 1.6, 22.0, 16.0, 2.5, 0.2, 0, false, swing)) {
                s.applyEffect(hit, 2.5, MobEffects.f_19597_, 80, 5);
                s.applyEffect(hit, 2.5, MobEffects.f_19614_, 100, 1);
                s.spawnRingBurst(swing, hit, 2.0, 12);
                s.playSound(SoundEvents.f_12388_, hit, 1.5F, 0.5F);
                s.resetState();
            }
        }
        if (t > 30) s.resetState();
    }

    private static void pounce(SkillEffects s) {
        int t = s.bumpCounter();
        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1987));
            s.playSound(SoundEvents.f_12363_, s.getChestPos(), 2.0F, 0.5F);
        }

        // Eight frozen counts of block bursts at the feet form the wind-up before the dash.
        if (t < 8) {
            s.freezeInPlace();
            s.spawnBlockBurst(s.owner.m_20182_(), 6, s.owner.m_20205_() * 0.4);
            return;
        }
        // Every even count during the dash adds a sound and a wider block burst, spread over 0.5
        // of the width instead of 0.4.
        if (t % 2 == 0) {
            s.playSound(SoundEvents.f_12435_, s.owner.m_20182_(), 2.0F, 0.5F);
            s.spawnBlockBurst(s.owner.m_20182_(), 10, s.owner.m_20205_() * 0.5);
        }
        // On dash completion or at t 34, the effect lands 2.0 forward vectors ahead of the chest,
        // whether or not the dash connected.
        if (s.dashForward(1.5, 30.0, 6.0, 3.0, 5,
            s.getForward().m_82490_(2.0).m_82520_(0, 1.0, 0))
            || t >= 34) {
            s.applyEffect(s.getChestPos().m_82549_(s.getForward().m_82490_(2.0)),
                3.0, MobEffects.f_19614_, 80, 1);
            s.playSoundById(StringDecoder.lookup(1978), s.getChestPos(), 2.0F, 0.6F);
            s.resetState();
        }
    }

    private static void flameSpiral(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();

        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1980));
        }
        // There are ten slashes, on even t from 4 to 22, each re-aimed first.
        if (t >= 4 && t <= 22 && t % 2 == 0) {
            s.lookAtTarget();
            Vec3 at = s.getChestPos().m_82520_(0, 0.8, 0);
            // turn = sin(t * 1.7) * 0.5 radian gives an irregular side-to-side sweep within ±0.5;
            // at t 4 it is sin(6.8) * 0.5 ≈ 0.25. The pitch rises 0.01 per count, from 0.74 at t 4
            // to 0.92 at t 22.
            float turn = (float) Math.sin(t * 1.7) * 0.5F;
            s.spawnTrail(at, s.getAimDirection().m_82524_(turn),
                7.0, 5.0, 1.4, 0.3, 5, true, ParticleTypes.f_123797_);
            s.playSound(SoundEvents.f_12435_, at, 1.5F, 0.7F + t * 0.01F);
        }
        // A single follow-up at t 23 hits a radius of 4 centred 4 forward vectors ahead of the
        // chest.
        if (t == 23) {
            s.applyEffect(s.getChestPos().m_82549_(s.getForward().m_82490_(4.0)),
                4.0, MobEffects.f_19614_, 100, 1);
        }
        if (t >= 28) s.resetState();
    }

    private static void toxicSpores(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();

        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1997));
            s.storeAimPoint();
            s.playSound(SoundEvents.f_12432_, s.getChestPos(), 2.0F, 0.4F);
        }
        // The aim point is stored only at t 0, so the spore field stays where the target stood
        // when the cast began.
        Vec3 aim = s.loadAimPoint();

        if (t >= 6 && t < 36) {
            s.spawnBurst(ParticleTypes.f_175832_, aim.m_82520_(0, 6.0, 0),
                12, 4.0, 0);
            s.spawnBurst(ParticleTypes.f_123763_, aim.m_82520_(0, 0.3, 0),
                6, 4.0, 0.02);
        }
        // Damage pulses run where t % 6 == 4 within 10 to 35, which is t 10, 16, 22, 28 and 34.
        // Each pulse strikes, applies two effects within radius 5 and draws the ring.
        if (t >= 10 && t < 36 && t % 6 == 4) {
            s.strikeArea(aim, 6.0, 5.0, 0.1, 0, false);
            s.applyEffect(aim, 5.0, MobEffects.f_19614_, 100, 2);
            s.applyEffect(aim, 5.0, MobEffects.f_19597_, 60, 2);
            s.spawnRingBurst(ParticleTypes.f_123753_, aim, 5.0, 30);
        }
        if (t >= 40) s.resetState();
    }

    private static void quakeSlam(SkillEffects s) {
        int t = s.bumpCounter();
        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1989));
            s.storeAimPoint();
            s.playSound(SoundEvents.f_12363_, s.getChestPos(), 2.5F, 0.4F);
        }

        // Six frozen counts with a sphere of particles around the chest form the wind-up;
        // returning early delays the charge until t 6.
        if (t < 6) {
            s.freezeInPlace();
            s.spawnSphere(MinepieceModParticleTypes.PARTICLE_DARK.get(), s.getChestPos(), 4.0, 10);
            return;
        }

        // The impact runs only on calls where chargeTick returns true and is centred on the
        // owner's feet at that moment. It strikes at 36, stuns and applies an effect within 9,
        // then destroys blocks and spawns the impact.
        if (s.chargeTick(t, 6, 0.9, 1.4, 30)) {
            Vec3 o = s.owner.m_20182_();
            s.strikeArea(o.m_82520_(0, 1.0, 0), 36.0, 9.0, 2.5, 4, true);
            s.stunArea(o, 9.0, 40);
            s.applyEffect(o, 9.0, MobEffects.f_19614_, 120, 1);
            s.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(),
                o.m_82520_(0, 0.2, 0), 9.0, 60);
            s.destroyBlocks(o, 2.0, 5.0);
            s.spawnImpact(o.m_82520_(0, 0.5, 0), 3.5);
            s.playSound(SoundEvents.f_11913_, o, 2.5F, 0.6F);
        }
        int charge = s.getCharge();
        // Once a charge count is set, the owner is frozen on every remaining call through the
        // recovery. The skill ends ten counts after the charge (charge 20 ends at t 30), or at t
        // 51 if none is set.
        if (charge > 0) s.freezeInPlace();
        if ((charge > 0 && t >= charge + 10) || t > 50) s.resetState();
    }

    private static void sandEruption(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();

        // The origin is half the width plus 1.0 ahead of the chest and 0.2 of the height above it.
        Vec3 at = s.getChestPos()
            .m_82549_(s.getForward().m_82490_(s.owner.m_20205_() * 0.5 + 1.0))
            .m_82520_(0, s.owner.m_20206_() * 0.2, 0);
        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1998));
            s.playSound(SoundEvents.f_12363_, at, 2.0F, 0.4F);
        }
        // Compared with sandSweep, this channel has a longer reach (18 instead of 14) and starts
        // later (t 8). It runs to t 37, and the strike lands at t 38.
        sandTrail(s, at, t, 8, 38, 18.0);

        if (t == 38) {
            s.strikeArea(at, 34.0, 6.0, 1.5, 8, true);
            s.applyEffect(at, 3.0, MobEffects.f_19597_, 60, 3);
            s.spawnBurst(MinepieceModParticleTypes.PARTICLE_FANGS.get(), at, 1, 0, 0);
            s.playSound(SoundEvents.f_12357_, at, 2.5F, 0.5F);
        }
        if (t >= 46) s.resetState();
    }

    private static void chainLightning(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();

        if (t == 0) {
            s.lookAtTarget();
            s.playAnimation(StringDecoder.lookup(1999));
            s.playSound(SoundEvents.f_12363_, s.getChestPos(), 1.5F, 0.9F);
        }
        if (t == 6 || t == 9 || t == 12 || t == 15) {
            s.lookAtTarget();
            // step maps t 6, 9, 12 and 15 to 0 through 3. arc alternates sign and widens by 0.05
            // each step: -0.25, +0.30, -0.35 and +0.40 radian. The pitch climbs from 0.8 to 1.1.
            int step = (t - 6) / 3;
            float arc = (step % 2 == 0 ? -1 : 1) * (0.25F + step * 0.05F);
            Vec3 at = s.getChestPos().m_82549_(s.getForward()
                .m_82490_(s.owner.m_20205_() * 0.5));
            Vec3 dir = s.getAimDirection().m_82524_(arc);
            s.spawnTrail(at, dir, 18.0, 20.0, 3.0, 1.2, 5, true, ParticleTypes.f_123797_);
            // d starts at an unscaled 2 and steps by 4 * scale up to 18 * scale. At scale 1 the
            // arcs sit at 2, 6, 10, 14 and 18; at scale 2 they sit at 2, 10, 18, 26 and 34.
            for (double d = 2; d <= 18 * s.scale; d += 4 * s.scale) {
                s.spawnArc(at.m_82549_(dir.m_82541_().m_82490_(d)), dir);
            }
            s.playSoundById(StringDecoder.lookup(1853), at, 1.5F, 0.8F + step * 0.1F);
        }
        if (t >= 22) s.resetState();
    }

    private static void voidShockwave(SkillEffects s) {
        int t = s.bumpCounter();
        s.freezeInPlace();
        Vec3 at = s.getChestPos();
        Vec3 here = s.owner.m_20182_();
        if (t == 0) {
            s.playAnimation(StringDecoder.lookup(2000));
            s.playSound(SoundEvents.f_12363_, at, 3.0F, 0.4F);
        }
        // The blast follows the shockwaveBurst pattern one count later. It adds more damage, a
        // 50-count stun, stronger knockback and a destroyBlocks call.
        if (t == 9) {
            s.playSound(ModSounds.sound3030.get(), at, 3.0F, 0.8F);
            s.strikeArea(at, 22.0, 16.0, 0, 0, false);
            s.stunArea(here, 9.0, 50);
            s.knockback(here, 3.5, 11.0);
            s.destroyBlocks(here, 1.5, 4.0);
        }
        // Odd counts 9 to 21 draw seven rings with radius 2.0 + (t - 9) * 1.1, from 2.0 up to
        // 15.2, each with a dark burst at the chest.
        if (t >= 9 && t <= 21 && t % 2 == 1) {
            s.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), here,
                2.0 + (t - 9) * 1.1, 24);
            s.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
                at, 8, 5.0, 0.08);
        }
        if (t >= 30) s.resetState();
    }

    private static void flameSerpent(SkillEffects s) {
        int t = s.bumpCounter();
        if (t == 0) {
            s.lookAtTarget();
            s.storeAimPoint();
            s.playAnimation(StringDecoder.lookup(1990));
            s.playSound(SoundEvents.f_11705_, s.getChestPos(), 2.0F, 0.5F);
        }
        // A constant 0.02 upward velocity replaces freezeInPlace, as in flameGeyser.
        s.setVelocityTo(new Vec3(0, 0.02, 0));

        Vec3 body = s.getChestPos()
            .m_82549_(s.getForward().m_82490_(s.owner.m_20205_() * 0.5))
            .m_82520_(0, s.owner.m_20206_() * 0.25, 0);
        if (t < 10) {
            s.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(),
                body, 4, 0.5, 0.03);
        }
        if (t >= 10 && t <= 30 && t % 2 == 0) {
            // The head sweeps sideways across the aim point, from -1 to +1 of the sweep width
            double progress = (t - 20) / 10.0;
            // swing is the forward vector rotated a quarter turn in the horizontal plane, (-z, 0,
            // x); forward (1, 0, 0) gives (0, 0, 1). The head moves up to 8 * scale along it on
            // each side of the stored aim point.
            Vec3 swing = new Vec3(-s.getForward().f_82481_, 0, s.getForward().f_82479_);
            Vec3 head = s.loadAimPoint().m_82549_(swing.m_82490_(progress * 8.0 * s.scale));
            Vec3 span = head.m_82546_(body);
            // Eight bursts at fractions 1/8 to 8/8 of the span draw the body from the mouth to the
            // head, with the last one at the head itself.
            for (int i = 1; i <= 8; i++) {
                s.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLAME_RED.get(),
                    body.m_82549_(span.m_82490_(i / 8.0)), 1, 0.15, 0);
            }
            s.strikeArea(head.m_82520_(0, 0.5, 0), 18.0, 4.0, 0.8, 5, false);
            s.igniteArea(head, 2.0, 4);
            s.spawnBurst(ParticleTypes.f_123744_, head, 6, 0.6, 0.05);
            // The sound plays on t 12, 16, 20, 24 and 28, every other sweep step.
            if (t % 4 == 0) s.playSoundById(StringDecoder.lookup(1973), head, 1.0F, 1.2F);
        }
        if (t >= 36) s.resetState();
    }
}
