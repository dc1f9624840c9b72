// Stand-in for net.minecraft.client.renderer.block.model.ItemTransforms (written from the mod's callers): one transform per display context.
package net.minecraft.client.renderer.block.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemDisplayContext;

public class ItemTransforms {
    private final Map<ItemDisplayContext, ItemTransform> transforms = new HashMap<>();

    public void set(ItemDisplayContext context, ItemTransform transform) {
        transforms.put(context, transform);
    }

    /** getTransform: the identity transform where none is set */
    public ItemTransform m_269404_(ItemDisplayContext context) {
        return transforms.getOrDefault(context, ItemTransform.IDENTITY);
    }
}
