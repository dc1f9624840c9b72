/*
 * Covers two client paths for a ship item: scrolling the wheel while Ctrl is held, and using the
 * item. A ShipInfo for test_sloop goes into the shared ClientEvents.ships map before the stack is
 * made, and finally removes it so other tests do not see it. Turns are read from the messages the
 * local player has been shown, in order. The Ctrl state is set through Screen.setControlDown and
 * reset in finally.
 */
package net.mcreator.voidcentury.client.ship;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.support.ClientEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** The ship preview: with a ship item in hand, Ctrl + wheel turns the preview a quarter and keeps the wheel from the hotbar; the wheel alone scrolls as usual. */
class ShipPreviewTest {

    /**
     * Posts one scroll of the given delta on the Forge bus and reports whether a handler cancelled
     * it; true means the hotbar would not move.
     */
    private static boolean scroll(double delta) {
        InputEvent.MouseScrollingEvent event = new InputEvent.MouseScrollingEvent(delta, 0, 0);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    @Test
    void ctrlWheelTurnsThePreview() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        // 9, 8, 20 and 3 are the ship's other fields; the checks below rely only on its id and on
        // the entry being present.
        ClientEvents.ShipInfo sloop = new ClientEvents.ShipInfo("test_sloop", "Sloop", 9, 8, 20, 3);
        ClientEvents.ships.put(sloop.id(), sloop);
        mc.f_91074_ = player;
        mc.m_91152_(null);
        try {
            // The stack is built from the ShipInfo, so the map entry has to exist first.
            player.m_21008_(InteractionHand.MAIN_HAND, ClientEvents.createStack(sloop));
            // Ship in hand without Ctrl: the scroll is not cancelled, so the hotbar moves.
            assertFalse(scroll(1));
            Screen.setControlDown(true);
            // With Ctrl held, both directions are taken, and each adds one shown message.
            assertTrue(scroll(1));
            assertTrue(scroll(-1));
            List<String> shown = player.shownMessages().stream().map(Component::getString).toList();
            assertEquals(2, shown.size(), shown.toString());
            // Scrolling up and then down must not report the same turn, so the two messages
            // differ.
            assertTrue(!shown.get(0).equals(shown.get(1)), "a quarter on, then back: " + shown);
        } finally {
            Screen.setControlDown(false);
            ClientEvents.ships.remove(sloop.id());
            mc.f_91074_ = null;
        }
    }

    @Test
    void usingTheShipItemTurnsWhileSneakingAndNeedsAPlaceInSight() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        // This test never sets a level or player on the Minecraft instance; the item is used
        // directly against this level.
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
        ClientEvents.ShipInfo sloop = new ClientEvents.ShipInfo("test_sloop", "Sloop", 9, 8, 20, 3);
        ClientEvents.ships.put(sloop.id(), sloop);
        try {
            player.m_21008_(InteractionHand.MAIN_HAND, ClientEvents.createStack(sloop));
            // With m_20260_ set to true, using the item must report a turn whose text contains
            // s952.
            player.m_20260_(true);
            // A fresh stack from the same ShipInfo supplies the item, and m_7203_ is called on it
            // for the main hand.
            ClientEvents.createStack(sloop).m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
            assertTrue(player.shownMessages().get(0).getString().contains("s952"), "sneaking: a quarter turn");
            player.m_20260_(false);
            // With m_20260_ set to false, the empty level gives nothing in sight, and the second
            // message must contain s953.
            ClientEvents.createStack(sloop).m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
            assertTrue(player.shownMessages().get(1).getString().contains("s953"), "nothing in sight to place it on");
        } finally {
            // Only the ships entry is removed, because no Minecraft fields were changed in this
            // test.
            ClientEvents.ships.remove(sloop.id());
        }
    }
}
