// Stand-in for net.minecraft.world.item.ArmorItem (written from the mod's callers).
package net.minecraft.world.item;

public class ArmorItem {
    public static class Type {
    }
}
