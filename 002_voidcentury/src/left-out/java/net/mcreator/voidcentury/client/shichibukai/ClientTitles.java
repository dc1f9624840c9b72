package net.mcreator.voidcentury.client.shichibukai;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.feature.shichibukai.Title;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Client cache of player titles, rebuilt from server packets. */
@OnlyIn(Dist.CLIENT)
public final class ClientTitles {

    private static final Map<UUID, Title> TITLES = new HashMap<>();

    private ClientTitles() {}

    /** Replaces the cache with the server's snapshot and refreshes live names. */
    public static void accept(Map<UUID, Title> titles) {
        // Clearing first means players missing from the snapshot lose their title rather than
        // keeping a stale one.
        TITLES.clear();
        TITLES.putAll(titles);

        // No level means no loaded players to refresh; the cache is still updated.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            for (Player player : level.m_6907_()) {
                // Display names are cached per player, so they must be rebuilt for a new title to
                // show.
                player.refreshDisplayName();
            }
        }
    }

    /** The title to render in a player's name; NONE when no rank applies. */
    public static Title of(UUID id) {
        // A null id or an unknown player both fall back to NONE, so callers never get null.
        return id == null ? Title.NONE : TITLES.getOrDefault(id, Title.NONE);
    }
}
