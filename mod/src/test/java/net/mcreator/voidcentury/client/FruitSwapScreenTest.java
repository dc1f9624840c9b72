/*
 * Checks the fruit-swap screen end to end. Two items are registered and bound to the tag at
 * s262:s2094, an OpenMenuMessage is sent to the server, and the screen that opens in response is
 * inspected. Its rows follow the item in menu slot 0, one button per item in the tag, and clicking
 * a row replaces the menu's input stack with that row's item. The open screen is cleared in
 * finally so later tests start with none.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.misc.OpenMenuMessage;
import net.mcreator.voidcentury.misc.VoidContainerMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import standin.launcher.Launcher;

/** The fruit-swap screen: shown when the server opens its menu, one row per swappable item, a row click swaps the slot. */
class FruitSwapScreenTest {

    @Test
    void opensOnTheMenuAndSwapsThroughItsRows() {
        Launcher.start();
        Item mine = new Item(new Item.Properties());
        Item other = new Item(new Item.Properties());
        ForgeRegistry<Item> items = (ForgeRegistry<Item>) ForgeRegistries.ITEMS;
        items.register(new ResourceLocation("s262", "fruit_swap_test"), mine);
        // The two items share a path but differ in namespace, so each has its own id; the test
        // later expects the row at index 1 to be this item.
        items.register(new ResourceLocation("zz_other", "fruit_swap_test"), other);
        items.bindTag(ItemTags.create(new ResourceLocation("s262", "s2094")), List.of(mine, other));
        Minecraft mc = Minecraft.m_91087_();
        try {
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new OpenMenuMessage());
            FruitSwapScreen screen = assertInstanceOf(FruitSwapScreen.class, mc.f_91080_, "client setup registered the screen for the menu");
            VoidContainerMenu menu = screen.m_6262_();
            // With slot 0 empty nothing matches, so no row widgets exist yet.
            assertTrue(screen.children().isEmpty(), "no rows while the slot is empty");

            menu.m_38853_(0).m_269060_(new ItemStack(mine));
            // The rows are counted only after the screen's m_86600_ call that follows the slot
            // change. With mine in the slot, both tagged items, mine included, are expected as
            // rows.
            screen.m_86600_();
            assertEquals(2, screen.children().size(), "one row per matching item");
            ((Button) screen.children().get(1)).m_5691_();
            // Clicking the row at index 1 must leave the other item in the menu's input stack,
            // which shows the swap reached the menu.
            assertSame(other, menu.getInputStack().m_41720_(), "the row's click swapped the item on the server");
        } finally {
            mc.m_91152_(null);
        }
    }
}
