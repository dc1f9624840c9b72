/*
 * Ties one summoned companion to each minepiece:shamrock mob on the server. Every checkInterval
 * ticks the tick handler summons a companion when the Shamrock has a live target, keeps the
 * companion's target in step, or counts targetless time toward dismissal. All state sits in the
 * Shamrock's persistent data: the companion UUID under cerberusTag and the calm counter under
 * cerberusCalmTag. dismissCerberus, reached from the calm timeout or the death event, removes a
 * found companion and clears both keys, so a later fight summons a fresh one.
 */
package net.mcreator.voidcentury.client;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Enquanto o Shamrock estiver em combate, spawna o Cerberus ao seu lado.
 * O Cerberus recebe o UUID do dono, as tags e o alvo atual do Shamrock.
 * Ao Shamrock morrer ou ficar sem alvo por 30s, o Cerberus é descartado.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CerberusSummonHandler {
    private static final ResourceLocation shamrockLocation = new ResourceLocation("minepiece", "shamrock");
    private static final String cerberusTag = "voidcentury_cerberus";
    private static final String cerberusCalmTag = "voidcentury_cerberus_calm";
    private static final int checkInterval = 10;
    /**
     * Counted in the same ticks as checkInterval: targetless checks store 10, 20, ... 590, and the
     * check that reaches 600 dismisses, which is 60 checks or 600 ticks after the counter was last
     * zeroed.
     */
    private static final int calmTimeout = 600;

    private CerberusSummonHandler() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Cheapest filter first: skip unless f_19797_ is a multiple of checkInterval, before any
        // type or registry lookup.
        if (entity.f_19797_ % checkInterval != 0) return;
        if (!(entity instanceof Mob mob)) return;
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        if (!isShamrock(entity)) return;

        CompoundTag persistentData = mob.getPersistentData();
        LivingEntity target = mob.m_5448_();
        // hasTarget needs a non-null m_5448_ result with m_6084_ true; a null or failing target
        // takes the calm branch instead.
        boolean hasTarget = target != null && target.m_6084_();

        if (hasTarget) {
            // Any check with a live target zeroes the counter, so only an unbroken calm stretch
            // leads to dismissal.
            persistentData.m_128405_(cerberusCalmTag, 0);

            // The stored UUID doubles as the "already summoned" flag; only its absence causes a
            // new summon.
            if (!persistentData.m_128403_(cerberusTag)) {
                summonCerberus(level, mob, target);
            } else {
                Entity existing = level.m_8791_(persistentData.m_128342_(cerberusTag));
                if (existing instanceof Mob cerberus && cerberus.m_6084_()) {
                    // Retarget only when the companion's m_5448_ differs and m_6779_ accepts the
                    // target, so an unchanged target causes no repeated m_6710_ call.
                    if (cerberus.m_5448_() != target && cerberus.m_6779_(target)) {
                        cerberus.m_6710_(target);
                    }
                }
            }
        } else if (persistentData.m_128403_(cerberusTag)) {
            int calmTicks = persistentData.m_128451_(cerberusCalmTag) + checkInterval;
            if (calmTicks >= calmTimeout) {
                dismissCerberus(level, mob);
            } else {
                persistentData.m_128405_(cerberusCalmTag, calmTicks);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;
        if (!isShamrock(mob)) return;

        dismissCerberus(level, mob);
    }

    private static boolean isShamrock(Entity entity) {
        // Matches by registry key rather than by class, so any entity registered as
        // minepiece:shamrock qualifies.
        return shamrockLocation.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
    }

    private static void summonCerberus(ServerLevel level, Mob shamrock, LivingEntity target) {
        CerberusEntity cerberus = (CerberusEntity) ((EntityType) TransformationRegistry.cerberusType.get()).m_20615_(level);
        // Nothing is stored when creation yields null, so the next check with a target tries
        // again.
        if (cerberus == null) return;

        Vec3 offset = shamrock.m_20182_().m_82546_(target.m_20182_()).m_82542_(1, 0, 1);
        // When the offset's m_82556_ is below 0.0001 the direction is fixed at (1,0,0) rather than
        // taken from m_82541_.
        Vec3 direction = offset.m_82556_() < 0.0001 ? new Vec3(1, 0, 0) : offset.m_82541_();
        // Distance is half of each mob's m_20205_ plus 0.5: widths 1.0 and 2.0 give 0.5 + 1.0 +
        // 0.5 = 2.0 along direction.
        Vec3 spawnPos = shamrock.m_20182_().m_82549_(direction.m_82490_(shamrock.m_20205_() / 2f + cerberus.m_20205_() / 2f + 0.5));

        cerberus.m_7678_(spawnPos.f_82479_, shamrock.m_20186_(), spawnPos.f_82481_, shamrock.m_146908_(), 0f);
        cerberus.m_6518_(level, level.m_6436_(cerberus.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        cerberus.m_21530_();

        CompoundTag persistentData = cerberus.getPersistentData();
        persistentData.m_128359_("OWNER_UUID", shamrock.m_20149_());
        for (String tag : shamrock.m_19880_()) {
            cerberus.m_20049_(tag);
        }

        MobDataCopier.copy(shamrock, cerberus);
        cerberus.m_6710_(target);
        level.m_7967_(cerberus);
        spawnSummonParticles(level, cerberus);
        level.m_6263_(null, cerberus.m_20185_(), cerberus.m_20186_(), cerberus.m_20189_(), SoundEvents.f_12619_, SoundSource.HOSTILE, 3.0f, 0.5f);

        shamrock.getPersistentData().m_128362_(cerberusTag, cerberus.m_20148_());
    }

    private static void dismissCerberus(ServerLevel level, Mob shamrock) {
        CompoundTag persistentData = shamrock.getPersistentData();
        if (persistentData.m_128403_(cerberusTag)) {
            Entity cerberusEntity = level.m_8791_(persistentData.m_128342_(cerberusTag));
            if (cerberusEntity instanceof Mob cerberus && cerberus.m_6084_()) {
                spawnSummonParticles(level, cerberus);
                cerberus.m_146870_();
            }
        }

        // Both keys are cleared whether or not the companion was found and passed m_6084_, so the
        // next live target triggers a fresh summon.
        persistentData.m_128473_(cerberusTag);
        persistentData.m_128473_(cerberusCalmTag);
    }

    private static void spawnSummonParticles(ServerLevel level, Entity entity) {
        double centerY = entity.m_20186_() + entity.m_20206_() / 2f;
        double radius = entity.m_20205_() / 2f;
        level.m_8767_(ParticleTypes.f_123755_, entity.m_20185_(), centerY, entity.m_20189_(), 60, radius, radius, radius, 0.02);
        level.m_8767_(ParticleTypes.f_123745_, entity.m_20185_(), centerY, entity.m_20189_(), 30, radius, radius, radius, 0.04);
    }
}
