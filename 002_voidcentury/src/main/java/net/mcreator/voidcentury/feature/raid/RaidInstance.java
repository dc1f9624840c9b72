package net.mcreator.voidcentury.feature.raid;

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

/** One party fighting one stage: position, the mobs it fielded, the bar it shows. */
public class RaidInstance {

    /**
     * A random id is created for each instance and is not derived from the owner or the stage.
     */
    public final UUID id = UUID.randomUUID();
    public final UUID ownerId;
    public final ResourceKey<Level> dimension;
    public final String arcId;
    public final RaidStage stage;

    /** Centre of the raid area. */
    public final Vec3 center;

    // ---- Spawn state, changed while the raid runs ----

    /** Common mobs still to spawn. */
    public int pendingSpawns;

    /** {@code entity id → total spawned}. */
    public final Map<ResourceLocation, Integer> spawned = new HashMap<>();

    /** The mobs currently alive that this raid put there. */
    public final Set<UUID> raiders = new HashSet<>();
    /** The defended side, tracked separately from the raiders. */
    public final Set<UUID> escort = new HashSet<>();

    /** Where each watched entity was last seen. */
    public final Map<UUID, BlockPos> lastSeen = new HashMap<>();

    public int waveTimer;
    public int uniquesSpawned;
    public int waveIndex;

    public boolean bossSpawned;
    public final List<ResourceLocation> pendingSummons;

    /** How many raiders have been defeated. */
    public int defeated;

    /** The raid's boss bar. */
    public ServerBossEvent bar;

    public RaidInstance(UUID ownerId, ResourceKey<Level> dimension, String arcId, RaidStage stage, Vec3 center) {
        this.ownerId = ownerId;
        this.dimension = dimension;
        this.arcId = arcId;
        this.stage = stage;
        this.center = center;
        // Starts at the stage's full count of common enemies.
        this.pendingSpawns = stage.totalEnemies;
        // Copied, so removing summons as they happen leaves the stage's list unchanged.
        this.pendingSummons = new ArrayList<>(stage.bossSummons);
    }

    /** Mobs still to spawn or summon plus the living raiders. */
    public int remaining() {
        // Bosses, unique spawns and pre-boss spawns count here only while they are alive raiders.
        return pendingSpawns + pendingSummons.size() + raiders.size();
    }

    /** All enemies the stage defines, at least 1. */
    public int total() {
        // At least 1 so that dividing by the total can never divide by zero.
        return Math.max(1, stage.totalEnemies + stage.bosses.size() + stage.uniqueSpawns.size()
                + stage.preBossSpawns.size() + stage.bossSummons.size());
    }

    public AABB area(double radius) {
        // A cube, not a sphere: each side is twice the radius, centred on center.
        return new AABB(center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius);
    }
}
