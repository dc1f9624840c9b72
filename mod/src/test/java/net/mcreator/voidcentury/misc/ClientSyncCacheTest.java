/*
 * Sends relay packets from the server to the session's player and reads what ClientSyncCache
 * keeps. The local player carries the session player's UUID, and a second LocalPlayer plays the
 * other player. A relay naming the other player must store its three floats. A relay naming the
 * local UUID must leave the local entry as ArmamentStats' own array. A LoggingIn event with a
 * connection in place must then clear the stored colours.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.PacketDistributor;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Another player's armament colours arrive through the server's relay; login clears them and sends the local ones. */
class ClientSyncCacheTest {

    @Test
    void relayedColoursAreKeptUntilTheNextLogin() {
        Session session = Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(level, new GameProfile(session.player().m_20148_(), "Dev"));
        LocalPlayer other = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Other"));
        float[] colours = {120F, 0.5F, 0.8F};
        try {
            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(session::player),
                    new FloatSyncPacket.Relay(other.m_20148_(), colours));
            assertArrayEquals(colours, ClientSyncCache.getFloats(other));

            // A relay naming the local player is ignored: the local colours are the player's own.
            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(session::player),
                    new FloatSyncPacket.Relay(mc.f_91074_.m_20148_(), colours));
            // assertSame requires the very array ArmamentStats returns, not an array equal to the
            // relayed values.
            assertSame(ArmamentStats.getStats(), ClientSyncCache.getFloats(mc.f_91074_));

            mc.setConnection(new ClientPacketListener());
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
            // Only the other player's entry is checked here after login.
            assertNull(ClientSyncCache.getFloats(other), "cleared on login");
        } finally {
            mc.setConnection(null);
            mc.f_91074_ = null;
        }
    }
}
