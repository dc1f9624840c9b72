/*
 * Client-side mirror of haki state. applySync runs for each synced player and updates per-UUID
 * sets and maps that rendering can query for any player. When the UUID is the local player's, it
 * also copies scalar stats and sets the ArmamentState, HaoshokuInfusion, FutureSight and
 * HakiStateManager client flags. Getters only read these; reset clears most of the state and turns
 * the four flags off.
 */
package net.mcreator.voidcentury.support;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.feature.haki.FutureSight;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Forge strips this class from a dedicated server, so only client-side code may reference it.
 */
@OnlyIn(Dist.CLIENT)
public final class HakiClientState {
    /**
     * Per-player sets and maps hold state for every synced player, keyed by UUID; concurrent
     * collections let sync handlers and render code touch them without extra locking.
     */
    private static final Set<UUID> haoshokuUsers = ConcurrentHashMap.newKeySet();
    private static final Set<UUID> armamentUsers = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, Boolean> visibilityByPlayer = new ConcurrentHashMap<UUID, Boolean>();
    private static final Map<UUID, Integer> levelByPlayer = new ConcurrentHashMap<UUID, Integer>();
    private static final Set<UUID> infusedUsers = ConcurrentHashMap.newKeySet();
    private static final Set<UUID> sharedUsers = ConcurrentHashMap.newKeySet();
    /**
     * The scalar fields below describe only the local player and are written only when a sync
     * names that player.
     */
    private static int strength;
    private static int durability;
    private static int speed;
    private static int range;
    private static int maxUsage;
    private static boolean active;
    /**
     * Defaults to 1.0 and reset restores it, so an unsynced client scales by one.
     */
    private static float multiplier = 1.0f;
    private static boolean awakened;
    /**
     * The local player's own level comes from levelValue, while levelByPlayer stores lv; the two
     * arguments are separate and can differ.
     */
    private static int level;
    private static int experience;

    private HakiClientState() {
    }

    /**
     * Updates one player's entry from a sync. Membership flags add or remove the UUID, so
     * repeating the same sync leaves the same state.
     */
    public static void applySync(UUID uuid, boolean haoshoku, boolean visible, int str, int dur, int spd, int rng, int lv, boolean infused, boolean sharedHaoshoku, int maxUsageValue, boolean activeHaki, float mult, boolean awakenedState, boolean infusionState, boolean futureSightState, boolean stabilizedState, int levelValue, int experienceValue, boolean armament) {
        if (haoshoku) {
            haoshokuUsers.add(uuid);
        } else {
            haoshokuUsers.remove(uuid);
        }
        if (armament) {
            armamentUsers.add(uuid);
        } else {
            armamentUsers.remove(uuid);
        }
        // Visibility and level are stored for every synced UUID, so these maps grow with each
        // distinct player until reset.
        visibilityByPlayer.put(uuid, visible);
        levelByPlayer.put(uuid, lv);
        if (infused) {
            infusedUsers.add(uuid);
        } else {
            infusedUsers.remove(uuid);
        }
        if (sharedHaoshoku) {
            sharedUsers.add(uuid);
        } else {
            sharedUsers.remove(uuid);
        }
        // Only a sync for the local player's own UUID copies stats and toggles the client feature
        // flags; with no player loaded yet these values are skipped.
        Minecraft mc = Minecraft.m_91087_();
        // Compared by UUID with the client's own player, so syncs about other players never touch
        // the scalar fields.
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(uuid)) {
            HakiClientState.strength = str;
            HakiClientState.durability = dur;
            HakiClientState.speed = spd;
            HakiClientState.range = rng;
            HakiClientState.maxUsage = maxUsageValue;
            HakiClientState.active = activeHaki;
            HakiClientState.multiplier = mult;
            HakiClientState.awakened = awakenedState;
            HakiClientState.level = levelValue;
            HakiClientState.experience = experienceValue;
            // The armament flag is driven by awakenedState, not by the armament argument, which
            // only updates armamentUsers.
            ArmamentState.setClientActive(awakenedState);
            HaoshokuInfusion.setClientInfused(infusionState);
            FutureSight.setClientActive(futureSightState);
            HakiStateManager.setClientEnabled(stabilizedState);
        }
    }

    public static float getMultiplier() {
        return multiplier;
    }

    public static boolean isAwakened() {
        return awakened;
    }

    public static boolean isActive() {
        return active;
    }

    public static int getMaxUsage() {
        return maxUsage;
    }

    /**
     * Players never synced report level 0.
     */
    public static int getLevelOf(UUID uuid) {
        // Reads the lv value from applySync, not the local level field.
        return levelByPlayer.getOrDefault(uuid, 0);
    }

    public static boolean isInfused(UUID uuid) {
        return infusedUsers.contains(uuid);
    }

    public static boolean hasHaoshoku(UUID uuid) {
        return haoshokuUsers.contains(uuid);
    }

    public static boolean hasArmament(UUID uuid) {
        return armamentUsers.contains(uuid);
    }

    public static boolean isShared(UUID uuid) {
        return sharedUsers.contains(uuid);
    }

    /**
     * With no local player, or no entry for it, the local player counts as visible.
     */
    public static boolean isVisibleForLocal() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return true;
        }
        // A local player never synced also counts as visible.
        return visibilityByPlayer.getOrDefault(mc.f_91074_.m_20148_(), true);
    }

    public static int getStrength() {
        return strength;
    }

    public static int getDurability() {
        return durability;
    }

    public static int getSpeed() {
        return speed;
    }

    public static int getRange() {
        return range;
    }

    public static int getLevel() {
        return level;
    }

    public static int getExperience() {
        return experience;
    }

    /**
     * Clears all state and turns the client features off. sharedUsers and maxUsage are not touched
     * here, so they keep their last values.
     */
    public static void reset() {
        // The per-player collections are emptied first, then the scalars return to their defaults,
        // then the four client flags are switched off.
        haoshokuUsers.clear();
        armamentUsers.clear();
        visibilityByPlayer.clear();
        levelByPlayer.clear();
        infusedUsers.clear();
        strength = 0;
        durability = 0;
        speed = 0;
        range = 0;
        active = false;
        multiplier = 1.0f;
        awakened = false;
        level = 0;
        experience = 0;
        ArmamentState.setClientActive(false);
        HaoshokuInfusion.setClientInfused(false);
        FutureSight.setClientActive(false);
        HakiStateManager.setClientEnabled(false);
    }
}
