// Stand-in for net.minecraft.world.entity.item.ItemEntity (written from the mod's callers).
package net.minecraft.world.entity.item;

public class ItemEntity {
}
