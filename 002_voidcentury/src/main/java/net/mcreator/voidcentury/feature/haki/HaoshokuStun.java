/*
 * Arms a one-shot stun that lasts only until the end of the current server tick. A caller names a
 * source entity, optionally with a duration, and each living-attack event handled before the tick
 * ends is cancelled and its victim stunned instead. The armed state is static and shared by all
 * levels, so a later start call replaces an earlier one.
 */
package net.mcreator.voidcentury.feature.haki;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.feature.passive.PassiveSkills;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HaoshokuStun {

    // Default stun: 5 seconds.
    private static final int DEFAULT_STUN_TICKS = 5 * 20;
    private static final int STUN_TYPE = 1;
    /**
     * Null when nothing is armed; a non-player source has the same effect as null, since the
     * attack handler ignores it.
     */
    private static Entity stunSource;
    private static boolean customDuration = false;
    private static int stunTicks = DEFAULT_STUN_TICKS;

    private HaoshokuStun() {}

    public static void startStun(Entity source) {
        stunSource = source;
        customDuration = false;
        stunTicks = DEFAULT_STUN_TICKS;
    }

    public static void startStunFor(Entity source, int ticks) {
        stunSource = source;
        customDuration = true;
        stunTicks = ticks;
    }

    public static void clearStun() {
        stunSource = null;
        customDuration = false;
        stunTicks = DEFAULT_STUN_TICKS;
    }

    /**
     * Highest priority, so the attack is cancelled before lower-priority handlers run.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(LivingAttackEvent event) {
        if (!(stunSource instanceof Player player))
            return;
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_())
            return;
        if (victim == stunSource)
            return;
        // A custom duration always cancels; the default one only when the source player qualifies.
        if (!customDuration && !PassiveSkills.isHaoshokuStun(player))
            return;
        event.setCanceled(true);
        // The default stunTicks is 100 ticks, or 5 seconds at 20 ticks per second.
        PlayerSkillHelper.applyStun(victim, stunTicks, STUN_TYPE);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Because the state is cleared at END, arming and the attack it should stop must happen
        // within the same server tick.
        if (event.phase == TickEvent.Phase.END)
            clearStun();
    }
}
