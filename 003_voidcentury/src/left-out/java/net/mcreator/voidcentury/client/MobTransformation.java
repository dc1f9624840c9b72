/*
 * Converts a mob into another registered entity type on the server, carrying over placement,
 * persistence, name, tags, copied data and target, then plays particles and a sound.
 * transformByEntityId resolves a string id through ForgeRegistries and delegates to
 * convertToEntityType, which spawns the replacement and discards the original. TransformationState
 * is a per-mob one-shot flag that looks up the target id in TransformationRegistry and converts at
 * half health or on death.
 */
package net.mcreator.voidcentury.client;

import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.registries.ForgeRegistries;

public final class MobTransformation {

    private MobTransformation() {
    }

    static final class TransformationState {
        /**
         * Same key text as ImuTransformHandler's transformedTag, though here it is written only to
         * the tag passed to saveState.
         */
        private static final String transformedKey = "voidcentury_transformed";

        /**
         * Set on the first attempt and carried through saveState and loadState, so one state
         * object transforms its mob at most once.
         */
        private boolean transformed;

        void transformIfLowHealth(Mob mob) {
            if (!transformed) {
                // Runs only when f_46443_ is false and m_6084_ is true; the threshold is half of
                // m_21233_, e.g. 40 of 80.
                if (!mob.m_9236_().f_46443_ && mob.m_6084_()) {
                    if (mob.m_21223_() <= mob.m_21233_() * 0.5f) {
                        transform(mob);
                    }
                }
            }
        }

        boolean transformOnDeath(Mob mob, DamageSource source) {
            if (!mob.m_9236_().f_46443_ && !transformed) {
                // These deaths return false without setting the flag, so a later death can still
                // transform.
                if (source.m_276093_(DamageTypes.f_286979_)) {
                    return false;
                }

                return transform(mob);
            }

            return false;
        }

        private boolean transform(Mob mob) {
            // Set before the lookup, so a mob with no registry entry or no target id is never
            // looked up again.
            this.transformed = true;

            TransformationRegistry.TransformationEntry entry = TransformationRegistry.find(mob.m_6095_());
            if (entry == null || entry.getTargetEntityId() == null) {
                return false;
            }

            return MobTransformation.transformByEntityId(mob, entry.getTargetEntityId());
        }

        void saveState(CompoundTag tag) {
            tag.m_128379_(transformedKey, transformed);
        }

        void loadState(CompoundTag tag) {
            this.transformed = tag.m_128471_(transformedKey);
        }
    }

    public static boolean transformByEntityId(Mob oldMob, String targetId) {
        if (targetId == null || !(oldMob.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        ResourceLocation parsedId = ResourceLocation.m_135820_(targetId);
        // Returns false for an id that does not parse or is not registered, before anything is
        // spawned.
        if (parsedId == null || !ForgeRegistries.ENTITY_TYPES.containsKey(parsedId)) {
            return false;
        }

        EntityType<?> targetType = ForgeRegistries.ENTITY_TYPES.getValue(parsedId);
        Mob newMob = convertToEntityType(oldMob, targetType, true);
        if (newMob == null) {
            return false;
        }

        // The effects use oldMob's coordinates, read after convertToEntityType has returned.
        double centerX = oldMob.m_20185_();
        double centerY = oldMob.m_20186_() + (double) oldMob.m_20206_() / 2.0;
        double centerZ = oldMob.m_20189_();
        // A third of the new mob's m_20205_ but at least 1.0: width 6 gives 2.0, width 1.5 gives
        // 1.0.
        double spread = Math.max(1.0, newMob.m_20205_() / 3.0F);

        level.m_8767_(ParticleTypes.f_123812_, centerX, centerY, centerZ, 1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(ParticleTypes.f_123755_, centerX, centerY, centerZ, 120, spread, spread, spread, 0.05);
        level.m_8767_(ParticleTypes.f_123745_, centerX, centerY, centerZ, 60, spread, spread, spread, 0.08);

        level.m_6263_(null, centerX, centerY, centerZ, SoundEvents.f_11894_, SoundSource.HOSTILE, 4.0f, 0.7f);

        return true;
    }

    /**
     * Replaces {@code oldMob} with a new instance of {@code newType} at the same position,
     * carrying over rotation, custom name, tags, target and the data copied by MobDataCopier.
     *
     * @param forcePersistence if {@code true}, the new mob is made persistent even when the old one was not
     * @return the new mob, or {@code null} when creation failed
     */
    public static Mob convertToEntityType(Mob oldMob, EntityType<?> newType, boolean forcePersistence) {
        if (newType == null || !(oldMob.m_9236_() instanceof ServerLevel level)) {
            return null;
        }

        Entity created = newType.m_20615_(level);
        if (!(created instanceof Mob newMob)) {
            return null;
        }

        newMob.m_7678_(oldMob.m_20185_(), oldMob.m_20186_(), oldMob.m_20189_(), oldMob.m_146908_(), 0.0f);
        newMob.m_5616_(oldMob.m_6080_());
        newMob.m_5618_(oldMob.f_20883_);
        newMob.m_6518_(level, level.m_6436_(oldMob.m_20183_()), MobSpawnType.CONVERSION, null, null);

        // When forcePersistence is true, as transformByEntityId passes it, m_21530_ is called even
        // if oldMob.m_21532_ is false.
        if (forcePersistence || oldMob.m_21532_()) {
            newMob.m_21530_();
        }

        // Preserve custom name
        if (oldMob.m_8077_()) {
            newMob.m_6593_(oldMob.m_7770_());
            newMob.m_20340_(oldMob.m_20151_());
        }

        // Preserve scoreboard tags
        Set<String> oldTags = oldMob.m_19880_();
        for (String tag : oldTags) {
            newMob.m_20049_(tag);
        }

        MobDataCopier.copy(oldMob, newMob);

        // Preserve attack target, falling back to the last attacker
        LivingEntity oldTarget = oldMob.m_5448_() != null ? oldMob.m_5448_() : oldMob.m_21188_();
        // Only a target passing m_6084_ is handed over; otherwise the new mob gets no target from
        // here.
        if (oldTarget != null && oldTarget.m_6084_()) {
            newMob.m_6710_(oldTarget);
        }

        level.m_47205_(newMob);

        // ConversionHooks sees both mobs after newMob was added with m_47205_ and before oldMob is
        // passed to m_146870_.
        ConversionHooks.onConverted(oldMob, newMob);
        oldMob.m_146870_();

        return newMob;
    }
}
