// Stand-in only (no Forge counterpart): the one in-process connection between the stand-in client
// and server. The launcher (or a test) names the client's player; every delivered message is
// recorded in order.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class LocalConnection {
    /** A message that reached its handler. */
    public record Delivery(NetworkDirection direction, ServerPlayer player, Object message) {
    }

    private static Supplier<ServerPlayer> clientPlayer = () -> null;
    private static final List<Delivery> deliveries = Collections.synchronizedList(new ArrayList<>());

    private LocalConnection() {
    }

    /** Names the player of the in-process client (the sender of server-bound messages). */
    public static void setClientPlayer(Supplier<ServerPlayer> player) {
        clientPlayer = player == null ? () -> null : player;
    }

    /** The player of the in-process client, or null when none is named. */
    public static ServerPlayer getClientPlayer() {
        return clientPlayer.get();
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
