/*
 * Every 40 server ticks, compares each online player's bounty with the value recorded at the
 * previous check and, when it has risen, doubles the rise, capped by the current limit if that
 * limit is above 0. The rise is doubled only if the player is not in a duel and holds the
 * advancement of their affiliation's rank. The shared lastValues map holds one reading per player
 * UUID, and clearRecords empties it so the next check only re-records.
 */
package net.mcreator.voidcentury.feature.bounty;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.feature.rank.Ranks;
import net.mcreator.voidcentury.support.AffiliationUtil;
import net.mcreator.voidcentury.support.DuelRewards;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * 赏金加成：赏金上升时 → 实际值 = 旧值 + 两倍增幅（上限大于 0 时封顶）。
 * <p>
 * 每 40 tick 读取一次赏金，与上次记录的值对比。
 * 条件：不在决斗中，且满足所属阵营对应军衔的要求。
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class BountyBoost {

    private static final double BOOST_FACTOR = 2.0;
    private static final int TICK_INTERVAL = 40;
    private static final Map<UUID, Double> lastValues = new HashMap<>();
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // The counter is shared by the whole server, not kept per player, so every player is
        // checked on the same tick.
        if (++tickCounter % TICK_INTERVAL != 0) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        double limit = BountyLimit.currentLimit(server);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            applyBoost(player, limit);
        }
    }

    private static void applyBoost(ServerPlayer player, double limit) {
        double current = PlayerSkillHelper.getBounty(player);
        // put stores the new reading and returns the old one, so a player's first check (null)
        // only seeds the map.
        Double last = lastValues.put(player.m_20148_(), current);
        if (last == null) return;
        if (current <= last) return;
        if (DuelRewards.isInDuel(player)) return;
        if (!canBoost(player)) return;

        double increase = current - last;
        // Example: last 100 and current 130 give increase 30 and boosted 160; with limit 150 the
        // result is 150.
        double boosted = last + increase * BOOST_FACTOR;
        if (limit > 0) {
            boosted = Math.min(boosted, limit);
        }
        // If the cap leaves nothing above the current bounty, the bounty is not touched.
        if (boosted <= current) return;

        PlayerSkillHelper.setBounty(player, boosted);
        // Recording the boosted value stops the next check from counting the added amount as a new
        // rise.
        lastValues.put(player.m_20148_(), boosted);
    }

    private static boolean canBoost(ServerPlayer player) {
        // A player with no affiliation counts as PIRATE; if no rank is found, no boost is given.
        var affiliation = AffiliationUtil.getAffiliation(player).orElse(AffiliationUtil.Affiliation.PIRATE);
        return Ranks.findRank(affiliation)
                .map(rank -> PlayerSkillHelper.hasAdvancement(player, rank.getAdvancement()))
                .orElse(false);
    }

    /** 清空记录的赏金值 */
    public static void clearRecords() {
        lastValues.clear();
    }
}
