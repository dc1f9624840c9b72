/*
 * Drives the den-den screen end to end: the mod's overlays are registered on the mod bus, a client
 * player named Dev is put in place, and the screen is opened through StatusOverlay. The press and
 * box helpers then work its buttons and edit boxes. Each step is checked against StatusSync's
 * snapshot for the server player. The screen is then closed and reopened to check that
 * StatusOverlay's client state shows the same channel and log. The finally block resets the client
 * player, the screen and the overlay data, since they are shared and would carry into later tests.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import standin.launcher.Launcher;

/** The den-den (its block opener is a left-out copy, so it is opened through StatusOverlay.openGui): tuning a channel and speaking on it reach the server, and the screen shows them back. */
class DendenScreenTest {

    @Test
    void channelTunedAndSpokenOnIsKept() {
        ServerPlayer player = Launcher.start().player();
        RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();
        Launcher.loadedMod().container().getEventBus().post(overlays);
        assertTrue(overlays.getAboveAll().contains("s699"));
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        try {
            StatusOverlay.openGui();
            Screen screen = assertInstanceOf(DendenScreen.class, mc.f_91080_);
            press(screen, "gui.voidcentury.denden.tab.s708");
            press(screen, "s729");
            // Comparing with s725 right after s729 is pressed on an empty box shows the press did
            // not replace the header; this check must come before any text is typed into box 0.
            assertEquals("s725", StatusSync.snapshot(player).getHeaderArgument(), "a blank channel is not sent");
            // Box 0 holds the channel and box 1 the message, by their order among the screen's
            // children, so adding an edit box ahead of them would shift these indexes.
            box(screen, 0).m_94144_("den1");
            press(screen, "s729");
            box(screen, 1).m_94144_("hello");
            press(screen, "s732");
            // The logged line is the profile name Dev, then s424, then the spoken text, so
            // renaming the GameProfile above changes the expected string.
            assertEquals(List.of("Devs424 hello"), StatusSync.snapshot(player).getSecondaryLog());
            // Closing first makes openGui build a fresh screen, so the checks below show the
            // channel and log are read back from StatusOverlay's state and not kept in the old
            // screen.
            mc.m_91152_(null);
            StatusOverlay.openGui();
            assertEquals("den1", StatusOverlay.getState().getHeaderArgument(), "reopened, it shows the channel");
            assertEquals(List.of("Devs424 hello"), StatusOverlay.getState().getSecondaryLog());
        } finally {
            mc.m_91152_(null);
            mc.f_91074_ = null;
            StatusOverlay.setData(DendenState.Snapshot.DEFAULT);
        }
    }

    /**
     * Returns the nth EditBox in the order of the screen's children; when there are fewer than nth
     * + 1 boxes, orElseThrow fails with NoSuchElementException.
     */
    private static EditBox box(Screen screen, int nth) {
        return screen.children().stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).skip(nth).findFirst().orElseThrow();
    }

    /**
     * Clicks the first Button whose message text equals label exactly, and fails the test with the
     * label named when none matches.
     */
    private static void press(Screen screen, String label) {
        screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals(label))
                .map(w -> (Button) w).findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
    }
}
