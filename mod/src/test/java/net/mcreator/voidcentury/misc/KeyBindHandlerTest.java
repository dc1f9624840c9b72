/*
 * Posts key registration on the mod bus, then toggles the ship-up key and posts client end ticks,
 * reading the direction the server holds for the player's UUID after each one. A key held with no
 * local player sends nothing. With a local player, the held key sends 1, and the release sends 0.
 * The finally block releases the key and ticks again so the server's held direction is cleared
 * even when an assertion fails.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** The ship keys: registered with the mod's keys; holding one sends its direction, which the server keeps until the release. */
class KeyBindHandlerTest {

    @Test
    void heldKeyReachesTheServerUntilReleased() {
        UUID id = Launcher.start().player().m_20148_();
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        Launcher.loadedMod().container().getEventBus().post(keys);
        assertTrue(keys.getMappings().contains(KeyBindHandler.SHIP_UP_KEY));
        Minecraft mc = Minecraft.m_91087_();
        try {
            // The key is held but the client has no local player yet, so the tick handler must
            // send nothing and the server keeps 0.
            KeyBindHandler.SHIP_UP_KEY.m_7249_(true);
            tick();
            assertEquals(0, ShipPackets.getHeldDirection(id), "no local player: nothing is sent");
            // Once a local player exists, the same held key is sent on the next tick as direction
            // 1.
            mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
            tick();
            assertEquals(1, ShipPackets.getHeldDirection(id));
            // After the release, one tick sends 0. The server keeps each direction until told
            // otherwise, so without this message it would stay at 1.
            KeyBindHandler.SHIP_UP_KEY.m_7249_(false);
            tick();
            assertEquals(0, ShipPackets.getHeldDirection(id), "the release is sent once");
        } finally {
            KeyBindHandler.SHIP_UP_KEY.m_7249_(false);
            tick();
            mc.f_91074_ = null;
        }
    }

    /**
     * Posts one end-phase client tick on the Forge bus, which is when the key state is read and
     * sent.
     */
    private static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
