/*
 * Keeps a timed lock on a living entity as an expiry value in its persistent data. applyLock
 * stores that expiry as the level's m_46467_ reading plus 600 ticks. getRemainingLockSeconds turns
 * the gap to that expiry into whole seconds. The tick handler removes the entry once the expiry is
 * reached, so the lock ends without any further call.
 */
package net.mcreator.voidcentury.feature.character;

import net.mcreator.voidcentury.support.ShockwaveSkill;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Timed form lock kept in an entity's persistent data. */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FormLock {

    // ── Constants ─────────────────────────────────────────────────────────

    private static final String formLockKey = "voidcentury_form_lock";

    /** Lock duration in ticks. */
    public static final int lockDurationTicks = 600;

    private FormLock() {}

    // ── Query ─────────────────────────────────────────────────────────────

    /** Returns the remaining lock seconds (rounded up) or 0 if no active lock. */
    public static long getRemainingLockSeconds(LivingEntity entity) {
        if (!entity.getPersistentData().m_128441_(StringDecoder.lookup(1482))) return 0;
        long expiry = entity.getPersistentData().m_128454_(StringDecoder.lookup(1482));
        long remaining = expiry - entity.m_9236_().m_46467_();
        // Partial seconds round up at 20 ticks per second: with 21 ticks left, (21 + 19) / 20 = 2.
        // An expiry already reached gives 0.
        return remaining <= 0 ? 0 : (remaining + 19) / 20;
    }

    // ── Application ──────────────────────────────────────────────────────

    /** Starts the lock on this entity for {@link #lockDurationTicks} ticks. */
    public static void applyLock(LivingEntity entity) {
        entity.getPersistentData().m_128356_(StringDecoder.lookup(1482), entity.m_9236_().m_46467_() + lockDurationTicks);
    }

    // ── Tick handler ─────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        if (entity.m_9236_().m_5776_()) return;
        if (!entity.getPersistentData().m_128441_(StringDecoder.lookup(1482))) return;

        // Once the level reaches the stored expiry the key is removed, so getRemainingLockSeconds
        // reports 0 from then on.
        if (entity.m_9236_().m_46467_() >= entity.getPersistentData().m_128454_(StringDecoder.lookup(1482))) {
            entity.getPersistentData().m_128473_(StringDecoder.lookup(1482));
            return;
        }

        ShockwaveSkill.isShielded(entity);
    }
}
