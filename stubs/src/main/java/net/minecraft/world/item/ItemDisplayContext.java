// Stand-in for net.minecraft.world.item.ItemDisplayContext (written from the mod's callers).
package net.minecraft.world.item;

public class ItemDisplayContext {
    public static class THIRD_PERSON_RIGHT_HAND {
    }
}
