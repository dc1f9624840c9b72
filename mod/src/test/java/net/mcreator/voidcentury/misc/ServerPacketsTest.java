/*
 * Sends packets through VoidCenturyMod.PACKET_HANDLER over LocalConnection, which delivers them to
 * the server as coming from the current client player. The first test sets a flag under the
 * StringTable entry 2068 key and expects ClearFlagPacket to clear it. The second sends one set of
 * colour floats as Other, switches the client player to Dev, clears the delivery log, and sends
 * Dev's own values. The first server-to-client delivery addressed to Dev must then be a Relay
 * carrying Other's UUID and values.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.LocalConnection;
import net.minecraftforge.network.NetworkDirection;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 001's server-side packets, sent through the mod's channel as the client would; the colour sync answers the sender with the colours of players already online. */
class ServerPacketsTest {

    @Test
    void clearFlagPacketClearsTheSendersFlag() {
        Session session = Launcher.start();
        session.player().getPersistentData().m_128379_(StringTable.getString(2068), true);
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ClearFlagPacket());
        assertFalse(session.player().getPersistentData().m_128471_(StringTable.getString(2068)));
    }

    @Test
    void armamentColoursSentByOnePlayerAreRelayedBackToTheNext() {
        Session session = Launcher.start();
        ServerPlayer dev = session.player();
        ServerPlayer other = new ServerPlayer(session.server(), dev.m_284548_(), "Other");
        session.server().m_6846_().addPlayer(other);
        float[] theirs = {200F, 0.4F, 0.9F};
        try {
            LocalConnection.setClientPlayer(() -> other);
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new FloatSyncPacket.Message(theirs));
            LocalConnection.setClientPlayer(() -> dev);
            // Clearing here drops anything produced by Other's message, so the deliveries read
            // below come only from Dev's send.
            LocalConnection.clearDeliveries();
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new FloatSyncPacket.Message(new float[] {10F, 1F, 1F}));
        } finally {
            // Reset in finally, so the client player override does not carry over into later
            // tests.
            LocalConnection.setClientPlayer(null);
        }
        List<LocalConnection.Delivery> back = LocalConnection.getDeliveries().stream()
                .filter(d -> d.direction() == NetworkDirection.PLAY_TO_CLIENT && d.player() == dev).toList();
        // Only index 0 is checked; with Other the only other player online, one relay to Dev is
        // expected.
        FloatSyncPacket.Relay relay = (FloatSyncPacket.Relay) back.get(0).message();
        assertEquals(other.m_20148_(), relay.player);
        assertArrayEquals(theirs, relay.values);
    }
}
