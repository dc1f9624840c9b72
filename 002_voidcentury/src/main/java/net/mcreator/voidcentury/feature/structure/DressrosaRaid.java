package net.mcreator.voidcentury.feature.structure;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.ability.DressrosaFeature;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.CommonConfig;
import net.mcreator.voidcentury.support.CountdownPacket;
import net.mcreator.voidcentury.support.Footprint;
import net.mcreator.voidcentury.feature.raid.RaidProgress;
import net.mcreator.voidcentury.feature.raid.RaidManager;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Donquixote Family raid trigger. After a player has stayed inside the
 * Dressrosa area long enough the raid is started through {@link RaidManager},
 * once per group. Stepping out of the area cancels the countdown.
 *
 * <p>While waiting, the player is sent a {@link CountdownPacket countdown}
 * of the remaining ticks.</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class DressrosaRaid {

    private static final String RAID_ID = "dressrosa";
    private static final int RAID_TIER = 1;

    /** Sentinel progress value: the countdown is over. */
    private static final int STOPPED = -1;

    /** Ticks spent inside Dressrosa per player. {@link #STOPPED} once the countdown is over. */
    private static final Map<UUID, Integer> progressByPlayer = new HashMap<>();
    /** Group keys whose raid has been started. */
    private static final Set<String> activeGroups = new HashSet<>();

    private DressrosaRaid() {
    }

    /**
     * Ends the player's countdown so that it runs out on the next tick.
     * Has no effect if no countdown is running.
     *
     * @return {@code true} if the countdown was ended
     */
    public static boolean pinRaid(ServerPlayer player) {
        Integer progress = progressByPlayer.get(player.m_20148_());
        // A player already at STOPPED has finished the countdown; pinning again would restart it.
        if (progress == null || progress == STOPPED) {
            return false;
        }
        // MAX_VALUE - 1 makes the next tick's increment reach MAX_VALUE without overflowing, so
        // progress is always at or past the configured wait and the raid starts.
        progressByPlayer.put(player.m_20148_(), Integer.MAX_VALUE - 1);
        return true;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick on the server side only.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
                || player.m_9236_().m_5776_()) {
            return;
        }
        if (!isInRaidArea(player)) {
            // Stepping out of the area cancels the countdown.
            if (progressByPlayer.remove(player.m_20148_()) != null) {
                // -1 tells the client to hide the countdown.
                CountdownPacket.sendToPlayer(player, -1);
                leaveRaidGroup(player);
            }
            return;
        }
        // A cleared raid never counts, but an entry left from before is still removed when the
        // player leaves.
        if (RaidProgress.isCleared(player, RAID_ID, RAID_TIER)) {
            return;
        }

        int progress = progressByPlayer.getOrDefault(player.m_20148_(), 0);
        if (progress == STOPPED) {
            return;
        }
        progress++;
        if (progress < CommonConfig.getCooldownSeaB()) {
            progressByPlayer.put(player.m_20148_(), progress);
            // Sends at progress 1 and then every 20 ticks; for a wait of 100 the client sees 99,
            // 80, 60, 40, 20.
            if (progress % 20 == 0 || progress == 1) {
                CountdownPacket.sendToPlayer(player, CommonConfig.getCooldownSeaB() - progress);
            }
            return;
        }

        // Countdown complete: start the raid for the player's group.
        progressByPlayer.put(player.m_20148_(), STOPPED);
        CountdownPacket.sendToPlayer(player, -1);
        // Set.add returns false when the group key is already present, so only the first member to
        // finish starts the raid; later members just get the countdown cleared.
        if (!activeGroups.add(PlayerSkillHelper.getCrewNameOrUuid(player))) {
            return; // group's raid already started
        }
        Component error = RaidManager.start(player, RAID_ID, RAID_TIER);
        if (error != null) {
            // The slot is released on failure so the group can try again after a fresh countdown.
            activeGroups.remove(PlayerSkillHelper.getCrewNameOrUuid(player));
            player.m_5661_(error.m_6881_().m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        player.m_5661_(Component.m_237115_("voidcentury.message.donquixote_family")
                .m_130940_(ChatFormatting.LIGHT_PURPLE), false);
    }

    /** Whether the player stands inside the Dressrosa area of the overworld. */
    private static boolean isInRaidArea(ServerPlayer player) {
        if (player.m_9236_().m_46472_() != Level.f_46428_) {
            return false;
        }
        Footprint schematic = DressrosaFeature.DRESSROSA.loadSchematic();
        // Both the schematic size and a resolved origin are needed; without either the player is
        // treated as outside.
        BlockPos origin = schematic == null ? null
                : DressrosaFeature.DRESSROSA.findPosition(player.m_9236_(), player.m_284548_().m_7328_());
        if (origin == null) {
            return false;
        }
        BlockPos pos = player.m_20183_();
        // Only X and Z are checked, so any height above or below the footprint counts as inside.
        // Bounds are half-open: origin + width is already outside.
        return pos.m_123341_() >= origin.m_123341_() && pos.m_123341_() < origin.m_123341_() + schematic.getSizeX()
                && pos.m_123343_() >= origin.m_123343_() && pos.m_123343_() < origin.m_123343_() + schematic.getSizeZ();
    }

    /**
     * Releases the group slot once no other member of the group is left in the
     * area, so a fresh countdown can start for the group.
     */
    private static void leaveRaidGroup(ServerPlayer player) {
        String group = PlayerSkillHelper.getCrewNameOrUuid(player);
        for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {
            // The leaving player may still stand in the area by position check only if called
            // elsewhere, so it is skipped by identity.
            if (other != player && isInRaidArea(other) && group.equals(PlayerSkillHelper.getCrewNameOrUuid(other))) {
                return;
            }
        }
        activeGroups.remove(group);
    }
}
