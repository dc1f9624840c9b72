/*
 * Keeps every client's map of player titles matched to the server. computeTitles asks titleOf for
 * each online player's shown title and leaves out players with NONE; syncTitles stores that map in
 * lastTitles, broadcasts it in a TitleMapPacket and refreshes every player's display name. A sync
 * runs at every 40th tick end when the recomputed map differs from lastTitles, and also on each
 * advancement earned and each login. titleOf picks one title from titlesOf, using the player's
 * stored preference.
 */
package net.mcreator.voidcentury.client;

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
public class TitleSyncHandler {

    /**
     * Carries the whole UUID-to-title map; the client replaces its copy through
     * TitleClient.setTitles.
     */
    public static class TitleMapPacket {
        private final Map<UUID, TitleType> titles;

        public TitleMapPacket(Map<UUID, TitleType> titles) {
            this.titles = titles;
        }

        public TitleMapPacket(FriendlyByteBuf buf) {
            // The entry count comes first, then that many UUID and title pairs.
            int size = buf.m_130242_();
            this.titles = new HashMap<>();
            for (int i = 0; i < size; i++) {
                // The key is read before the value, matching the write order in encode; entry
                // order does not matter because the result is a HashMap.
                titles.put(buf.m_130259_(), buf.m_130066_(TitleType.class));
            }
        }

        public static void encode(TitleMapPacket message, FriendlyByteBuf buf) {
            buf.m_130130_(message.titles.size());
            for (Map.Entry<UUID, TitleType> e : message.titles.entrySet()) {
                buf.m_130077_(e.getKey());
                buf.m_130068_(e.getValue());
            }
        }

        public static void handle(TitleMapPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> {
                // Applied only on the client, so TitleClient is never loaded on a dedicated
                // server.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TitleClient.setTitles(message.titles));
            });
            context.setPacketHandled(true);
        }

        public static void register() {
            VoidCenturyMod.addNetworkMessage(
                    TitleMapPacket.class,
                    TitleMapPacket::encode,
                    TitleMapPacket::new,
                    TitleMapPacket::handle
            );
        }
    }

    public static void register() {
        TitleMapPacket.register();
    }

    public static void syncTitles(MinecraftServer server) {
        // lastTitles is set before sending, so the next periodic check compares against what
        // clients were just sent.
        Map<UUID, TitleType> computed = computeTitles(server);
        lastTitles = computed;
        VoidCenturyMod.PACKET_HANDLER.send(
                PacketDistributor.ALL.noArg(),
                new TitleMapPacket(computed)
        );
        // Also rebuild every player's display name.
        refreshNames(server.m_6846_().m_11314_());
    }

    /** Refreshes the display name of each player. */
    public static void refreshNames(Iterable<? extends Player> players) {
        for (Player player : players) {
            // Runs after the broadcast, so names are rebuilt once the new titles exist on the
            // server.
            player.refreshDisplayName();
        }
    }

    private static Map<UUID, TitleType> computeTitles(MinecraftServer server) {
        Map<UUID, TitleType> result = new HashMap<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            TitleType title = titleOf(player);
            // Players showing NONE are left out, so losing a title removes the key and makes the
            // map differ from lastTitles.
            if (title.hasTitle()) {
                result.put(player.m_20148_(), title);
            }
        }
        return result;
    }

    /** Last titles map broadcast to clients — used to detect state changes. */
    private static Map<UUID, TitleType> lastTitles = Map.of();

    /**
     * Has its own counter, kept apart from the one in OrderEventHandler.
     */
    private static final int TICK_INTERVAL = 40; // ~2 seconds
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // The pre-increment puts the first check on the 40th END-phase tick.
        if (++tickCounter % TICK_INTERVAL != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With nobody online, lastTitles is left as it was.
        if (server == null || server.m_6846_().m_11314_().isEmpty()) return;

        // Recomputed at every check; syncTitles then computes the map again rather than reusing
        // this one.
        Map<UUID, TitleType> current = computeTitles(server);
        // Map equality compares keys and enum values, so any gained, lost or changed title
        // triggers a full sync.
        if (!current.equals(lastTitles)) {
            syncTitles(server);
        }
    }

    /**
     * Returns the single title a player should display, or
     * {@link TitleType#NONE} if titles are off, they own none or chose none.
     *
     * <p>The preferred title from {@link PrefixAction#getPreferredTitle} is shown
     * if owned; otherwise the first title of {@link #titlesOf}.
     */
    public static TitleType titleOf(ServerPlayer player) {
        if (!PrefixAction.titlesEnabled(player.f_8924_)) {
            return TitleType.NONE;
        }
        List<TitleType> owned = titlesOf(player);
        if (owned.isEmpty()) {
            return TitleType.NONE;
        }
        TitleType preferred = PrefixAction.getPreferredTitle(player);
        // An explicit NONE preference hides all titles, even ones the player owns.
        if (preferred == TitleType.NONE) {
            return TitleType.NONE;
        }
        // A null or unowned preference falls back to the first owned title: someone who owns
        // [SHICHIBUKAI, YONKO] and prefers YONKO shows YONKO, but with ADMIRAL preferred shows
        // SHICHIBUKAI.
        if (preferred != null && owned.contains(preferred)) {
            return preferred;
        }
        return owned.get(0);
    }

    /**
     * Every real title {@code player} owns, in order: covenant, crew title,
     * Fleet Admiral, Shichibukai, then faction rank titles.
     */
    public static List<TitleType> titlesOf(ServerPlayer player) {
        List<TitleType> out = new ArrayList<>();

        Covenant.currentCovenant(player).ifPresent(c -> out.add(c.getTitle()));

        TitleType crew = CrewTitles.getTitle(player);
        // A crew title of NONE is not added.
        if (crew.hasTitle()) out.add(crew);

        PlayerExemptions.ShichibukaiState vc = PlayerExemptions.getState(player.f_8924_);
        // With no Fleet Admiral stored, equals is false; a Fleet Admiral who is also a member gets
        // both titles.
        if (player.m_20148_().equals(vc.fleetAdmiral())) {
            out.add(TitleType.FLEET_ADMIRAL);
        }
        if (vc.findMember(player.m_20148_()).isPresent()) {
            out.add(TitleType.SHICHIBUKAI);
        }

        out.addAll(pirateTitles(player));

        return out;
    }

    /** Rank titles for the player's faction, which defaults to pirate. */
    private static List<TitleType> pirateTitles(ServerPlayer player) {
        // Players with no faction are treated as pirates.
        EnergyBurst.Faction faction = EnergyBurst.getFaction(player).orElse(EnergyBurst.Faction.PIRATE);
        // Sized for two, the most any faction branch adds.
        List<TitleType> titles = new ArrayList<>(2);
        switch (faction) {
            case PIRATE:
                // A pirate can hold both titles, with PIRATE_KING placed before YONKO.
                if (FactionLookup.hasAchieved(player, "pirate_king")) {
                    titles.add(TitleType.PIRATE_KING);
                }
                if (FactionLookup.hasAchieved(player, "yonko")) {
                    titles.add(TitleType.YONKO);
                }
                break;
            case MARINE:
                if (FactionLookup.hasAchieved(player, "admiral")) {
                    titles.add(TitleType.ADMIRAL);
                }
                break;
            case REVOLUTIONARY:
                if (FactionLookup.hasAchieved(player, "supreme_commander")) {
                    titles.add(TitleType.REVOLUTIONARY_LEADER);
                }
                break;
        }
        // Any faction without a case gives an empty list.
        return titles;
    }

    @SubscribeEvent
    public static void onAdvancement(AdvancementEvent.AdvancementEarnEvent event) {
        // Any advancement at all causes a full sync for every player, not only a title-related
        // one.
        if (event.getEntity() instanceof ServerPlayer player) {
            syncTitles(player.f_8924_);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // On login the full map is broadcast to everyone, which also gives the new player the
        // current titles.
        if (event.getEntity() instanceof ServerPlayer player) {
            syncTitles(player.f_8924_);
        }
    }
}
