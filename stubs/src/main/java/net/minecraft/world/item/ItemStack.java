// Stand-in for net.minecraft.world.item.ItemStack (written from the mod's callers).
package net.minecraft.world.item;

public class ItemStack {
}
