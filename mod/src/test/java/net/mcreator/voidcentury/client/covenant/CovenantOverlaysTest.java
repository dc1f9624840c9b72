/*
 * Registers the mod's GUI overlays on the container bus and renders them into a GuiGraphics
 * subclass that counts texture blits. ArmCut.DonePacket makes "s291" draw and EyesOverlayPacket
 * makes "s278" draw; client ticks count both down until each stops drawing.
 */
package net.mcreator.voidcentury.client.covenant;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.covenant.ArmCut;
import net.mcreator.voidcentury.support.ImuCooldownNetwork;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** 003's Imu overlays (ImuAngryOverlay, CovenantEyesOverlay = 004 client/covenant): registered on the mod bus, drawn only after their packet, gone when their ticks run out. */
class CovenantOverlaysTest {

    /** Counts the sheet draws. */
    static final class CountingGraphics extends GuiGraphics {
        /**
         * Number of m_280411_ calls seen; the override does no drawing, so this count is its only
         * effect.
         */
        int blits;

        @Override
        public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
            blits++;
        }
    }

    /**
     * Renders one overlay by id with no gui object, partial tick 0 and a 427×240 screen, and
     * returns how many blits it made.
     */
    private static int draws(RegisterGuiOverlaysEvent event, String id) {
        CountingGraphics gui = new CountingGraphics();
        event.getOverlays().get(id).render(null, gui, 0F, 427, 240);
        return gui.blits;
    }

    private static void clientTicks(int n) {
        for (int i = 0; i < n; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    @Test
    void packetsShowTheOverlaysUntilTheyRunOut() {
        Session session = Launcher.start();
        RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
        Launcher.loadedMod().container().getEventBus().post(event);
        // Sixty ticks with no packet must leave "s291" undrawn, so ticking alone does not show it.
        clientTicks(60);
        assertEquals(0, draws(event, "s291"), "no packet yet: nothing drawn");

        // Both packets go to the session's server player through PACKET_HANDLER and reach the
        // client handlers before send returns, so the overlays draw right away.
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(session::player), new ArmCut.DonePacket());
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(session::player), new ImuCooldownNetwork.EyesOverlayPacket());
        assertEquals(1, draws(event, "s291"));
        assertEquals(1, draws(event, "s278"));
        // After 30 ticks the eyes are gone and the angry sheet remains; 23 more ticks make 53 in
        // total, when the angry sheet stops too.
        clientTicks(30);
        assertEquals(0, draws(event, "s278"), "the eyes last 30 ticks");
        assertEquals(1, draws(event, "s291"), "the angry sheet lasts 53");
        clientTicks(23);
        assertEquals(0, draws(event, "s291"));
    }
}
