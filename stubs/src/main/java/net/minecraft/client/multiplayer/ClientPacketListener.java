// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener (written from the mod's callers): the client's connection to its server; a command it sends runs on the in-process server as the client's player.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.LocalConnection;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ClientPacketListener {
    private final List<PlayerInfo> onlinePlayers = new ArrayList<>();
    private final List<String> sentCommands = new ArrayList<>();

    /** getOnlinePlayers: the player list the server sent (mutable: whoever stands in for the server fills it) */
    public List<PlayerInfo> m_105142_() {
        return onlinePlayers;
    }

    /** sendCommand: the command (no slash) goes to the server, which runs it as this client's player */
    public void m_246623_(String command) {
        sentCommands.add(command);
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer player = LocalConnection.getClientPlayer();
        // Without an in-process server or player the command is only recorded, whereas the game's
        // client would still send it to its server.
        if (server != null && player != null)
            server.m_129892_().m_230957_(player.m_20203_(), command);
    }

    /** The commands sent so far, oldest first. */
    public List<String> sentCommands() {
        return sentCommands;
    }

    /** getPlayerInfo(UUID): the player-list entry of that player, or null */
    public PlayerInfo m_104949_(java.util.UUID id) {
        for (PlayerInfo info : onlinePlayers)
            if (info.m_105312_() != null && id.equals(info.m_105312_().getId()))
                return info;
        return null;
    }
}
