// Stand-in for net.minecraft.world.item.SwordItem (written from the mod's callers).
package net.minecraft.world.item;

public class SwordItem {
}
