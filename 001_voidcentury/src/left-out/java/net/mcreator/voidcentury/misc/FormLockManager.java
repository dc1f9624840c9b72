/*
 * Puts a timed lock on a living entity by storing an absolute game-time expiry in its persistent
 * data, and clears it on the first server tick at or after that time.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FormLockManager {
    private static final String formLockKey = "voidcentury_form_lock";
    public static final int formLockTicks = 600;

    private FormLockManager() {
    }

    // Remaining lock time in seconds, rounded up.
    public static long getFormLockRemaining(LivingEntity living) {
        if (!living.getPersistentData().m_128441_(StringTable.getString(2688))) {
            return 0L;
        }
        long ticksLeft = living.getPersistentData().m_128454_(StringTable.getString(2688)) - living.m_9236_().m_46467_();
        // Rounds up to whole seconds at 20 ticks each: 21 ticks left gives (21+19)/20 = 2, 20
        // ticks gives 1, and an expired lock gives 0.
        return ticksLeft <= 0 ? 0L : (ticksLeft + 19L) / 20L;
    }

    public static void applyFormLock(LivingEntity living) {
        // 600 ticks is 30 seconds; reapplying the lock restarts the timer from the current time.
        living.getPersistentData().m_128356_(StringTable.getString(2688), living.m_9236_().m_46467_() + formLockTicks);
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        if (living.m_9236_().m_5776_() || !living.getPersistentData().m_128441_(StringTable.getString(2688))) {
            return;
        }
        if (living.m_9236_().m_46467_() >= living.getPersistentData().m_128454_(StringTable.getString(2688))) {
            living.getPersistentData().m_128473_(StringTable.getString(2688));
            return;
        }
        // Called on every server tick while the lock is still running.
        ThunderStrikeHandler.isShielded(living);
    }
}
