/*
 * Holds the live state of one running raid: the stage, place and owner fixed at construction, plus
 * mutable counters, participant and defeated sets, spawn positions, a spawn queue and an optional
 * boss bar. The two enemy counts combine these fields with the stage's spawn lists.
 */
package net.mcreator.voidcentury.ability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Raid em curso.
 */
public class ActiveRaid {
    /**
     * Random for each instance, so two raids with the same name and stage still get distinct ids.
     */
    public final UUID uuid = UUID.randomUUID();

    /** Dono da raid. */
    @Nullable
    public final UUID ownerUuid;
    public final ResourceKey<Level> dimension;
    public final String name;
    public final RaidStage stage;
    /** Centro da raid. */
    public final Vec3 center;

    public int remaining;
    public final Map<ResourceLocation, Integer> rewards = new HashMap<>();
    public final Set<UUID> participants = new HashSet<>();
    public final Set<UUID> defeated = new HashSet<>();
    public final Map<UUID, BlockPos> spawnPositions = new HashMap<>();

    public int killCount;

    public int waveIndex;
    public int ticks;
    public boolean finished;
    /** Fila de spawn; começa com os summons do stage. */
    public final List<ResourceLocation> pendingSpawns;
    public int lastWave;

    @Nullable
    public ServerBossEvent bossBar;

    public ActiveRaid(@Nullable UUID ownerUuid, ResourceKey<Level> dimension,
                      String name, RaidStage stage, Vec3 center) {
        this.ownerUuid = ownerUuid;
        this.dimension = dimension;
        this.name = name;
        this.stage = stage;
        this.center = center;
        // Starts at the stage's totalEnemies only; the stage's other spawn lists are not added
        // here.
        this.remaining = stage.totalEnemies;
        // A new list, so taking entries from the queue leaves stage.bossSummons untouched.
        this.pendingSpawns = new ArrayList<>(stage.bossSummons);
    }

    public int getRemainingEnemies() {
        // Adds the three counts; for example remaining 4, two queued spawns and three participants
        // gives 9.
        return this.remaining + this.pendingSpawns.size() + this.participants.size();
    }

    public int getTotalEnemies() {
        // Floored at 1, so a stage whose counts are all zero still reports 1, and a ratio against
        // this total never divides by zero.
        return Math.max(1, this.stage.totalEnemies
                + this.stage.uniqueSpawns.size()
                + this.stage.bossEntities.size()
                + this.stage.preBossSpawns.size()
                + this.stage.bossSummons.size());
    }

    /** Caixa de raio {@code radius} em volta do centro. */
    public AABB getBounds(double radius) {
        // A cube reaching radius along each axis from the center: center (10, 64, 10) with radius
        // 5 spans (5, 59, 5) to (15, 69, 15).
        return new AABB(
                this.center.f_82479_ - radius, this.center.f_82480_ - radius, this.center.f_82481_ - radius,
                this.center.f_82479_ + radius, this.center.f_82480_ + radius, this.center.f_82481_ + radius
        );
    }
}
