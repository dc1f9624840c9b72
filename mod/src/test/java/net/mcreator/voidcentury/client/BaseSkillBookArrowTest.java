/*
 * Opens an anonymous subclass of the host's technique selector whose init adds a race button and a
 * HakminePiece button. Opening it through the client lets the mod rework the screen. The race
 * button must be gone, the HakminePiece button must be at getGuiLeft() - 25 with size 20, and a
 * new arrow right of the GUI must open the skill book. The client player and screen are reset in
 * finally.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.client.gui.SelectTechniqueScreen;
import net.mcreator.minepiece.world.inventory.SelectTechniqueMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import standin.launcher.Launcher;

/** The host's technique selector gets the mod's arrow to the skill book; its race buttons go and its HakminePiece button moves. */
class BaseSkillBookArrowTest {

    @Test
    void addsTheArrowThatOpensTheSkillBook() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        // The screen reads this local player's inventory, and the arrow's press needs a client
        // player in place.
        mc.f_91074_ = local;
        try {
            SelectTechniqueScreen screen = new SelectTechniqueScreen(new SelectTechniqueMenu(1), local.m_150109_(), Component.m_237113_("t")) {
                @Override
                protected void m_7856_() {
                    // The host's init runs first, then the two test buttons are added after its
                    // own setup.
                    super.m_7856_();
                    // A translatable celestial race button, the kind that is removed.
                    m_142416_(Button.m_253074_(Component.m_237115_("gui.minepiece.select_technique.button_celestial0"), b -> { }).m_253136_());
                    // A literal HakminePiece button, the one that is moved rather than removed.
                    m_142416_(Button.m_253074_(Component.m_237113_("HakminePiece"), b -> { }).m_253136_());
                }
            };
            // Setting the screen through the client runs init, and the mod's changes to the screen
            // take effect there.
            mc.m_91152_(screen);
            // Two children remain: the moved HakminePiece button at index 0 and the added arrow at
            // index 1.
            assertEquals(2, screen.children().size(), "the race button removed, the arrow added");
            AbstractWidget moved = (AbstractWidget) screen.children().get(0);
            assertEquals(screen.getGuiLeft() - 25, moved.m_252754_());
            assertEquals(20, moved.m_5711_());
            Button arrow = (Button) screen.children().get(1);
            assertTrue(arrow.m_252754_() > screen.getGuiLeft());
            // Pressing the arrow replaces the open screen with the skill book.
            arrow.m_5691_();
            assertInstanceOf(SkillBookScreen.class, mc.f_91080_);
        } finally {
            // Closes the screen and clears the player so later tests see neither.
            mc.m_91152_(null);
            mc.f_91074_ = null;
        }
    }
}
