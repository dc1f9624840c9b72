/*
 * Works out each online player's display title on the server and broadcasts a UUID-to-title map to
 * all clients, whose handler stores it in `TitleCache`. Each sync then refreshes display names. A
 * sync runs on login, on an earned advancement, and every 40 ticks when a freshly computed map
 * differs from `cachedTitles`. `resolveTitle` picks from the ordered list built by
 * `collectTitles`: the player's chosen title if it is still owned, otherwise the first one held.
 * `init` must register the packet before any sync is sent.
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
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.ability.Covenant;
import net.mcreator.voidcentury.support.RankResolver;
import net.mcreator.voidcentury.ability.PirateTitle;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.support.TitleCache;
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
 * Server-authoritative sync of player display titles.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class TitleNetwork {

	/* ────────────────────────────────────────────────────────────────────────── */
	/* PACKET ─▪▪─                          SERVER → CLIENT SYNC                 */
	/* ────────────────────────────────────────────────────────────────────────── */

	public static class RankSyncPacket {
		/**
		 * Only players with a title are present; a missing UUID means the player shows no title.
		 */
		private final Map<UUID, PirateTitle> titles;

		/**
		 * Keeps a reference to the given map rather than a copy.
		 */
		public RankSyncPacket(Map<UUID, PirateTitle> titles) { this.titles = titles; }

		/**
		 * Mirrors `encode`: a count first, then that many UUID and title pairs, read in the order
		 * they were written.
		 */
		public RankSyncPacket(FriendlyByteBuf buf) {
			int size = buf.m_130242_();
			titles   = new HashMap<>();
			for (int i = 0; i < size; i++)
				titles.put(buf.m_130259_(), buf.m_130066_(PirateTitle.class));
		}

		public static void encode(RankSyncPacket pkt, FriendlyByteBuf buf) {
			buf.m_130130_(pkt.titles.size());
			// Enums are written by ordinal, so server and client must share the same PirateTitle
			// ordering.
			pkt.titles.forEach((u, t) -> { buf.m_130077_(u); buf.m_130068_(t); });
		}

		/**
		 * The update is queued onto the main thread, and `DistExecutor` limits the `TitleCache`
		 * write to the client side.
		 */
		public static void handle(RankSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
			var c = ctx.get();
			c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
					Dist.CLIENT, () -> () -> TitleCache.setTitles(pkt.titles)));
			c.setPacketHandled(true);
		}

		/**
		 * Needs to run before the first send; `init` does this.
		 */
		public static void register() {
			VoidCenturyMod.addNetworkMessage(
					RankSyncPacket.class,
					RankSyncPacket::encode,
					RankSyncPacket::new,
					RankSyncPacket::handle
			);
		}
	}

	/* ────────────────────────────────────────────────────────── bootstrap ───── */
	public static void init() { RankSyncPacket.register(); }

	/* ───────────────────────────────────────────────────── server helpers ───── */
	public static void syncTitles(MinecraftServer srv) {
		// The cache is updated before sending, so the tick comparison sees the new map as the
		// baseline.
		cachedTitles = computeTitles(srv);
		VoidCenturyMod.PACKET_HANDLER.send(
				PacketDistributor.ALL.noArg(),
				new RankSyncPacket(cachedTitles)
		);
		// Display names are refreshed after the map is rebuilt, so they can read the new titles.
		refreshNames(srv.m_6846_().m_11314_());
	}

	private static Map<UUID, PirateTitle> computeTitles(MinecraftServer srv) {
		Map<UUID, PirateTitle> map = new HashMap<>();
		for (ServerPlayer p : srv.m_6846_().m_11314_()) {
			PirateTitle tier = resolveTitle(p);
			// Untitled players are left out, which keeps the packet small and stops them from
			// affecting the change check.
			if (tier.hasTitle()) map.put(p.m_20148_(), tier);
		}
		return map;
	}

	/**
	 * Starts empty, so the first tick with any titled player differs and triggers a sync. If
	 * nobody is titled, an empty map equals this and nothing is sent.
	 */
	private static Map<UUID, PirateTitle> cachedTitles = Map.of();
	private static final int SYNC_INTERVAL = 40;   // 2 s at 20 TPS
	private static int tickCounter = 0;


	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent e) {
		// cheap early-exits
		if (e.phase != TickEvent.Phase.END) return;
		// Uses its own counter, so ticks 40, 80 and so on are checked.
		if (++tickCounter % SYNC_INTERVAL != 0) return;

		MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
		// With nobody online there is nothing to send, and `cachedTitles` keeps its last value.
		if (srv == null || srv.m_6846_().m_11314_().isEmpty()) return;

		Map<UUID, PirateTitle> fresh = computeTitles(srv);
		if (!fresh.equals(cachedTitles)) {
			// `syncTitles` computes the map a second time rather than reusing `fresh`.
			syncTitles(srv);    // heavy path only when something really changed
		}
	}

	/* ───────────────────────────────────────────────────────── title logic ──── */
	public static PirateTitle resolveTitle(ServerPlayer p) {

		// off-switch
		if (!TitlePrefix.enabled(p.f_8924_)) return PirateTitle.NONE;

		// every title the player currently owns
		List<PirateTitle> owned = collectTitles(p);

		// With no owned titles the result is NONE, whatever the player chose.
		if (owned.isEmpty()) return PirateTitle.NONE;

		// player’s chosen title (may be null)
		Enum<?> choice = TitlePrefix.choice(p);
		// The choice is matched by constant name; `valueOf` throws `IllegalArgumentException` if
		// `PirateTitle` has no constant with that name.
		PirateTitle chosen = choice == null ? null : PirateTitle.valueOf(choice.name());

		// an explicit NONE choice hides the title
		if (chosen == PirateTitle.NONE) return PirateTitle.NONE;

		// chosen is present **and** still owned → honour choice
		if (chosen != null && owned.contains(chosen)) return chosen;

		// fall back to the first title they currently hold
		return owned.get(0);
	}

	/** Collects every title the player currently holds, in the order checked. */
	public static List<PirateTitle> collectTitles(ServerPlayer p) {

		// List order decides the fallback in `resolveTitle`. For example, a Pirate who holds a
		// seat and the Yonko rank and has made no choice gets SHICHIBUKAI, because the seat is
		// added before affiliation ranks.
		List<PirateTitle> out = new ArrayList<>();

		/* Imu */
		Covenant.getCurrent(p).ifPresent(s -> out.add(s.getTitle()));

		/* resolved rank */
		PirateTitle peak = RankResolver.resolveRank(p);
		if (peak.hasTitle()) out.add(peak);

		/*Duel-rewards snapshot (Fleet Admiral & Shichibukai) */
		Titles.State st = Titles.state(p.f_8924_);
		if (p.m_20148_().equals(st.fleetAdmiral()))
			out.add(PirateTitle.FLEET_ADMIRAL);
		if (st.seat(p.m_20148_()).isPresent())
			out.add(PirateTitle.SHICHIBUKAI);

		/*Regular affiliation-specific ranks */
		out.addAll(collectRankTitles(p));

		// Duplicates do no harm: `contains` and `get(0)` give the same result either way.
		return out;            // may contain duplicates
	}

	/* ─────────────────────────────── helper ────────────────────────────── */
	private static List<PirateTitle> collectRankTitles(ServerPlayer p) {

		// Default to PIRATE if somehow missing data
		HakminePieceBridge.Organization affiliation =
				HakminePieceBridge.organization(p).orElse(HakminePieceBridge.Organization.PIRATE);

		// The capacity of 2 is only a sizing hint; the MARINE branch can add three entries.
		List<PirateTitle> list = new ArrayList<>(2);

		// There is no default branch, so any other affiliation yields an empty list.
		switch (affiliation) {
			case PIRATE -> {
				if (Ranks.has(p, StringDecoder.lookup(2384))) list.add(PirateTitle.PIRATE_KING);
				if (Ranks.has(p, StringDecoder.lookup(1618))) list.add(PirateTitle.YONKO);
			}
			case MARINE -> {
				if (Ranks.has(p, StringDecoder.lookup(631))) list.add(PirateTitle.GOROSEI);
				if (Ranks.has(p, StringDecoder.lookup(1570))) list.add(PirateTitle.GODS_KNIGHT);
				if (Ranks.has(p, StringDecoder.lookup(1619))) list.add(PirateTitle.ADMIRAL);
			}
			case REVOLUTIONARY -> {
				if (Ranks.has(p, StringDecoder.lookup(2400))) list.add(PirateTitle.REVOLUTIONARY_LEADER);
			}
		}
		return list;
	}


	/* ───────────────────────────────────── advancement / login / misc ───────── */
	@SubscribeEvent
	public static void onAdvancement(AdvancementEvent.AdvancementEarnEvent e) {
		// An earned advancement triggers an immediate full sync to all clients instead of waiting
		// for the next tick check.
		if (e.getEntity() instanceof ServerPlayer sp) syncTitles(sp.f_8924_);
	}

	public static void refreshNames(Iterable<? extends Player> players) {
		for (Player pl : players) pl.refreshDisplayName();
	}

	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
		// A login sync sends the whole map to everyone, which includes the client that just
		// joined.
		if (e.getEntity() instanceof ServerPlayer sp) syncTitles(sp.f_8924_);
	}
}
