/*
 * Records, in each player's persistent data, which raid steps that player has cleared, and decides
 * whether the player may enter a step. Cleared flags sit in a nested compound under keys of the
 * form raid name, slash, level. canAccess combines an optional advancement requirement, a world
 * exemption, a reserved raid name and the rule that the previous step must be cleared.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class RaidProgress {
    private static final String ROOT_KEY = "voidcentury_raids";
    private static final String CLEARED_KEY = "cleared";

    private RaidProgress() {
    }

    private static CompoundTag getRaidData(Player player) {
        // The compound is fetched before the key check and stored under the key when absent, so
        // later changes to it are kept in the player's data.
        CompoundTag persisted = player.getPersistentData().m_128469_(net.mcreator.voidcentury.support.StringTable.lookup(1363));
        if (!player.getPersistentData().m_128441_(net.mcreator.voidcentury.support.StringTable.lookup(1363))) {
            player.getPersistentData().m_128365_(net.mcreator.voidcentury.support.StringTable.lookup(1363), persisted);
        }
        // Makes sure the inner compound exists before it is returned, so callers always get a
        // stored tag.
        if (!persisted.m_128441_(net.mcreator.voidcentury.support.StringTable.lookup(2349))) {
            persisted.m_128365_(net.mcreator.voidcentury.support.StringTable.lookup(2349), new CompoundTag());
        }
        return persisted.m_128469_(net.mcreator.voidcentury.support.StringTable.lookup(2349));
    }

    private static String raidKey(String raidName, int level) {
        // Example: raid "alpha" at level 3 gives "alpha/3".
        return raidName + "/" + level;
    }

    public static boolean isCleared(Player player, String raidName, int level) {
        CompoundTag raidData = getRaidData(player);
        CompoundTag cleared = raidData.m_128469_(net.mcreator.voidcentury.support.StringTable.lookup(2350));
        // A key that was never marked reads as false.
        return cleared.m_128471_(raidKey(raidName, level));
    }

    public static void markCleared(Player player, String raidName, int level) {
        CompoundTag raidData = getRaidData(player);
        CompoundTag cleared = raidData.m_128469_(net.mcreator.voidcentury.support.StringTable.lookup(2350));
        cleared.m_128379_(raidKey(raidName, level), true);
        // Puts the cleared compound back under its key, so the flag is kept even if that compound
        // had not been stored yet.
        raidData.m_128365_(net.mcreator.voidcentury.support.StringTable.lookup(2350), cleared);
    }

    public static boolean canAccess(ServerPlayer player, RaidDefinition raid, ShipDefinition stage) {
        // The advancement requirement is checked first, so it applies even in exempt worlds and to
        // the reserved raid name.
        if (stage.icon != null && !hasAdvancement(player, stage.icon)) {
            return false;
        }
        if (WorldChecks.isExempt(player.m_9236_())) {
            return true;
        }
        if (net.mcreator.voidcentury.support.StringTable.lookup(2248).equals(raid.name)) {
            return true;
        }
        // A step is open once the step directly before it has been cleared.
        ShipDefinition previous = null;
        // Example: with steps at levels 1, 2 and 3, stage 3 needs level 2 cleared, while stage 1
        // has no predecessor and is open; if no step matches the level, previous ends as the last
        // step.
        for (ShipDefinition step : raid.steps) {
            if (step.level == stage.level) {
                break;
            }
            previous = step;
        }
        return previous == null || isCleared(player, raid.name, previous.level);
    }

    private static boolean hasAdvancement(ServerPlayer player, ResourceLocation id) {
        // Without a server the check returns false.
        if (player.m_20194_() == null) {
            return false;
        }
        Advancement advancement = player.m_20194_().m_129889_().m_136041_(id);
        // False when the id names no loaded advancement; otherwise true only when the player's
        // progress on it is done.
        return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
    }
}
