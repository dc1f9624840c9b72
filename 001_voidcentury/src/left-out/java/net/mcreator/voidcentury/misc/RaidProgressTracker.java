/*
 * Records which numbered steps of an ability a player has cleared, as boolean flags keyed
 * "ability/step" in a nested compound of the player's persistent data. The outer compound is read
 * with the same StringTable key that BellyManager uses for the balance, so both sit in one tag.
 * canAccess checks an advancement requirement first, then a game-rule bypass and two always-open
 * ability names, and otherwise requires the preceding step to be cleared.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class RaidProgressTracker {
    private static final String raidsKey = "voidcentury_raids";
    private static final String clearedKey = "cleared";

    private RaidProgressTracker() {
    }

    /**
     * Each level is put back when absent, because a missing compound comes back as a detached
     * empty tag and writes through it would otherwise be lost.
     */
    private static CompoundTag getRaidData(Player player) {
        CompoundTag store = player.getPersistentData().m_128469_(StringTable.getString(2455));
        if (!player.getPersistentData().m_128441_(StringTable.getString(2455))) {
            player.getPersistentData().m_128365_(StringTable.getString(2455), store);
        }
        if (!store.m_128441_(StringTable.getString(4808))) {
            store.m_128365_(StringTable.getString(4808), new CompoundTag());
        }
        return store.m_128469_(StringTable.getString(4808));
    }

    private static String raidKey(String ability, int sequence) {
        return ability + "/" + sequence;
    }

    public static boolean isRaidCleared(Player player, String abilityName, int sequence) {
        return getRaidData(player).m_128469_(StringTable.getString(4809)).m_128471_(raidKey(abilityName, sequence));
    }

    public static void markRaidCleared(Player player, String abilityName, int sequence) {
        CompoundTag data = getRaidData(player);
        CompoundTag cleared = data.m_128469_(StringTable.getString(4809));
        cleared.m_128379_(raidKey(abilityName, sequence), true);
        data.m_128365_(StringTable.getString(4809), cleared);
    }

    public static boolean canAccess(ServerPlayer player, AbilityDefinition ability, SequenceDefinition sequence) {
        if (sequence.overlayLocation != null && !hasAdvancement(player, sequence.overlayLocation)) {
            return false;
        }
        if (GameRuleKeys.bypassesRestrictions(player.m_9236_())) {
            return true;
        }
        if (StringTable.getString(1218).equals(ability.name)) {
            return true;
        }
        if (StringTable.getString(4713).equals(ability.name)) {
            return true;
        }
        // The entry just before the requested one must already be cleared.
        SequenceDefinition previous = null;
        // Scans in list order. With counts 1, 2, 3 and a request for 3, previous is count 2, so
        // "name/2" must be cleared; a request for the first entry leaves previous null and passes.
        // If no entry matches, previous ends as the last entry.
        for (SequenceDefinition candidate : ability.effects) {
            if (candidate.count == sequence.count) {
                break;
            }
            previous = candidate;
        }
        return previous == null || isRaidCleared(player, ability.name, previous.count);
    }

    /**
     * Returns false when the player has no server or the advancement id is unknown.
     */
    private static boolean hasAdvancement(ServerPlayer player, ResourceLocation id) {
        if (player.m_20194_() == null) {
            return false;
        }
        Advancement advancement = player.m_20194_().m_129889_().m_136041_(id);
        return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
    }
}
