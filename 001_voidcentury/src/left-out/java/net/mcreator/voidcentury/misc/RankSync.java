/*
 * Computes each online player's displayed faction rank on the server and mirrors the
 * UUID-to-Faction map to every client. syncToClients collects ranks through getPrimaryRank, stores
 * the map in lastSentRanks, broadcasts a RankSyncPacket and refreshes display names; on the
 * client, the packet handler hands the map to PlayerNameCache. Logins and earned advancements
 * force a sync. The server tick polls every SYNC_INTERVAL ticks and resends only when the map
 * differs from lastSentRanks. The order of getAllRanks decides which rank a player falls back to.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class RankSync {
    /**
     * On the wire this is a count followed by that many UUID and Faction entries, so the decoding
     * constructor and encode must keep the same order.
     */
    public static class RankSyncPacket {
        private final Map<UUID, Faction> ranks;

        public RankSyncPacket(Map<UUID, Faction> ranks) {
            this.ranks = ranks;
        }

        public RankSyncPacket(FriendlyByteBuf buf) {
            int count = buf.m_130242_();
            // Each decode builds a fresh HashMap; a count of 0 yields an empty map.
            this.ranks = new HashMap<>();

            for (int i = 0; i < count; i++) {
                UUID uuid = buf.m_130259_();
                Faction rank = buf.m_130066_(Faction.class);
                ranks.put(uuid, rank);
            }
        }

        public static void encode(RankSyncPacket msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.ranks.size());
            for (Map.Entry<UUID, Faction> entry : msg.ranks.entrySet()) {
                buf.m_130077_(entry.getKey());
                buf.m_130068_(entry.getValue());
            }
        }

        public static void handle(RankSyncPacket msg, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context ctx = supplier.get();
            // enqueueWork defers the call to the main thread, and DistExecutor runs it only on the
            // client dist.
            ctx.enqueueWork(() ->
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> PlayerNameCache.setPlayerNames(msg.ranks))
            );
            ctx.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(RankSyncPacket.class, RankSyncPacket::encode, RankSyncPacket::new, RankSyncPacket::handle);
        }
    }
    public static void registerPackets() {
        RankSyncPacket.register();
    }

    /**
     * Login and advancement call this directly, so those paths broadcast even when nothing
     * changed. lastSentRanks is set first so that the next poll compares against this map.
     */
    public static void syncToClients(MinecraftServer server) {
        Map<UUID, Faction> ranks = collectOnlineRanks(server);
        lastSentRanks = ranks;
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new RankSyncPacket(ranks));
        refreshDisplayNames(server.m_6846_().m_11314_());
    }

    /**
     * Players whose primary rank fails isValid are left out entirely rather than stored with that
     * rank.
     */
    private static Map<UUID, Faction> collectOnlineRanks(MinecraftServer server) {
        Map<UUID, Faction> ranks = new HashMap<>();

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            Faction rank = getPrimaryRank(player);
            if (rank.isValid()) {
                ranks.put(player.m_20148_(), rank);
            }
        }

        return ranks;
    }

    /**
     * Starts empty, so the first poll that finds any ranked player online triggers a send.
     */
    private static Map<UUID, Faction> lastSentRanks = Map.of();

    // only check every N ticks (NOT every tick)
    private static final int SYNC_INTERVAL = 40; // every 2 seconds (20 tps)
    /**
     * Counts END-phase ticks only; with an interval of 40, polls fire at counts 40, 80, 120 and so
     * on.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // reduce frequency
        if (++tickCounter % SYNC_INTERVAL != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With nobody online the poll returns early and lastSentRanks is left as it was.
        if (server == null || server.m_6846_().m_11314_().isEmpty()) return;

        Map<UUID, Faction> currentRanks = collectOnlineRanks(server);

        // Map equality compares keys and values, so a changed rank, a ranked join or a ranked
        // leave each trigger a resync, which collects the map a second time.
        if (!currentRanks.equals(lastSentRanks)) {
            syncToClients(server); // only sync when changed
        }
    }

    /**
     * NONE comes back when the feature is disabled on this server, when the player has no ranks,
     * or when NONE is explicitly selected. A selected rank the player holds wins; otherwise the
     * first entry of getAllRanks is used. Example: with ranks [YONKO, ADMIRAL], selecting ADMIRAL
     * gives ADMIRAL, while selecting GOROSEI or nothing gives YONKO.
     */
    public static Faction getPrimaryRank(ServerPlayer player) {
        if (!RankSelection.isEnabled(player.f_8924_))
            return Faction.NONE;

        List<Faction> ranks = getAllRanks(player);
        if (ranks.isEmpty())
            return Faction.NONE;

        Faction activeRank = RankSelection.getFaction(player);
        if (activeRank == Faction.NONE)
            return Faction.NONE;

        if (activeRank != null && ranks.contains(activeRank))
            return activeRank;

        return ranks.get(0);
    }

    /**
     * Addition order matters because getPrimaryRank falls back to index 0: covenant faction, then
     * crew role, then owner admiral, then duel holder, then crew ranks.
     */
    public static List<Faction> getAllRanks(ServerPlayer player) {
        List<Faction> ranks = new ArrayList<>();

        CovenantCharges.find(player).ifPresent(d -> ranks.add(d.getFaction()));

        Faction crewRank = CrewRoleResolver.resolve(player);
        if (crewRank.isValid()) {
            ranks.add(crewRank);
        }

        DuelTriggers.PlayerRecord tracker =
                DuelTriggers.forServer(player.f_8924_);

        // Only the player whose UUID equals the tracker's owner id gets FLEET_ADMIRAL.
        if (player.m_20148_().equals(tracker.getOwnerId())) {
            ranks.add(Faction.FLEET_ADMIRAL);
        }

        if (tracker.getDuel(player.m_20148_()).isPresent()) {
            ranks.add(Faction.SHICHIBUKAI);
        }

        ranks.addAll(getCrewRanks(player));
        return ranks;
    }

    private static List<Faction> getCrewRanks(ServerPlayer player) {
        // A player with no recorded crew type is treated as PIRATE.
        CrewType crewType = RevolutionManager
                .getCrewType(player)
                .orElse(CrewType.PIRATE);

        List<Faction> ranks = new ArrayList<>(2);

        // PIRATE_KING does not depend on crew type and is added ahead of the crew-specific ranks.
        if (RaidLeaderData.isRaidLeader(player)) {
            ranks.add(Faction.PIRATE_KING);
        }

        switch (crewType) {
            case PIRATE -> {
                if (CrewRegistry.isMember(player, StringTable.getString(2212))) {
                    ranks.add(Faction.YONKO);
                }
            }
            // The three MARINE checks are independent, so one player can hold any mix of GOROSEI,
            // GODS_KNIGHT and ADMIRAL.
            case MARINE -> {
                if (CrewRegistry.isMember(player, StringTable.getString(1143))) {
                    ranks.add(Faction.GOROSEI);
                }
                if (CrewRegistry.isMember(player, StringTable.getString(2906))) {
                    ranks.add(Faction.GODS_KNIGHT);
                }
                if (CrewRegistry.isMember(player, StringTable.getString(3165))) {
                    ranks.add(Faction.ADMIRAL);
                }
            }
            case REVOLUTIONARY -> {
                if (CrewRegistry.isMember(player, StringTable.getString(4921))) {
                    ranks.add(Faction.REVOLUTIONARY_LEADER);
                }
            }
            default -> {
            }
        }

        return ranks;
    }

    @SubscribeEvent
    public static void onAdvancement(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        syncToClients(player.f_8924_);
    }

    /**
     * Calls refreshDisplayName on each given player so that names pick up the new ranks.
     */
    public static void refreshDisplayNames(Iterable<? extends Player> players) {
        for (Player player : players) {
            player.refreshDisplayName();
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        syncToClients(player.f_8924_);
    }

}
