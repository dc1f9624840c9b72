/*
 * Works out, on the server, which title each online player shows and sends all of them as one
 * UUID-to-title map to every client, whose handler hands the map to RoleRegistry. A full sync runs
 * on login and on each earned advancement, and the tick handler compares a fresh map with
 * lastTitles every 40 ticks to catch other changes. lastTitles and tickCounter are the only shared
 * state, and the tick handler alone reads lastTitles. Titles are gathered from covenant, rank, the
 * Shichibukai data and crew ranks, and the display title is then picked from that list.
 */
package net.mcreator.voidcentury.feature.shichibukai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.rank.Ranks;
import net.mcreator.voidcentury.ability.AdmiralChecker;
import net.mcreator.voidcentury.ability.Covenant;
import net.mcreator.voidcentury.ability.Crews;
import net.mcreator.voidcentury.ability.Crews.Crew;
import net.mcreator.voidcentury.ability.PirateTitle;
import net.mcreator.voidcentury.ability.RankResolver;
import net.mcreator.voidcentury.ability.RoleRegistry;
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

/**
 * Synchronizes each player's {@link PirateTitle} to all clients and keeps the synced map fresh.
 *
 * <p>Flow: every {@link #SYNC_INTERVAL_TICKS} server ticks (at <em>END</em>), it calculates the
 * {@link #collectTitles titles} of online players and sends them only if the map has changed. Upon receiving
 * the packet, the client hands the map to {@link RoleRegistry}.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class TitleNetwork {

    /** Registers this network package. */
    public static void registerPackets() {
        TitleSyncPacket.register();
    }

    /** Recomputes titles, broadcasts them to all clients and refreshes the display names of online players. */
    public static void syncTitles(MinecraftServer server) {
        Map<UUID, PirateTitle> titles = collectTitles(server);
        // Recording the map before sending lets the periodic check compare against exactly what
        // clients last received, so an unchanged map is not resent.
        lastTitles = titles;
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new TitleSyncPacket(titles));
        // Each online player's display name is rebuilt so that name rendering picks up the new
        // titles.
        refreshDisplayNames(server.m_6846_().m_11314_());
    }

    private static Map<UUID, PirateTitle> collectTitles(MinecraftServer server) {
        Map<UUID, PirateTitle> result = new HashMap<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            PirateTitle display = getDisplayTitle(player);
            // Players without a title get no key at all, so on the client a missing UUID means no
            // title.
            if (display.hasTitle())
                result.put(player.m_20148_(), display);
        }
        return result;
    }

    /** Last broadcast title map; used to skip sending if unchanged. */
    private static Map<UUID, PirateTitle> lastTitles = Map.of();

    /** Safety net: every how many server ticks before checking for title changes (2 seconds). */
    private static final int SYNC_INTERVAL_TICKS = 40;
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // The counter is incremented before the modulo, so the first check happens on the 40th END
        // phase, then on the 80th, and so on.
        if (++tickCounter % SYNC_INTERVAL_TICKS != 0) return;
        var server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || server.m_6846_().m_11314_().isEmpty()) return;
        // PirateTitle is an enum, so map equality compares entries by identity. When the maps
        // differ, syncTitles builds the map a second time rather than reusing this one.
        if (!collectTitles(server).equals(lastTitles)) syncTitles(server);
    }

    /** Title displayed for the player: the selected one if the player has it, otherwise the first one they have. */
    public static PirateTitle getDisplayTitle(ServerPlayer player) {
        // When prefixes are disabled for the server, every player resolves to NONE and the
        // broadcast map is empty.
        if (!TitlePrefix.isEnabled(player.f_8924_))
            return PirateTitle.NONE;
        List<PirateTitle> titles = listTitles(player);
        if (titles.isEmpty())
            return PirateTitle.NONE;
        PirateTitle selected = TitlePrefix.getSelected(player);
        // An explicit NONE selection hides the title even if the player holds some, while a null
        // selection falls back to the first title. Example: held [SHICHIBUKAI, ADMIRAL] with YONKO
        // selected gives SHICHIBUKAI.
        if (selected == PirateTitle.NONE)
            return PirateTitle.NONE;
        return selected != null && titles.contains(selected) ? selected : titles.get(0);
    }

    /** Collects all titles that the player has earned. */
    public static List<PirateTitle> listTitles(ServerPlayer player) {
        // The order of insertion below decides the fallback title: covenant, base rank, fleet
        // admiral, Shichibukai, then crew titles. Nothing is deduplicated, so a title reached by
        // two paths appears twice.
        List<PirateTitle> out = new ArrayList<>();
        Covenant.getCurrent(player).ifPresent(c -> out.add(c.getTitle()));
        PirateTitle base = RankResolver.getRank(player);
        if (base.hasTitle())
            out.add(base);
        AdmiralChecker.ShichibukaiData data = AdmiralChecker.getData(player.f_8924_);
        // If no fleet admiral is set, UUID.equals(null) is false and nothing is added.
        if (player.m_20148_().equals(data.getFleetAdmiralId()))
            out.add(PirateTitle.FLEET_ADMIRAL);
        if (data.findShichibukai(player.m_20148_()).isPresent())
            out.add(PirateTitle.SHICHIBUKAI);
        out.addAll(getFactionTitles(player));
        return out;
    }

    private static List<PirateTitle> getFactionTitles(ServerPlayer player) {
        // A player with no crew is treated as a pirate.
        Crew crew = Crews.getCrew(player).orElse(Crew.PIRATE);
        List<PirateTitle> out = new ArrayList<>(2);
        // Each matching rank in the crew's branch adds its own title, so one player can hold
        // several. Any other crew adds nothing.
        switch (crew) {
            case MARINE -> {
                if (Ranks.hasRank(player, "gorosei"))
                    out.add(PirateTitle.GOROSEI);
                if (Ranks.hasRank(player, "gods_knights"))
                    out.add(PirateTitle.GODS_KNIGHT);
                if (Ranks.hasRank(player, "admiral"))
                    out.add(PirateTitle.ADMIRAL);
            }
            case PIRATE -> {
                if (Ranks.hasRank(player, "pirate_king"))
                    out.add(PirateTitle.PIRATE_KING);
                if (Ranks.hasRank(player, "yonko"))
                    out.add(PirateTitle.YONKO);
            }
            case REVOLUTIONARY -> {
                if (Ranks.hasRank(player, "supreme_commander"))
                    out.add(PirateTitle.REVOLUTIONARY_LEADER);
            }
            default -> {
            }
        }
        return out;
    }

    @SubscribeEvent
    public static void onAdvancement(AdvancementEvent.AdvancementEarnEvent event) {
        // Earning an advancement always triggers a full broadcast, even when no title changed.
        if (event.getEntity() instanceof ServerPlayer serverPlayer)
            syncTitles(serverPlayer.f_8924_);
    }

    public static void refreshDisplayNames(Iterable<? extends Player> players) {
        for (var p : players)
            p.refreshDisplayName();
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Logging in broadcasts to everyone, which also gives the new player the complete map.
        if (event.getEntity() instanceof ServerPlayer serverPlayer)
            syncTitles(serverPlayer.f_8924_);
    }

    /** S2C packet: map of players to their titles. */
    public static class TitleSyncPacket {
        private final Map<UUID, PirateTitle> titles;

        public TitleSyncPacket(Map<UUID, PirateTitle> titles) {
            this.titles = titles;
        }

        /**
         * Decoding reads in the same order encode writes: a varint count, then one UUID and one
         * enum value per entry.
         */
        public TitleSyncPacket(FriendlyByteBuf buf) {
            int size = buf.m_130242_();
            this.titles = new HashMap<>();
            for (int i = 0; i < size; ++i)
                this.titles.put(buf.m_130259_(), buf.m_130066_(PirateTitle.class));
        }

        public static void encode(TitleSyncPacket msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.titles.size());
            for (var e : msg.titles.entrySet()) {
                buf.m_130077_(e.getKey());
                buf.m_130068_(e.getValue());
            }
        }

        public static void handle(TitleSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            var context = ctx.get();
            // enqueueWork moves the update onto the main thread, and DistExecutor limits the
            // RoleRegistry call to the client side.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RoleRegistry.setRoles(msg.titles)));
            context.setPacketHandled(true);
        }

        public static void register() {
            // Registers encode, the buffer constructor as decoder, and handle for this packet
            // type.
            VoidCenturyMod.addNetworkMessage(TitleSyncPacket.class, TitleSyncPacket::encode, TitleSyncPacket::new, TitleSyncPacket::handle);
        }
    }
}
