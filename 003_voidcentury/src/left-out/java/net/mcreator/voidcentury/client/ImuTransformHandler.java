/*
 * Converts the minepiece:imu mob into voidcentury:imu_second_form at most once, from either a
 * ten-tick health check or its death event. Both paths pass isUntransformedImu and then set
 * transformedTag in persistent data before calling MobTransformation.transformByEntityId, so a
 * failed conversion is not attempted again.
 */
package net.mcreator.voidcentury.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Converte Imu para a segunda forma (Void Century) ao chegar abaixo de 50% HP ou morrer.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ImuTransformHandler {
    private static final ResourceLocation imuLocation = new ResourceLocation("minepiece", "imu");
    private static final String secondFormId = "voidcentury:imu_second_form";
    private static final String transformedTag = "voidcentury_transformed";

    private ImuTransformHandler() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().f_19797_ % 10 != 0) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!isUntransformedImu(mob)) return;

        // Triggers at or below half: with m_21233_ at 200, an m_21223_ of 100 qualifies.
        if (mob.m_21223_() <= mob.m_21233_() * 0.5F) {
            transformToSecondForm(mob);
        }
    }

    /**
     * HIGHEST priority runs this ahead of lower-priority listeners of the same death event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!isUntransformedImu(mob)) return;
        // Deaths from DamageTypes.f_286979_ skip the transformation and proceed normally, leaving
        // the flag unset.
        if (event.getSource().m_276093_(DamageTypes.f_286979_)) return;

        if (transformToSecondForm(mob)) {
            // The death is cancelled only when the conversion succeeded; otherwise the flag is
            // already set and the mob dies.
            event.setCanceled(true);
        }
    }

    private static boolean isUntransformedImu(Entity entity) {
        if (entity.m_9236_().f_46443_) return false;
        if (entity.getPersistentData().m_128471_(transformedTag)) return false;

        return imuLocation.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
    }

    private static boolean transformToSecondForm(Mob mob) {
        mob.getPersistentData().m_128379_(transformedTag, true);

        return MobTransformation.transformByEntityId(mob, secondFormId);
    }
}
