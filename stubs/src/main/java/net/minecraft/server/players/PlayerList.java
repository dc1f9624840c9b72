// Stand-in for net.minecraft.server.players.PlayerList: the players on the server; broadcasts reach each of them.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer m_7873_() {
        return server;
    }

    /** Adds a player who joined. */
    public void addPlayer(ServerPlayer player) {
        if (!players.contains(player))
            players.add(player);
    }

    /** Removes a player who left. */
    public void m_11286_(ServerPlayer player) {
        players.remove(player);
    }

    /** The players, in joining order. */
    public List<ServerPlayer> m_11314_() {
        // A read-only view in this stub, whereas the game's method returns its own mutable list.
        return Collections.unmodifiableList(players);
    }

    /** The player with this UUID, or null. */
    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer player : players)
            if (player.m_20148_().equals(uuid))
                return player;
        return null;
    }

    /** The player with this name (case ignored), or null. */
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer player : players)
            if (player.m_6302_().equalsIgnoreCase(name))
                return player;
        return null;
    }

    public int m_11309_() {
        return players.size();
    }

    public String[] m_11291_() {
        return players.stream().map(ServerPlayer::m_6302_).toArray(String[]::new);
    }

    /** A system message to every player (and the server log). */
    public void m_240416_(Component message, boolean overlay) {
        server.m_213846_(message);
        for (ServerPlayer player : new ArrayList<>(players))
            player.m_240418_(message, overlay);
    }

    /** Whether a player is an operator (level 1 or more). */
    public boolean isOp(ServerPlayer player) {
        // The game's isOp takes a GameProfile and checks the server's operator list rather than a
        // permission level.
        return player.permissionLevel() > 0;
    }

    private boolean standInAllowCheats;

    /** setAllowCheatsForAllPlayers (stored) */
    public void m_11284_(boolean allowCheats) {
        standInAllowCheats = allowCheats;
    }

    public boolean standInAllowCheats() {
        return standInAllowCheats;
    }

    /** sendPlayerPermissionLevel (stand-in: nothing to send) */
    public void m_11289_(net.minecraft.server.level.ServerPlayer player) {
    }
}
