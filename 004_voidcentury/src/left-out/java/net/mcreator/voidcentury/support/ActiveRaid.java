/*
 * Holds the live state of one raid run started from a ShipDefinition stage: who owns it, where it
 * happens, which players take part or are out, the kill, timer and wave counters, and the mobs
 * still to spawn. The constructor seeds the spawn budget and the pending list from the stage. The
 * two count methods and the bounding box are worked out from these fields each time they are
 * called.
 */
package net.mcreator.voidcentury.support;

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

public class ActiveRaid {
    /**
     * A fresh random id for each run, so two raids with the same owner and stage stay distinct.
     */
    public final UUID uuid = UUID.randomUUID();
    public final UUID ownerId;
    public final ResourceKey<Level> dimension;
    public final String title;
    public final ShipDefinition stage;
    public final Vec3 origin;
    public int remaining;
    public final Map<ResourceLocation, Integer> counters = new HashMap<>();
    public final Set<UUID> participants = new HashSet<>();
    public final Set<UUID> eliminated = new HashSet<>();
    public final Map<UUID, BlockPos> spawnPositions = new HashMap<>();
    public int kills;
    public int timer;
    public int phase;
    public boolean started;
    public final List<ResourceLocation> pendingMobs;
    public int wave;
    public ServerBossEvent bossBar;

    public ActiveRaid(UUID ownerId, ResourceKey<Level> dimension, String title, ShipDefinition stage, Vec3 origin) {
        this.ownerId = ownerId;
        this.dimension = dimension;
        this.title = title;
        this.stage = stage;
        this.origin = origin;
        this.remaining = stage.slots;
        // A copy of the stage's loot list, so removing pending entries here leaves the shared
        // stage definition untouched.
        this.pendingMobs = new ArrayList<>(stage.loot);
    }

    public int countRemaining() {
        // Sums the spawn budget left, the mobs still pending and the current participants.
        return remaining + pendingMobs.size() + participants.size();
    }

    public int totalCount() {
        // Example: 3 slots, 2 primary, 1 loot and empty secondary and bonus lists give 6; the
        // floor of 1 keeps a stage with no slots and empty lists from giving 0.
        return Math.max(1, stage.slots + stage.primary.size()
                + stage.secondary.size() + stage.bonus.size() + stage.loot.size());
    }

    public AABB boundsAround(double radius) {
        // A cube centred on origin that reaches radius along each axis; radius 5 around (10, 64,
        // 0) spans x 5 to 15, y 59 to 69 and z -5 to 5.
        return new AABB(
                origin.f_82479_ - radius,
                origin.f_82480_ - radius,
                origin.f_82481_ - radius,
                origin.f_82479_ + radius,
                origin.f_82480_ + radius,
                origin.f_82481_ + radius);
    }
}
