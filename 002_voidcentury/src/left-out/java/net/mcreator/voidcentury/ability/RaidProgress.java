/*
 * Keeps a flag for each cleared stage in a compound inside each player's persisted data, and
 * decides whether a stage may start. canStart checks the advancement, then the world and
 * custom-arc exemptions, and then the previous stage's flag.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Progresso guardado em cada player ("voidcentury_raids" dentro do PlayerPersisted).
 * A chave de cada stage limpo é {@code arcId} + "/" + número do stage.
 */
public final class RaidProgress {
    private static final String RAIDS_KEY = "voidcentury_raids";
    private static final String CLEARED_KEY = "cleared";

    private RaidProgress() {
    }

    /**
     * Creates the persisted compound and the raids compound when they are missing, so later writes
     * land inside the player's data.
     */
    private static CompoundTag getRaidData(Player player) {
        CompoundTag persistent = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        if (!player.getPersistentData().m_128441_(Player.PERSISTED_NBT_TAG)) {
            player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persistent);
        }

        if (!persistent.m_128441_(RAIDS_KEY)) {
            persistent.m_128365_(RAIDS_KEY, new CompoundTag());
        }
        return persistent.m_128469_(RAIDS_KEY);
    }

    private static String makeKey(String arcId, int stageId) {
        // For example, arc "east" and stage 3 give "east/3".
        return arcId + "/" + stageId;
    }

    public static boolean isCleared(Player player, String arcId, int stageId) {
        return getRaidData(player).m_128469_(CLEARED_KEY).m_128471_(makeKey(arcId, stageId));
    }

    public static void markCleared(Player player, String arcId, int stageId) {
        CompoundTag data = getRaidData(player);
        CompoundTag cleared = data.m_128469_(CLEARED_KEY);
        cleared.m_128379_(makeKey(arcId, stageId), true);
        // The cleared compound is put back after the flag is set, so the flag is kept even when
        // that compound was newly made.
        data.m_128365_(CLEARED_KEY, cleared);
    }

    /**
     * Liberado = advancement (se houver) + stage anterior limpo. Mundos de
     * {@link WorldRules#allowsRaids} e o arco "custom" dispensam o stage anterior.
     */
    public static boolean canStart(ServerPlayer player, RaidArc arc, RaidStage stage) {
        // The advancement gate comes first, so it also applies in exempt worlds and to the custom
        // arc.
        if (stage.requiredAdvancement != null && !hasAdvancement(player, stage.requiredAdvancement)) {
            return false;
        }
        if (WorldRules.allowsRaids(player.m_9236_())) {
            return true;
        }
        if ("custom".equals(arc.arcId)) {
            return true;
        }

        RaidStage previous = null;
        // Walks the stages up to the one with this id, so previous is the stage just before it;
        // with stages 1, 2 and 5, starting 5 needs 2 cleared.
        for (RaidStage candidate : arc.stages) {
            if (candidate.stageId == stage.stageId) {
                break;
            }
            previous = candidate;
        }

        // A first stage has no previous one, so it passes here.
        return previous == null || isCleared(player, arc.arcId, previous.stageId);
    }

    private static boolean hasAdvancement(ServerPlayer player, ResourceLocation location) {
        if (player.m_20194_() == null) {
            return false;
        }

        Advancement advancement = player.m_20194_().m_129889_().m_136041_(location);
        return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
    }
}
