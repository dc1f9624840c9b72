// Stand-in for net.minecraft.world.item.Item (written from the mod's callers).
package net.minecraft.world.item;

public class Item {
    public static class Properties {
    }
}
