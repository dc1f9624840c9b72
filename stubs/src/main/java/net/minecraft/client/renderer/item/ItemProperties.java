// Stand-in for net.minecraft.client.renderer.item.ItemProperties (written from the mod's callers): the model properties registered per item.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, key -> new HashMap<>()).put(name, property);
    }

    /** getProperty: the item's property of that name, or null */
    public static ClampedItemPropertyFunction m_117829_(Item item, ResourceLocation name) {
        // Checks only per-item entries; Minecraft also answers generic and damage properties for
        // any item.
        Map<ResourceLocation, ClampedItemPropertyFunction> properties = PROPERTIES.get(item);
        return properties == null ? null : properties.get(name);
    }
}
