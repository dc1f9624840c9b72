// Stand-in for net.minecraft.client.color.item.ItemColor (written from the mod's callers): the tint of a stack's model layer.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemColor {
    /** getColor(stack, tintIndex): 0xRRGGBB, or -1 for no tint */
    int m_92671_(ItemStack stack, int tintIndex);
}
