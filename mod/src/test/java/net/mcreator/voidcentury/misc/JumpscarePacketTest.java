/*
 * Posts the overlay registration event on the mod bus and expects an above-all overlay under id
 * s1313. It then sends the packet to the server player and checks, through a static field, that
 * the client side started the effect. A final render checks that the shader alpha is back to 1
 * afterwards.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.client.JumpscareOverlay;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The jumpscare: its overlay registers on the mod bus, and the server's packet starts it on the client. */
class JumpscarePacketTest {

    @Test
    void overlayRegistersAndPacketStartsIt() throws Exception {
        Session session = Launcher.start();
        RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
        Launcher.loadedMod().container().getEventBus().post(event);
        assertTrue(event.getAboveAll().contains("s1313"), String.valueOf(event.getAboveAll()));

        // startTime is static, so get and set take null. Setting it to -1 first means any value of
        // 0 or more afterwards proves the packet handler ran.
        Field start = JumpscareOverlay.class.getDeclaredField("startTime");
        start.setAccessible(true);
        start.setLong(null, -1L);
        // The assertion follows straight after the send, so the packet must reach the client
        // handler within this call.
        JumpscarePacket.send(session.player());
        assertTrue(start.getLong(null) >= 0, "the packet reached the client and started the effect");
        // A render at 427 × 240 with no gui object. After drawing, the shader colour's alpha must
        // be 1 again, or later drawing would stay faded.
        event.getOverlays().get("s1313").render(null, new net.minecraft.client.gui.GuiGraphics(), 0F, 427, 240);
        assertEquals(1.0F, com.mojang.blaze3d.systems.RenderSystem.getShaderColor()[3], "colour reset after drawing");
    }
}
