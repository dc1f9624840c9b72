/*
 * Holds the state of one running encounter. The constructor seeds the spawn counter and the wave
 * list from an EffectEntry template, and the remaining count and maximum count are worked out from
 * these. All counters, sets and flags are public and mutable, and the class has no locking of its
 * own.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** State of one running encounter: owner, dimension, spawn pool, tracked mobs and boss bar. */
public class BattleSession {
	/**
	 * A new random id for each instance, so two sessions with the same owner and name still
	 * differ.
	 */
	public final UUID sessionId = UUID.randomUUID();
	public final UUID ownerId;
	public final ResourceKey<Level> dimension;
	public final String name;
	public final EffectEntry template;
	public final Vec3 center;
	/**
	 * Starts at template.totalCount.
	 */
	public int spawnCount;
	public final Map<ResourceLocation, Integer> mobCounts = new HashMap<>();
	public final Set<UUID> activeMobs = new HashSet<>();
	public final Set<UUID> deadMobs = new HashSet<>();
	public final Map<UUID, BlockPos> mobPositions = new HashMap<>();
	public int currentWave;
	public int ticks;
	public int cooldown;
	public int kills;
	public boolean started;
	public boolean finished;
	public boolean paused;
	public final List<ResourceLocation> waveMobs;
	public int spawnedCount;
	public ServerBossEvent bossBar;

	public BattleSession(UUID ownerId, ResourceKey<Level> dimension, String name, EffectEntry template, Vec3 center) {
		this.ownerId = ownerId;
		this.dimension = dimension;
		this.name = name;
		this.template = template;
		this.center = center;
		this.spawnCount = template.totalCount;
		// The ArrayList copy constructor builds a new list, so removing entries from waveMobs
		// leaves template.extraLocations unchanged.
		this.waveMobs = new ArrayList<>(template.extraLocations);
	}

	public int getTotalRemaining() {
		// Example: spawnCount 3, two wave mobs and four active mobs give 9.
		return this.spawnCount + this.waveMobs.size() + this.activeMobs.size();
	}

	public int getMaxCount() {
		// The floor of 1 means a template with zero count and empty lists still yields 1, never 0.
		return Math.max(1, this.template.totalCount + this.template.headLocations.size()
				+ this.template.bodyLocations.size() + this.template.tailLocations.size() + this.template.extraLocations.size());
	}

	public AABB getBounds(double range) {
		// Builds a cube of side 2 × range around center. For example, range 8 gives a 16-block box
		// on each axis.
		return new AABB(this.center.f_82479_ - range, this.center.f_82480_ - range, this.center.f_82481_ - range,
				this.center.f_82479_ + range, this.center.f_82480_ + range, this.center.f_82481_ + range);
	}
}
