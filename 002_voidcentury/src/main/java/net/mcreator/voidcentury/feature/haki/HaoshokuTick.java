package net.mcreator.voidcentury.feature.haki;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Finds the player a Haoshoku discharge belongs to: the owner recorded on the
 * entity when it spawned, otherwise the player it stands in, otherwise the
 * nearest player close by.
 */
public final class HaoshokuTick {
    private HaoshokuTick() {}

    /** Where {@link HaoshokuColors} records the owner's UUID. */
    private static final String OWNER_KEY = "voidcentury_haoshoku_owner";
    /** Margin around a player's box that still counts as standing in it. */
    private static final double RANGE = 1.0;
    /** Radius of the nearest-player fallback. */
    private static final double SEARCH_RANGE = 4.0;

    /** The discharge's owner, or null when none is recorded or near. */
    public static Player findOwner(Level level, Entity entity) {
        String recorded = entity.getPersistentData().m_128461_(OWNER_KEY);
        if (!recorded.isEmpty()) {
            try {
                Player owner = level.m_46003_(UUID.fromString(recorded));
                if (owner != null) return owner;
            } catch (IllegalArgumentException malformed) {
                // Falls through to the search by position.
            }
        }
        Player best = null;
        double bestDist = Double.MAX_VALUE;
        for (Player player : level.m_6907_()) {
            if (!player.m_20191_().m_82400_(RANGE).m_82390_(entity.m_20182_())) continue;
            double dist = player.m_20280_(entity);
            if (dist < bestDist) {
                bestDist = dist;
                best = player;
            }
        }
        return best != null ? best : level.m_45930_(entity, SEARCH_RANGE);
    }
}
