/*
 * Counts client ticks around the technique key and watches a flag in the server player's
 * persistent data. A LocalPlayer and a ClientPacketListener are put in place so the packet can go
 * out. The flag is set to true, and the key is held for 15 ticks and then released. The flag must
 * be cleared on the tenth tick after release, not the ninth. The finally block releases the key
 * and clears the client fields for later tests.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.init.MinepieceModKeyMappings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The client tick job: ten ticks after the technique keys are let go it sends ClearFlagPacket, which clears the flag on the server. */
class ClientTickHandlerTest {

    @Test
    void clearsTheFlagTenTicksAfterTheKeysAreReleased() {
        Session session = Launcher.start();
        // The tag belongs to the session's server player, which handles the packet even though the
        // local player has a random UUID.
        CompoundTag data = session.player().getPersistentData();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        mc.setConnection(new ClientPacketListener());
        try {
            data.m_128379_("s2068", true);
            MinepieceModKeyMappings.KEY_START_TECHNIQUE.m_7249_(true);
            ticks(15);
            assertTrue(data.m_128471_("s2068"), "nothing is sent while the key is held");
            MinepieceModKeyMappings.KEY_START_TECHNIQUE.m_7249_(false);
            // Nine ticks after release the flag must still be set; the single tick that follows is
            // the one that clears it.
            ticks(9);
            assertTrue(data.m_128471_("s2068"));
            ticks(1);
            assertFalse(data.m_128471_("s2068"), "sent on the tenth tick after release");
        } finally {
            MinepieceModKeyMappings.KEY_START_TECHNIQUE.m_7249_(false);
            mc.f_91074_ = null;
            mc.setConnection(null);
        }
    }

    /**
     * Each tick is one END-phase ClientTickEvent, so n calls give exactly n counted ticks.
     */
    private static void ticks(int n) {
        for (int i = 0; i < n; i++)
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
