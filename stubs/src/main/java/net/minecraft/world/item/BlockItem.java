// Stand-in for net.minecraft.world.item.BlockItem (written from the mod's callers).
package net.minecraft.world.item;

public class BlockItem {
}
