/*
 * Counts, on the server, how long each player stays inside the Onigashima structure and sends the
 * remaining ticks to that player. A counter per player UUID climbs to 3600 while the player is
 * inside and not denied. It then switches to the NOT_ACTIVE sentinel, and an entry message goes
 * out once per player key held in activePlayers. Leaving the area drops the counter, so re-entry
 * starts a fresh countdown, and frees the key once no other player sharing it is still inside.
 */
package net.mcreator.voidcentury.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class OnigashimaRaidHandler {

    private static final int RAID_DURATION_TICKS = 3600;
    private static final String EVENT_ID = "onigashima";
    private static final int REQUIRED_RANK = 1;
    private static final int NOT_ACTIVE = -1;

    private static final Map<UUID, Integer> playerTicks = new HashMap<>();
    private static final Set<String> activePlayers = new HashSet<>();

    private OnigashimaRaidHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        if (!isInRaidArea(player)) {
            if (playerTicks.remove(player.m_20148_()) != null) {
                HakiSyncPacket.sendToPlayer(player, NOT_ACTIVE);
                clearIfNoneInArea(player);
            }
            return;
        }

        // A denied player's counter is left untouched, so the countdown pauses rather than resets.
        if (RaidAccessChecker.isDenied(player, EVENT_ID, REQUIRED_RANK)) return;

        int ticks = playerTicks.getOrDefault(player.m_20148_(), 0);
        // NOT_ACTIVE holds the finished state until the player leaves the area.
        if (ticks == NOT_ACTIVE) return;

        if (++ticks < RAID_DURATION_TICKS) {
            playerTicks.put(player.m_20148_(), ticks);
            // Tick 1 sends 3599 and tick 20 sends 3580.
            if (ticks % 20 == 0 || ticks == 1) {
                HakiSyncPacket.sendToPlayer(player, RAID_DURATION_TICKS - ticks);
            }
            return;
        }

        playerTicks.put(player.m_20148_(), NOT_ACTIVE);
        HakiSyncPacket.sendToPlayer(player, NOT_ACTIVE);

        // add returns false when the key is already present, so the message is sent once per key
        // until it is removed.
        if (!activePlayers.add(PlayerStats.getPlayerKey(player))) return;

        sendEntryMessage(player);
    }

    private static boolean isInRaidArea(ServerPlayer player) {
        if (player.m_9236_().m_46472_() != Dimensions.ONIGASHIMA_DIMENSION) return false;
        if (!RegistryHolder.current.isPresent()) return false;
        if (!(RegistryHolder.current.get() instanceof FileStructureFeature feature)) return false;

        StructureBounds bounds = feature.loadTemplate();
        if (bounds == null) return false;

        BlockPos origin = feature.getOrigin();
        BlockPos playerPos = player.m_20183_();
        // Half-open range on each axis: origin x 100 with size 50 covers x 100 to 149.
        return playerPos.m_123341_() >= origin.m_123341_() && playerPos.m_123341_() < origin.m_123341_() + bounds.getSizeX()
                && playerPos.m_123343_() >= origin.m_123343_() && playerPos.m_123343_() < origin.m_123343_() + bounds.getSizeZ()
                && playerPos.m_123342_() >= origin.m_123342_() && playerPos.m_123342_() < origin.m_123342_() + bounds.getSizeY();
    }

    private static void sendEntryMessage(ServerPlayer player) {
        Component refusal = ConversionHooks.refusalMessage(player, EVENT_ID, REQUIRED_RANK);
        if (refusal != null) {
            // Removing the key lets a later completion under the same key try again.
            activePlayers.remove(PlayerStats.getPlayerKey(player));
            player.m_5661_(refusal.m_6881_().m_130940_(ChatFormatting.GRAY), true);
            VoidCenturyMod.LOGGER.info("[" + EVENT_ID + "] recepcao recusada para {}: {}", player.m_36316_().getName(), refusal.getString());
        } else {
            player.m_5661_(Component.m_237115_("voidcentury.message.beast_pirates").m_130940_(ChatFormatting.DARK_RED), false);
        }
    }

    private static void clearIfNoneInArea(ServerPlayer exited) {
        String exitedKey = PlayerStats.getPlayerKey(exited);
        for (ServerPlayer other : exited.f_8924_.m_6846_().m_11314_()) {
            // Players can share a key, so it stays while another online player with that key
            // remains inside.
            if (other != exited && isInRaidArea(other) && exitedKey.equals(PlayerStats.getPlayerKey(other))) {
                return;
            }
        }
        activePlayers.remove(exitedKey);
    }
}
