/*
 * Posts the overlay registration event on the loaded mod's own bus, then renders the registered
 * overlay twice into a GuiGraphics that records each drawn text with its x. The first show passes
 * an empty portrait id and the second a namespaced one, so the two recorded x values differ only
 * by the portrait.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import standin.launcher.Launcher;

/** The story speech box (nothing calls show in any part): registered on the mod bus; a story id gives a citizen portrait, and the title moves right of it. */
class StoryOverlayTest {

    @Test
    void shownLineIsDrawnBesideItsPortrait() {
        Launcher.start();
        RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
        Launcher.loadedMod().container().getEventBus().post(event);
        Minecraft mc = Minecraft.m_91087_();
        // A client level is present during both renders and is cleared in the finally block, so
        // later tests start without one.
        mc.f_91073_ = new ClientLevel();
        List<String> drawn = new ArrayList<>();
        GuiGraphics graphics = new GuiGraphics() {
            @Override
            public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
                drawn.add(text.getString() + "@" + x);
                return x;
            }
        };
        try {
            StoryOverlay.show("Ann", "Hello", "");
            event.getOverlays().get("s1721").render(null, graphics, 0F, 427, 240);
            StoryOverlay.show("Ann", "Hello", "voidcentury:s1722/ann");
            event.getOverlays().get("s1721").render(null, graphics, 0F, 427, 240);
            // 73 becomes 123, so the portrait adds 50 to the title's x.
            assertEquals(List.of("Ann@73", "Ann@123"), drawn, "no portrait: text at the box's edge; a portrait pushes it right");
        } finally {
            StoryOverlay.show("", "", "");
            mc.f_91073_ = null;
        }
    }
}
