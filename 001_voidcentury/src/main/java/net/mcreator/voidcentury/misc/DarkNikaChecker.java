package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Written from its callers (no part holds it): the readers' side of the Dark Nika switch that EntityChecks keeps.
 * Only players carry the state; GearFlightEvents clears it when gear 3 is dropped.
 */
public final class DarkNikaChecker {
    private DarkNikaChecker() {}

    public static boolean isDarkNika(Entity entity) {
        return entity instanceof Player player && EntityChecks.isDarkNikaActive(player);
    }

    public static boolean isDarkNikaEntity(Entity entity) {
        return isDarkNika(entity);
    }

    /** Whom Imu fears and whom a tether cannot hold (Unstoppable): a player in the Dark Nika state. */
    public static boolean isNikaExempt(Entity entity) {
        return isDarkNika(entity);
    }

    /** A fearful mob starts a charge (FearfulEntity): the game time is kept on it. */
    public static void onChargeStart(Entity entity) {
        entity.getPersistentData().m_128356_("voidcentury_charge_start", entity.m_9236_().m_46467_());
    }

    public static void clearDarkNika(Player player) {
        EntityChecks.deactivateDarkNika(player);
    }
}
