/*
 * Defines a table of timed skills and the per-tick handlers that animate and resolve them.
 * registerSkills passes each handler, wrapped by SkillFactory.create, into named groups. After
 * that, each handler is called once per tick with a CasterVfx. It reads its tick number from
 * vfx.nextCounter and branches on that number through wind-up, strike and wind-down, calling
 * resetState at a final tick or when an early-exit test passes. Shared run state lives on the
 * CasterVfx: the counter, a saved target position, a launched state vector and flags in vfx.data
 * under keys from JarIntegrity.getString. Handlers that use flags must set and clear them in the
 * order shown. runSkillTick lets outside procedures fill a slot through the same one-argument
 * shape.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.IaiSuperProcedure;
import net.mcreator.minepiece.procedures.SkillAssaultProcedure;
import net.mcreator.minepiece.procedures.SkillMihawk1Procedure;
import net.mcreator.minepiece.procedures.SkillProjectileSlashProcedure;
import net.mcreator.minepiece.procedures.SkillShanksLightningStrikeProcedure;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only static members, and the private constructor blocks instantiation. registerSkills is
 * the only method here that is not private, so every tick handler is reached through the lambdas
 * or method references it registers.
 */
final class SkillEffects2 {
    private SkillEffects2() {
    }

    /**
     * Matches the five-argument execute shape of the external procedures, so most of them can be
     * passed as method references. Procedures with a different shape are adapted with a lambda
     * that drops the unused arguments, as done for the lightning-strike skill.
     */
    interface SkillAction {
        void execute(LevelAccessor world, double x, double y, double z, Entity entity);
    }

    // Runs an external procedure each tick; the skill ends once the first tracked value rounds to zero or the second exceeds 200.
    private static void runSkillTick(CasterVfx vfx, SkillAction procedure) {
        // The procedure runs before the end test. The tick on which the run stops still performs
        // its full procedure step, and only afterwards is the state reset.
        procedure.execute(vfx.level, vfx.owner.m_20185_(), vfx.owner.m_20186_(), vfx.owner.m_20189_(), vfx.owner);
        // Math.round maps any value from -0.5 up to but not including 0.5 to zero. A tracked value
        // of 0.49 therefore ends the run, while 0.5 rounds to 1 and lets it continue. The second
        // test is strict, so a value of exactly 200.0 does not end the run but 200.01 does.
        if (Math.round(vfx.data.m_128459_(JarIntegrity.getString(1276))) == 0 || vfx.data.m_128459_(JarIntegrity.getString(2070)) > 200.0) {
            vfx.resetState();
        }
    }

    private static final String hydraBitName = "voidcentury_hydra_bit";
    private static final String hydraBitAtName = "voidcentury_hydra_bit_at";
    /**
     * Fill and outline tints used by spawnDualParticles. The base model gets primaryColor and its
     * "_lines" companion gets secondaryColor, so the two layers read as a dark body with a pale
     * edge.
     */
    private static final int primaryColor = 0x15141A;
    private static final int secondaryColor = 0xD8D8E2;

    /**
     * Registers every group in one pass. Each create call takes a numeric id, three further values
     * and the handler, and registerGroup receives a group key from JarIntegrity.getString followed
     * by its skills. Ids are grouped by hundreds rather than kept contiguous.
     */
    static void registerSkills() {
        // withScale is chained onto the created skill before it reaches registerGroup. Six entries
        // in this method use it, with values 0.5, 0.6, 0.5, 0.7, 0.6 and 0.6. Handlers that
        // multiply by vfx.scale read that value when sizing their effects.
        SkillFactory.registerGroup(JarIntegrity.getString(2141),
                SkillFactory.create(9010, 0.0, 7.0, 100, SkillEffects2::tickSlashFan),
                SkillFactory.create(9011, 3.0, 14.0, 180, SkillEffects2::tickGroundSlam),
                SkillFactory.create(9012, 6.0, 24.0, 220, SkillEffects2::tickThunderSpike),
                SkillFactory.create(9013, 2.0, 16.0, 200, SkillEffects2::tickTargetedStrikes),
				SkillFactory.create(9014, 3.0, 30.0, 600, SkillEffects2::tickVoidRift).withScale(0.5));

        SkillFactory.registerGroup(JarIntegrity.getString(2142),
                SkillFactory.create(9020, 2.0, 18.0, 140, SkillEffects2::tickSlowNova),
                SkillFactory.create(9021, 0.0, 10.0, 90, SkillEffects2::tickFlashBurst),
                SkillFactory.create(9022, 0.0, 8.0, 260, SkillEffects2::tickPulseRing),
                SkillFactory.create(9023, 4.0, 24.0, 180, SkillEffects2::tickFangsTrap),
                SkillFactory.create(9024, 2.0, 16.0, 200, SkillEffects2::tickSweepWave),
                SkillFactory.create(9025, 0.0, 9.0, 200, SkillEffects2::tickDarkPulse));

        // The runSkillTick lambdas reuse the same few outside procedures across several groups
        // with different numeric arguments. Changing one of those procedures affects every id that
        // wraps it, not just one group.
        SkillFactory.registerGroup(JarIntegrity.getString(2133),
                SkillFactory.create(9700, 8.0, 32.0, 100, a -> runSkillTick(a, SkillProjectileSlashProcedure::execute)),
                SkillFactory.create(9701, 0.0, 24.0, 200, a -> runSkillTick(a, SkillAssaultProcedure::execute)),
                SkillFactory.create(9712, 0.0, 20.0, 220, SkillEffects2::tickThunderBurst),
                SkillFactory.create(9713, 0.0, 14.0, 400, SkillEffects2::tickStormPillar),
                SkillFactory.create(9714, 4.0, 28.0, 300, a -> runSkillTick(a, (w, x, y, z, e) -> SkillShanksLightningStrikeProcedure.execute(w, e))),
                SkillFactory.create(9715, 0.0, 16.0, 1200, SkillEffects2::tickBasicStrike));

        SkillFactory.registerGroup(JarIntegrity.getString(2132),
                SkillFactory.create(9702, 8.0, 32.0, 100, a -> runSkillTick(a, SkillProjectileSlashProcedure::execute)),
                SkillFactory.create(9703, 0.0, 16.0, 200, a -> runSkillTick(a, SkillMihawk1Procedure::execute)),
                SkillFactory.create(9704, 0.0, 10.0, 300, a -> runSkillTick(a, IaiSuperProcedure::execute)));

        SkillFactory.registerGroup(JarIntegrity.getString(2140),
                SkillFactory.create(9708, 0.0, 24.0, 160, a -> runSkillTick(a, SkillAssaultProcedure::execute)),
                SkillFactory.create(9709, 8.0, 32.0, 100, a -> runSkillTick(a, SkillProjectileSlashProcedure::execute)),
                SkillFactory.create(9710, 0.0, 16.0, 200, a -> runSkillTick(a, SkillMihawk1Procedure::execute)),
                SkillFactory.create(9711, 0.0, 10.0, 300, a -> runSkillTick(a, IaiSuperProcedure::execute)));

        SkillFactory.registerGroup(JarIntegrity.getString(2219),
                SkillFactory.create(9705, 8.0, 32.0, 160, a -> runSkillTick(a, SkillProjectileSlashProcedure::execute)),
                SkillFactory.create(9706, 0.0, 24.0, 240, a -> runSkillTick(a, SkillAssaultProcedure::execute)));

        SkillFactory.registerGroup(JarIntegrity.getString(2143),
                SkillFactory.create(9030, 0.0, 12.0, 220, SkillEffects2::tickPurpleRing),
                SkillFactory.create(9031, 3.0, 20.0, 200, SkillEffects2::tickClawStrike),
                SkillFactory.create(9032, 4.0, 20.0, 160, SkillEffects2::tickBlueThunder),
                SkillFactory.create(9033, 2.0, 24.0, 600, SkillEffects2::tickSummonOrb),
                SkillFactory.create(9034, 5.0, 24.0, 260, SkillEffects2::tickRepeatingThunder),
                SkillFactory.create(9026, 2.0, 14.0, 160, SkillEffects2::tickDashSlash),
                SkillFactory.create(9027, 0.0, 6.0, 180, SkillEffects2::tickShockwaveRing),
                SkillFactory.create(9028, 4.0, 22.0, 300, SkillEffects2::tickAreaSlam));

        SkillFactory.registerGroup(JarIntegrity.getString(2144),
                SkillFactory.create(9035, 3.0, 14.0, 140, SkillEffects2::tickBlueImpact),
                SkillFactory.create(9036, 0.0, 9.0, 240, SkillEffects2::tickVortex),
                SkillFactory.create(9037, 4.0, 24.0, 220, SkillEffects2::tickMeteorRain),
                SkillFactory.create(9038, 2.0, 24.0, 600, SkillEffects2::tickSummonOrb));

        SkillFactory.registerGroup(JarIntegrity.getString(4226),
                SkillFactory.create(9065, 3.0, 16.0, 160, SkillEffects2::tickDarkSpiral),
                SkillFactory.create(9066, 0.0, 7.0, 200, SkillEffects2::tickCrescentWave),
                SkillFactory.create(9067, 2.0, 14.0, 240, SkillEffects2::tickRadialWaves),
				SkillFactory.create(9068, 0.0, 18.0, 600, SkillEffects2::tickDarkMeteor).withScale(0.6));

        SkillFactory.registerGroup(JarIntegrity.getString(2247),
                SkillFactory.create(9040, 2.0, 18.0, 160, SkillEffects2::tickVenomCloud),
                SkillFactory.create(9041, 0.0, 8.0, 260, SkillEffects2::tickPoisonSpiral),
				SkillFactory.create(9042, 0.0, 16.0, 600, SkillEffects2::tickBloodBurst).withScale(0.5),
                SkillFactory.create(9043, 3.0, 20.0, 240, SkillEffects2::tickVenomRain));

        SkillFactory.registerGroup(JarIntegrity.getString(2248),
                SkillFactory.create(9050, 0.0, 10.0, 160, SkillEffects2::tickShockwave),
                SkillFactory.create(9051, 0.0, 8.0, 140, SkillEffects2::tickSmokeImpact),
                SkillFactory.create(9052, 2.0, 16.0, 220, SkillEffects2::tickRadialBeams),
                SkillFactory.create(9053, 0.0, 12.0, 240, SkillEffects2::tickSpinSlash),
				SkillFactory.create(9054, 0.0, 18.0, 500, SkillEffects2::tickShockwaveQuake).withScale(0.7));

        SkillFactory.registerGroup(JarIntegrity.getString(2263),
                SkillFactory.create(9060, 0.0, 10.0, 120, SkillEffects2::tickBladeImpact),
				SkillFactory.create(9061, 0.0, 24.0, 1000000, SkillEffects2::tickDarkDetonation).withScale(0.6),
                SkillFactory.create(9062, 0.0, 12.0, 200, SkillEffects2::tickMistCloud));

        SkillFactory.registerGroup(JarIntegrity.getString(2223),
                SkillFactory.create(9063, 0.0, 10.0, 90, SkillEffects2::tickBladeImpact),
                SkillFactory.create(9064, 0.0, 12.0, 150, SkillEffects2::tickMistCloud));

        SkillFactory.registerGroup(JarIntegrity.getString(2264),
                SkillFactory.create(9070, 3.0, 24.0, 120, SkillEffects2::tickLightFlash),
                SkillFactory.create(9071, 0.0, 5.0, 160, SkillEffects2::tickStormStrike),
				SkillFactory.create(9072, 0.0, 16.0, 600, SkillEffects2::tickChargeDescent).withScale(0.6));
    }


    /**
     * Single-strike beam skill. Ticks 0 to 7 face the target and build a charge sphere in front of
     * the caster. Tick 8 fires the beam, spawns the model, moves the caster and places the impact.
     * The run resets from tick 18, leaving ten ticks of recovery.
     */
    private static void tickThunderBurst(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 c = vfx.center();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(3923));
            vfx.playSoundByName(JarIntegrity.getString(1231), c, 0.7F, 1.5F);
        }
        if (t < 8) {
            vfx.faceTarget();
            // The charge point is pushed 1.2 * scale ahead of the centre, for example 0.6 blocks
            // at scale 0.5. This keeps the sphere from sitting inside the caster's body.
            vfx.spawnSphere(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
                    c.m_82549_(vfx.forward().m_82490_(1.2 * vfx.scale)), 2.5, 3);
        }
        if (t == 8) {
            Vec3 aim = vfx.aimDirection();
            // The range is left unscaled here. spawnBeam receives it as is, while the model
            // length, the impact end point and the teleport distance all multiply it by vfx.scale.
            double range = 12.0;
            vfx.spawnBeam(c, aim, range, 30.0, 2.5, 1.6, 5, true,
                    MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get());
            ModelSpawner.spawn(vfx.serverLevel, JarIntegrity.getString(4224), c, aim, vfx.owner.m_217043_().m_188501_() * 360.0F,
                    (float) (1.6 * vfx.scale), (float) (1.6 * vfx.scale), (float) (range * vfx.scale), 0xE8E4FF, 9, 40, 25.0F);
            // The aim is rebuilt with its middle component zeroed, so the caster's later move
            // stays level. When that flat vector measures under 1.0E-4 (aim close to vertical),
            // forward() is used instead, which avoids normalising a near-zero vector.
            Vec3 flat = new Vec3(aim.f_82479_, 0.0, aim.f_82481_);
            Vec3 flatDir = flat.m_82556_() < 1.0E-4 ? vfx.forward() : flat.m_82541_();
            // The end point lies range * scale along the normalised aim, 12 blocks at scale 1. The
            // teleport below covers only 0.85 of that, 10.2 blocks, along the flat direction, so
            // the caster stops short of the impact.
            Vec3 end = c.m_82549_(aim.m_82541_().m_82490_(range * vfx.scale));
            // Carries the caster most of the way along the strike
            vfx.teleportTo(vfx.owner.m_20182_().m_82549_(flatDir.m_82490_(range * vfx.scale * 0.85)));
            vfx.spawnImpact(end, 2.5);
            vfx.spawnSpawnParams(ModParticles.BURST, end, 6, 0.8, 0.1);
            vfx.playSoundByName(JarIntegrity.getString(3630), c, 1.5F, 1.4F);
            vfx.playSound(SoundEvents.f_12519_, c, 1.2F, 0.9F);
        }
        // The run ends from tick 18 onward, using >= rather than ==, so it still ends even if a
        // tick number is skipped.
        if (t >= 18)
            vfx.resetState();
    }

    /**
     * Charged ground beam. Ticks 0 to 15 build a shell at 0.6 of the caster's height, with a
     * denser sphere on ticks 0, 4, 8 and 12. A short stun pulse lands at tick 8. Tick 16 fires a
     * 28-block beam with block damage along it, and the run ends at tick 30.
     */
    private static void tickStormPillar(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 c = vfx.center();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4041));
            vfx.playSoundByName(JarIntegrity.getString(1231), c, 1.2F, 0.9F);
        }
        if (t < 16) {
            vfx.faceTarget();
            Vec3 top = c.m_82520_(0, vfx.owner.m_20206_() * 0.6, 0);
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), top, 3, 0.7, 0.05);
            if (t % 4 == 0)
                vfx.spawnSphere(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), top, 3.0, 6);
            // This sits inside the t < 16 branch, so it fires exactly once. The stun of radius 5
            // and length 8 is centred on the caster and lands halfway through the charge.
            if (t == 8)
                vfx.stunArea(vfx.owner.m_20182_(), 5.0, 8);
        }
        if (t == 16) {
            Vec3 dir = vfx.forward();
            Vec3 base = vfx.owner.m_20182_().m_82520_(0, 0.5, 0);
            double range = 28.0;
            vfx.spawnBeam(base, dir, range, 38.0, 4.0, 1.8, 5, true,
                    MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get());
            // Steps of 8 from 4 give the points 4, 12, 20 and 28. Four spots along the beam get
            // block destruction and red bolts, and each spot's distance is multiplied by scale.
            for (double dist = 4.0; dist <= range; dist += 8.0) {
                Vec3 p = base.m_82549_(dir.m_82490_(dist * vfx.scale));
                vfx.destroyBlocksArea(p, 2.0, 1.5);
                vfx.spawnSpawnParams(ModParticles.BOLT_RED, p.m_82520_(0, 1.0, 0), 3, 0.6, 0.08);
            }
            // The model is sized 6 * scale on two axes and 1.6 times that on the third, for
            // example 6 by 6 by 9.6 at scale 1. It is placed 2 * scale in front of the centre.
            float size = (float) (6.0 * vfx.scale);
            ModelSpawner.spawn(vfx.serverLevel, JarIntegrity.getString(4225), c.m_82549_(dir.m_82490_(2.0 * vfx.scale)), dir, 90.0F,
                    size, size, size * 1.6F, 0xEDEBFF, 12, 9, 0.0F);
            vfx.spawnImpact(c.m_82549_(dir.m_82490_(3.0 * vfx.scale)), 3.0);
            vfx.playSoundByName(JarIntegrity.getString(3630), c, 2.5F, 0.5F);
            vfx.playSound(SoundEvents.f_11913_, c, 1.6F, 0.7F);
        }
        if (t >= 30)
            vfx.resetState();
    }

    /**
     * Trap at the target's feet. The mark follows the target through ticks 0 to 9, then tick 10
     * snaps it shut with a slow, bleed and damage. The run ends at tick 18.
     */
    private static void tickSlowNova(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(3925));
            vfx.saveTargetPosition();
        }
        if (t < 10) {
            // The position is saved on every wind-up tick, so the trap closes where the target
            // stood on tick 9, not where it stood at the start of the cast.
            vfx.saveTargetPosition();
            vfx.spawnStarBurst(ParticleTypes.f_123797_, vfx.loadTargetPosition(), 1.5, 6);
        }
        if (t == 10) {
            Vec3 m = vfx.loadTargetPosition();
            // Only entities within 1.8 of the mark get the 50-tick effect at amplifier 6 and a
            // bleed of 4. The area attack that follows uses its own radius of 3.0, so targets a
            // little farther out take damage without the effect.
            for (LivingEntity le : vfx.findEntitiesNear(m, 1.8)) {
                le.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 50, 6), vfx.owner);
				BleedHandler.applyBleed(le, vfx.owner, 4);
            }
            vfx.spawnAreaAttack(m.m_82520_(0, 0.5, 0), 16.0, 3.0, 0.3, 5, false);
            // The step 1.2566 is about one fifth of a full turn, so the five models form a ring.
            // Their positions are at 0.9 * scale from the mark, and their rotations step by 37
            // degrees.
            for (int i = 0; i < 5; i++) {
                double a = i * 1.2566;
                // Model size grows with the square root of scale. At scale 0.25 the models are 1.2
                // * 0.5 = 0.6, so small casts still show them.
                vfx.playModel(JarIntegrity.getString(3247), m.m_82520_(Math.cos(a) * 0.9 * vfx.scale, -0.2, Math.sin(a) * 0.9 * vfx.scale),
                        vfx.forward(), i * 37, 1.2 * Math.sqrt(vfx.scale), 0x4E8A3A, 24, 24);
            }
            vfx.spawnDome(MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS_SMALL.get(), m, 2.5, 0.6);
            vfx.playSound(SoundEvents.f_12455_, m, 1.5F, 0.6F);
        }
        if (t >= 18)
            vfx.resetState();
    }

    /**
     * Quick beam. Tick 5 faces the target and fires a 10-long beam from the centre along the aim,
     * and the run ends at tick 12.
     */
    private static void tickFlashBurst(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(3929));
        }
        if (t == 5) {
            vfx.faceTarget();
            vfx.spawnBeam(vfx.center(), vfx.aimDirection(), 10.0, 18.0, 2.2, 1.0, 5, true, ParticleTypes.f_123797_);
            vfx.playSoundByName(JarIntegrity.getString(3630), vfx.center(), 1.0F, 1.4F);
        }
        if (t >= 12)
            vfx.resetState();
    }

    /**
     * Repeating pulse around the caster. c is read from the owner each tick, and a star burst of
     * radius 6 is drawn every tick. From tick 10 every tenth tick damages and bleeds each living
     * entity within 6. Ticks 10, 20, 30, 40, 50 and 60 give six pulses before the reset at tick
     * 62.
     */
    private static void tickPulseRing(CasterVfx vfx) {
        int t = vfx.nextCounter();
        Vec3 c = vfx.owner.m_20182_();
        if (t == 0) {
            vfx.playAnimation(JarIntegrity.getString(3916));
            vfx.playSound(SoundEvents.f_12456_, c, 1.5F, 0.5F);
        }
        // freezeEntity runs after the tick-0 setup here, but c was already read from the owner
        // above. The position used this tick is therefore the one from before the freeze.
        vfx.freezeEntity();
        vfx.spawnStarBurst(ParticleTypes.f_123797_, c, 6.0, 16);
        if (t > 0 && t % 10 == 0) {
            for (LivingEntity le : vfx.findEntitiesNear(c, 6.0)) {
                // For each victim this counts the other living entities within 6 of it that pass
                // the filter: not the victim, not the owner, not an Enemy, and the last check
                // true. Crowded victims take more damage.
                int adjacent = vfx.serverLevel.m_6443_(LivingEntity.class, le.m_20191_().m_82400_(6.0), e -> e != le && e != vfx.owner && !(e instanceof Enemy) && e.m_6084_()).size();
                // The bonus is capped at four neighbours. Zero neighbours gives 1.0 (9 damage),
                // two give 1.5 (13.5), and four or more give 2.0 (18).
                double dmg = 1.0 + Math.min(adjacent, 4) * 0.25;
                vfx.spawnAreaAttack(le.m_20182_().m_82520_(0, 0.5, 0), 9.0 * dmg, 1.5, 0.2, 5, false);
                vfx.playModel(JarIntegrity.getString(3247), le.m_20182_(), vfx.forward(), t * 13, 0.9, 0x4E8A3A, 16, 24);
				BleedHandler.applyBleed(le, vfx.owner, 2);
                vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS_SMALL.get(), le.m_20182_().m_82520_(0, 1, 0), 6, 0.4, 0.02);
            }
        }
        if (t >= 62)
            vfx.resetState();
    }


    /**
     * Ring burst around the caster. A shell forms on ticks 0 to 9, and a star ring expands on
     * ticks 10 to 16. Tick 13 applies damage, a stun of 50 and a 60-tick effect within 10. The run
     * ends at tick 22.
     */
    private static void tickPurpleRing(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 c = vfx.center();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4044));
            vfx.playSoundByName(JarIntegrity.getString(3633), c, 1.0F, 0.8F);
        }
        if (t < 10)
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), c, 4, 0.8, 0.03);
        // The ring radius is 2.0 + (t - 10) * 1.7. That gives 2.0 at tick 10, 7.1 at the tick-13
        // hit and 12.2 at tick 16, so the visual ring passes through the area before and after the
        // hit.
        if (t >= 10 && t <= 16)
            vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), vfx.owner.m_20182_(), 2.0 + (t - 10) * 1.7, 24);
        if (t == 13) {
            vfx.spawnAreaAttack(c, 10.0, 20.0, 0.0, 0, false);
            vfx.stunArea(c, 10.0, 50);
            vfx.applyEffectArea(c, 10.0, MobEffects.f_19610_, 60, 0);
        }
        if (t >= 22)
            vfx.resetState();
    }

    /**
     * Repeating claw strikes at the target's ground spot. The spot is resaved every 6 ticks, and a
     * hit lands two ticks after each save from tick 8 to tick 40. The run ends at tick 44.
     */
    private static void tickClawStrike(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4045));
            vfx.saveTargetPosition();
        }
        if (t % 6 == 0)
            vfx.saveTargetPosition();
        // The spot is loaded every tick and only changes on multiples of 6. The marker drawn 5
        // blocks above it jumps in steps rather than following the target smoothly.
        Vec3 gs = vfx.loadTargetPosition();
        vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_DARK.get(), gs.m_82520_(0, 5.0, 0), 4, 1.2, 0.01);
        if (t == 8)
            vfx.playSoundByName(JarIntegrity.getString(3632), gs, 1.0F, 0.7F);
        // t % 6 == 2 between 8 and 40 selects ticks 8, 14, 20, 26, 32 and 38, six hits. Each hit
        // lands two ticks after the save on ticks 6, 12, 18, 24, 30 and 36.
        if (t >= 8 && t <= 40 && t % 6 == 2) {
            vfx.spawnAreaAttack(gs.m_82520_(0, 1.0, 0), 7.0, 3.0, 0.4, 8, false);
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_CLAWS.get(), gs.m_82520_(0, 1.0, 0), 2, 0.4, 0.0);
        }
        if (t >= 44)
            vfx.resetState();
    }

    /**
     * Dash attack. Ticks 0 to 7 freeze the caster behind a shell and return early. From tick 8 the
     * caster is no longer frozen and vfx.dash is called each tick. The run ends on the first tick
     * dash reports true, or at tick 22 at the latest.
     */
    private static void tickBlueThunder(CasterVfx vfx) {
        int t = vfx.nextCounter();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4046));
            vfx.playSound(SoundEvents.f_11972_, vfx.center(), 1.5F, 0.7F);
        }
        if (t < 8) {
            vfx.freezeEntity();
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), vfx.center(), 2, 0.8, 0.02);
            return;
        }
        if (t == 8)
            vfx.faceTarget();
        vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), vfx.center(), 2, 0.6, 0.02);
        // Because of the ||, dash is evaluated first on every tick from 8 onward. On tick 22 or
        // later the dash call still runs before the timeout ends the run.
        if (vfx.dash(1.6, 24.0, 3.5, 2.0, 9, vfx.forward().m_82490_(1.2).m_82520_(0, 0.6, 0))
                || t >= 22) {
            vfx.playSoundByName(JarIntegrity.getString(3631), vfx.center(), 1.5F, 1.0F);
            vfx.resetState();
        }
    }


    /**
     * Shared debuff pair used by tickDashSlash and tickShockwaveRing. Both effects last 60 ticks
     * over the same radius, at amplifiers 2 and 0.
     */
    private static void applyRadiusEffects(CasterVfx vfx, Vec3 c, double radius) {
        vfx.applyEffectArea(c, radius, MobEffects.f_19597_, 60, 2);
        vfx.applyEffectArea(c, radius, MobEffects.f_19604_, 60, 0);
    }

    /**
     * Short forward slide then a slash. Ticks 0 to 6 freeze the caster and return early. Tick 7
     * sets a level velocity of 1.3 times forward, and tick 9 zeroes it, so the slide lasts ticks 7
     * and 8. Tick 9 then fires the beam and the debuffs, and the run ends at tick 18.
     */
    private static void tickDashSlash(CasterVfx vfx) {
        int t = vfx.nextCounter();
        // The forward vector is taken at the start of every tick. On tick 0 it is read before
        // faceTarget, but it only feeds the wind-up shell, whose 0.6 * scale offset behind the
        // centre tolerates that.
        Vec3 f = vfx.forward();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(3923));
            vfx.playSoundByName(JarIntegrity.getString(3630), vfx.center(), 0.8F, 0.7F);
        }
        if (t < 7) {
            vfx.freezeEntity();
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), vfx.center().m_82549_(f.m_82490_(-0.6 * vfx.scale)), 2, 0.2, 0.02);
            return;
        }
        if (t == 7)
            vfx.setVelocity(new Vec3(f.f_82479_ * 1.3, 0.0, f.f_82481_ * 1.3));
        if (t == 9) {
            vfx.setVelocity(Vec3.f_82478_);
            Vec3 c = vfx.center();
            vfx.spawnBeam(c, vfx.aimDirection(), 9.0, 24.0, 1.4, 1.2, 5, true, MinepieceModParticleTypes.PARTICLE_PURPLE.get());
            // The debuff centre is 4.5 * scale along the aim with radius 4.5, the midpoint of the
            // 9-long beam. At scale 1 the debuffs cover roughly the beam's length.
            applyRadiusEffects(vfx, c.m_82549_(vfx.aimDirection().m_82490_(4.5 * vfx.scale)), 4.5);
            vfx.spawnSphereShell(ParticleTypes.f_123810_, c.m_82549_(vfx.aimDirection().m_82490_(9.0 * vfx.scale)), 10, 0.4, 0.05);
            vfx.playSound(SoundEvents.f_12517_, c, 1.2F, 0.9F);
        }
        if (t >= 18)
            vfx.resetState();
    }

    /**
     * Double ring. Ticks 5 and 11 each spawn a full 360-degree wave, an area attack and the debuff
     * pair. The second hit uses 22 damage instead of 16, and the run ends at tick 18.
     */
    private static void tickShockwaveRing(CasterVfx vfx) {
        int t = vfx.nextCounter();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4043));
        }
        vfx.freezeEntity();
        if (t == 5 || t == 11) {
            Vec3 c = vfx.center();
            vfx.spawnWave(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), c, vfx.forward(), 4.0, 360, 5.0, 40);
            vfx.spawnAreaAttack(c, t == 11 ? 22.0 : 16.0, 7.0, 1.6, 5, true);
            applyRadiusEffects(vfx, c, 4.0);
            // Pitch rises with the tick: 0.6 + 5 * 0.03 = 0.75 for the first ring and 0.93 for the
            // second.
            vfx.playSoundByName(JarIntegrity.getString(3630), c, 1.4F, 0.6F + t * 0.03F);
        }
        if (t >= 18)
            vfx.resetState();
    }

    /**
     * Leap slam. The caster is frozen for ticks 0 to 3, and checkLunge decides the tick on which
     * the landing resolves. The run ends 8 ticks after getChargeTicks first reports a non-zero
     * value, or after tick 44 if it stays 0.
     */
    private static void tickAreaSlam(CasterVfx vfx) {
        int t = vfx.nextCounter();
        if (t == 0) {
            vfx.faceTarget();
            vfx.saveTargetPosition();
            vfx.playAnimation(JarIntegrity.getString(3946));
            vfx.playSound(SoundEvents.f_12519_, vfx.center(), 1.0F, 0.8F);
        }
        if (t < 4)
            vfx.freezeEntity();
        // The sparkle shell is drawn only after tick 4 and while getChargeTicks is still 0. It
        // stops on the same tick the end rule below starts counting from.
        if (t > 4 && vfx.getChargeTicks() == 0)
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), vfx.center(), 3, 0.3, 0.02);
        if (vfx.checkLunge(t, 4, 1.0, 1.4, 30)) {
            Vec3 lm = vfx.owner.m_20182_();
            // The landing blow is centred 0.5 above the caster's feet with a fixed upward push
            // vector. The stun and star burst share the same radius of 4.5 so they match the hit.
            vfx.spawnAreaAttackAt(lm.m_82520_(0, 0.5, 0), 32.0, 5.5, 1.0, 4, true, new Vec3(0, 0.6, 0));
            vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), lm, 4.5, 36);
            vfx.stunArea(lm, 4.5, 30);
            vfx.spawnSphereShell(ParticleTypes.f_123810_, lm.m_82520_(0, 1, 0), 20, 0.8, 0.2);
            vfx.spawnBlockBurst(lm, 36, 1.5);
            vfx.playSound(SoundEvents.f_12521_, lm, 1.0F, 1.2F);
        }
        int charge = vfx.getChargeTicks();
        // With a charge value of 20 the run ends at tick 28. If the value stays 0, the t > 44 cap
        // ends it at tick 45.
        if ((charge > 0 && t >= charge + 8) || t > 44)
            vfx.resetState();
    }


    /**
     * Lobbed venom ball. Ticks 0 to 8 build it at the urn. Tick 9 launches it by writing the state
     * vector, and from then on it is stepped each tick until it is blocked or tick 45 is reached.
     * On detonation it bursts and records the detonation in vfx.data, then waits 10 ticks before
     * resetting.
     */
    private static void tickVenomCloud(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4048));
            vfx.playSound(SoundEvents.f_12388_, vfx.center(), 1.5F, 0.4F);
        }
        if (t < 9) {
            Vec3 urn = vfx.center().m_82549_(vfx.forward());
            vfx.spawnSpawnParams(ModParticles.SPLASH_VENOM_PURPLE, urn, 2, 0.3, 0.04);
            vfx.spawnSpawnParams(ModParticles.PUFF_GAS, urn, 1, 0.4, 0.02);
        }
        if (t == 9) {
            vfx.faceTarget();
            // The detonation flag is cleared at launch so a value left from an earlier run cannot
            // make this run skip straight to the post-burst wait.
            vfx.data.m_128473_(JarIntegrity.getString(4227));

            Vec3 start = vfx.center().m_82549_(vfx.forward());
            vfx.writeStateVector(start, vfx.aimDirection());
            vfx.playSound(SoundEvents.f_12387_, vfx.center(), 2.0F, 0.5F);
        }
        // Before tick 9 nothing below runs. The flag reads and the ball step start on the launch
        // tick itself.
        if (t < 9) return;
        boolean detonated = vfx.data.m_128471_(JarIntegrity.getString(4227));
        int detonateAt = vfx.data.m_128451_(JarIntegrity.getString(4228));

        if (detonated) {
            // The 10-tick wait is measured from the stored detonation tick. A burst at tick 20
            // resets at tick 30, and a timeout burst at tick 45 resets at tick 55. The flag is
            // cleared before the reset so the next cast starts clean.
            if (t >= detonateAt + 10) {
                vfx.data.m_128473_(JarIntegrity.getString(4227));
                vfx.resetState();
            }
            return;

        }

        // The step size scales with the square root of scale, 0.75 at scale 1 and about 0.53 at
        // 0.5, so small casts do not crawl.
        Vec3 ball = vfx.stepState(0.75 * Math.sqrt(vfx.scale), 0.14);
        // The model's facing comes from three values stored in vfx.data rather than from the
        // caster. It stays fixed after launch even if the caster turns.
        Vec3 ballDir = new Vec3(vfx.data.m_128459_(JarIntegrity.getString(3982)),
                vfx.data.m_128459_(JarIntegrity.getString(4000)),
                vfx.data.m_128459_(JarIntegrity.getString(3983)));
        vfx.playModel(JarIntegrity.getString(4229), ball, ballDir, 0, 1.6 * vfx.scale, 10107600, 3, 8);
        vfx.spawnSpawnParams(ModParticles.PUFF_GAS, ball, 3, 0.35 * vfx.scale, 0.02);
        vfx.spawnSpawnParams(ModParticles.SPLASH_VENOM_PURPLE, ball, 1, 0.25 * vfx.scale, 0.04);
        vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), ball, 2, 0.3, 0.01);
        // t % 4 == 1 draws a venom arc every fourth tick (9, 13, 17 and so on) at the ground found
        // from the ball's position.
        if (t % 4 == 1)
            vfx.spawnArc(ArcEffects.ArcType.VENOM, vfx.findGroundAbove(ball), 1.4, 100, 3);
        if (t % 6 == 0)
            vfx.playSound(SoundEvents.f_12470_, ball, 1.0F, 0.6F);
        // The blocked test and the timeout share one branch, so a timeout burst deals the same
        // damage and poison as a hit. The burst is recorded on the same tick, and the following
        // ticks go to the wait branch above.
        if (vfx.isBlockedAt(ball, 1.8) || t >= 45) {
            vfx.spawnAreaAttack(ball, 26.0, 4.0, 1.5, 8, false);
            vfx.applyEffectArea(ball, 2.5, MobEffects.f_19614_, 140, 1);
            vfx.spawnSpawnParams(ModParticles.SPLASH_VENOM_PURPLE, ball, 10, 1.2, 0.12);
            vfx.spawnSpawnParams(ModParticles.PUFF_GAS, ball, 8, 1.6, 0.04);
            vfx.spawnArc(ArcEffects.ArcType.VENOM, vfx.findGroundAbove(ball), 3.5, 140, 4);
            vfx.playSound(SoundEvents.f_12389_, ball, 2.0F, 0.5F);
            vfx.playSound(SoundEvents.f_12278_, ball, 1.5F, 0.6F);
            vfx.data.m_128379_(JarIntegrity.getString(4227), true);
            vfx.data.m_128405_(JarIntegrity.getString(4228), t);
        }

    }

    /**
     * Spiral poison stream. Ticks 0 to 9 build gas at the caster. Tick 10 launches the state
     * vector, and from then on the head is read each tick while advanceBeam moves it. The run ends
     * when advanceBeam reports completion, after a final poison burst at the head.
     */
    private static void tickPoisonSpiral(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 c = vfx.center();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4003));
            vfx.playSound(SoundEvents.f_11772_, c, 1.5F, 0.6F);
        }
        if (t < 10) {
            vfx.spawnSpawnParams(ModParticles.PUFF_GAS, c.m_82549_(vfx.forward()), 2, 0.5, 0.02);
            vfx.spawnSpawnParams(ModParticles.PUFF_POISON, c.m_82549_(vfx.forward()), 1, 0.4, 0.02);
        }
        if (t == 10) {
            vfx.faceTarget();
            vfx.writeStateVector(c.m_82549_(vfx.forward().m_82490_(1.5)), vfx.aimDirection());
            vfx.playSound(SoundEvents.f_12387_, c, 2.0F, 0.4F);
        }
        if (t < 10) return;
        // p counts ticks since launch, starting at 0 on tick 10. readStateVector and advanceBeam
        // both take it, so they stay in step.
        int p = t - 10;
        // Speed scales with the square root of scale: 0.55 at scale 1, about 0.39 at 0.5.
        double spiralSpeed = 0.55 * Math.sqrt(vfx.scale);
        Vec3 h = vfx.readStateVector(p, spiralSpeed);
        vfx.spawnSpawnParams(ModParticles.PUFF_GAS, h, 3, 0.7 * vfx.scale, 0.01);
        vfx.spawnSpawnParams(ModParticles.PUFF_POISON, h, 2, 0.6 * vfx.scale, 0.01);
        // Venom splashes on every third step, at p = 0, 3, 6 and so on.
        if (p % 3 == 0)
            vfx.spawnSpawnParams(ModParticles.SPLASH_VENOM_PURPLE, h, 1, 0.4 * vfx.scale, 0.03);
        if (vfx.advanceBeam(p, spiralSpeed, 16.0, 12.0, 2.6, 0.5, 0, false,
                MinepieceModParticleTypes.PARTICLE_PURPLE.get())) {
            // This block runs only on the tick advanceBeam returns true. The poison area, the
            // clouds and the arcs are all centred on that tick's head position h, and resetState
            // runs last.
            vfx.applyEffectArea(h, 4.5, MobEffects.f_19614_, 120, 2);
            vfx.spawnSpawnParams(ModParticles.PUFF_GAS, h, 14, 2.4, 0.06);
            vfx.spawnSpawnParams(ModParticles.PUFF_POISON, h, 10, 2.4, 0.06);
            vfx.spawnSpawnParams(ModParticles.SPLASH_VENOM_PURPLE, h, 8, 1.8, 0.12);
            vfx.spawnArc(ArcEffects.ArcType.VENOM, vfx.findGroundAbove(h), 4.5, 120, 4);
            vfx.spawnArc(ArcEffects.ArcType.GAS, vfx.findGroundAbove(h), 3.5, 80, 0);
            vfx.playSound(SoundEvents.f_12389_, h, 2.0F, 0.4F);
            vfx.playSound(SoundEvents.f_11937_, h, 1.5F, 0.5F);
            vfx.resetState();
        }
    }

    /**
     * Blood burst around the caster's feet. Ticks 0 to 29 grow a dome and rising spray, a sound
     * plays at tick 20, and tick 30 releases a large hit, two debuffs and a ring of splashes. The
     * run ends at tick 40.
     */
    private static void tickBloodBurst(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 c = vfx.owner.m_20182_();
        if (t == 0) {
            vfx.playAnimation(JarIntegrity.getString(4049));
            vfx.playSoundByName(JarIntegrity.getString(3632), c, 2.0F, 0.5F);
        }
        if (t < 30) {
            // The dome radius grows by 0.2 per tick, from 3.0 at tick 0 to 8.8 at tick 29. It ends
            // just past the 8.0 effect radius used at tick 30.
            vfx.spawnDome(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), c, 3.0 + t * 0.2, 1.2);
            vfx.spawnSphereShell(ParticleTypes.f_123799_, c.m_82520_(0, 2.0, 0), 6, 1.5, 0.03);
            // The spray height climbs 0.15 per tick, from 1.5 at tick 0 to 5.85 at tick 29.
            vfx.spawnSpawnParams(ModParticles.SPLASH_BLOOD, c.m_82520_(0, 1.5 + t * 0.15, 0), 2, 1.2, 0.06);
            if (t % 3 == 0)
                vfx.spawnSpawnParams(ModParticles.PUFF_GAS, c, 3, 2.0 + t * 0.1, 0.02);
        }
        if (t == 20)
            vfx.playSoundByName(JarIntegrity.getString(4133), c, 1.5F, 0.6F);
        if (t == 30) {
            vfx.spawnAreaAttack(vfx.center(), 38.0, 16.0, 2.0, 5, false);
            vfx.playModel(JarIntegrity.getString(4229), c.m_82520_(0, 4.0 * vfx.scale, 0), vfx.forward(), 0, 4.0 * vfx.scale, 0xC0283A, 16, 10);
            vfx.applyEffectArea(c, 8.0, MobEffects.f_19615_, 100, 1);
            vfx.applyEffectArea(c, 8.0, MobEffects.f_19614_, 160, 2);
            vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), c, 8.0, 32);
            // Sixteen steps of PI / 8 cover a full circle at 22.5-degree spacing. Blood lands at 6
            // * scale and venom at 0.6 of that (3.6 at scale 1), giving two concentric rings.
            for (int i = 0; i < 16; i++) {
                double a = i * Math.PI / 8;
                double r = 6.0 * vfx.scale;
                vfx.spawnSpawnParams(ModParticles.SPLASH_BLOOD, c.m_82520_(Math.cos(a) * r, 0.6, Math.sin(a) * r), 1, 0.3, 0.08);
                vfx.spawnSpawnParams(ModParticles.SPLASH_VENOM_PURPLE, c.m_82520_(Math.cos(a) * r * 0.6, 0.4, Math.sin(a) * r * 0.6), 1, 0.3, 0.08);
            }
            vfx.spawnArc(ArcEffects.ArcType.VENOM, c, 7.0, 160, 5);
            vfx.playSound(SoundEvents.f_11913_, c, 2.0F, 0.6F);
            vfx.playSound(SoundEvents.f_12389_, c, 2.0F, 0.3F);
        }
        if (t >= 40)
            vfx.resetState();
    }


    /**
     * Ground shockwave around the caster. Tick 11 deals damage and breaks blocks, ticks 11 to 15
     * expand a ring, and the run ends at tick 22.
     */
    private static void tickShockwave(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 c = vfx.owner.m_20182_();
        if (t == 0)
            vfx.playAnimation(JarIntegrity.getString(3942));
        if (t == 11) {
            vfx.spawnAreaAttack(c, 30.0, 10.0, 2.5, 4, true);
            vfx.destroyBlocksArea(c, 2.0, 3.0);
            vfx.playSoundByName(JarIntegrity.getString(4012), c, 2.0F, 0.6F);
            vfx.playSound(SoundEvents.f_11913_, c, 1.5F, 0.6F);
        }
        // The ring radius is 3.0 + (t - 11) * 1.3, so 3.0 on the hit tick and 8.2 at tick 15.
        if (t >= 11 && t <= 15)
            vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), c, 3.0 + (t - 11) * 1.3, 20);
        if (t >= 22)
            vfx.resetState();
    }

    /**
     * Delayed impact at a fixed spot. The target position is saved only on tick 0, so the tick-13
     * strike lands where the target stood when the cast began, and a moving target can step out of
     * it. The run ends at tick 22.
     */
    private static void tickSmokeImpact(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.saveTargetPosition();
            vfx.playAnimation(JarIntegrity.getString(3987));
        }
        if (t == 13) {
            Vec3 gs = vfx.loadTargetPosition();
            vfx.spawnAreaAttackAt(gs.m_82520_(0, 1.0, 0), 38.0, 6.0, 3.0, 4, true, new Vec3(0, -1, 0));
            // The model hangs 6 * sqrt(scale) above the spot and points straight down. Its size is
            // 3 * sqrt(scale), for example 6 and 3 at scale 1.
            vfx.playModel(JarIntegrity.getString(4230), gs.m_82520_(0, 6.0 * Math.sqrt(vfx.scale), 0),
                    new Vec3(0, -1, 0), 0, 3.0 * Math.sqrt(vfx.scale), 0xFFE0A0, 10, 10);
            vfx.destroyBlocksArea(gs, 2.5, 3.0);
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_BIG_SMOKE.get(), gs, 6, 1.5, 0.02);
            vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), gs, 2.5, 14);
            vfx.playSoundByName(JarIntegrity.getString(4151), gs, 2.0F, 0.6F);
        }
        if (t >= 22)
            vfx.resetState();
    }

    /**
     * Fan of beams. Ticks 0 to 9 charge a shell, and tick 10 strikes along 11 directions from -75
     * to 75 degrees in 15-degree steps, with 4 hits per direction at 3, 6, 9 and 12 times scale.
     * The run ends at tick 20.
     */
    private static void tickRadialBeams(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(3933));
            vfx.playSoundByName(JarIntegrity.getString(1231), vfx.center(), 1.0F, 0.8F);
        }
        if (t < 10)
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), vfx.center(), 3, 1.5, 0.02);
        if (t == 10) {
            Vec3 c = vfx.center();
            // Eleven angles times four distances gives 44 area attacks on the strike tick. The hit
            // points overlap near the caster, so a close target can be struck by several of them.
            for (int a = -75; a <= 75; a += 15) {
                Vec3 d = vfx.forward().m_82524_((float) Math.toRadians(a));
                // Each direction also gets one model, 4 * scale out, pointing along that ray and
                // sized 6 * scale.
                vfx.playModel(JarIntegrity.getString(3436), c.m_82549_(d.m_82490_(4.0 * vfx.scale)), d, 90, 6.0 * vfx.scale, 0xFFE8B0, 8, 10);
                for (double dist = 3.0; dist <= 12.0; dist += 3.0) {
                    Vec3 p = c.m_82549_(d.m_82490_(dist * vfx.scale));
                    vfx.spawnAreaAttack(p, 34.0, 4.0, 1.8, 5, true);
                    vfx.spawnSphereShell(ParticleTypes.f_123766_, p, 1, 0.2, 0.0);
                }
            }
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), c, 12, 4.0, 0.05);
            vfx.playSoundByName(JarIntegrity.getString(3630), c, 2.0F, 0.5F);
        }
        if (t >= 20)
            vfx.resetState();
    }


    /**
     * Heavy single blow. Tick 8 strikes, breaks blocks and plays sounds at a point in front of the
     * caster, and the run ends at tick 16.
     */
    private static void tickBladeImpact(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4006));
        }
        if (t == 8) {
            // The point sits half of vfx.width plus 2 * scale ahead of the centre. With a width of
            // 2 at scale 1 that is 3 blocks, so wide casters do not strike inside themselves.
            Vec3 gs = vfx.center().m_82549_(vfx.forward().m_82490_(vfx.width * 0.5 + 2.0 * vfx.scale));
            vfx.spawnAreaAttack(gs, 40.0, 6.0, 3.0, 5, true);
            vfx.destroyBlocksArea(gs, 3.0, 3.0);
            vfx.spawnSphereShell(ParticleTypes.f_123813_, gs, 2, 1.0, 0.0);
            vfx.playSound(SoundEvents.f_11668_, gs, 2.0F, 0.5F);
            vfx.playSoundByName(JarIntegrity.getString(4151), gs, 2.0F, 0.7F);
        }
        if (t >= 16)
            vfx.resetState();
    }

    /**
     * One-time detonation. Tick 0 checks a flag in vfx.data and ends the run at once if it is set;
     * otherwise it sets the flag and starts the charge. Ticks 0 to 19 draw the charge, tick 20
     * applies the form lock, the area attack and the stun, and the run ends at tick 30.
     */
    private static void tickDarkDetonation(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 c = vfx.center();
        if (t == 0) {
            // The flag is set on the first successful cast and nothing in this method clears it.
            // Any later run that finds it true resets on tick 0 with no effects.
            if (vfx.data.m_128471_(JarIntegrity.getString(4231))) {
                vfx.resetState();
                return;
            }
            vfx.data.m_128379_(JarIntegrity.getString(4231), true);
            vfx.playAnimation(JarIntegrity.getString(3916));
            vfx.playSoundByName(JarIntegrity.getString(1231), c, 3.0F, 0.6F);
        }

        if (t < 20) {
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), c, 6, 3.0, 0.05);
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), c, 2, 2.0, 0.02);
        }

        if (t == 20) {
            // The radius divides by scale: 24 at scale 1, 40 at 0.6, 12 at 2. A smaller scale
            // widens the area, unlike the other handlers here, which multiply by scale.
            double forgiveRadius = 24.0 / vfx.scale;
            for (LivingEntity le : vfx.findEntitiesNear(c, forgiveRadius)) {
                // The form lock is applied before the area attack, to every entity found within
                // the radius at that moment.
                FormLockHandler.applyFormLock(le);
            }

            // The area attack receives twice the radius, 48 at scale 1. Its reach extends past the
            // lock and stun radius.
            vfx.spawnAreaAttack(c, 30.0, forgiveRadius * 2.0, 4.0, 0, false);
            vfx.stunArea(c, forgiveRadius, 40);
            vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), vfx.owner.m_20182_(), 10.0, 40);
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), c, 60, 10.0, 0.1);
            vfx.playSound(SoundEvents.f_11913_, c, 3.0F, 0.5F);
        }
        if (t >= 30)
            vfx.resetState();
    }

    /**
     * Light beam. Ticks 0 to 7 gather light in front of the caster, tick 8 fires a 20-long beam
     * along the aim, and the run ends at tick 14.
     */
    private static void tickLightFlash(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(3970));
        }
        if (t < 8)
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(), vfx.center().m_82549_(vfx.forward()), 3, 0.2, 0.02);
        if (t == 8) {
            vfx.faceTarget();
            vfx.spawnBeam(vfx.center(), vfx.aimDirection(), 20.0, 20.0, 2.0, 1.0, 5, false, MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE.get());
            vfx.playSoundByName(JarIntegrity.getString(4216), vfx.center(), 1.5F, 1.0F);
        }
        if (t >= 14)
            vfx.resetState();
    }

    /**
     * Instant burst. Tick 6 hits, draws a ring and plays a sound around the caster, and the run
     * ends at tick 12.
     */
    private static void tickStormStrike(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0)
            vfx.playAnimation(JarIntegrity.getString(3916));
        if (t == 6) {
            vfx.spawnAreaAttack(vfx.center(), 12.0, 7.0, 2.5, 9, false);
            vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), vfx.owner.m_20182_(), 3.0, 20);
            vfx.playSoundByName(JarIntegrity.getString(3631), vfx.center(), 1.5F, 1.0F);
        }
        if (t >= 12)
            vfx.resetState();
    }

    /**
     * Long charge then release. Tick 0 starts the animation, a model with a life of 106 and a
     * 100-tick effect on the caster. Every third tick before 100 draws a spherical cage, tick 100
     * hits and pushes, and the run ends at tick 106. The three 100/106 values line up, so changing
     * one means changing the others.
     */
    private static void tickChargeDescent(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 c = vfx.owner.m_20182_();
        if (t == 0) {
            vfx.playAnimation(JarIntegrity.getString(3916));
            vfx.playSound(SoundEvents.f_11736_, c, 2.0F, 1.2F);
            vfx.playModelWithRadius(JarIntegrity.getString(3250), c, vfx.forward(), 0, 3.2, 0x7AC8FF, 106, 4, 1.5F);
            // The 100-tick duration matches the release at tick 100. The two false arguments are
            // passed to the MobEffectInstance constructor.
            vfx.owner.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 3, false, false));
        }
        // Ticks 0, 3, ..., 99 give 34 cage draws.
        if (t < 100 && t % 3 == 0) {
            for (int i = -2; i <= 2; i++) {
                // Rings at heights 1.5 + i (-0.5 to 3.5) with radius sqrt(9 - i*i), that is 2.24,
                // 2.83, 3, 2.83 and 2.24. They trace a sphere of radius 3 centred 1.5 above the
                // caster.
                vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_SMALL.get(), c.m_82520_(0, 1.5 + i, 0), Math.sqrt(9.0 - i * i), 16);
            }
        }
        if (t == 100) {
            vfx.spawnAreaAttack(vfx.center(), 16.0, 10.0, 2.5, 9, false);
            vfx.pushArea(c, 3.0, 8.0);
            vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), c, 4.0, 24);
            vfx.playSound(SoundEvents.f_11738_, c, 2.0F, 1.0F);
        }
        if (t >= 106)
            vfx.resetState();
    }


    /**
     * Thrown fang trap. Ticks 0 to 7 gather particles, tick 8 launches the state vector along the
     * aim lifted by 0.25, and each later tick steps the tip. The run ends when the tip is blocked,
     * after slowing and bleeding nearby entities, or at tick 48 with no effect.
     */
    private static void tickFangsTrap(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(3970));
            vfx.playSound(SoundEvents.f_12456_, vfx.center(), 1.5F, 0.6F);
        }
        if (t < 8)
            vfx.spawnSphereShell(ParticleTypes.f_123797_, vfx.center().m_82549_(vfx.forward().m_82490_(1.2)), 4, 0.3, 0.05);
        if (t == 8) {
            vfx.faceTarget();
            vfx.writeStateVector(vfx.center().m_82549_(vfx.forward().m_82490_(1.2)), vfx.aimDirection().m_82520_(0, 0.25, 0));
            vfx.playSound(SoundEvents.f_12520_, vfx.center(), 1.2F, 0.7F);
        }
        // No stepping happens before the launch tick. stepState is first called on tick 8, in the
        // same tick writeStateVector set its start.
        if (t < 8) return;
        Vec3 tip = vfx.stepState(0.9, 0.18);
        // sin(t * 0.9) * 0.35 swings the secondary particles up to 0.35 to either side of the tip,
        // on two opposite axes, giving a wobbling trail.
        double lateral = Math.sin(t * 0.9) * 0.35;
        vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_BROKEN_GLASS_SMALL.get(), tip, 2, 0.1, 0.01);
        vfx.spawnSphereShell(ParticleTypes.f_123797_, tip.m_82520_(lateral, 0, -lateral), 3, 0.15, 0.01);

        vfx.spawnSphereShell(ParticleTypes.f_123749_, tip, 2, 0.2, 0.01);
        if (vfx.isBlockedAt(tip, 1.6)) {
            // Only entities within 1.4 of the tip get the 60-tick effect at amplifier 7 and a
            // bleed of 5. The area attack that follows reaches 2.5.
            for (LivingEntity le : vfx.findEntitiesNear(tip, 1.4)) {
                le.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 7), vfx.owner);
				BleedHandler.applyBleed(le, vfx.owner, 5);
            }
            vfx.spawnAreaAttack(tip, 22.0, 2.5, 0.5, 8, false);
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_FANGS.get(), tip, 1, 0.0, 0.0);
            vfx.playSound(SoundEvents.f_11865_, tip, 1.5F, 0.8F);
            vfx.resetState();

        } else if (t >= 48) {
            vfx.resetState();
        }

    }

    /**
     * Three-sweep cone. Ticks 6, 12 and 18 each redraw a fan of particles, damage entities in a
     * 12-long, 50-degree cone and may apply a bleed. The run ends at tick 26.
     */
    private static void tickSweepWave(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4042));
        }
        if (t == 6 || t == 12 || t == 18) {
            vfx.faceTarget();
            Vec3 c = vfx.center().m_82549_(vfx.forward().m_82490_(0.8));
            // The middle sweep rotates the fan by 7.5 degrees, half of the 15-degree ray spacing.
            // Its rays fall between those of the first and third sweeps.
            float half = (t == 12) ? 7.5F : 0F;
            // Angles from -45 to 45 in steps of 15 give 7 rays, each with dots at 2.0, 5.3, 8.6
            // and 11.9 (15.2 passes 12), times scale.
            for (int a = -45; a <= 45; a += 15) {
                Vec3 d = vfx.aimDirection().m_82524_((float) Math.toRadians(a + half));
                for (double dist = 2.0; dist <= 12.0; dist += 3.3) {
                    vfx.spawnSphereShell(ParticleTypes.f_123797_, c.m_82549_(d.m_82490_(dist * vfx.scale)), 1, 0.05, 0.0);
                }
            }
            for (LivingEntity le : vfx.findEntitiesInCone(c, vfx.aimDirection(), 12.0, 50.0)) {
                // Each cone victim gets its own area attack at half its height. A victim standing
                // next to another can be caught by both attacks.
                vfx.spawnAreaAttack(le.m_20182_().m_82520_(0, le.m_20206_() * 0.5, 0), 9.0, 1.5, 0.3, 5, false);
				// The bleed is applied only when the float drawn here is below 0.4, so about 40
				// percent of hits on each sweep.
				if (vfx.owner.m_217043_().m_188501_() < 0.4f)
					BleedHandler.applyBleed(le, vfx.owner, 2);
            }
            vfx.playSound(SoundEvents.f_11687_, c, 1.5F, 1.4F);
            vfx.playSound(SoundEvents.f_12455_, c, 1.0F, 1.6F);
        }
        if (t >= 26)
            vfx.resetState();
    }

    /**
     * Summoning circle. A spot 3 * scale ahead and 1.5 up is recomputed each tick. The circles
     * grow over the first 12 ticks, a summon is tried at ticks 12 and 20, and the run ends at tick
     * 32.
     */
    private static void tickSummonOrb(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 spot = vfx.owner.m_20182_().m_82549_(vfx.forward().m_82490_(3.0 * vfx.scale)).m_82520_(0, 1.5, 0);
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4047));
            vfx.playSoundByName(JarIntegrity.getString(3633), spot, 1.2F, 0.6F);
        }
        if (t < 30) {
            // grow goes 0 at tick 0, 0.5 at tick 6 and 1.0 from tick 12, so the circle is complete
            // on the first summon tick.
            double grow = Math.min(1.0, t / 12.0);
            vfx.spawnCircle(MinepieceModParticleTypes.PARTICLE_DARK.get(), spot, vfx.forward(), 1.6 * grow, 20);
            vfx.spawnCircle(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), spot, vfx.forward(), 1.2 * grow, 14);
        }
        if (t == 12 || t == 20) {
            // The minion count is checked before each attempt, so one cast tries at most two
            // summons and skips any attempt made while the count is already 4 or more. The summon
            // point is moved 1.5 down, back to the caster's level.
            if (NightmareMob.countMinions(vfx.owner) < 4)
                NightmareMob.summon(vfx.serverLevel, vfx.owner, spot.m_82520_(0, -1.5, 0), vfx.target);
            vfx.playSoundByName(JarIntegrity.getString(3632), spot, 1.2F, 0.6F);
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), spot, 20, 0.8, 0.05);
        }
        if (t >= 32)
            vfx.resetState();
    }

    /**
     * Three back-to-back dashes. The counter is split into a 14-tick phase and a wave index, so
     * ticks 0 to 41 cover waves 0, 1 and 2, and tick 42 (wave 3) resets. Tick 31, for example, is
     * wave 2, phase 3.
     */
    private static void tickRepeatingThunder(CasterVfx vfx) {
        int wave = vfx.nextCounter();

        int phase = wave % 14;
        wave /= 14;
        if (wave >= 3) {
            vfx.resetState();
            return;
        }
        if (phase == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4046));
            // Pitch goes 0.8, 0.9 and 1.0 across the three waves.
            vfx.playSound(SoundEvents.f_11972_, vfx.center(), 1.2F, 0.8F + wave * 0.1F);
            // The per-wave dash flag is cleared at each phase 0, so each wave gets a fresh dash.
            vfx.data.m_128379_(JarIntegrity.getString(4232), false);
        }
        // Phases 0 to 3 are a frozen wind-up with an early return. Phases 4 to 13 leave the caster
        // free to move.
        if (phase < 4) {
            vfx.freezeEntity();
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), vfx.center(), 2, 0.8, 0.02);
            return;

        }
        if (phase == 4)
            vfx.faceTarget();
        vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(), vfx.center(), 2, 0.6, 0.02);
        vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), vfx.owner.m_20182_(), 2, 0.6, 0.02);
        // dash is called only while the flag is false. Once it reports true the flag is set, and
        // the rest of that wave draws particles only, so each wave lands a single dash.
        if (!vfx.data.m_128471_(JarIntegrity.getString(4232))
                && vfx.dash(1.8, 18.0, 3.5, 1.5, 9, vfx.forward().m_82520_(0, 0.5, 0))) {
            vfx.data.m_128379_(JarIntegrity.getString(4232), true);
            vfx.playSoundByName(JarIntegrity.getString(3631), vfx.center(), 1.2F, 1.1F);
        }

    }

    /**
     * Short dash with a stun on arrival. Ticks 0 to 5 freeze the caster behind a shell and return
     * early. From tick 6 dash runs each tick until it reports true or tick 18 is reached, and then
     * a stun is applied in front of the caster before the reset.
     */
    private static void tickBlueImpact(CasterVfx vfx) {
        int t = vfx.nextCounter();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(3923));
            vfx.playSoundByName(JarIntegrity.getString(3631), vfx.center(), 0.8F, 1.4F);
        }
        if (t < 6) {
            vfx.freezeEntity();
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), vfx.center().m_82549_(vfx.forward()), 2, 0.4, 0.02);
            return;
        }
        if (t == 6)
            vfx.faceTarget();
        vfx.spawnSphereShell(ParticleTypes.f_123796_, vfx.owner.m_20182_().m_82520_(0, 1.0, 0), 2, 0.4, 0.01);
        if (vfx.dash(1.5, 22.0, 3.2, 1.2, 9, vfx.forward().m_82520_(0, 0.4, 0))
                || t >= 18) {
            // The stun centre is 2 * scale ahead and its radius is 3 * scale. A timeout at tick 18
            // still applies it, even if dash never connected.
            vfx.stunArea(vfx.center().m_82549_(vfx.forward().m_82490_(2.0 * vfx.scale)), 3.0 * vfx.scale, 40);
            vfx.playSoundByName(JarIntegrity.getString(3630), vfx.center(), 1.2F, 0.8F);
            vfx.resetState();
        }

    }

    /**
     * Growing vortex around the caster. Visuals run on ticks 0 to 29, two pulses at ticks 14 and
     * 26 deal damage, stun and apply an effect, and the run ends at tick 32.
     */
    private static void tickVortex(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 c = vfx.owner.m_20182_();
        if (t == 0) {
            vfx.playAnimation(JarIntegrity.getString(4003));
            vfx.playSoundByName(JarIntegrity.getString(3633), vfx.center(), 1.0F, 0.6F);
        }
        // The radius is min(7, 1 + 0.5t) * scale: 1 at tick 0, 4 at tick 6, and capped at 7 from
        // tick 12. Both pulses therefore use the full 7 * scale.
        double grow = Math.min(7.0, 1.0 + t * 0.5) * vfx.scale;
        if (t < 30) {
            vfx.spawnStarBurst(ParticleTypes.f_123796_, c.m_82520_(0, 0.4, 0), grow, 18);
            vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), c.m_82520_(0, 1.2, 0), grow * 0.8, 8);
        }
        if (t == 14 || t == 26) {
            vfx.spawnAreaAttack(c.m_82520_(0, 1.0, 0), 10.0, grow, 0.0, 0, false);
            vfx.stunArea(c, grow, 50);
            vfx.applyEffectArea(c, grow, MobEffects.f_19610_, 80, 0);
        }
        if (t >= 32)
            vfx.resetState();
    }

    /**
     * Three lightning strikes on the target's spot. The spot is resaved every 8 ticks, strikes
     * land at ticks 12, 22 and 32, and the run ends at tick 38.
     */
    private static void tickMeteorRain(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(3935));
            vfx.saveTargetPosition();
        }
        // Saves happen on ticks 0, 8, 16, 24 and 32. The strikes use the spots from ticks 8, 16
        // and 32, because on tick 32 the save runs before the load.
        if (t % 8 == 0)
            vfx.saveTargetPosition();
        Vec3 gs = vfx.loadTargetPosition();
        vfx.spawnSphereShell(ParticleTypes.f_123796_, gs.m_82520_(0, 7.0, 0), 5, 1.6, 0.01);
        if (t == 12 || t == 22 || t == 32) {
            vfx.strikeLightning(gs);
            vfx.spawnAreaAttack(gs.m_82520_(0, 0.5, 0), 18.0, 2.5, 0.4, 9, false);
            vfx.stunArea(gs, 2.5, 25);
        }
        if (t >= 38)
            vfx.resetState();
    }

    /**
     * Shared burn bundle. The fire lasts burnSeconds and the effect burnSeconds * 20 ticks, so 4
     * seconds becomes 80 ticks. The particle shells are drawn at 0.4 of the radius.
     */
    private static void applyDarkEffects(CasterVfx vfx, Vec3 target, double radius, int burnSeconds) {
        vfx.igniteArea(target, radius, burnSeconds);
        vfx.applyEffectArea(target, radius, MobEffects.f_19615_, burnSeconds * 20, 1);
        vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_DARK.get(), target, 16, radius * 0.4, 0.05);
        vfx.spawnSphereShell(ParticleTypes.f_123755_, target, 8, radius * 0.4, 0.03);
    }

    /**
     * Plays two models with the same position, direction, rotation, size and timing: fill with
     * primaryColor and fill + "_lines" with secondaryColor. Callers pass only the base name.
     */
    private static void spawnDualParticles(CasterVfx vfx, String fill, Vec3 position, Vec3 direction,
            float rotation, double size, int life, int interval) {
        vfx.playModel(fill, position, direction, rotation, size, primaryColor, life, interval);
        vfx.playModel(fill + "_lines", position, direction, rotation, size, secondaryColor, life, interval);
    }


    /**
     * Dark dash. Ticks 0 to 7 charge while frozen and return early. From tick 8 the caster dashes
     * each tick with paired models every third tick. When dash reports true, or at tick 26, burn
     * and stun are applied 2 * scale ahead and the run ends.
     */
    private static void tickDarkSpiral(CasterVfx vfx) {
        int t = vfx.nextCounter();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4053));
            vfx.playSoundByName(JarIntegrity.getString(3630), vfx.center(), 1.0F, 0.6F);
        }
        if (t < 8) {
            vfx.freezeEntity();
            vfx.spawnSphere(MinepieceModParticleTypes.PARTICLE_DARK.get(), vfx.center(), 2.0 * vfx.scale, 6);
            return;
        }
        if (t == 8) {
            vfx.faceTarget();
            vfx.playSound(SoundEvents.f_12518_, vfx.center(), 1.2F, 0.7F);
        }
        // The forward vector is read after the tick-8 faceTarget. The first dash and the first
        // model already point at the target.
        Vec3 fwd = vfx.forward();
        // t % 3 == 2 selects ticks 8, 11, 14 and so on. The first model appears on the very tick
        // the dash begins.
        if (t % 3 == 2) {
            spawnDualParticles(vfx, JarIntegrity.getString(4233), vfx.center().m_82549_(fwd.m_82490_(1.5 * vfx.scale)), fwd,
                    vfx.owner.m_217043_().m_188501_() * 360F, 2.4 * vfx.scale, 5, 10);
        }
        vfx.spawnSphereShell(ParticleTypes.f_123755_,
                vfx.owner.m_20182_().m_82520_(0, 1.0, 0), 3, 0.5, 0.01);
        vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_DARK.get(),
                vfx.owner.m_20182_().m_82520_(0, 0.6, 0), 4, 0.6, 0.01);
        if (vfx.dash(1.7, 26.0, 3.4, 1.4, 5, fwd.m_82520_(0, 0.4, 0))
                || t >= 26) {
            Vec3 dest = vfx.center().m_82549_(fwd.m_82490_(2.0 * vfx.scale));
            // The burn radius is 3.5 * scale for 4 seconds (80 effect ticks). The stun radius is a
            // little smaller, at 3 * scale.
            applyDarkEffects(vfx, dest, 3.5 * vfx.scale, 4);
            vfx.stunArea(dest, 3.0 * vfx.scale, 30);
            vfx.playSound(SoundEvents.f_11913_, dest, 1.0F, 0.7F);
            vfx.resetState();
        }
    }

    /**
     * Two rings around the caster's feet. Tick 8 uses tier 0 and size 6 * scale, and tick 16 uses
     * tier 1 and size 9 * scale. The run ends at tick 26.
     */
    private static void tickCrescentWave(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 c = vfx.owner.m_20182_();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4054));
            vfx.playSoundByName(JarIntegrity.getString(3630), vfx.center(), 1.0F, 0.7F);
        }
        if (t == 8 || t == 16) {
            int tier = (t == 8) ? 0 : 1;
            double size = (t == 8 ? 6 : 9) * vfx.scale;
            spawnDualParticles(vfx, JarIntegrity.getString(4234), c.m_82520_(0, 0.2, 0), vfx.forward(),
                    0, size * 1.25, 14, 13);
            // Damage drops from 22 to 20 on the wider second ring. The burn grows from 3 to 5
            // seconds, and the model is drawn at 1.25 times the hit size.
            vfx.spawnAreaAttack(c.m_82520_(0, 1.0, 0), 22.0 - tier * 2.0, size, 1.3, 5, false);
            applyDarkEffects(vfx, c.m_82520_(0, 1.0, 0), size, 3 + tier * 2);
            vfx.playSound(SoundEvents.f_11874_, vfx.center(), 1.4F, 0.6F);
        }
        if (t >= 26)
            vfx.resetState();
    }

    /**
     * Three expanding waves. Ticks 10, 22 and 34 each strike three points spread over -24, 0 and
     * 24 degrees, at distances that step out with each wave. The run ends at tick 44.
     */
    private static void tickRadialWaves(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4055));
            vfx.playSoundByName(JarIntegrity.getString(3632), vfx.center(), 1.0F, 0.7F);
        }
        if (t == 10 || t == 22 || t == 34) {
            // (t - 10) / 12 maps ticks 10, 22 and 34 to waves 0, 1 and 2. The strike distance (4 +
            // 4 * wave) * scale is therefore 4, 8 and 12 at scale 1.
            int wave = (t - 10) / 12;
            Vec3 c = vfx.owner.m_20182_();
            vfx.spawnBlockBurst(c.m_82549_(vfx.forward().m_82490_(1.5 * vfx.scale)), 12, 1.5 * vfx.scale);
            vfx.playSound(SoundEvents.f_11913_, c, 1.2F, 0.6F);
            for (int i = -1; i <= 1; i++) {
                Vec3 d = vfx.forward().m_82524_((float) Math.toRadians(i * 24));
                Vec3 p = c.m_82549_(d.m_82490_((4 + wave * 4) * vfx.scale));
                spawnDualParticles(vfx, JarIntegrity.getString(4235), p, vfx.forward(), vfx.owner.m_217043_().m_188501_() * 360F, 2.4 * vfx.scale, 18, 13);
                vfx.spawnAreaAttack(p.m_82520_(0, 1.0, 0), 18.0, 2.6 * vfx.scale, 0.7, 5, false);
                applyDarkEffects(vfx, p.m_82520_(0, 1.0, 0), 2.6 * vfx.scale, 3);
            }
        }
        if (t >= 44)
            vfx.resetState();
    }

    /**
     * Falling dark meteor. The target's spot is tracked for ticks 0 to 19 and then fixed. A model
     * appears 7 * scale above it at tick 2, a sphere is drawn there until tick 27, and tick 28
     * brings the impact. The run ends at tick 38.
     */
    private static void tickDarkMeteor(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.saveTargetPosition();
            vfx.playAnimation(JarIntegrity.getString(4056));
            vfx.playSoundByName(JarIntegrity.getString(3633), vfx.center(), 1.2F, 0.5F);
        }
        // After tick 19 the spot stops updating, which leaves the target 9 ticks to leave it
        // before the impact.
        if (t < 20)
            vfx.saveTargetPosition();
        Vec3 gs = vfx.loadTargetPosition();
        Vec3 sky = gs.m_82520_(0, 7.0 * vfx.scale, 0);
        // The model's life of 26, counted from tick 2, runs out at tick 28, the impact tick.
        if (t == 2)
            spawnDualParticles(vfx, JarIntegrity.getString(4236), sky, vfx.forward(), 0, 4.0 * vfx.scale, 26, 5);
        if (t < 28)
            vfx.spawnSphere(MinepieceModParticleTypes.PARTICLE_DARK.get(), sky, 4.0 * vfx.scale, 8);
        if (t == 28) {
            // One radius of 7 * scale drives the model size, the damage area, the burn, the stun
            // and the effect, so all of them match.
            double radius = 7.0 * vfx.scale;
            spawnDualParticles(vfx, JarIntegrity.getString(4236), gs.m_82520_(0, 1.0, 0), vfx.forward(), 0, radius, 10, 10);
            vfx.spawnAreaAttack(gs.m_82520_(0, 1.0, 0), 36.0, radius, 1.6, 5, false);
            applyDarkEffects(vfx, gs.m_82520_(0, 1.0, 0), radius, 5);
            vfx.stunArea(gs, radius, 60);
            vfx.applyEffectArea(gs, radius, MobEffects.f_19610_, 100, 0);
            vfx.playSound(SoundEvents.f_11913_, gs, 1.6F, 0.5F);
            vfx.playSoundByName(JarIntegrity.getString(3632), gs, 1.2F, 0.6F);
        }
        if (t >= 38)
            vfx.resetState();
    }

    /**
     * Cone slash. Tick 8 faces the target, plays the slash, bleeds everyone in a 9-long, 30-degree
     * cone and then fires the beam. The run ends at tick 16.
     */
    private static void tickDarkPulse(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(3933));
            vfx.playSound(SoundEvents.f_12456_, vfx.center(), 1.5F, 0.5F);
        }
        if (t < 8)
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_DARK.get(), vfx.center().m_82549_(vfx.forward()), 3, 0.4, 0.02);
        if (t == 8) {
            vfx.faceTarget();
            vfx.playSlashEffect(vfx.center(), vfx.aimDirection());
            // The bleed is applied to the cone's entities before the beam, so it reaches targets
            // the beam may then kill.
            for (LivingEntity le : vfx.findEntitiesInCone(vfx.center(), vfx.aimDirection(), 9.0, 30.0)) {
				BleedHandler.applyBleed(le, vfx.owner, 3);
            }
            vfx.spawnBeam(vfx.center(), vfx.aimDirection(), 9.0, 24.0, 2.4, 1.2, 5, true, ParticleTypes.f_123797_);
            vfx.playSoundByName(JarIntegrity.getString(3630), vfx.center(), 1.5F, 0.6F);
        }
        if (t >= 16)
            vfx.resetState();
    }

	/**
	 * Summon with a flash. Tick 0 draws a shell, tick 6 calls CerberusHandler.summon for the
	 * owner, and the run ends at tick 12.
	 */
	private static void tickBasicStrike(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), vfx.center(), 20, 0.6, 0.05);
        }
        if (t == 6) {
            CerberusHandler.summon(vfx.serverLevel, vfx.owner);
        }
        if (t >= 12) vfx.resetState();
    }

    /**
     * Venom rain on a fixed spot. The target position is saved only at tick 0. A dome rises at
     * tick 8, an arc at tick 14, gas from tick 12, and random drops and pulsed damage on ticks 14
     * to 34. The run ends at tick 40.
     */
    private static void tickVenomRain(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.saveTargetPosition();
            vfx.playAnimation(JarIntegrity.getString(4050));
            vfx.playSound(SoundEvents.f_12388_, vfx.center(), 2.0F, 0.4F);
        }
        if (t < 8)
            vfx.spawnSphereShell(ParticleTypes.f_123799_, vfx.center().m_82520_(0, 1.0, 0), 4, 0.4, 0.05);
        if (t == 8) {
            vfx.spawnDome(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), vfx.owner.m_20182_(), 12.0, 0.4);
            vfx.playSound(SoundEvents.f_11772_, vfx.center(), 2.0F, 0.5F);
        }
        Vec3 target = vfx.loadTargetPosition();
        if (t == 14) vfx.spawnArc(ArcEffects.ArcType.VENOM, vfx.findGroundAbove(target), 5.0, 120, 3);
        // Even ticks from 12 to 34 give 12 gas puffs, 8 blocks above the saved spot.
        if (t >= 12 && t <= 34 && t % 2 == 0) {
            vfx.spawnSpawnParams(ModParticles.PUFF_GAS, target.m_82520_(0, 8.0, 0), 3, 3.0 * vfx.scale, 0.01);
        }
        if (t >= 14 && t <= 34) {
            vfx.spawnSphereShell(ParticleTypes.f_123799_, target.m_82520_(0, 8.0, 0), 6, 3.0, 0.01);
            for (int i = 0; i < 4; i++) {
                // Each of the four drops per tick picks an angle a = draw * 2 * PI and a distance
                // r = draw * 5 * scale. The drops fall within a disc of radius 5 * scale around
                // the spot.
                double a = vfx.owner.m_217043_().m_188500_() * Math.PI * 2.0;
                double r = vfx.owner.m_217043_().m_188500_() * 5.0 * vfx.scale;
                Vec3 column = target.m_82520_(Math.cos(a) * r, 5, Math.sin(a) * r);
                // Each drop shows at 5 above the spot and again at the spot's height, reached by
                // moving the column point 5 down.
                vfx.spawnSphereShell(ParticleTypes.f_123787_, column, 2, 0.1, 0.0);
                vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_PURPLE.get(),
                        column.m_82520_(0, -5, 0), 1, 0.2, 0.01);
                // Only the first of the four drops also splashes on the ground, keeping to one
                // ground search per tick.
                if (i == 0)
                    vfx.spawnSpawnParams(ModParticles.SPLASH_VENOM_PURPLE,
                            vfx.findGroundAbove(column), 1, 0.2, 0.05);
            }
            // Ticks 14, 18, 22, 26, 30 and 34 pulse: six hits with radius 10, then poison for 80
            // ticks within 5 of the spot.
            if (t % 4 == 2) {
                vfx.spawnAreaAttack(target.m_82520_(0, 0.5, 0), 8.0, 10.0, 0.0, 0, false);
                vfx.applyEffectArea(target, 5.0, MobEffects.f_19614_, 80, 2);
                vfx.playSound(SoundEvents.f_12470_, target, 1.0F, 0.6F);
            }
        }
        if (t >= 40) vfx.resetState();
    }

    /**
     * Spinning slash. Ticks 4 to 28 sweep particle spokes around the caster, ticks 8 and 16 hit
     * and knock back, tick 24 hits harder with an upward push, and the run ends at tick 32.
     */
    private static void tickSpinSlash(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 c = vfx.owner.m_20182_();
        if (t == 0) {
            vfx.playAnimation(JarIntegrity.getString(4043));
            vfx.playSoundByName(JarIntegrity.getString(1231), vfx.center(), 0.8F, 1.0F);
        }
        if (t >= 4 && t <= 28) {
            // Each tick turns the spoke by 45 degrees. From tick 4 to 28 that is 24 steps, exactly
            // three full turns.
            double ang = (t - 4) * Math.PI / 4.0;
            double r = 7.0 * vfx.scale;
            // Points are placed at steps of 0.35 from 0.3 up to at most 1.0 of the 7 * scale
            // radius, at 0.35 of the eye height.
            for (double d = 0.3; d <= 1.0; d += 0.35)
                vfx.spawnSphereShell(ParticleTypes.f_123766_,
                        c.m_82520_(-Math.sin(ang) * r * d, vfx.eyeHeight * 0.35, Math.cos(ang) * r * d), 1, 0.1, 0.0);
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), vfx.center(), 2, 2.0, 0.05);
        }
        if (t == 8 || t == 16 || t == 24) {
            // The last hit swaps the knockback for spawnAreaAttackAt with a 1.3 upward vector, 30
            // damage instead of 20, and 2.5 instead of 0.6 in the fourth argument.
            if (t == 24) {
                vfx.spawnAreaAttackAt(vfx.center(), 30.0, 14.0, 2.5, 5, true, new Vec3(0, 1.3, 0));
            } else {
                vfx.spawnAreaAttack(vfx.center(), 20.0, 14.0, 0.6, 5, true);
                vfx.knockbackNearby(c, 9.0, 0.35);
            }
            vfx.spawnStarBurst(ParticleTypes.f_123766_, c.m_82520_(0, 1.0, 0), 6.0, 18);
            // Pitch climbs with the tick, to 0.68, 0.76 and 0.84 on the three hits.
            vfx.playSoundByName(JarIntegrity.getString(3630), vfx.center(), 2.0F, 0.6F + t * 0.01F);
        }
        if (t >= 32) vfx.resetState();
    }

    /**
     * Quake. Tick 8 does all the work at once: damage from the centre, plus stun, effect, push and
     * block breaking around the feet. Ticks 8 to 20 expand a ring, and the run ends at tick 28.
     */
    private static void tickShockwaveQuake(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 urn = vfx.center();
        Vec3 c = vfx.owner.m_20182_();
        if (t == 0) {
            vfx.playAnimation(JarIntegrity.getString(4051));
            vfx.playSound(SoundEvents.f_12363_, urn, 3.0F, 0.5F);
        }
        if (t == 8) {
            vfx.playSoundByName(JarIntegrity.getString(1231), urn, 3.0F, 0.5F);
            vfx.spawnAreaAttack(urn, 18.0, 20.0, 0.0, 0, false);
            vfx.stunArea(c, 10.0, 50);
            vfx.applyEffectArea(c, 10.0, MobEffects.f_19613_, 160, 1);
            vfx.pushArea(c, 4.0, 12.0);
            vfx.destroyBlocksArea(c, 1.5, 4.0);
        }
        if (t >= 8 && t <= 20) {
            // The ring radius is 2.0 + (t - 8) * 1.1, so 2.0 at tick 8 and 15.2 at tick 20.
            vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), c, 2.0 + (t - 8) * 1.1, 26);
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), urn, 6, 4.0, 0.08);
        }
        if (t >= 28) vfx.resetState();
    }

    /**
     * Mist breath. Ticks 8 to 26 face the target and draw a cone from half the width ahead. Every
     * sixth tick the cone applies its effect and a 40-tick effect to its entities. The run ends at
     * tick 30.
     */
    private static void tickMistCloud(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4052));
            vfx.playSound(SoundEvents.f_11937_, vfx.center(), 2.0F, 0.5F);
        }
        // The origin is moved half of vfx.width ahead of the centre, so the cone starts at the
        // front of the body rather than inside it.
        Vec3 origin = vfx.center().m_82549_(vfx.forward().m_82490_(vfx.width * 0.5));
        if (t >= 8 && t <= 26) {
            vfx.faceTarget();
            vfx.spawnCone(ParticleTypes.f_123796_, origin, vfx.aimDirection(), 12.0, 22.0, 14);
            vfx.spawnCone(ParticleTypes.f_123790_, origin, vfx.aimDirection(), 12.0, 22.0, 8);
            // t % 6 == 2 selects ticks 8, 14, 20 and 26, four pulses.
            if (t % 6 == 2) {
                vfx.spawnConeEffect(origin, vfx.aimDirection(), 12.0, 22.0, 9.0, 0.8, 0);
                for (LivingEntity le : vfx.findEntitiesInCone(origin, vfx.aimDirection(), 12.0, 22.0))
                    le.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 40), vfx.owner);
            }
            // The sound plays on ticks 8, 16 and 24.
            if (t % 8 == 0)
                vfx.playSound(SoundEvents.f_12031_, origin, 1.5F, 0.6F);
        }
        if (t >= 30) vfx.resetState();
    }

    /**
     * Fan slash. Tick 5 strikes five points 2.5 * scale ahead, at -60, -30, 0, 30 and 60 degrees,
     * and the run ends at tick 14.
     */
    private static void tickSlashFan(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(3976));
        }
        if (t == 5) {
            Vec3 c = vfx.center();
            for (int side = -60; side <= 60; side += 30) {
                Vec3 p = c.m_82549_(vfx.forward().m_82524_((float) Math.toRadians(side)).m_82490_(2.5 * vfx.scale));
                vfx.spawnAreaAttack(p, 28.0, 3.5, 1.2, 5, true);
                vfx.spawnSphereShell(ParticleTypes.f_123766_, p, 1, 0.1, 0.0);
            }
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_SLASH.get(), c.m_82549_(vfx.forward().m_82490_(2.0)), 2, 0.5, 0.0);
            vfx.playSoundByName(JarIntegrity.getString(3630), c, 1.2F, 0.8F);
        }
        if (t >= 14) vfx.resetState();
    }

    /**
     * Leap and slam. The caster is frozen for ticks 0 to 5, and checkLunge picks the landing tick,
     * which plays a second animation, damages and breaks blocks. The run ends 8 ticks after
     * getChargeTicks reports a non-zero value, or after tick 50 otherwise.
     */
    private static void tickGroundSlam(CasterVfx vfx) {
        int t = vfx.nextCounter();
        if (t == 0) {
            vfx.faceTarget();
            vfx.saveTargetPosition();
            vfx.playAnimation(JarIntegrity.getString(3946));
        }
        if (t < 6) vfx.freezeEntity();
        if (vfx.checkLunge(t, 6, 0.95, 1.6, 30)) {
            Vec3 lm = vfx.owner.m_20182_();
            vfx.playAnimation(JarIntegrity.getString(3960));
            vfx.spawnAreaAttack(lm, 35.0, 7.0, 2.0, 4, true);
            vfx.destroyBlocksArea(lm, 2.5, 4.0);
            vfx.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), lm, 2.0, 12);
            vfx.spawnSphereShell(ParticleTypes.f_123813_, lm, 3, 1.5, 0.0);
            vfx.playSoundByName(JarIntegrity.getString(4012), lm, 1.5F, 0.8F);
        }
        int charge = vfx.getChargeTicks();
        // With a charge value of 15 the run ends at tick 23. If the value stays 0, the cap ends it
        // at tick 51.
        if ((charge > 0 && t >= charge + 8) || t > 50) vfx.resetState();
    }

    /**
     * Travelling spike. Ticks 0 to 9 gather particles, and tick 10 launches a state vector from
     * the centre along the aim. From tick 10 the head is drawn and advanced each tick with a step
     * of 2.0, and the run ends when advanceBeam reports completion.
     */
    private static void tickThunderSpike(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4039));
            vfx.playSoundByName(JarIntegrity.getString(1231), vfx.center(), 0.8F, 1.2F);
        }
        if (t < 10)
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), vfx.center().m_82549_(vfx.forward().m_82490_(1.0)), 2, 0.6, 0.02);
        if (t == 10) {
            vfx.faceTarget();
            vfx.writeStateVector(vfx.center(), vfx.aimDirection());
            vfx.playSoundByName(JarIntegrity.getString(3630), vfx.center(), 1.5F, 0.6F);
        }
        if (t >= 10) {
            // t - 10 starts at 0 on the launch tick. The head drawn here and the beam advanced
            // below use the same index and speed, so they stay together.
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(),
                    vfx.readStateVector(t - 10, 2.0), 3, 0.6, 0.01);
            if (vfx.advanceBeam(t - 10, 2.0, 24.0, 30.0, 3.5, 1.5, 9, false,
                    MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get()))
                vfx.resetState();
        }
    }

    /**
     * Three blinks around the target. After a 6-tick charge, ticks 6, 13 and 20 each fire a beam
     * toward the target and move the caster past it. The run ends at tick 28, and if the target is
     * null on a blink tick that blink is skipped.
     */
    private static void tickTargetedStrikes(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playSoundByName(JarIntegrity.getString(1231), vfx.center(), 0.7F, 1.4F);
        }
        if (t < 6)
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), vfx.center(), 2, 0.5, 0.02);
        if ((t == 6 || t == 13 || t == 20) && vfx.target != null) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4040));
            Vec3 c = vfx.owner.m_20182_();
            // The blink direction is the flat part of the vector to the target. If that is under
            // 1.0E-4, with the target straight above or below, forward() is used instead.
            Vec3 toTarget = vfx.target.m_20182_().m_82546_(c);
            Vec3 flat = new Vec3(toTarget.f_82479_, 0, toTarget.f_82481_);
            Vec3 sweep = flat.m_82556_() < 1.0E-4 ? vfx.forward() : flat.m_82541_();
            // The landing distance is 2.5 plus the owner's m_20205_ value, so larger casters land
            // farther from the target.
            double landing = 2.5 + vfx.owner.m_20205_();
            // The beam length divides the distance to the target by scale and adds 2. The beam
            // reaches slightly past the target even when spawnBeam applies scale itself.
            vfx.spawnBeam(c.m_82520_(0, vfx.owner.m_20206_() * 0.5, 0), sweep,
                    toTarget.m_165924_() / vfx.scale + 2.0, 20.0, 2.5, 1.0, 5, true,
                    MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get());
            // Lands behind the target, or in front of it if that spot is blocked
            if (!vfx.teleportTo(vfx.target.m_20182_().m_82549_(sweep.m_82490_(landing))))
                vfx.teleportTo(vfx.target.m_20182_().m_82546_(sweep.m_82490_(landing)));
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_SLASH.get(),
                    vfx.target.m_20182_().m_82520_(0, 1.0, 0), 2, 0.4, 0.0);
            vfx.playSoundByName(JarIntegrity.getString(3630), vfx.center(), 1.4F, 1.3F);
            vfx.playSound(SoundEvents.f_11852_, c, 0.6F, 1.6F);
        }
        if (t >= 28) vfx.resetState();
    }



    /**
     * Charged rift along the facing. Ticks 0 to 19 gather particles above the caster and stun
     * nearby entities every 5 ticks. Tick 20 fires a 30-long beam forward and breaks blocks along
     * it, and the run ends at tick 32.
     */
    private static void tickVoidRift(CasterVfx vfx) {
        int t = vfx.nextCounter();
        vfx.freezeEntity();
        Vec3 c = vfx.center();
        if (t == 0) {
            vfx.faceTarget();
            vfx.playAnimation(JarIntegrity.getString(4041));
            vfx.playSoundByName(JarIntegrity.getString(1231), c, 1.5F, 0.6F);
        }
        if (t < 20) {
            vfx.faceTarget();
            Vec3 top = c.m_82520_(0, vfx.owner.m_20206_() * 0.6, 0);
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), top, 4, 0.8, 0.05);
            vfx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), top, 2, 0.4, 0.02);
            // The stun pulses on ticks 0, 5, 10 and 15, each lasting 6 ticks within 4 of the
            // caster.
            if (t % 5 == 0)
                vfx.stunArea(vfx.owner.m_20182_(), 4.0, 6);
        }
        if (t == 20) {
            Vec3 sky = vfx.forward();
            Vec3 rift = vfx.owner.m_20182_().m_82520_(0, 0.5, 0);
            vfx.spawnBeam(rift, sky, 30.0, 40.0, 4.0, 1.5, 5, true,
                    MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get());
            // Steps of 8 from 3 give the points 3, 11, 19 and 27. Four spots along the beam, each
            // multiplied by scale, get block destruction.
            for (double dist = 3.0; dist <= 30.0; dist += 8.0) {
                Vec3 p = rift.m_82549_(sky.m_82490_(dist * vfx.scale));
                vfx.destroyBlocksArea(p, 2.5, 1.5);
                vfx.spawnSphereShell(ParticleTypes.f_123813_, p, 1, 0.3, 0.0);
            }
            vfx.playSound(SoundEvents.f_11913_, c, 2.5F, 0.6F);
            vfx.playSoundByName(JarIntegrity.getString(3630), c, 2.5F, 0.4F);
        }
        if (t >= 32) vfx.resetState();
    }

}
