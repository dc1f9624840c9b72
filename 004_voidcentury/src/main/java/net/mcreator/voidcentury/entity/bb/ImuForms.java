/*
 * Swaps one registered mob type, whose key is built from two looked-up strings, into another
 * entity type once per mob, on the server only, through BbTransform.transformIfKnown. The swap
 * happens either when a 10-tick check finds health at or below half of max, or when a death
 * arrives from damage that is not of the bypassing type, in which case a successful swap cancels
 * that death. A boolean in the mob's persistent data marks that a swap was tried.
 */
package net.mcreator.voidcentury.entity.bb;

import net.mcreator.voidcentury.support.StringDecoder;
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

/** Turns the first form into its second form at half health or on a killing blow, once. */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ImuForms {

    private static final ResourceLocation IMU_FORM_ID =
            new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(1247));
    private static final String SECOND_FORM_ID = "voidcentury:imu_second_form";
    private static final String TRANSFORMED_TAG = "voidcentury_transformed";

    private ImuForms() { }

    /** Checks every 10 ticks whether the first form has dropped to half health. */
    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        // Throttles the check to entities whose tick counter is a multiple of 10, so a mob at tick
        // 20 is checked and one at tick 21 is not.
        if (event.getEntity().f_19797_ % 10 != 0) return;
        if (event.getEntity() instanceof Mob mob && isImuPending(mob)
                && mob.m_21223_() <= mob.m_21233_() * 0.5f) {
            enterSecondForm(mob);
        }
    }

    /** Cancels the killing blow by transforming, unless the damage is of the bypassing type. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Mob mob && isImuPending(mob)
                && !event.getSource().m_276093_(DamageTypes.f_286979_)
                && enterSecondForm(mob)) {
            // The original mob has already been discarded by the swap, so cancelling stops normal
            // death handling for a mob that now lives on as its replacement.
            event.setCanceled(true);
        }
    }

    private static boolean isImuPending(Entity entity) {
        return !entity.m_9236_().f_46443_
                && !entity.getPersistentData().m_128471_(StringDecoder.lookup(1267))
                && IMU_FORM_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
    }

    private static boolean enterSecondForm(Mob mob) {
        // The flag is written before the swap is tried, so a failed swap is never retried, and
        // because it sits in persistent data it survives saving.
        mob.getPersistentData().m_128379_(StringDecoder.lookup(1267), true);
        return BbTransform.transformIfKnown(mob, StringDecoder.lookup(1272));
    }
}
