/*
 * Counts server ticks for each player standing inside a structure's bounding box in one dimension,
 * sends the remaining count to the client and, once the configured limit is reached, sends a
 * one-time message per crew. The player tick handler drives everything, using two static
 * collections shared by all players: counters in playerTimers and crew trigger flags in
 * triggeredIds. Leaving the box drops the counter and frees the crew flag when no crew member is
 * left inside. reset clears both for a player, and pauseTimer forces a running count to finish on
 * the next tick.
 */
package net.mcreator.voidcentury.misc;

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
public final class DimensionTimerHandler {
    private static final String TIMER_KEY = "onigashima";
    private static final int STEP = 1;
    private static final int DISABLED_MARKER = -1;
    /**
     * Values run from 1 up to the limit minus one while counting, or are DISABLED_MARKER once
     * finished; an absent key means counting starts again from 0.
     */
    private static final Map<UUID, Integer> playerTimers = new HashMap<>();
    /**
     * Holds crew names or UUID strings, so a crew that has already triggered blocks its other
     * members from triggering again.
     */
    private static final Set<String> triggeredIds = new HashSet<>();
    private DimensionTimerHandler() {}

    /**
     * The crew flag is cleared too, which re-enables the message for every player sharing that
     * crew id.
     */
    public static void reset(ServerPlayer player) {
        playerTimers.remove(player.m_20148_());
        triggeredIds.remove(AbilityHelper.getCrewNameOrUuid(player));
    }

    // Pushes a running timer to just below its cap so it completes on the next tick.
    public static boolean pauseTimer(ServerPlayer player) {
        Integer timer = playerTimers.get(player.m_20148_());
        if (timer == null || timer == DISABLED_MARKER) return false;
        // MAX_VALUE - 1 leaves room for the single increment, so the next tick reaches MAX_VALUE
        // without overflowing.
        playerTimers.put(player.m_20148_(), Integer.MAX_VALUE - 1);
        return true;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_() || !event.player.m_6084_()) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (FeatureRegistryHelper.isSuspended(player.m_9236_())) return;

        if (!isInTargetArea(player)) {
            // remove returns non-null only when a counter existed, so the -1 sync and crew release
            // happen once on leaving, not on every tick spent outside.
            if (playerTimers.remove(player.m_20148_()) != null) {
                SyncIndexPacket.send(player, DISABLED_MARKER);
                releaseIfAlone(player);
            }
            return;
        }
        // A cleared raid stops counting without touching the stored counter.
        if (RaidProgressTracker.isRaidCleared(player, StringTable.getString(938), 1)) return;

        int timer = playerTimers.getOrDefault(player.m_20148_(), 0);
        // A finished counter stays at DISABLED_MARKER until the player leaves or reset is called,
        // so nothing is re-sent while the player stands inside.
        if (timer == DISABLED_MARKER) return;
        timer += STEP;
        // Example with a limit of 600: the first tick stores 1 and sends 599, tick 20 sends 580,
        // and tick 600 falls through to the finish branch.
        if (timer < ModConfig2.getThirdCooldownTicks()) {
            playerTimers.put(player.m_20148_(), timer);
            if (timer % 20 == 0 || timer == STEP) {
                SyncIndexPacket.send(player, ModConfig2.getThirdCooldownTicks() - timer);
            }
            return;
        }
        playerTimers.put(player.m_20148_(), DISABLED_MARKER);
        SyncIndexPacket.send(player, DISABLED_MARKER);
        // add returns false when the crew id is already present, so only the first crew member to
        // finish gets the message.
        if (!triggeredIds.add(AbilityHelper.getCrewNameOrUuid(player))) return;
        sendEntryMessage(player);
    }

    /**
     * Bounds are half-open on each axis: with origin x 100 and size 50, x 100 to 149 count as
     * inside. A missing feature or template counts as outside.
     */
    private static boolean isInTargetArea(ServerPlayer player) {
        if (player.m_9236_().m_46472_() != VoidDimensions.VOID_DIM_THIRD) return false;
        if (!FeatureRegistry.featureSixteen.isPresent() || !(FeatureRegistry.featureSixteen.get() instanceof StructureInfo info)) return false;

        StructureSize tmpl = info.loadTemplate();
        if (tmpl == null) return false;

        BlockPos origin = info.getOrigin();
        BlockPos pPos = player.m_20183_();

        return pPos.m_123341_() >= origin.m_123341_() && pPos.m_123341_() < origin.m_123341_() + tmpl.getSizeX()
                && pPos.m_123343_() >= origin.m_123343_() && pPos.m_123343_() < origin.m_123343_() + tmpl.getSizeZ()
                && pPos.m_123342_() >= origin.m_123342_() && pPos.m_123342_() < origin.m_123342_() + tmpl.getSizeY();
    }

    private static void sendEntryMessage(ServerPlayer player) {
        Component text = AllyDataLookup.lookup(player, StringTable.getString(938), 1);
        if (text != null) {
            triggeredIds.remove(AbilityHelper.getCrewNameOrUuid(player));
            player.m_5661_(text.m_6881_().m_130940_(ChatFormatting.GRAY), true);
            VoidCenturyMod.LOGGER.info(StringTable.getString(5784), player.m_36316_().getName(), text.getString());
        } else player.m_5661_(Component.m_237115_(StringTable.getString(5785)).m_130940_(ChatFormatting.DARK_RED), false);
    }

    /**
     * Runs after the player has left, so only another online player with the same crew id who is
     * still inside keeps the flag set.
     */
    private static void releaseIfAlone(ServerPlayer player) {
        String id = AbilityHelper.getCrewNameOrUuid(player);
        for (ServerPlayer p : player.f_8924_.m_6846_().m_11314_()) {
            if (p == player) continue;
            if (!isInTargetArea(p)) continue;
            if (!id.equals(AbilityHelper.getCrewNameOrUuid(p))) continue;
            return;
        }
        triggeredIds.remove(id);
    }
}
