/*
 * Toggles a cosmetic flag set for players through another mod's API, which is reached by
 * reflection so that nothing breaks when that mod is absent. isAvailable probes once and caches
 * the static method. setEnabled remembers, per player UUID, which state was last applied and skips
 * calls that would not change it. A failed invocation disables all further calls.
 */
package net.mcreator.voidcentury.support;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;

/**
 * VoidCentury runs without Cosmetics and Attachments installed, so this
 * bridge resolves its API entry point by reflection.
 */
public final class CosmeticsCompat {
    public static final String MOD_ID = "cosmetics_and_attachments_mod";
    private static final String API_CLASS_NAME = "net.tideborn.cosmetics_and_attachments_mod.api.CAAMApi";

    private static final int FLAG_MASK = 0x0FFF;
    private static final int FLAG_PRIMARY = 0x60000;
    /**
     * 0x60000 + 0x0FFF gives 0x60FFF, the single int passed to the API.
     */
    private static final int FLAG_ALL = FLAG_PRIMARY + FLAG_MASK;

    /**
     * Null until detect runs; afterwards true only if the method was found.
     */
    private static Boolean available;
    private static Method setCosmeticMethod;
    private static final Set<UUID> enabledPlayers = new HashSet<>();

    private CosmeticsCompat() {}

    public static boolean isAvailable() {
        if (available == null) {
            detect();
        }
        return available;
    }

    private static void detect() {
        // Cleared first so that any early return or failure leaves the bridge disabled.
        available = false;
        if (!ModList.get().isLoaded(StringDecoder.lookup(1117))) {
            return;
        }
        try {
            Class<?> api = Class.forName(StringDecoder.lookup(1118));
            setCosmeticMethod = api.getMethod(StringDecoder.lookup(1119), Player.class, int.class, boolean.class);
            available = true;
        } catch (ReflectiveOperationException | LinkageError e) {
            VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(1120), e.toString());
        }
    }

    /** Toggle the cosmetic flags for a player; calls the API only when the state changes. */
    public static void setEnabled(Player player, boolean enabled) {
        if (player == null || !isAvailable()) {
            return;
        }
        UUID id = player.m_20148_();
        // For example, enabling a player already in the set returns here without calling the API.
        if (enabled == enabledPlayers.contains(id)) {
            return;
        }
        try {
            // Null receiver: the looked-up method is called as a static method.
            setCosmeticMethod.invoke(null, player, FLAG_ALL, enabled);
        } catch (ReflectiveOperationException e) {
            VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(1121), e.toString());
            // The set is left unchanged, and isAvailable now returns false for every later call.
            available = false;
            return;
        }
        if (enabled) {
            enabledPlayers.add(id);
        } else {
            enabledPlayers.remove(id);
        }
    }

    /** Forgets which players have the flags enabled. */
    public static void clearEnabled() {
        enabledPlayers.clear();
    }
}
