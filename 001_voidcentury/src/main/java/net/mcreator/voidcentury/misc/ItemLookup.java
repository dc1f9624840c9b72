/*
 * Turns a registry id string into a stack of one item, with null for a null, malformed or
 * unregistered id.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Finds items by their registry id ({@code namespace:path}), as the companion's equipment names them.
 */
public final class ItemLookup {
    private ItemLookup() {
    }

    /** A stack of one of the item with that id, or null when the id is malformed or names no item. */
    public static ItemStack findItem(String id) {
        ResourceLocation key = id == null ? null : ResourceLocation.m_135820_(id);
        // Checking containsKey first means an unknown id yields null, never a default item from
        // getValue.
        if (key == null || !ForgeRegistries.ITEMS.containsKey(key))
            return null;
        Item item = ForgeRegistries.ITEMS.getValue(key);
        return item == null ? null : new ItemStack(item);
    }
}
