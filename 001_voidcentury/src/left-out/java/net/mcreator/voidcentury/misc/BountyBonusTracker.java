/*
 * Every 40th server tick end, each online player's bounty is compared with the value stored at the
 * previous scan. For eligible players who are not dueling, the part of any increase above 5e9 is
 * boosted by the configured multiplier and capped by a server scale computed once per scan.
 * lastValues holds these per-player baselines. recordValue sets a baseline to the current bounty,
 * so that amount is not counted as gain at the next scan, and reset clears all baselines.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(
    modid = "voidcentury"
)
public class BountyBonusTracker {
    private static final double capValue = 5.0E9;
    private static final int checkInterval = 40;
    private static double getMultiplier() {
        return ModConfig2.getMaxChargeMultiplier();
    }
    /**
     * A player's first scan only stores a baseline, because there is no previous value to compare.
     */
    private static final Map<UUID, Double> lastValues = new HashMap();
    private static int tickCounter;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // The pre-increment makes scans run on ticks 40, 80 and so on, only in the END phase.
            if (++tickCounter % checkInterval != 0) {
                return;
            }

            MinecraftServer currentServer = ServerLifecycleHooks.getCurrentServer();
            if (currentServer == null) {
                return;
            }

            // Compute the scale once per scan.
            double serverScale = BountyScale.computeScale(currentServer);

            for (ServerPlayer sp : currentServer.m_6846_().m_11314_()) {
                applyBonus(sp, serverScale);
            }
        }
    }

    public static void recordValue(ServerPlayer player) {
        lastValues.put(player.m_20148_(), AbilityHelper.getBounty(player));
    }

    /**
     * Applies the post-cap growth bonus for one player.
     *
     * @param serverScale current server scale computed once per tick scan;
     *                    0 or less skips the clamp
     */
    private static void applyBonus(ServerPlayer player, double serverScale) {
        double value = AbilityHelper.getBounty(player);
        // put both returns the old baseline and stores the current value, so the baseline advances
        // even when no bonus follows (a duel, an ineligible player, or a value at or below the
        // cap).
        Double prev = (Double) lastValues.put(player.m_20148_(), value);
        if (prev != null && !(value <= prev)) {
            if (DuelTriggers.isDueling((Player) player)) {
                return;
            }

            if (!(getMultiplier() <= 1.0) && isEligible(player)) {
                if (!(value <= 5.0E9)) {
                    // Only the gain above 5e9 is multiplied. With prev 4e9, value 6e9 and
                    // multiplier 1.5, gained is 1e9 and newBounty is 6.5e9; a server scale of
                    // 6.2e9 clamps it to 6.2e9, and the message shows 2e8.
                    double gained = value - Math.max(prev, 5.0E9);
                    double newBounty = value + gained * (getMultiplier() - 1.0);
                    if (serverScale > 0.0) {
                        newBounty = Math.min(newBounty, serverScale);
                    }
                    // A scale at or below the current value would lower or keep the bounty, so
                    // nothing is written.
                    if (newBounty <= value) {
                        return;
                    }

                    AbilityHelper.setBountyAndOld(player, newBounty);
                    // Storing the boosted value as the baseline keeps the bonus itself from
                    // counting as gain at the next scan.
                    lastValues.put(player.m_20148_(), newBounty);
                    player.m_5661_(Component.m_237110_(StringTable.getString(2528), new Object[]{BellyManager.formatBelly((long) (newBounty - value))}).m_130940_(ChatFormatting.GOLD), true);
                }
            }
        }
    }

    private static boolean isEligible(ServerPlayer player) {
        // A player without a crew is treated as PIRATE; a crew with no SkillGate entry is never
        // eligible.
        CrewType crew = (CrewType) RevolutionManager.getCrew(player).orElse(CrewType.PIRATE);
        return (Boolean) SkillGate.getSkill(crew).map((gate) -> {
            return AbilityHelper.hasAdvancement(player, gate.getAdvancement());
        }).orElse(false);
    }

    public static void reset() {
        lastValues.clear();
    }
}
