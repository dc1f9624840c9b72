// Stand-in for net.minecraft.world.item.AxeItem (written from the mod's callers).
package net.minecraft.world.item;

public class AxeItem {
}
