package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * While a player is set as the target, attacks on any other living entity are
 * cancelled and {@link AbilityHelper#applyStun} is applied to that entity instead.
 * The target is cleared at the end of every server tick.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class AttackInterceptor {

    private static final int DEFAULT_RANGE = 100;
    private static final int STEP = 1;

    /**
     * Shared by all callers. A value set here only lasts until the end of the current server tick,
     * so it must be set in the same tick as the attack it should catch.
     */
    private static Entity target = null;
    private static boolean rangeLimited = false;
    private static int range = DEFAULT_RANGE;

    private AttackInterceptor() {
    }

    public static void setTarget(Entity entity) {
        target = entity;
        rangeLimited = false;
        range = DEFAULT_RANGE;
    }

    /**
     * Unlike {@link #setTarget(Entity)}, attacks are intercepted even when the player
     * is not protected by PlayerData, and {@code maxRange} is passed on to the stun.
     */
    public static void setTargetWithRange(Entity entity, int maxRange) {
        target = entity;
        rangeLimited = true;
        range = maxRange;
    }

    public static void clearTarget() {
        target = null;
        rangeLimited = false;
        range = DEFAULT_RANGE;
    }

    /**
     * HIGHEST priority, so the attack is cancelled before lower-priority handlers act on it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(LivingAttackEvent event) {
        // A null or non-player target turns interception off.
        if (!(target instanceof Player))
            return;
        LivingEntity livingEntity = event.getEntity();
        if (livingEntity.m_9236_().m_5776_())
            return;
        // Attacks on the target player itself are never intercepted.
        if (livingEntity == target)
            return;

        if (rangeLimited || PlayerData.isProtected((Player) target)) {
            // The attack stays cancelled even when tryTame fails below; only the stun is skipped.
            event.setCanceled(true);

            // entities of this type are only stunned when tryTame succeeds
            if (livingEntity instanceof SeaKingTamerEntity shieldable) {
                if (!shieldable.tryTame((Player) target)) {
                    return;
                }
            }

            // range is DEFAULT_RANGE (100) unless setTargetWithRange supplied another value.
            AbilityHelper.applyStun(livingEntity, range, STEP);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END)
            clearTarget();
    }
}
