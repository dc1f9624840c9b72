// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl: a player's connection; packets sent to the
// client are recorded (there is no client at the other end).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;
    private final List<Object> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
    }

    /** Sends a packet to the client: recorded. */
    public void m_9829_(Object packet) {
        sent.add(packet);
    }

    /** The packets sent so far. */
    public List<Object> sentPackets() {
        return sent;
    }

    /** Teleports the player on the client's side: the player is placed at the position and the move is recorded as sent. */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        f_9743_.m_7678_(x, y, z, yRot, xRot);
        // This stub records the coordinates as a double array and sends nothing, where the game
        // sends a position packet and waits for the client to confirm.
        sent.add(new double[] {x, y, z});
    }
}
