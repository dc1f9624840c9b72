/*
 * Opens the inventory screen for a local player built by the test, presses its second child button
 * to reach the list-order screen, then presses buttons by label to move a row and confirm. The
 * order is set and read on the server player through DevilFruitGuard. Reopening reads the screen's
 * private primaryOrder list by reflection to see what is shown. The finally block clears the
 * screen and the local player so later code starts without them.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The inventory's order button opens the list-order screen on the player's orders; a move, confirmed, is kept on the server and shown on reopening. */
class InventoryButtonsTest {

    @Test
    void reorderedListIsKeptAndShownAgain() throws Exception {
        ServerPlayer player = Launcher.start().player();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        mc.f_91074_ = local;
        try {
            // Seeds the list selected by false with 3, 1, 2, so any move shows up as a changed
            // array.
            DevilFruitGuard.setOrder(player, false, new int[] {3, 1, 2});
            ListOrderScreen screen = openOrders(local);
            // The first s1714 button belongs to the top row. Confirming with the first s551 button
            // must leave the server order unchanged, because the top row has nowhere to move up.
            press(screen, "s1714", 0);
            press(screen, "s551", 0);
            assertArrayEquals(new int[] {3, 1, 2}, DevilFruitGuard.getOrder(player, false), "the top row cannot move up: nothing sent");
            // The screen is reopened so it starts again from the server's order before the next
            // move.
            screen = openOrders(local);
            // The second s1714 button moves row 1 above row 0, so 3, 1, 2 becomes 1, 3, 2 once
            // confirmed.
            press(screen, "s1714", 1);
            press(screen, "s551", 0);
            assertArrayEquals(new int[] {1, 3, 2}, DevilFruitGuard.getOrder(player, false));
            assertEquals(List.of(1, 3, 2), shown(openOrders(local)), "reopening shows the new order");
        } finally {
            mc.m_91152_(null);
            mc.f_91074_ = null;
        }
    }

    private static ListOrderScreen openOrders(LocalPlayer local) {
        Minecraft mc = Minecraft.m_91087_();
        InventoryScreen inventory = new InventoryScreen(local);
        mc.m_91152_(inventory);
        ((Button) inventory.children().get(1)).m_5691_();
        // assertInstanceOf also returns the screen already cast, so callers get the list-order
        // screen directly.
        return assertInstanceOf(ListOrderScreen.class, mc.f_91080_);
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> shown(ListOrderScreen screen) throws Exception {
        Field field = ListOrderScreen.class.getDeclaredField("primaryOrder");
        field.setAccessible(true);
        Object order = field.get(screen);
        Field values = order.getClass().getDeclaredField("values");
        values.setAccessible(true);
        return (List<Integer>) values.get(order);
    }

    /**
     * Clicks the nth button, counted from 0, whose message text equals the label. If fewer than
     * nth + 1 buttons match, it throws an AssertionError naming the label.
     */
    private static void press(Screen screen, String label, int nth) {
        screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals(label))
                .map(w -> (Button) w).skip(nth).findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
    }
}
