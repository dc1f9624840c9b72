/*
 * Every tickInterval server ticks, compares each listed player's wealth with the value recorded
 * last time and, for non-exempt pirates, doubles any gain, limited by a positive server cap. The
 * baseline map and tick counter are static and last until reset clears the map.
 */
package net.mcreator.voidcentury.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class PirateWealthHandler {

    private static final double growthMultiplier = 2.0;
    private static final int tickInterval = 40;
    private static final Map<UUID, Double> lastWealthByPlayer = new HashMap<>();
    private static int tickCounter;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Counts END phases only; work runs on every 40th one.
        if (++tickCounter % tickInterval != 0) {
            return;
        }

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        double cap = ServerWealthSource.getWealthCap(server);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            applyWealthGrowth(player, cap);
        }
    }

    private static void applyWealthGrowth(ServerPlayer player, double cap) {
        double currentWealth = PlayerStats.getWealth(player);
        // put stores the new baseline and returns the old one; a player's first sighting returns
        // null and only records.
        Double previousWealth = lastWealthByPlayer.put(player.m_20148_(), currentWealth);
        if (previousWealth == null || currentWealth <= previousWealth) {
            return;
        }

        // These checks come after the baseline update, so gains by exempt or non-pirate players
        // still become the new baseline.
        if (PlayerExemptions.isExempt(player)) {
            return;
        }

        if (!isPirate(player)) {
            return;
        }

        double delta = currentWealth - previousWealth;
        // Example: previous 100, current 130 gives delta 30 and next 160; a cap of 150 lowers it
        // to 150, still above 130, so 150 is written; a cap of 0 or below means no limit.
        double next = previousWealth + (delta * growthMultiplier);

        if (cap > 0.0) {
            next = Math.min(next, cap);
        }

        if (next <= currentWealth) {
            return;
        }

        PlayerStats.setWealth(player, next);
        // Recording next rather than currentWealth keeps the bonus itself from counting as a gain
        // on the next pass.
        lastWealthByPlayer.put(player.m_20148_(), next);
    }

    private static boolean isPirate(ServerPlayer player) {
        // An empty faction from EnergyBurst defaults to PIRATE, and a faction FactionLookup cannot
        // find yields false.
        return FactionLookup.lookup(EnergyBurst.getFaction(player).orElse(EnergyBurst.Faction.PIRATE))
            .map(f -> PlayerStats.matchesFaction(player, f.getId()))
            .orElse(false);
    }

    public static void reset() {
        lastWealthByPlayer.clear();
    }
}
