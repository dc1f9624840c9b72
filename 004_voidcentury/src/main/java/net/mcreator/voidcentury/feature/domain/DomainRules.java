/*
 * Enforces the rules of claimed domains, where a claim comes from BoardingManager.claimAt and
 * counts only while it is active. Forge event handlers cover natural spawns, block breaking and
 * placing, player-on-player attacks, hits on the anchor block, a per-player check every 10 ticks
 * and a server pass every 100 ticks. Four static maps, keyed by player UUID or by domain and
 * player, carry state between ticks. Placing the anchor activates a claim and sets its upkeep
 * schedule. The server pass accrues the bank and charges upkeep, and punching the anchor down to
 * zero health removes the domain.
 */
package net.mcreator.voidcentury.feature.domain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.support.Boarding;
import net.mcreator.voidcentury.support.BoardingManager;
import net.mcreator.voidcentury.support.ModBlocks;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Domain enforcement:
 * - no natural mob spawns inside an active domain;
 * - outsiders can't break or place blocks inside unless the domain allows building (creative excluded);
 * - players can't hurt each other inside unless the domain allows PvP;
 * - outsiders are pushed back when the domain denies entry; otherwise its members are alerted
 *   and mobs of the domain's team attack them;
 * - outsiders punching the anchor block wear its health down, and at zero the domain is removed.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class DomainRules {

	/**
	 * A player's hits on an anchor count at most once per 8 ticks, and any hit arriving sooner is
	 * ignored.
	 */
	private static final int CLICK_COOLDOWN_TICKS = 8;

	/**
	 * 20 * 60 = 1200 ticks, the minimum gap between two raid notices for the same domain and
	 * player.
	 */
	private static final long MESSAGE_COOLDOWN_TICKS = 20 * 60;
	/**
	 * Number of blocks by which the intruder's bounding box is inflated when searching for team
	 * mobs.
	 */
	private static final double AGGRO_RADIUS = 24;

	/** player UUID -> id of the domain they were last notified about inside. */
	private static final Map<UUID, Integer> lastDomainIds = new HashMap<>();
	/** player UUID -> last known position outside of any domain (knockback destination). */
	private static final Map<UUID, Vec3> lastSafePositions = new HashMap<>();
	/** "domainId:playerUUID" -> tick of the last raid notice for that domain and player. */
	private static final Map<String, Long> lastNoticeTimes = new HashMap<>();

	/** player UUID -> tick of their last hit on an anchor block. */
	private static final Map<UUID, Long> lastClickTimes = new HashMap<>();

	/**
	 * Holds only static handlers and state, so it is never instantiated.
	 */
	private DomainRules() {
	}

	/**
	 * Every rule below goes through here and gets null for a non-server level, an unclaimed
	 * position or an inactive claim.
	 */
	public static Boarding findActiveDomain(Level level, BlockPos pos) {
		if (!(level instanceof ServerLevel serverLevel))
			return null;

		Boarding boarding = BoardingManager.get(serverLevel.m_7654_()).claimAt(level, pos);
		return boarding != null && boarding.isActive() ? boarding : null;
	}

	@SubscribeEvent
	public static void onSpawn(MobSpawnEvent.FinalizeSpawn event) {
		// Only NATURAL spawns are cancelled, so other spawn types still succeed inside a domain.
		if (event.getSpawnType() != MobSpawnType.NATURAL)
			return;

		// The event gives double coordinates, which are turned into the containing block position
		// before the claim lookup.
		BlockPos pos = net.minecraft.core.BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
		if (findActiveDomain(event.getLevel().m_6018_(), pos) != null)
			event.setSpawnCancelled(true);
	}

	@SubscribeEvent
	public static void onBreak(BlockEvent.BreakEvent event) {
		Player player = event.getPlayer();
		if (!(event.getLevel() instanceof Level level))
			return;

		// The anchor block is handled before any domain check: only a player passing the same
		// exemption check used below removes it, and for everyone else the break is cancelled.
		if (event.getState().m_60713_(ModBlocks.DOCK_BLOCK.get())) {
			if (player.m_7500_())
				removeAnchorBlock(level, event.getPos());
			else
				event.setCanceled(true);
			return;
		}

		Boarding boarding = findActiveDomain(level, event.getPos());
		// All four conditions must hold, so players with access or the exemption can always build,
		// even when allowBuild is false.
		if (boarding != null && !boarding.allowBuild && !boarding.canAccess(player) && !player.m_7500_()) {
			event.setCanceled(true);
			player.m_5661_(Component.m_237110_(StringDecoder.lookup(1633), new Object[]{ boarding.name })
					.m_130940_(ChatFormatting.RED), true);
		}
	}

	@SubscribeEvent
	public static void onPlace(BlockEvent.EntityPlaceEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level))
			return;

		// Anchor placement skips the build rule and is instead cancelled whenever
		// tryActivateAnchor returns false.
		if (event.getPlacedBlock().m_60713_(ModBlocks.DOCK_BLOCK.get())) {
			if (!tryActivateAnchor(player, level, event.getPos()))
				event.setCanceled(true);
			return;
		}

		// Same rule as in onBreak.
		Boarding boarding = findActiveDomain(level, event.getPos());
		if (boarding != null && !boarding.allowBuild && !boarding.canAccess(player) && !player.m_7500_()) {
			event.setCanceled(true);
			player.m_5661_(Component.m_237110_(StringDecoder.lookup(1633), new Object[]{ boarding.name })
					.m_130940_(ChatFormatting.RED), true);
		}
	}

	@SubscribeEvent
	public static void onAttack(LivingAttackEvent event) {
		// Only one server player hitting another is handled, and hitting oneself is excluded.
		if (!(event.getEntity() instanceof ServerPlayer victim) || !(event.getSource().m_7639_() instanceof ServerPlayer attacker) || victim == attacker)
			return;

		// The domain is looked up at the victim's position, not the attacker's, and the hit is
		// cancelled when that domain's allowMobs flag is false.
		Boarding boarding = findActiveDomain(victim.m_9236_(), victim.m_20183_());
		if (boarding != null && !boarding.allowMobs)
			event.setCanceled(true);
	}

	/**
	 * Fails when there is no claim at the spot, when the placer is not its owner, or when the
	 * claim already has an active spawn with a position, which keeps it to one anchor per domain.
	 */
	private static boolean tryActivateAnchor(ServerPlayer player, ServerLevel level, BlockPos pos) {
		BoardingManager manager = BoardingManager.get(level.m_7654_());
		Boarding boarding = manager.claimAt(level, pos);
		if (boarding == null || !boarding.ownerId.equals(player.m_20148_()) || (boarding.spawnActive && boarding.spawnPos != null)) {
			player.m_5661_(Component.m_237115_(StringDecoder.lookup(1634))
					.m_130940_(ChatFormatting.RED), true);
			return false;
		}

		// Only the first activation costs Belly, and re-placing an anchor after it was removed
		// (spawnActive true, spawnPos null) is free.
		if (!boarding.spawnActive) {
			if (!Belly.takeBelly(player, BoardingManager.claimCost(boarding))) {
				player.m_5661_(Component.m_237110_(StringDecoder.lookup(1624), new Object[]{Belly.formatBelly(BoardingManager.claimCost(boarding))})
						.m_130940_(ChatFormatting.RED), true);
				return false;
			}

			// A day is 24000 ticks, so at now = 50000 lastAccrualDay is 2, and upkeep falls due
			// 168000 ticks (seven days) later, at 218000.
			long now = level.m_7654_().m_129783_().m_46467_();
			boarding.spawnActive = true;
			boarding.lastAccrualDay = now / 24000L;
			boarding.upkeepDueAt = now + 168000L;
			// An owner with no team stores an empty string, and aggroNearbyMobs reads that as no
			// team.
			boarding.teamName = player.m_5647_() == null ? "" : player.m_5647_().m_5758_();
			player.m_213846_(Component.m_237110_(StringDecoder.lookup(1635), new Object[]{boarding.id, Belly.formatBelly(BoardingManager.claimCost(boarding))})
					.m_130944_(new ChatFormatting[]{ChatFormatting.GOLD, ChatFormatting.BOLD}));
			sendWaypoint(player, boarding, pos);
		} else {
			player.m_5661_(Component.m_237115_(StringDecoder.lookup(1636))
					.m_130940_(ChatFormatting.GOLD), true);
		}

		// The stored position is what onPunch compares hits against, and health starts at 60, the
		// cap for a domain that is not suspended.
		boarding.spawnPos = pos.m_7949_();
		boarding.anchorHealth = 60;
		manager.m_77762_();
		level.m_5594_(null, pos, SoundEvents.f_11699_, SoundSource.BLOCKS, 1.0F, 0.8F);
		return true;
	}

	private static void sendWaypoint(ServerPlayer player, Boarding boarding, BlockPos pos) {
		// Sends a plain coordinate line, plus a colon-separated waypoint line only when the
		// domain's dimension matches a fixed id.
		String name = "Dominio " + boarding.id;
		player.m_213846_(Component.m_237113_("[name:\"" + name + "\", x:" + pos.m_123341_() + ", y:" + pos.m_123342_() + ", z:" + pos.m_123343_() + ", dim:" + boarding.dimension + "]")
				.m_130940_(ChatFormatting.GRAY));

		if (boarding.dimension.equals(StringDecoder.lookup(1637))) {
			player.m_213846_(Component.m_237113_("xaero-waypoint:" + name + ":D:" + pos.m_123341_() + ":" + pos.m_123342_() + ":" + pos.m_123343_() + ":6:false:0:Internal-overworld-waypoints")
					.m_130940_(ChatFormatting.GRAY));
		}
	}

	@SubscribeEvent
	public static void onPunch(PlayerInteractEvent.LeftClickBlock event) {
		if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level))
			return;

		if (!level.m_8055_(event.getPos()).m_60713_(ModBlocks.DOCK_BLOCK.get()))
			return;

		BoardingManager manager = BoardingManager.get(level.m_7654_());
		Boarding boarding = manager.claimAt(level, event.getPos());
		// Only the anchor at the claim's recorded spawnPos counts, and only for players without
		// access, so members punching their own anchor do nothing.
		if (boarding == null || !event.getPos().equals(boarding.spawnPos) || boarding.canAccess(player))
			return;

		long now = level.m_46467_();
		// A player with no earlier hit defaults to 0, so their first hit counts once the level
		// time is at least 8.
		if (now - lastClickTimes.getOrDefault(player.m_20148_(), 0L) < CLICK_COOLDOWN_TICKS)
			return;
		lastClickTimes.put(player.m_20148_(), now);

		// Example: health 60 on a suspended domain becomes min(60, 10) - 1 = 9 after one hit.
		int maxHealth = boarding.suspended ? 10 : 60;
		boarding.anchorHealth = Math.min(boarding.anchorHealth, maxHealth) - 1;
		manager.m_77762_();

		level.m_8767_(ParticleTypes.f_123797_, event.getPos().m_123341_() + 0.5, event.getPos().m_123342_() + 1, event.getPos().m_123343_() + 0.5, 6, 0.2, 0.4, 0.2, 0.1);
		level.m_5594_(null, event.getPos(), SoundEvents.f_12641_, SoundSource.BLOCKS, 1.0F, 0.8F);
		player.m_5661_(Component.m_237110_(StringDecoder.lookup(1638), new Object[]{boarding.anchorHealth, maxHealth})
				.m_130940_(ChatFormatting.RED), true);

		// At zero or below the domain is announced to all players and then removed together with
		// its anchor block.
		if (boarding.anchorHealth <= 0) {
			level.m_7654_().m_6846_().m_240416_(Component.m_237110_(StringDecoder.lookup(1639), new Object[]{ player.m_5446_(), boarding.name })
					.m_130944_(new ChatFormatting[]{ChatFormatting.DARK_RED, ChatFormatting.BOLD}), false);
			level.m_5594_(null, event.getPos(), SoundEvents.f_12555_, SoundSource.BLOCKS, 1.0F, 1.0F);
			removeDomain(level.m_7654_(), boarding);
		}
	}

	public static void removeAnchorBlock(Level level, BlockPos pos) {
		// Clears the block only if the level reports the position and an anchor is still there, so
		// the call does nothing otherwise.
		if (level.m_46805_(pos) && level.m_8055_(pos).m_60713_(ModBlocks.DOCK_BLOCK.get())) {
			level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		}
	}

	/**
	 * The claim is removed from the manager even when its dimension can't be resolved, and in that
	 * case the block stays.
	 */
	public static void removeDomain(MinecraftServer server, Boarding boarding) {
		ServerLevel level = findAnchorLevel(server, boarding);
		if (level != null && boarding.spawnPos != null) {
			removeAnchorBlock(level, boarding.spawnPos);
		}
		BoardingManager.get(server).remove(boarding);
	}

	public static ServerLevel findAnchorLevel(MinecraftServer server, Boarding boarding) {
		// The parse result is null-checked, so a dimension string that can't be parsed gives null
		// instead of a level.
		var dimKey = ResourceLocation.m_135820_(boarding.dimension);
		return dimKey == null ? null : server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dimKey));
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player))
			return;
		// Runs only every 10 ticks of each player's own tick counter.
		if (player.f_19797_ % 10 != 0 || player.m_5833_())
			return;

		Boarding boarding = findActiveDomain(player.m_9236_(), player.m_20183_());
		// Clearing the last domain id here means the next entry notifies again. The safe position
		// updates only when the player is outside every active domain, not when standing inside as
		// a member.
		if (boarding == null || boarding.canAccess(player) || player.m_7500_()) {
			lastDomainIds.remove(player.m_20148_());
			if (boarding == null)
				lastSafePositions.put(player.m_20148_(), player.m_20182_());
			return;
		}

		// Denied entry sends the player back to the last safe position every 10 ticks. With no
		// recorded position, for example right after a dimension change, only the message is
		// shown.
		if (!boarding.allowInteract) {
			Vec3 safePos = lastSafePositions.get(player.m_20148_());
			if (safePos != null) {
				player.m_6021_(safePos.f_82479_, safePos.f_82480_, safePos.f_82481_);
			}
			player.m_5661_(Component.m_237110_(StringDecoder.lookup(1640), new Object[]{boarding.name})
					.m_130940_(ChatFormatting.RED), true);
			return;
		}

		// The previous id returned by put decides whether the player entered a different domain,
		// and repeated notices are also throttled inside notifyRaid.
		Integer lastId = lastDomainIds.put(player.m_20148_(), boarding.id);
		if (lastId == null || lastId != boarding.id) {
			notifyRaid(player, boarding);
		}
		aggroNearbyMobs(player, boarding);
	}

	private static void notifyRaid(ServerPlayer player, Boarding boarding) {
		long now = player.m_9236_().m_46467_();
		String key = boarding.id + ":" + player.m_20148_();
		// The default of -1200 lets the first notice through even at time 0, since 0 - (-1200) =
		// 1200 is not below 1200.
		if (now - lastNoticeTimes.getOrDefault(key, -MESSAGE_COOLDOWN_TICKS) < MESSAGE_COOLDOWN_TICKS)
			return;
		lastNoticeTimes.put(key, now);

		player.m_5661_(Component.m_237110_(StringDecoder.lookup(1641), new Object[]{boarding.name})
				.m_130940_(ChatFormatting.YELLOW), true);

		// Every online player with access is alerted, the owner included, with the intruder's name
		// and coordinates.
		for (ServerPlayer online : player.f_8924_.m_6846_().m_11314_()) {
			if (boarding.canAccess(online)) {
				online.m_213846_(Component.m_237110_(StringDecoder.lookup(1642), new Object[]{ player.m_5446_(), boarding.id, player.m_146903_(), player.m_146907_() })
						.m_130940_(ChatFormatting.RED));
				online.m_6330_(SoundEvents.f_11699_, SoundSource.PLAYERS, 1.0F, 0.6F);
			}
		}
	}

	private static void aggroNearbyMobs(ServerPlayer intruder, Boarding boarding) {
		if (boarding.teamName.isEmpty())
			return;

		AABB area = intruder.m_20191_().m_82400_(AGGRO_RADIUS);
		// Only living mobs whose team name equals the domain's are recruited, and a mob that
		// already has a target keeps it.
		for (Mob mob : intruder.m_9236_().m_6443_(Mob.class, area, mob -> mob.m_6084_() && mob.m_5647_() != null && boarding.teamName.equals(mob.m_5647_().m_5758_()))) {
			if (mob.m_5448_() == null)
				mob.m_6710_(intruder);
		}
	}

	@SubscribeEvent
	public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		// A safe position recorded in the previous dimension does not apply in the new one.
		lastSafePositions.remove(event.getEntity().m_20148_());
	}

	@SubscribeEvent
	public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		// lastNoticeTimes and lastClickTimes are kept, so the notice and click cooldowns still
		// hold after a reconnect.
		lastDomainIds.remove(event.getEntity().m_20148_());
		lastSafePositions.remove(event.getEntity().m_20148_());
	}

	/**
	 * Every 100 ticks: refreshes each domain's owner name and team from the online owner,
	 * drops unactivated domains past their deadline, accrues the daily upkeep bank,
	 * charges the weekly upkeep when due and regenerates the anchor's health.
	 */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		MinecraftServer server = event.getServer();
		long now = server.m_129783_().m_46467_();
		// Every pass below runs once per 100 ticks of this server-wide time, the same clock
		// tryActivateAnchor uses for days and due ticks.
		if (now % 100 != 0)
			return;

		BoardingManager manager = BoardingManager.get(server);
		long day = now / 24000L;

		// The loop runs over a copy, so manager.remove inside it doesn't change the collection
		// being iterated.
		for (Boarding boarding : new ArrayList<>(manager.allClaims())) {
			ServerPlayer master = server.m_6846_().m_11259_(boarding.ownerId);
			if (master != null) {
				boarding.name = master.m_36316_().getName();

				String currentCrew = master.m_5647_() == null ? "" : master.m_5647_().m_5758_();
				if (!currentCrew.equals(boarding.teamName)) {
					boarding.teamName = currentCrew;
					manager.m_77762_();
				}
			}

			if (!boarding.spawnActive) {
				// An unactivated claim is dropped after expiresAt without touching any block, and
				// the owner is told only if online.
				if (now > boarding.expiresAt) {
					manager.remove(boarding);
					if (master != null) {
						master.m_213846_(Component.m_237110_(StringDecoder.lookup(1643), new Object[]{boarding.id})
								.m_130940_(ChatFormatting.RED));
					}
				}
				continue;
			}

			if (!boarding.isActive())
				continue;

			if (day > boarding.lastAccrualDay) {
				// Example: 3 chunks and 2 days since the last accrual add 3 * 2000 * 2 = 12000,
				// capped at 3 * 2000 * 20 = 120000, twenty days' worth.
				boarding.bank = Math.min(boarding.chunks.size() * 2000L * 20L, boarding.bank + boarding.chunks.size() * 2000L * (day - boarding.lastAccrualDay));
				boarding.lastAccrualDay = day;
				manager.m_77762_();
			}

			// A failed charge leaves upkeepDueAt unchanged, so it is retried on every later
			// 100-tick pass.
			if (now >= boarding.upkeepDueAt)
				chargeUpkeep(manager, boarding, master);

			// Health regains 1 point per pass up to its cap. A value already above the cap is not
			// lowered here and is only clamped by the next punch.
			int maxHealth = boarding.suspended ? 10 : 60;
			if (boarding.anchorHealth < maxHealth) {
				boarding.anchorHealth++;
				manager.m_77762_();
			}
		}
	}

	/**
	 * Pays the weekly upkeep from the domain's bank, taking any shortfall from the owner's
	 * Belly. If that can't be covered the domain is marked suspended and the owner warned;
	 * a successful payment clears the suspension and schedules the next one.
	 */
	public static boolean chargeUpkeep(BoardingManager manager, Boarding boarding, ServerPlayer master) {
		long upkeep = BoardingManager.upkeepOf(boarding);

		// Example: upkeep 5000 and bank 3000 draw 3000 from the bank and ask the owner's Belly for
		// the other 2000.
		long draw = Math.min(upkeep, boarding.bank);
		long stomachFallback = upkeep - draw;

		// An offline owner can't cover a shortfall, and on failure the bank is left untouched.
		if (stomachFallback > 0 && (master == null || !Belly.takeBelly(master, stomachFallback))) {
			// The warning is sent only when the domain first becomes suspended, not on every
			// retry.
			if (!boarding.suspended && master != null) {
				master.m_213846_(Component.m_237110_(StringDecoder.lookup(1644), new Object[]{ boarding.id, Belly.formatBelly(upkeep) })
						.m_130944_(new ChatFormatting[]{ChatFormatting.RED, ChatFormatting.BOLD}));
			}
			boarding.suspended = true;
			manager.m_77762_();
			return false;
		}

		boarding.bank -= draw;
		boarding.suspended = false;

		// The next due tick counts from the previous due tick, not from now: due at 168000 and
		// paid at 168100 gives 336000.
		boarding.upkeepDueAt += 168000L;
		manager.m_77762_();
		return true;
	}
}
