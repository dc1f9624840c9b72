package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side cache of each player's {@link Faction}.
 * After every cache swap every client-side {@link Player}'s display
 * name is refreshed so the change shows up immediately.
 */
@OnlyIn(Dist.CLIENT)
public final class PlayerNameCache {

    /** Sparse map of UUID against Faction; UUIDs without entries default to {@link Faction#NONE} at lookup. */
    private static final Map<UUID, Faction> cache = new HashMap<>();

    private PlayerNameCache() {}

    /**
     * Replace the full cache and refresh every player's display name
     * so the new values show up immediately.
     */
    public static void setPlayerNames(Map<UUID, Faction> names) {
        // Clearing first means UUIDs missing from the new map fall back to NONE instead of keeping
        // stale entries.
        cache.clear();
        cache.putAll(names);

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // With no client level loaded the cache is still replaced, but no names are refreshed.
        if (level != null) {
            for (Player p : level.m_6907_()) {
                p.refreshDisplayName();
            }
        }
    }

    /** Null-safe lookup with {@code NONE} fallback. */
    public static Faction getPlayerNameStyle(UUID uuid) {
        if (uuid == null) return Faction.NONE;
        return cache.getOrDefault(uuid, Faction.NONE);
    }
}
