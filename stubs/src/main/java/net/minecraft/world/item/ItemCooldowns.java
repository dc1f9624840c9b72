// Stand-in for net.minecraft.world.item.ItemCooldowns (written from the mod's callers).
package net.minecraft.world.item;

public class ItemCooldowns {
}
