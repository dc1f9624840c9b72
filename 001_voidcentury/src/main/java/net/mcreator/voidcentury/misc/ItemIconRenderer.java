/*
 * Draws the icon of the item a text id names, centred in a square box, and reports false when the
 * id is malformed or names no item, so the caller can draw its own icon.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Written from its caller CrewScreen (no part holds it): draws the item an id names, centred in a square box;
 * false when the text names no item, so the caller draws its own icon.
 */
public final class ItemIconRenderer {
   private ItemIconRenderer() {
   }

   public static boolean render(GuiGraphics graphics, String itemId, int x, int y, int size) {
      ResourceLocation id = ResourceLocation.m_135820_(itemId);
      Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
      // Air is rejected, so an empty stack is never drawn and counts as no item.
      if (item == null || item == Items.f_41852_)
         return false;
      // Icons are 16 pixels: a box of 24 offsets by 4 each way; a box under 16 gives a negative
      // offset and the icon spills over.
      graphics.m_280480_(new ItemStack(item), x + (size - 16) / 2, y + (size - 16) / 2);
      return true;
   }
}
