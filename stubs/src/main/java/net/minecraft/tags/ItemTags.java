// Stand-in for net.minecraft.tags.ItemTags (written from the mod's callers).
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private static final ResourceKey<?> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("item"));

    /**
     * Paths are the field names, unlike the game's own item tag paths.
     */
    public static final TagKey<Item> f_271207_ = bind("f_271207_");
    public static final TagKey<Item> f_271388_ = bind("f_271388_");

    private ItemTags() {
    }

    /** The item tag at {@code location}. */
    public static TagKey<Item> create(ResourceLocation location) {
        return TagKey.m_203882_(REGISTRY, location);
    }

    private static TagKey<Item> bind(String name) {
        return TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", name));
    }
}
