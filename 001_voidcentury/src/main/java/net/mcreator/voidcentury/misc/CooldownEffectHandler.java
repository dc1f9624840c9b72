/*
 * Keeps a timed cooldown effect from another mod under this mod's control on server-side living
 * entities. `startCooldown` normalizes a duration and applies the effect through `applyCooldown`.
 * `applyCooldown` raises a thread-local flag for the duration of the call, which the event
 * listeners read. That flag lets this class's own applications override other listeners' verdicts.
 * Tracked players get the time and origin of each added cooldown recorded in persistent data.
 * Their removals are cancelled while a watched class is on the call stack, except right after a
 * foreign add. A saved boolean in persistent data, written by `saveCooldownState`, can override
 * the live effect in `isCooldownActive` until `startCooldown` clears it.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CooldownEffectHandler {

    private static final int MIN_TICKS = 20;
    private static final int SCALE_FACTOR = 20;
    private static final int MAX_TICKS = 600;
    private static final int DEFAULT_TICKS = 100;

    /**
     * A removal within this many ticks of a foreign add is let through by `onRemove`.
     */
    private static final long TICK_TOLERANCE = 2L;
    private static final String WAITING_TAG = "voidcentury_youpiece_waiting";

    private static final String ADDED_TAG = "voidcentury_cd_added";
    private static final String OURS_TAG = "voidcentury_cd_ours";

    /**
     * Per thread, so an application on one thread can't mark events raised on another as this
     * class's own.
     */
    private static final ThreadLocal<Boolean> applying = ThreadLocal.withInitial(() -> false);

    private CooldownEffectHandler() {}

    public static boolean isEligible(LivingEntity entity) {
        return isServerEntity(entity);
    }

    public static boolean isServerEntity(LivingEntity entity) {
        // Null yields false, so callers can pass an entity straight from an event.
        return entity != null && !entity.m_9236_().m_5776_();
    }

    public static void applyCooldown(LivingEntity entity, int ticks) {
        applying.set(true);
        // The flag is only true during this call, so only listeners that fire synchronously inside
        // it see their event as this class's own.
        try {
            entity.m_7292_(new MobEffectInstance(MinepieceModMobEffects.COOLDOWN_TIME.get(), ticks, 0, false, false));
        } finally {
            // Reset in `finally` so that an exception can't leave later, unrelated effect events
            // marked as this class's own.
            applying.set(false);
        }
    }

    public static void saveCooldownState(LivingEntity entity) {
        if (!net.mcreator.voidcentury.support.CommonConfig.isModLoaded() || !isServerEntity(entity)) {
            return;
        }
        // Records whether the effect is present right now; `isCooldownActive` then trusts this
        // value over the live effect.
        entity.getPersistentData().m_128379_(StringTable.getString(2126), entity.m_21023_(MinepieceModMobEffects.COOLDOWN_TIME.get()));
    }

    public static boolean isCooldownActive(LivingEntity entity) {
        if (EntityExemptions.isCreativePlayer(entity)) {
            return false;
        }
        CompoundTag data = entity.getPersistentData();
        // A saved value takes priority, so a cooldown can read as active or inactive regardless of
        // the effect until `startCooldown` removes the key.
        if (data.m_128441_(StringTable.getString(2126))) {
            return data.m_128471_(StringTable.getString(2126));
        }
        return entity.m_21023_(MinepieceModMobEffects.COOLDOWN_TIME.get());
    }

    public static void startCooldown(LivingEntity entity, int ticks) {
        // The saved override is dropped before the creative check, so even creative players lose
        // it.
        entity.getPersistentData().m_128473_(StringTable.getString(2126));
        if (EntityExemptions.isCreativePlayer(entity)) {
            return;
        }
        // Non-positive means the default; small values are taken as seconds.
        int resolved = ticks <= 0 ? DEFAULT_TICKS
                : ticks < MIN_TICKS ? ticks * SCALE_FACTOR : ticks;
        // Worked values: 0 gives 100, 5 gives 5×20 = 100, 19 gives 380, 20 stays 20, and 1000 is
        // clamped to 600.
        int c = Math.max(MIN_TICKS, Math.min(MAX_TICKS, resolved));
        entity.getPersistentData().m_128347_(StringTable.getString(2083), c);
        applyCooldown(entity, c);
    }

    private static boolean isTrackedPlayer(LivingEntity entity) {
        return entity instanceof ServerPlayer && net.mcreator.voidcentury.support.CommonConfig.isModLoaded() && isServerEntity(entity);
    }

    /* Records the tick a cooldown landed on a tracked player and whether this class
       applied it. */
    @SubscribeEvent
    public static void onAdded(MobEffectEvent.Added event) {
        LivingEntity entity = event.getEntity();
        MobEffectInstance effect = event.getEffectInstance();
        if (effect.m_19544_() != MinepieceModMobEffects.COOLDOWN_TIME.get()) {
            return;
        }
        if (!isTrackedPlayer(entity)) {
            return;
        }
        // Tracked players only: the current game tick, and whether `applyCooldown` was on the
        // stack, which `onRemove` uses to spot foreign adds.
        entity.getPersistentData().m_128356_(StringTable.getString(2127), entity.m_9236_().m_46467_());
        entity.getPersistentData().m_128379_(StringTable.getString(2128), applying.get());
    }

    /* Lets a cooldown applied by this class through, whatever other listeners decided. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onApplicable(MobEffectEvent.Applicable event) {
        if (!applying.get()) {
            return;
        }
        MobEffectInstance effect = event.getEffectInstance();
        if (effect.m_19544_() != MinepieceModMobEffects.COOLDOWN_TIME.get()) {
            return;
        }
        event.setResult(Event.Result.ALLOW);
    }

    /* Cancels removal of a tracked player's cooldown when a watched caller is on the
       stack, unless the cooldown was added by someone else within the last few ticks. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRemove(MobEffectEvent.Remove event) {
        LivingEntity entity = event.getEntity();
        if (event.getEffect() != MinepieceModMobEffects.COOLDOWN_TIME.get()) {
            return;
        }
        if (!isTrackedPlayer(entity)) {
            return;
        }
        CompoundTag data = entity.getPersistentData();
        // Added at tick 1000 by other code with a removal at 1002 gives 2 ≤ 2, so the removal is
        // allowed; at 1003 it may be cancelled.
        boolean justAddedElsewhere = !data.m_128471_(StringTable.getString(2128))
                && entity.m_9236_().m_46467_() - data.m_128454_(StringTable.getString(2127)) <= TICK_TOLERANCE;
        // The cheap checks come first; the stack walk runs only when the removal isn't a fresh
        // foreign add.
        if (justAddedElsewhere || !hasWatchedCaller()) {
            return;
        }
        event.setCanceled(true);
    }

    // True when any frame on the current stack belongs to one of the watched class prefixes.
    private static boolean hasWatchedCaller() {
        // Walks the whole stack on each call and stops at the first frame whose class name
        // matches.
        return StackWalker.getInstance().walk(frames ->
                frames.anyMatch(frame -> {
                    String className = frame.getClassName();
                    return className.startsWith(StringTable.getString(2129))
                            || className.startsWith(StringTable.getString(2130))
                            || className.startsWith(StringTable.getString(2131));
                })
        );
    }
}
