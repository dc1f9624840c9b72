/*
 * Drives the colour wheel screen against an inventory slot on both sides at once. The server
 * player and the local client player each hold a copy of the same item in slot 3. The screen reads
 * the client copy while its buttons act on the server stack, which the test checks directly.
 * Opening an empty slot and applying must leave the server slot empty.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The colour wheel's apply button colours the item in its slot on the server; the random button clears it again. */
class ColorWheelScreenTest {

    @Test
    void applyColoursTheSlotsItemAndRandomClearsIt() {
        Session session = Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ItemStack served = new ItemStack(Items.f_42416_);
        session.player().m_150109_().m_6836_(3, served);
        // The screen is opened for the local player, so a client player must be present; it is
        // cleared again in finally.
        mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        mc.f_91074_.m_150109_().m_6836_(3, served.m_41777_());
        try {
            ColorWheelScreen.open(3);
            // An item with no colour yet must offer the "s807" button.
            assertTrue(has(mc.f_91080_, "s807"), "an uncoloured item keeps its random colour");
            press(mc.f_91080_, "s806");
            assertNull(mc.f_91080_, "the wheel closes");
            // The applied colour is read from the server stack and must fit in 24 bits, 0x000000
            // to 0xFFFFFF.
            int colour = ItemColorHelper.getColor(served);
            assertTrue(colour >= 0 && colour <= 0xFFFFFF, Integer.toHexString(colour));

            // The server's inventory sync, which the stand-ins leave to the caller.
            mc.f_91074_.m_150109_().m_6836_(3, served.m_41777_());
            ColorWheelScreen.open(3);
            // The "s808" button must put the server stack back to a random colour.
            press(mc.f_91080_, "s808");
            assertTrue(ItemColorHelper.isRandomColor(served));

            // An empty slot is left alone.
            ColorWheelScreen.open(5);
            press(mc.f_91080_, "s806");
            assertTrue(session.player().m_150109_().m_8020_(5).m_41619_());
        } finally {
            // Closing any open screen and removing the local player keeps later tests from
            // starting with this client state.
            mc.m_91152_(null);
            mc.f_91074_ = null;
        }
    }

    /**
     * Reports whether the screen has a button whose label text equals the given string.
     */
    private static boolean has(Screen screen, String label) {
        return screen.children().stream().anyMatch(w -> w instanceof Button b && b.m_6035_().getString().equals(label));
    }

    /**
     * Clicks the first button with the given label; a missing label fails with an AssertionError
     * naming it.
     */
    private static void press(Screen screen, String label) {
        screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals(label)).map(w -> (Button) w)
                .findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
    }
}
