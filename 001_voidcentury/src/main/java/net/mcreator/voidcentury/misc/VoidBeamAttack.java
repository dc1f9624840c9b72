/*
 * Runs one step of a two-phase beam attack for an entity, keeping all progress in the entity's
 * persistent NBT so each call continues where the previous one stopped. performAttack bumps three
 * counters, then while the step counter (entry 2070) is at most 8 it runs a charge phase with
 * effects, particles and target tracking, and from step 6 lets updateAttackState hold the charge.
 * Past step 8 it counts strike ticks, firing performBeamStrike on the first and
 * performSecondaryStrike after that. Strike helpers pass parameters to the external procedures by
 * writing them into the same NBT just before each call, so the order of writes and calls matters.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.minepiece.procedures.BlockDestroyAllDirectionProcedure;
import net.mcreator.minepiece.procedures.DamageFixProcedure;
import net.mcreator.minepiece.procedures.GetDistanceNearestEnemyProcedure;
import net.mcreator.minepiece.procedures.KnockbackProcedure;
import net.mcreator.minepiece.procedures.ParticleGeneratorCircleProcedure;
import net.mcreator.minepiece.procedures.ParticleGeneratorProcedure;
import net.mcreator.minepiece.procedures.PlayAnimationProcedure;
import net.mcreator.minepiece.procedures.RangeAttackProcedure;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.minepiece.procedures.RotateEntityProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Beam attack routine driven by the entity's persistent data.
 */
final class VoidBeamAttack {

    /**
     * Static helpers only; the class is never instantiated.
     */
    private VoidBeamAttack() {
    }

    static void performAttack(LevelAccessor world, Entity entity) {
        CompoundTag nbt = entity.getPersistentData();
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();
        double width = entity.m_20205_();
        double height = entity.m_20206_();

        // Counters go up before they are read, so a fresh entity sees 1 on its first call; a
        // missing key reads as 0.
        incrementDouble(nbt, StringTable.getString(2070));
        incrementDouble(nbt, StringTable.getString(2069));
        incrementDouble(nbt, StringTable.getString(2596));

        // Adding 90 degrees turns the entity yaw into a trig angle whose cos and sin give the
        // forward x and z. Example: yaw 0, pitch 0, width 0.6 gives radius 1.1 and a point 1.1
        // blocks along +z at a quarter of the entity's height.
        double yaw = Math.toRadians(entity.m_146908_() + 90F);
        double pitch = Math.toRadians(entity.m_146909_());
        double radius = 0.5 + width;
        double particleX = x + Math.cos(yaw) * Math.cos(pitch) * radius;
        double particleY = y + height * 0.25 - Math.sin(pitch) * radius;
        double particleZ = z + Math.sin(yaw) * Math.cos(pitch) * radius;

        // Grows with the charge factor (entry 2080): factor 5 gives 1.5, which later scales strike
        // damage and block breaking.
        double difficulty = 1.0 + nbt.m_128459_(StringTable.getString(2080)) * 0.1;
        double anotherEffect = 0;

        // Re-aims at the target's head height only when the tick counter is 1, 21, 41 and so on,
        // caches that yaw and pitch, and reapplies the cache on every other call so the facing
        // stays locked between re-aims.
        if (entity instanceof Mob mob && mob.m_5448_() != null) {
            LivingEntity target = mob.m_5448_();
            double tick = nbt.m_128459_(StringTable.getString(2069));
            if (tick % 20 == 1) {
                RotateEntityProcedure.execute(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.9, target.m_20189_(), entity);
                nbt.m_128347_(StringTable.getString(4383), entity.m_146908_());
                nbt.m_128347_(StringTable.getString(4384), entity.m_146909_());
            }
            setRotation(entity, (float) nbt.m_128459_(StringTable.getString(4383)), (float) nbt.m_128459_(StringTable.getString(4384)));
        }

        double stepValue = nbt.m_128459_(StringTable.getString(2070));
        // Charge phase. It lasts while the step counter is at most 8, and updateAttackState can
        // clamp the step back to 6 to keep the entity here.
        if (stepValue <= 8) {
            if (!(entity instanceof LivingEntity living) || living.m_9236_().m_5776_()) {
                // Not a living entity or on the client: no effects
            } else {
                // Server side only: a 15-tick effect at amplifier 9 plus a cooldown effect whose
                // duration comes from entry 2083.
                living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 15, 9, false, false));
                living.m_7292_(new MobEffectInstance(MinepieceModMobEffects.COOLDOWN_TIME_COMBAT.get(),
                        (int) nbt.m_128459_(StringTable.getString(2083)), 0, false, false));
            }

            // Charge-phase values for the two attributes; performBeamStrike sets the second one to
            // 3 instead.
            setAttributeValues(entity, -13, 2);
            PlayAnimationProcedure.execute(world, entity);

            double particleCount = ReturnEntitySizeProcedure.execute(entity);
            // The particle type switches once the charge factor reaches 5, marking a full charge.
            spawnParticles(world, nbt.m_128459_(StringTable.getString(2080)) >= 5
                            ? ParticleTypes.f_123808_
                            : ParticleTypes.f_123797_,
                    particleX, particleY, particleZ, (int) particleCount, width * 0.5, height * 0.5,
                    0);

            // Feeding the current rotation back through setRotation copies it into the body, head
            // and previous-rotation fields before the circle generator reads the yaw.
            setRotation(entity, entity.m_146908_(), entity.m_146909_());
            ParticleGeneratorCircleProcedure.execute(world, 2 * particleCount, 90, 1, 2 * particleCount, 1, particleX, particleX, particleY,
                    particleY, entity.m_146908_(), particleZ, particleZ, StringTable.getString(2718));

            // Random ambient sounds: about 10% and 5% chance per call.
            if (Math.random() < 0.1)
                playSound(world, x, y, z, SoundEvents.f_12090_, 0.5F);
            if (Math.random() < 0.05)
                playSound(world, x, y, z, SoundEvents.f_12089_, 1F);

            // Adding 135 degrees and using a negative distance places this burst behind the entity
            // and to one side, at 1.2 times its height. Count is max(1.75 times width, 1) rounded:
            // width 0.6 gives 1.
            double offsetAngle = Math.toRadians(entity.m_146908_() + 135F);
            double offsetDistance = -(0.4 + width);
            if (world instanceof ServerLevel serverLevel) {
                Object typeObj = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(StringTable.getString(262), StringTable.getString(4385)));
                if (typeObj instanceof ParticleOptions options) {
                    serverLevel.m_8767_(options, x + Math.cos(offsetAngle) * offsetDistance, y + height * 1.2, z + Math.sin(offsetAngle) * offsetDistance, (int) Math.round(Math.max(width * 1.75, 1)),
                            width * 0.25,
                            width * 0.25,
                            width * 0.25, 0.2);
                }
            }

            // From step 6 on, the hold decision runs every call; while it holds, the step never
            // passes 6.
            if (nbt.m_128459_(StringTable.getString(2070)) >= 6)
                updateAttackState(world, entity, nbt);
        } else {
            // Strike phase. Strike counter 1 fires the beam; every later call runs the secondary
            // strike, whose heavy part only acts up to counter 5.
            incrementDouble(nbt, StringTable.getString(2597));
            if (entity instanceof Mob)
                setRotation(entity, (float) nbt.m_128459_(StringTable.getString(4383)), (float) nbt.m_128459_(StringTable.getString(4384)));

            double particleCount = ReturnEntitySizeProcedure.execute(entity);
            if (nbt.m_128459_(StringTable.getString(2597)) == 1)
                performBeamStrike(world, entity, nbt, difficulty, particleCount);
            else
                performSecondaryStrike(world, entity, nbt, difficulty, particleCount);
        }

        // Once the strike counter passes 20, entry 1276 is set back to 0. updateAttackState reads
        // this same entry on the target.
        if (nbt.m_128459_(StringTable.getString(2597)) > 20)
            nbt.m_128347_(StringTable.getString(1276), 0);

        // These final writes overwrite the values the strike helpers left in entries 2064 and
        // 2063, so every call ends with the same state.
        nbt.m_128347_(StringTable.getString(2064), 22);
        nbt.m_128379_(StringTable.getString(2063), true);
        DamageFixProcedure.execute(entity);
    }

    /**
     * Decides whether the charge is held. If the target's entry 1276 is 0, it holds when the
     * target's entry 2064 is not positive or no enemy is within 12 blocks; otherwise it holds only
     * when an enemy is within 12. The damage effect or a factor of 5 or more always stops holding.
     * Without a Mob target, the flag from an earlier call stays.
     */
    private static void updateAttackState(LevelAccessor world, Entity entity, CompoundTag nbt) {
        if (entity instanceof Mob mob && mob.m_5448_() != null) {
            LivingEntity target = mob.m_5448_();
            boolean inRange = GetDistanceNearestEnemyProcedure.execute(world, entity) < 12;
            boolean useAttack = target.getPersistentData().m_128459_(StringTable.getString(1276)) == 0
                    ? !(target.getPersistentData().m_128459_(StringTable.getString(2064)) > 0) || !inRange
                    : inRange;
            if (mob.m_21023_(MinepieceModMobEffects.DAMAGE_EFFECT.get())
                    || nbt.m_128459_(StringTable.getString(2080)) >= 5)
                useAttack = false;
            nbt.m_128379_(StringTable.getString(2068), useAttack);
        }

        // When not holding, the step keeps rising past 8 and the strike phase starts on a later
        // call.
        if (!nbt.m_128471_(StringTable.getString(2068)))
            return;

        // Clamping to 6 keeps the next call inside the charge phase and back in this method.
        nbt.m_128347_(StringTable.getString(2070), Math.min(nbt.m_128459_(StringTable.getString(2070)), 6));

        double factor = nbt.m_128459_(StringTable.getString(2080));
        // A factor above 5 makes a zero-power explosion at the entity with no block interaction
        // (server only), then settles the factor at 5. A factor of exactly 5 changes nothing.
        if (factor > 5) {
            if (world instanceof Level level && !level.m_5776_()) {
                level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 0F, Level.ExplosionInteraction.NONE);
            }
            nbt.m_128347_(StringTable.getString(2080), 5);
        } else if (factor != 5) {
            // Each held call adds 0.1 to the factor and takes 2 energy from the entity's
            // capability, if it has one, then syncs it.
            nbt.m_128347_(StringTable.getString(2080), factor + 0.1);
            // If the sum lands exactly on 5 it becomes 5.01, so a later held update takes the
            // explosion branch above before the factor settles at 5.
            if (nbt.m_128459_(StringTable.getString(2080)) == 5) {
                nbt.m_128347_(StringTable.getString(2080), 5.01);
            }
            entity.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(capability -> {
                MinepieceModVariables.PlayerVariables playerVariables = capability;
                playerVariables.PlayerEnergy -= 2;
                playerVariables.syncPlayerVariables(entity);
            });
        }
    }

    /**
     * Snapshots yaw, pitch and position into NBT (entries 4383, 4384 and 3394 to 3396).
     * computeOffsetPosition here and in later secondary strikes works from this snapshot, not from
     * where the entity has moved since.
     */
    private static void performBeamStrike(LevelAccessor world, Entity entity, CompoundTag nbt, double difficulty, double particleCount) {
        setAttributeValues(entity, -13, 3);
        PlayAnimationProcedure.execute(world, entity);

        double factor = nbt.m_128459_(StringTable.getString(2080));
        double width = entity.m_20205_();
        double height = entity.m_20206_();
        nbt.m_128347_(StringTable.getString(4383), entity.m_146908_());
        nbt.m_128347_(StringTable.getString(4384), entity.m_146909_());
        nbt.m_128347_(StringTable.getString(3394), entity.m_20185_());
        nbt.m_128347_(StringTable.getString(3395), entity.m_20186_());
        nbt.m_128347_(StringTable.getString(3396), entity.m_20189_());

        Vec3 look = entity.m_20154_();
        double yaw = Math.toRadians(nbt.m_128459_(StringTable.getString(4383)) + 90);
        double pitch = Math.toRadians(nbt.m_128459_(StringTable.getString(4384)));
        // The beam starts 1 + width ahead of the snapshot and the visual ends 4 + width ahead,
        // both at a quarter of the entity's height and tilted by the pitch.
        double[] startPos = computeOffsetPosition(nbt, yaw, pitch, 1 + width, height);
        double[] endPos = computeOffsetPosition(nbt, yaw, pitch, 4 + width, height);

        playSound(world, startPos[0], startPos[1], startPos[2], SoundEvents.f_11913_, 1F);
        Object laserObj = ForgeRegistries.SOUND_EVENTS.getValue(
                new ResourceLocation(StringTable.getString(262), StringTable.getString(4386)));
        if (laserObj instanceof SoundEvent laser && world instanceof Level level && !level.m_5776_()) {
            level.m_6263_(null, startPos[0], startPos[1], startPos[2], laser, SoundSource.NEUTRAL, 1F, 0.75F);
            level.m_6263_(null, startPos[0], startPos[1], startPos[2], laser, SoundSource.NEUTRAL, 1F, 0.5F);
        }

        // Burst size grows with the charge: factor 5 gives 75 particles with spread 1.1.
        spawnParticles(world, ParticleTypes.f_123796_, startPos[0], startPos[1], startPos[2], (int) (factor * 15),
                0.1 + factor * 0.2,
                0.1 + factor * 0.2,
                1);

        playSound(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12090_, 1.5F);

        // 144 circle-generator calls draw the ring effect between the start and end points.
        for (int i = 0; i < 144; i++) {
            ParticleGeneratorCircleProcedure.execute(world, 1, entity.m_146909_(), 1 + height, 3 + height, 2.5, startPos[0], endPos[0], startPos[1],
                    endPos[1], entity.m_146908_(), startPos[2], endPos[2],
                    StringTable.getString(2718));
        }

        // The damage path steps half of the look vector per iteration, so 96 iterations reach at
        // most 48 blocks from the start.
        double stepDisplacementX = 0.5 * look.f_82479_;
        double stepDisplacementY = 0.5 * look.f_82480_;
        double stepDisplacementZ = 0.5 * look.f_82481_;

        double posX = startPos[0];
        double posY = startPos[1];
        double posZ = startPos[2];

        for (int i = 0; i < 96; i++) {
            // Parameters are rewritten on each iteration because entry 2086 is reused: 5 for the
            // range attack and 1.5 for knockback. Without the rewrite, every range attack after
            // the first would get 1.5.
            nbt.m_128347_(StringTable.getString(2064), 40 * difficulty);
            nbt.m_128347_(StringTable.getString(2085), 7 * particleCount);
            nbt.m_128347_(StringTable.getString(2086), 5);
            nbt.m_128379_(StringTable.getString(2063), true);
            nbt.m_128347_(StringTable.getString(4319), 1);

            RangeAttackProcedure.execute(world, posX, posY, posZ, entity);

            nbt.m_128347_(StringTable.getString(2774), 20);
            nbt.m_128347_(StringTable.getString(2773), 7 * particleCount);
            BlockDestroyAllDirectionProcedure.execute(world, posX, posY, posZ, entity);

            nbt.m_128347_(StringTable.getString(2086), 1.5);
            KnockbackProcedure.execute(world, posX, posY, posZ, entity);

            // Each axis is tested alone, using positions already moved on earlier axes, so a
            // blocked axis stops while the others keep going. If all three fail, the remaining
            // iterations hit the same point again.
            if (world.m_46859_(BlockPos.m_274561_(posX + stepDisplacementX, posY, posZ)))
                posX += stepDisplacementX;

            if (world.m_46859_(BlockPos.m_274561_(posX, posY + stepDisplacementY, posZ)))
                posY += stepDisplacementY;

            if (world.m_46859_(BlockPos.m_274561_(posX, posY, posZ + stepDisplacementZ)))
                posZ += stepDisplacementZ;
        }
    }

    /**
     * Works from the snapshot that performBeamStrike stored, drawing a short particle line from 1
     * + width to 2 + width ahead. The ground rings, sound and damage run only while the strike
     * counter is at most 5, so on counters 2 to 5.
     */
    private static void performSecondaryStrike(LevelAccessor world, Entity entity, CompoundTag nbt, double difficulty, double particleCount) {
        double width = entity.m_20205_();
        double height = entity.m_20206_();
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();

        double yaw = Math.toRadians(nbt.m_128459_(StringTable.getString(4383)) + 90);
        double pitch = Math.toRadians(nbt.m_128459_(StringTable.getString(4384)));
        double[] effectStart = computeOffsetPosition(nbt, yaw, pitch, 1 + width, height);
        double[] effectEnd = computeOffsetPosition(nbt, yaw, pitch, 2 + width, height);

        ParticleGeneratorProcedure.execute(world, 6 + particleCount, 30 + particleCount, 7 + particleCount, 1.25, effectStart[0], effectEnd[0],
                effectStart[1], effectEnd[1], effectStart[2], effectEnd[2], StringTable.getString(2718));
        if (nbt.m_128459_(StringTable.getString(2597)) > 5)
            return;

        for (int i = 0; i < 18; i++) {
            ParticleGeneratorCircleProcedure.execute(world, 2 * particleCount, 90, 2, 10 * particleCount, 3, x, x, y, y + height * 0.05,
                    entity.m_146908_(),
                    z, z, StringTable.getString(4387));
        }
        for (int i = 0; i < 54; i++) {
            ParticleGeneratorCircleProcedure.execute(world, 2 * particleCount, 90, 2, 10 * particleCount, 1.5, x, x, y, y + height * 0.05,
                    entity.m_146908_(),
                    z, z, StringTable.getString(2718));
        }

        playSound(world, x, y, z, SoundEvents.f_12090_, 1.5F);

        // The amplifier of this effect is capped at 50 and raises the first block-break value by
        // 0.75 per level: amplifier 4 gives 16 + 3 = 19.
        double amplifier = (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(MobEffects.f_19600_))
                ? Math.min(livingEntity.m_21124_(MobEffects.f_19600_).m_19564_(), 50)
                : 0;

        nbt.m_128347_(StringTable.getString(2064), 9);
        nbt.m_128347_(StringTable.getString(2085), 32 + particleCount);
        nbt.m_128347_(StringTable.getString(2086), 5);
        nbt.m_128347_(StringTable.getString(4319), 1);
        nbt.m_128347_(StringTable.getString(4388), 5);
        nbt.m_128379_(StringTable.getString(2063), true);
        RangeAttackProcedure.execute(world, effectStart[0], effectStart[1], effectStart[2], entity);

        // Two block-break passes at the same point with different entry 2774 and 2773 values. With
        // difficulty 1.5 and particle count 2, entry 2773 is 20 on the first pass and 29 on the
        // second.
        nbt.m_128347_(StringTable.getString(2774), 16 + amplifier * 0.75);
        nbt.m_128347_(StringTable.getString(2773), 12 * difficulty + particleCount);
        BlockDestroyAllDirectionProcedure.execute(world, effectStart[0], effectStart[1], effectStart[2], entity);

        nbt.m_128347_(StringTable.getString(2774), 12);
        nbt.m_128347_(StringTable.getString(2773), 18 * difficulty + particleCount);
        BlockDestroyAllDirectionProcedure.execute(world, effectStart[0], effectStart[1], effectStart[2], entity);

        nbt.m_128347_(StringTable.getString(2086), 1.5);
        KnockbackProcedure.execute(world, effectStart[0], effectStart[1], effectStart[2], entity);

        // Entry 4319 goes back to 0 after the secondary strike; the beam strike leaves it at 1.
        nbt.m_128347_(StringTable.getString(4319), 0);
    }

    /**
     * Same formula as the charge-phase particle point, but based on the stored snapshot position
     * rather than the entity's current one.
     */
    private static double[] computeOffsetPosition(CompoundTag nbt, double yaw, double pitch, double radius, double height) {
        return new double[]{
                nbt.m_128459_(StringTable.getString(3394)) + Math.cos(yaw) * Math.cos(pitch) * radius,
                nbt.m_128459_(StringTable.getString(3395)) + height * 0.25 - Math.sin(pitch) * radius,
                nbt.m_128459_(StringTable.getString(3396)) + Math.sin(yaw) * Math.cos(pitch) * radius
        };
    }

    /**
     * A missing key reads as 0, so the first increment stores 1.
     */
    private static void incrementDouble(CompoundTag nbt, String key) {
        nbt.m_128347_(key, nbt.m_128459_(key) + 1);
    }

    /**
     * Writes the yaw into the current, previous, body and head yaw fields, and the pitch into the
     * current and previous pitch fields, so every view of the entity agrees on its facing.
     */
    private static void setRotation(Entity entity, float yaw, float pitch) {
        entity.m_146922_(yaw);
        entity.m_146926_(pitch);
        entity.m_5618_(yaw);
        entity.m_5616_(yaw);
        entity.f_19859_ = yaw;
        entity.f_19860_ = pitch;
        if (entity instanceof LivingEntity livingEntity) {
            livingEntity.f_20884_ = yaw;
            livingEntity.f_20886_ = yaw;
        }
    }

    /**
     * Non-living entities are skipped. The first value goes to entry 4389 and the second to entry
     * 4390.
     */
    private static void setAttributeValues(Entity entity, double first, double second) {
        if (!(entity instanceof LivingEntity living)) {
            return;
        }
        setAttributeValue(living, StringTable.getString(4389), first);
        setAttributeValue(living, StringTable.getString(4390), second);
    }

    private static void setAttributeValue(LivingEntity living, String id, double value) {
        // The id is looked up in the mod namespace (entry 262). Nothing happens if the attribute
        // is not registered or the entity lacks an instance of it.
        Object attributeObj = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation(StringTable.getString(262), id));
        if (attributeObj instanceof Attribute attribute) {
            AttributeInstance instance = living.m_21051_(attribute);
            if (instance != null)
                instance.m_22100_(value);
        }
    }

    // The horizontal spread is applied to both x and z.
    private static void spawnParticles(LevelAccessor world, ParticleOptions type, double x, double y, double z, int count,
                                       double dx, double dy, double speed) {
        // Only a server level spawns particles; on any other level type the call does nothing.
        if (world instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(type, x, y, z, count, dx, dy, dx, speed);
        }
    }

    /**
     * Server side only, at fixed volume 2; the coordinates are turned into a block position before
     * playing.
     */
    private static void playSound(LevelAccessor world, double x, double y, double z, SoundEvent sound, float pitch) {
        if (world instanceof Level level && !level.m_5776_()) {
            level.m_5594_(null, BlockPos.m_274561_(x, y, z), sound, SoundSource.NEUTRAL, 2, pitch);
        }
    }
}
