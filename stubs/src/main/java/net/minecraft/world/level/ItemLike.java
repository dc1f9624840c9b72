// Stand-in for net.minecraft.world.level.ItemLike (written from the mod's callers).
package net.minecraft.world.level;

/** Something that stands for an item (items and blocks). */
public interface ItemLike {
}
