// Stand-in for net.minecraft.world.level.ItemLike (written from the mod's callers).
package net.minecraft.world.level;

public class ItemLike {
}
