package net.mcreator.voidcentury.client;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/**
 * Server-side logic for Haoshoku aura entities: they follow their owner unless
 * anchored, and keep a lifetime counter in their persistent data.
 */
public final class HaoshokuAura {

    private HaoshokuAura() {}

    /** Every tick whose age is a multiple of this skips the counter. */
    private static final int INTERVAL = 4;

    /** Persistent-data key of the lifetime counter. */
    private static final String LIFE_COUNTER_KEY = "cnt_life";

    /** NBT key storing the owner's UUID string. */
    static final String OWNER_KEY = "voidcentury_haoshoku_owner";

    /** NBT flag that keeps the entity from being moved to its owner. */
    public static final String ANCHORED_KEY = "voidcentury_haoshoku_anchored";

    /** Margin added around a player's bounding box when testing if the entity is at that player. */
    private static final double RANGE = 1.0;

    /** Radius of the fallback nearest-player search. */
    private static final double SEARCH_RANGE = 4.0;

    /**
     * Server-side tick for an aura entity: moves it to its owner and advances its
     * lifetime counter.
     *
     * @return {@code false} on the client, where the level does not allow it, or on
     *         ticks that are a multiple of {@link #INTERVAL}; otherwise {@code true}
     */
    public static boolean tickAura(LevelAccessor world, Entity entity) {
        // Only a full Level can tell client from server; any other accessor ends the tick.
        if (!(world instanceof Level serverWorld)) return false;
        if (serverWorld.m_5776_()) return false;
        if (!DimensionCheck.allowsHaoshoku(serverWorld)) return false;

        // Movement happens on every allowed tick, even those that skip the counter.
        move(serverWorld, entity);
        // One tick in four, when age is 0, 4, 8 and so on, skips the counter, so it rises by about
        // 3 every 4 ticks.
        if ((entity.f_19797_ % INTERVAL) == 0) return false;

        CompoundTag data = entity.getPersistentData();
        // A missing key reads as 0, so the first counted tick stores 1.0.
        data.m_128347_(LIFE_COUNTER_KEY, data.m_128459_(LIFE_COUNTER_KEY) + 1.0);

        return true;
    }

    /**
     * Returns the nearest player whose box, grown by {@link #RANGE}, contains the
     * entity; otherwise the nearest player within {@link #SEARCH_RANGE}, or {@code null}.
     */
    public static Player findNearestOwner(Level world, Entity particle) {
        Player best = null;
        double bestDist = Double.MAX_VALUE;
        // Prefers a player whose box, grown by 1 block on each side, holds the entity's position,
        // and picks the closest by squared distance.
        for (Player p : world.m_6907_()) {
            if (!p.m_20191_().m_82400_(RANGE).m_82390_(particle.m_20182_())) continue;
            double dist = p.m_20280_(particle);
            if (dist < bestDist) {
                bestDist = dist;
                best = p;
            }
        }
        if (best != null) return best;

        // Falls back to the nearest player within 4 blocks, which may be null.
        return world.m_45930_(particle, SEARCH_RANGE);
    }

    /**
     * Moves the entity to its owner's position. Anchored entities, and those whose
     * owner is not found, stay where they are.
     */
    private static void move(Level world, Entity entity) {
        if (entity.getPersistentData().m_128471_(ANCHORED_KEY)) return;

        Player owner = findOwner(world, entity);
        if (owner == null) return;

        // Teleports to the owner's feet position every tick; there is no smoothing.
        entity.m_6027_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    /**
     * Returns the owner stored under {@link #OWNER_KEY}, or {@code null} if it is
     * absent, not a valid UUID or not in this level.
     */
    private static Player findOwner(Level world, Entity particle) {
        String ownerStr = particle.getPersistentData().m_128461_(OWNER_KEY);
        // An absent key reads as an empty string, so no owner is looked up.
        if (ownerStr.isEmpty()) return null;
        try {
            return world.m_46003_(UUID.fromString(ownerStr));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
