/*
 * Opens a SelectTechniqueScreen whose init also adds two buttons with translation keys, one naming
 * entry 523 and one naming s999. Once the screen is open, only the first label may end with s443.
 * It then sets 37 through m_146922_, posts a render-post event for the screen, and expects
 * m_146908_ to read 37 again after the preview has drawn the player. The client level, player and
 * screen are set before and cleared in finally.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.client.gui.SelectTechniqueScreen;
import net.mcreator.minepiece.world.inventory.SelectTechniqueMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** A technique button whose key names a listed entry is marked for a preview, which draws the local player and leaves it unturned. */
class EntityPreviewHandlerTest {

    @Test
    void marksListedTechniqueButtonsAndDrawsTheirPreview() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        LocalPlayer local = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
        mc.f_91073_ = level;
        mc.f_91074_ = local;
        // The buttons go into an array because the anonymous screen's init can't assign a local
        // variable, but it can fill the array's slots.
        Button[] buttons = new Button[2];
        try {
            SelectTechniqueScreen screen = new SelectTechniqueScreen(new SelectTechniqueMenu(1), local.m_150109_(), Component.m_237113_("t")) {
                @Override
                protected void m_7856_() {
                    // super runs first, so the screen's own widgets are added before the two test
                    // buttons.
                    super.m_7856_();
                    // entry 523 is listed as the player's own preview; "s999" is listed under no entry
                    buttons[0] = m_142416_(Button.m_253074_(Component.m_237115_("gui.minepiece.s445s523"), b -> { }).m_253136_());
                    buttons[1] = m_142416_(Button.m_253074_(Component.m_237115_("gui.minepiece.s445s999"), b -> { }).m_253136_());
                }
            };
            // Opening the screen runs init, which fills the array, so the label checks must come
            // after this call.
            mc.m_91152_(screen);
            assertTrue(buttons[0].m_6035_().getString().endsWith("s443"), "the listed button is marked");
            assertEquals("gui.minepiece.s445s999", buttons[1].m_6035_().getString(), "the unlisted one is left alone");

            // A nonzero value is set so that any turn made to draw the preview, if left undone,
            // would show in the check below.
            local.m_146922_(37.0F);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, new GuiGraphics(), 0, 0, 0F));
            assertEquals(37.0F, local.m_146908_(), "the preview turns the player back after drawing");
        } finally {
            mc.m_91152_(null);
            mc.f_91074_ = null;
            mc.f_91073_ = null;
        }
    }
}
