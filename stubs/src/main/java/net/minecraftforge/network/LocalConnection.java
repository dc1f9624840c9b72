// Stand-in only (no Forge counterpart): the one in-process connection between the stand-in client
// and server. The client's player is the one named by the launcher or a test, else the first player
// of the running server; every delivered message is recorded in order.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class LocalConnection {
    /** A message that reached its handler. */
    public record Delivery(NetworkDirection direction, ServerPlayer player, Object message) {
    }

    private static Supplier<ServerPlayer> clientPlayer;
    private static final List<Delivery> deliveries = Collections.synchronizedList(new ArrayList<>());

    private LocalConnection() {
    }

    /** Names the player of the in-process client (the sender of server-bound messages). */
    public static void setClientPlayer(Supplier<ServerPlayer> player) {
        clientPlayer = player;
    }

    /** The player of the in-process client: the named one, else the running server's first player, else null. */
    public static ServerPlayer getClientPlayer() {
        if (clientPlayer != null)
            return clientPlayer.get();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null)
            return null;
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        return players.isEmpty() ? null : players.get(0);
    }

    public static void recordDelivery(NetworkDirection direction, ServerPlayer player, Object message) {
        deliveries.add(new Delivery(direction, player, message));
    }

    /** The messages delivered so far, oldest first. */
    public static List<Delivery> getDeliveries() {
        synchronized (deliveries) {
            return new ArrayList<>(deliveries);
        }
    }

    public static void clearDeliveries() {
        deliveries.clear();
    }
}
