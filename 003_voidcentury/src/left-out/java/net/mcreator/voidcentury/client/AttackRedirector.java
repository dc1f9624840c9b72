package net.mcreator.voidcentury.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * While a guard player is set, cancels attacks on other living entities on the
 * server and hands each hit to {@link PlayerStats#absorbHit} instead.
 * The guard is cleared at the end of every server tick.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class AttackRedirector {

    /** Amount used by a passive guard. */
    private static final int DEFAULT_AMOUNT = 100;

    /**
     * Passed as the third argument of absorbHit on every redirected hit.
     */
    private static final int UNIT = 1;

    private AttackRedirector() {}

    /** Whether the guard was set with an explicit amount. */
    private static boolean active = false;

    private static int amount = DEFAULT_AMOUNT;

    /**
     * Static and shared across the server, so only one guard exists at a time; a later setGuard
     * replaces it.
     */
    private static Entity guard = null;

    /** Passive guard: only redirects while the guard's Haki check passes. */
    public static void setGuard(Entity entity) {
        guard = entity;
        // A passive guard redirects only while the guard player's Haki check passes.
        active = false;
        amount = DEFAULT_AMOUNT;
    }

    /** Active guard with an explicit amount; always redirects. */
    public static void setGuardWithAmount(Entity entity, int guardAmount) {
        guard = entity;
        active = true;
        amount = guardAmount;
    }

    public static void clearGuard() {
        guard = null;
        active = false;
        amount = DEFAULT_AMOUNT;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void redirectAttack(LivingAttackEvent event) {
        // Only a player guard redirects; a non-player entity set as guard has no effect.
        if (!(guard instanceof Player p)) return;

        LivingEntity damaged = event.getEntity();
        // Client-side attack events are ignored, so redirection runs only on the server.
        if (damaged.m_9236_().m_5776_()) return;
        // The guard's own hits taken are left alone.
        if (damaged == guard) return;

        // A passive guard only redirects while its Haki check passes.
        if (!active && !HakiHelper.hasActiveHaki(p)) return;

        // The original hit is cancelled entirely; absorbHit receives the fixed amount, not the
        // hit's damage.
        event.setCanceled(true);
        PlayerStats.absorbHit(damaged, amount, UNIT);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Clearing at the end of every tick means a guard must be set again each tick to stay in
        // effect.
        clearGuard();
    }
}
