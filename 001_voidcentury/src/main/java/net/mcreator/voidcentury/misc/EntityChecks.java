/*
 * Tracks the Dark Nika form per player with two persistent-data flags, ready and active, and
 * answers the gating questions other code asks about it. triggerDarkNika sets ready. tryDarkNika
 * or activateDarkNika then clears ready and turns active on. deactivateDarkNika turns it off, and
 * tickDarkNika does so when the fruit is gone. Activation and deactivation both call
 * DarkNikaChecker.sync with the new state, and activation also clears DarkNikaChecker.USED.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Written from its callers (no part holds it): the per-player Dark Nika switch. BlockedStateCheck turns it on
 * (activateDarkNika, after a ready phase) and off (deactivateDarkNika); DarkNikaScaleHandler, VoidSwordItem and the
 * other readers ask isDarkNika/hasDarkNika/isDarkNikaActive. Kept in the player's persistent data.
 */
public final class EntityChecks {
    private static final String ACTIVE = "voidcentury_dark_nika";
    private static final String READY = "voidcentury_dark_nika_ready";

    private EntityChecks() {}

    public static boolean isDarkNikaActive(Player player) {
        return player != null && player.getPersistentData().m_128471_(ACTIVE);
    }

    public static boolean isDarkNika(Player player) {
        // isDarkNika and hasDarkNika are plain aliases of isDarkNikaActive, including its false
        // for a null player.
        return isDarkNikaActive(player);
    }

    public static boolean hasDarkNika(Player player) {
        return isDarkNikaActive(player);
    }

    public static boolean isDarkNikaReady(Player player) {
        return player != null && player.getPersistentData().m_128471_(READY);
    }

    /** Starts Dark Nika; a pending ready phase is used up. */
    public static void activateDarkNika(Player player) {
        // The write methods expect a non-null player, unlike the readers, which return false for
        // null.
        CompoundTag data = player.getPersistentData();
        // Ready is cleared before active is set, so this path never leaves a player both ready and
        // active, and canUseDarkNika stays false while the form runs.
        data.m_128473_(READY);
        data.m_128473_(DarkNikaChecker.USED);
        data.m_128379_(ACTIVE, true);
        DarkNikaChecker.sync(player, true);
    }

    public static void deactivateDarkNika(Player player) {
        player.getPersistentData().m_128473_(ACTIVE);
        DarkNikaChecker.sync(player, false);
    }

    /**
     * Whether a guard's death from this source is skipped (MobArmorHelper's s2171 guard): the test Gear5Events
     * cancels a death by, while the entity's once-only flag (entry 3471) is unset and the damage does not bypass
     * invulnerability.
     */
    public static boolean isExempt(LivingEntity entity, DamageSource source) {
        // True only while the flag named by entry 3471 is unset and the source is outside the tag
        // DamageTypeTags.f_268738_; either one alone makes the death count.
        return !entity.getPersistentData().m_128471_(StringTable.getString(3471))
                && !source.m_269533_(DamageTypeTags.f_268738_);
    }

    /** DarkNikaThunderSlotMixin's slot A (skills 32/38): the Dark Nika form is on. */
    public static boolean isSlotA(Entity entity) {
        return entity instanceof Player player && isDarkNikaActive(player);
    }

    /** DarkNikaThunderSlotMixin's slot B (skills 39/40): the Dark Nika form is readied. */
    public static boolean isSlotB(Entity entity) {
        return entity instanceof Player player && isDarkNikaReady(player);
    }

    /** RedHawkSlotMixin's gate for skills 32/38: the power level (bounty) the Gomu techniques ask for Red Hawk. */
    public static boolean meetsSkillRequirement(Entity entity) {
        // The bounty is compared against 5E08, that is 500,000,000, and an entity that is not
        // living never passes.
        return entity instanceof LivingEntity living && PlayerSkillHelper.getBounty(living) >= 5E08;
    }

    /** BlockedStateCheck's Dark Nika pick: a Gomu user not yet in the form or readying it may start it. */
    public static boolean canUseDarkNika(Player player) {
        return PlayerSkillHelper.hasGomuFruit(player) && !isDarkNikaActive(player) && !isDarkNikaReady(player);
    }

    /** Starts the ready phase; the next mode pick that is no gear mode turns the form on (BlockedStateCheck). */
    public static void triggerDarkNika(Player player) {
        player.getPersistentData().m_128379_(READY, true);
    }

    /** A readied form starts at once. */
    public static boolean tryDarkNika(Player player) {
        // Without a pending ready phase, nothing changes and false is returned.
        if (!isDarkNikaReady(player))
            return false;
        activateDarkNika(player);
        return true;
    }

    /** Each pick checks the form still has its fruit. */
    public static void tickDarkNika(Player player) {
        // Only an active form is checked; losing the fruit while merely ready leaves the ready
        // flag set.
        if (isDarkNikaActive(player) && !PlayerSkillHelper.hasGomuFruit(player))
            deactivateDarkNika(player);
    }
}
