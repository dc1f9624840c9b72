/*
 * Gives entities of type minepiece:imu a single second form, voidcentury:imu_second_form, built
 * through BbTransform.transformInto. A check every tenth f_19797_ tick converts the mob once
 * health is at or below half its maximum. A death from anything but DamageTypes.f_286979_ also
 * converts it, and that death is then cancelled.
 */
package net.mcreator.voidcentury.entity.bb;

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

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ImuForms {
    private static final ResourceLocation IMU_ID = new ResourceLocation("minepiece", "imu");
    private static final String SECOND_FORM_ID = "voidcentury:imu_second_form";
    private static final String TRANSFORMED_KEY = "voidcentury_transformed";

    private ImuForms() {
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().f_19797_ % 10 == 0
                && event.getEntity() instanceof Mob mob
                && isImuFirstForm(mob)
                && mob.m_21223_() <= mob.m_21233_() * 0.5f) {
            becomeSecondForm(mob);
        }
    }

    /**
     * HIGHEST priority runs this before lower-priority death listeners; the death is cancelled
     * only when a replacement mob was created.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Mob mob
                && isImuFirstForm(mob)
                && !event.getSource().m_276093_(DamageTypes.f_286979_)
                && becomeSecondForm(mob)) {
            event.setCanceled(true);
        }
    }

    private static boolean isImuFirstForm(Entity entity) {
        return !entity.m_9236_().f_46443_
                && !entity.getPersistentData().m_128471_(TRANSFORMED_KEY)
                && IMU_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
    }

    private static boolean becomeSecondForm(Mob mob) {
        // The flag is written before the conversion is tried, so a failed attempt is never
        // retried.
        mob.getPersistentData().m_128379_(TRANSFORMED_KEY, true);
        return BbTransform.transformInto(mob, SECOND_FORM_ID);
    }
}
