package net.mcreator.voidcentury.feature.bounty;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.feature.shichibukai.Titles;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.feature.rank.Ranks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class BountyBoost {

    private static final double MULTIPLIER = 2.0;

    // Runs every 40 ticks.
    private static final int CHECK_INTERVAL_TICKS = 40;

    // Last bounty seen per player
    private static final Map<UUID, Double> lastValues = new HashMap<>();

    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;

        // The counter is shared by all players, so every online player is checked together once
        // every CHECK_INTERVAL_TICKS.
        tickCounter++;
        if (tickCounter % CHECK_INTERVAL_TICKS != 0)
            return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null)
            return;

        // The bounty cap is the ceiling of the boosted value.
        // No-op when the cap is 0 (unlimited).
        double cap = BountyLimit.capFor(server);

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            applyBoost(player, cap);
        }
    }

    private static void applyBoost(ServerPlayer player, double cap) {
        UUID id = player.m_20148_();
        // Reads the bounty before the boost check, so the stored baseline always holds the latest
        // value even when no boost is applied.
        double current = PlayerSkillHelper.getBounty(player);
        Double previous = lastValues.put(id, current);

        // No baseline yet — just record, do not touch
        if (previous == null)
            return;

        // Bounty did NOT increase between checks — do absolutely nothing
        if (current <= previous)
            return;

        // Admiral: skip entirely (keeps default bounty behaviour)
        if (Titles.isFleetAdmiral((Player) player))
            return;

        // Only players whose rank requirement is met get the ×2 boost.
        if (!isEligible(player))
            return;

        // Only the growth since the last check is doubled, e.g. 100 to 150 becomes 100 + 50 * 2 =
        // 200.
        double delta = current - previous;
        double boosted = previous + (delta * MULTIPLIER);

        // Never exceed the bounty limit cap. Once the cap is reached, no further
        // boost is applied (the boosted target saturates at the cap).
        if (cap > 0.0)
            boosted = Math.min(boosted, cap);

        // Nothing to do if the capped target isn't above the current value
        if (boosted <= current)
            return;

        // Write the boosted value and re-sync the baseline to that same value.
        PlayerSkillHelper.setBounty(player, boosted);
        // The baseline moves to the boosted value so the next check does not count this boost as
        // new growth and double it again.
        lastValues.put(id, boosted);
    }

    private static boolean isEligible(ServerPlayer player) {
        // A player with no faction is treated as PIRATE. If that faction has no rank, the player
        // is not eligible.
        return Ranks.highest(HakminePieceBridge.organization(player).orElse(HakminePieceBridge.Organization.PIRATE))
            .map(rank -> PlayerSkillHelper.hasAdvancement(player, rank.advancement()))
            .orElse(false);
    }

    /** Sets the baseline so bounty gained before the next check is not treated as growth (from 001's copy BountyBonusTracker). */
    public static void recordValue(ServerPlayer player) {
        lastValues.put(player.m_20148_(), PlayerSkillHelper.getBounty(player));
    }

    /** Resets the baselines. */
    public static void clearBoosts() {
        // With baselines cleared, each player's next check only records a value and applies no
        // boost.
        lastValues.clear();
    }
}
