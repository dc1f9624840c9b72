/*
 * Holds a per-player countdown in playerTimers. At the end of each server tick in the fifth void
 * dimension, the player's count goes up by one and the remaining ticks go to the client through
 * SyncIndexPacket. When the count reaches ModConfig2.getFifthCooldownTicks, the player is marked
 * INACTIVE and a guardian spawn is tried. activeOwners holds the crew names or UUIDs that
 * currently hold a spawn claim. releaseOwner frees a claim once no other member of that owner is
 * left in the dimension.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Counts ticks for each player inside the fifth void dimension. When the
 * configured cooldown runs out, a guardian is spawned near the player, at most
 * one per crew (or lone player) at a time. Leaving the dimension resets the
 * timer. */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SpawnTimerHandler {

	/**
	 * Guardians spawn in a horizontal ring between 6 and 15 blocks from the player.
	 */
	private static final int MAX_SPAWN_RADIUS = 15;
	private static final int MIN_SPAWN_RADIUS = 6;
	private static final int SPAWN_ATTEMPTS = 12;
	private static final ResourceLocation entityId = new ResourceLocation(JarIntegrity.getString(262), JarIntegrity.getString(3725));
	/**
	 * Timer value meaning the countdown is done. The player stays idle until leaving the dimension
	 * removes the entry.
	 */
	private static final int INACTIVE = -1;
	/**
	 * A missing entry means counting starts again from zero.
	 */
	private static final Map<UUID, Integer> playerTimers = new WeakHashMap<>();
	private static final Set<String> activeOwners = new HashSet<>();

	private SpawnTimerHandler() {
	}

	/** Ends a running countdown so the spawn happens on the next tick. Returns
	 * false when no countdown is running for the player. */
	public static boolean consumeSpawnRight(ServerPlayer player) {
		Integer state = playerTimers.get(player.m_20148_());
		if (state == null || state == INACTIVE) {
			return false;
		}
		// MAX_VALUE - 1 plus the next tick's increment gives MAX_VALUE. That reaches any cooldown
		// without overflowing, so the next tick spawns.
		playerTimers.put(player.m_20148_(), Integer.MAX_VALUE - 1);
		return true;
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Runs once per tick, in the END phase, for server players only.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player))
			return;
		if (player.m_9236_().m_5776_())
			return;
		if (LevelPause.isPaused(player.m_9236_()))
			return;
		if (player.m_9236_().m_46472_() != VoidDimensions.VOID_DIM_FIFTH) {
			// Leaving the dimension resets the timer
			if (playerTimers.remove(player.m_20148_()) != null) {
				SyncIndexPacket.send(player, INACTIVE);
				releaseOwner(player);
			}
			return;
		}
		int rawTicks = playerTimers.getOrDefault(player.m_20148_(), 0);
		if (rawTicks == INACTIVE)
			return;

		rawTicks++;
		if (rawTicks < ModConfig2.getFifthCooldownTicks()) {
			playerTimers.put(player.m_20148_(), rawTicks);
			// The client hears on the first tick and every 20 ticks after. With a 1200-tick
			// cooldown it receives 1199, 1180, 1160 and so on.
			if (rawTicks % 20 == 0 || rawTicks == 1) {
				SyncIndexPacket.send(player, ModConfig2.getFifthCooldownTicks() - rawTicks);
			}
			return;
		}

		// INACTIVE is stored before spawning, so a failed spawn still stops the count.
		playerTimers.put(player.m_20148_(), INACTIVE);
		SyncIndexPacket.send(player, INACTIVE);
		// add returns false when the crew already holds a claim, so only the first member to
		// finish spawns. The claim stays even if no spawn spot is found.
		if (activeOwners.add(AbilityHelper.getCrewNameOrUuid(player))) {
			spawnGuardian(player);
		}
	}

	private static void releaseOwner(ServerPlayer player) {
		String owner = AbilityHelper.getCrewNameOrUuid(player);
		for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {
			// Any other member still in the fifth dimension keeps the claim alive.
			if (other == player || other.m_9236_().m_46472_() != VoidDimensions.VOID_DIM_FIFTH)
				continue;
			if (owner.equals(AbilityHelper.getCrewNameOrUuid(other)))
				return;
		}
		activeOwners.remove(owner);
	}

	private static void spawnGuardian(ServerPlayer player) {
		// Returns quietly when the guardian type is not in the entity registry.
		if (!ForgeRegistries.ENTITY_TYPES.containsKey(entityId))
			return;
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(entityId);
		ServerLevel level = player.m_284548_();
		BlockPos pos = findSpawnPos(level, player);
		if (pos == null)
			return;
		Entity entity = type.m_262496_(level, pos, MobSpawnType.EVENT);
		if (entity == null)
			return;
		ThreatSpawner.applyBoosts(entity);
		player.m_5661_(Component.m_237115_(JarIntegrity.getString(3724)), false);
	}

	private static BlockPos findSpawnPos(ServerLevel level, ServerPlayer player) {
		RandomSource random = level.f_46441_;
		for (int attempt = 0; attempt < SPAWN_ATTEMPTS; attempt++) {
			double angle = random.m_188500_() * Math.PI * 2.0;
			// A random value of 0.5 gives 6 + 0.5 × 9 = 10.5 blocks from the player.
			double distance = MIN_SPAWN_RADIUS + random.m_188500_() * (MAX_SPAWN_RADIUS - MIN_SPAWN_RADIUS);
			int x = (int) Math.round(player.m_20185_() + Math.cos(angle) * distance);
			int z = (int) Math.round(player.m_20189_() + Math.sin(angle) * distance);
			// x >> 4 and z >> 4 turn block coordinates into chunk coordinates, so x = -17 gives
			// chunk -2.
			level.m_6325_(x >> 4, z >> 4);
			int startY = player.m_146904_() + 4;
			// Scans down from 4 above the player to y 61 inclusive and returns the first spot that
			// ThreatSpawner.isClearSpace accepts. If all 12 columns fail, null skips the spawn.
			for (int y = startY; y >= 61; y--) {
				BlockPos candidate = new BlockPos(x, y, z);
				if (ThreatSpawner.isClearSpace(level, candidate))
					return candidate;
			}
		}
		return null;
	}
}
