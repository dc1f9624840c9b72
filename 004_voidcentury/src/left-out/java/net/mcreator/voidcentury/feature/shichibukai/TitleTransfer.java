package net.mcreator.voidcentury.feature.shichibukai;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.support.AffiliationUtil;
import net.mcreator.voidcentury.support.AffiliationUtil.Affiliation;
import net.mcreator.voidcentury.support.DuelItems;
import net.mcreator.voidcentury.support.DuelRewards;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Lets a Marine start a title transfer by sneak-interacting with a restricted
 * player; killing that player before the timeout completes the transfer.
 *
 * <p>A periodic sweep also revokes the Fleet Admiral title from non-Marines and
 * the Shichibukai title from non-Pirates.</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class TitleTransfer {

	/* ─────────────────────────── tunables ─────────────────────────── */

	private static final int COUNTDOWN_INTERVAL = 60;     // 3 s between sweeps
	/**
	 * At 20 ticks per second, 6000 ticks is five minutes. Because the countdown is decremented in
	 * 60-tick steps, the real expiry lands on a sweep boundary.
	 */
	private static final int TRANSFER_TIMEOUT   = 6000; // 5 min

	/* ───────────────────── in-memory transfer records ─────────────── */

	static class PendingTransfer {
		final UUID initiatorId;
		int        ticksLeft = TRANSFER_TIMEOUT;
		PendingTransfer(UUID init) { this.initiatorId = init; }
	}

	/**
	 * The map is keyed by target UUID, so a target can have only one pending transfer at a time.
	 * It lives in memory only and is lost on restart.
	 */
	private static final Map<UUID, PendingTransfer> pendingTransfers = new HashMap<>();
	private static int tickCounter = 0;

	/* ──────────────────────────── constructor ─────────────────────── */

	private TitleTransfer() { } // utility class – no instances

	/* ──────────────────── interaction to start transfer ───────────── */

	@SubscribeEvent
	public static void onInteract(PlayerInteractEvent.EntityInteract e) {
		if (e.getHand() != InteractionHand.MAIN_HAND)       return;
		// Client-side events are ignored so the transfer is only recorded once, on the logical
		// server.
		if (e.getLevel().m_5776_())                         return;
		if (!(e.getEntity() instanceof ServerPlayer marine))return;       // initiator
		if (!(e.getTarget() instanceof ServerPlayer shichi))return;       // victim
		if (!marine.m_6144_())                              return;
		if (!DuelRewards.isRestricted(shichi))              return;       // target must be a restricted player

		// The interaction is cancelled before the rank checks, so a sneak-click on a restricted
		// player is consumed even when the transfer is refused.
		e.setCanceled(true);
		e.setCancellationResult(InteractionResult.CONSUME);

		// need to be Marine
		if (getRank(marine) != Affiliation.MARINE) {
			sendMessage(marine, StringDecoder.lookup(2528));
			return;
		}

		// shichi already in a running marine-initiated transfer?
		if (pendingTransfers.containsKey(shichi.m_20148_())) {
			sendMessage(marine, StringDecoder.lookup(2529));
			return;
		}

		// the marine must be allowed to attack the target
		if (!PlayerSkillHelper.canAttackPlayer(marine, shichi)) {
			sendMessage(marine, StringDecoder.lookup(2530));
			return;
		}

		// The timer starts when the target is marked; the target does not need to be online for
		// the countdown to continue.
		pendingTransfers.put(shichi.m_20148_(), new PendingTransfer(marine.m_20148_()));
		marine.m_9236_().m_5594_(null, marine.m_20183_(),
				SoundEvents.f_12563_, SoundSource.PLAYERS, 0.7f, 1.2f);
		marine.m_20194_().m_6846_().m_240416_(
				Component.m_237110_(StringDecoder.lookup(2531),
						marine.m_5446_(), shichi.m_5446_())
						.m_130940_(ChatFormatting.RED), false);
	}

	/* ─────────────────────────── death detection ──────────────────── */

	private static void sendMessage(ServerPlayer p, String key) {
		p.m_5661_(Component.m_237115_(key).m_130940_(ChatFormatting.RED), true);
	}

	@SubscribeEvent
	public static void onDeath(LivingDeathEvent e) {
		// This cheap check skips the map lookup for the vast majority of deaths.
		if (pendingTransfers.isEmpty()) return;
		if (!(e.getEntity() instanceof ServerPlayer shichi)) return;

		// A player who is both a target and an initiator is handled only as a target here, so
		// transfers they started stay pending.
		PendingTransfer pt = pendingTransfers.get(shichi.m_20148_());
		if (pt == null) {
			// the dead player may have initiated pending transfers → cancel them
			pendingTransfers.entrySet().removeIf(entry -> {
				if (!entry.getValue().initiatorId.equals(shichi.m_20148_())) return false;
				shichi.f_8924_.m_6846_().m_240416_(
						Component.m_237110_(StringDecoder.lookup(2536), shichi.m_5446_())
								.m_130940_(ChatFormatting.GRAY), false);
				return true;
			});
			return;
		}

		// The pending entry is removed on any death of the target, so dying to someone else ends
		// the transfer without completion.
		pendingTransfers.remove(shichi.m_20148_());

		// was MARINE the killer?
		Entity killerEntity = e.getSource().m_7639_();
		// Only a kill credited to the initiator completes the transfer. Indirect kills with no
		// attributed entity do not count.
		if (killerEntity == null || !pt.initiatorId.equals(killerEntity.m_20148_())) return;

		ServerPlayer marine = shichi.f_8924_.m_6846_().m_11259_(pt.initiatorId);
		// If the initiator is offline when the kill is credited, nothing is granted.
		if (marine == null) return;

		completeTransfer(marine, shichi);
	}

	/* ────────────────────────── complete the rotation ─────────────── */

	private static void completeTransfer(ServerPlayer marine, ServerPlayer shichi) {
		// 1) the defeated holder loses the title
		DuelRewards.revokeShichibukai(shichi);

		// 2) hand the duel item to the Marine unless they already carry one
		if (!marine.m_150109_().m_36054_(DuelItems.getItem())) {
			// Giving the item uses the player's give method with the flag set to false; if the
			// inventory is full it may drop the item.
			marine.m_36176_(DuelItems.getItem(), false);
		}

		// 3) sound + announcement
		marine.m_9236_().m_5594_(null, marine.m_20183_(),
				SoundEvents.f_12275_, SoundSource.PLAYERS, 0.8f, 1.0f);
		marine.m_20194_().m_6846_().m_240416_(
				Component.m_237110_(StringDecoder.lookup(2532),
						marine.m_5446_(), shichi.m_5446_())
						.m_130940_(ChatFormatting.AQUA), false);
	}

	/* ───────────────────── periodic countdown & sanity-sweep ──────── */

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent e) {
		// cheap early-exits
		if (e.phase != TickEvent.Phase.END)  return;
		// Sweeps run every 60 ticks, which is three seconds.
		if (++tickCounter % COUNTDOWN_INTERVAL != 0) return;

		MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
		if (srv == null) return;

		// expire pending transfers
		expireTransfers(srv);

		// sanity-sweep : Fleet Admiral must stay Marine, Shichibukai must stay Pirate
		DuelRewards.ShichibukaiState st = DuelRewards.getState(srv);
		for (ServerPlayer p : srv.m_6846_().m_11314_()) {
			Affiliation rank = getRank(p);
			// The Fleet Admiral check comes first, and `continue` skips the Shichibukai check for
			// that player on this sweep.
			if (p.m_20148_().equals(st.getAdmiralId()) && rank != Affiliation.MARINE) {
				DuelRewards.removeFleetAdmiral(srv);
				broadcastMessage(p, StringDecoder.lookup(2533),
						ChatFormatting.YELLOW);
				continue;
			}
			// Unknown affiliation counts as PIRATE, so a Shichibukai with missing data is not
			// revoked.
			if (st.findEntry(p.m_20148_()).isPresent() && rank != Affiliation.PIRATE) {
				DuelRewards.removeShichibukai(srv, p.m_20148_());
				broadcastMessage(p, StringDecoder.lookup(2534),
						ChatFormatting.YELLOW);
			}
		}
	}

	private static void expireTransfers(MinecraftServer srv) {
		Iterator<Map.Entry<UUID, PendingTransfer>> it = pendingTransfers.entrySet().iterator();
		while (it.hasNext()) {
			var entry = it.next();
			PendingTransfer pt = entry.getValue();
			// Each sweep subtracts the full interval, so 6000 ticks expire after exactly 100
			// sweeps.
			pt.ticksLeft -= COUNTDOWN_INTERVAL;
			if (pt.ticksLeft > 0) continue;

			ServerPlayer shichi = srv.m_6846_().m_11259_(entry.getKey());
			// The expiry message is only broadcast if the target is online, but the entry is
			// removed either way.
			if (shichi != null)
				srv.m_6846_().m_240416_(
						Component.m_237110_(StringDecoder.lookup(2535),
								shichi.m_5446_())
								.m_130940_(ChatFormatting.GRAY), false);
			// Entries are removed through the iterator, which is the only safe way to remove them
			// while iterating the HashMap.
			it.remove();
		}
	}

	/* ───────────────────────────── helpers ────────────────────────── */

	private static void broadcastMessage(ServerPlayer p, String key,
										 ChatFormatting colour) {
		p.m_20194_().m_6846_().m_240416_(
				Component.m_237110_(key, p.m_5446_())
						.m_130940_(colour), false);
	}

	/** The player's affiliation, PIRATE when unknown. */
	private static Affiliation getRank(ServerPlayer p) {
		// This defaults to PIRATE, which is the same fallback TitleNetwork uses for rank titles.
		return AffiliationUtil.getAffiliation(p)
				.orElse(Affiliation.PIRATE); // default
	}
}
