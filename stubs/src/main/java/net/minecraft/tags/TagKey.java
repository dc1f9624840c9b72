// Stand-in for net.minecraft.tags.TagKey (written from the mod's callers).
package net.minecraft.tags;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private static final Map<String, TagKey<?>> VALUES = new ConcurrentHashMap<>();

    private final ResourceKey<?> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<?> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** The tag {@code location} of the registry named by {@code registry}; one instance per pair. */
    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<?> registry, ResourceLocation location) {
        String id = (registry == null ? "?" : registry.m_135782_().toString()) + " / " + location;
        return (TagKey<T>) VALUES.computeIfAbsent(id, k -> new TagKey<>(registry, location));
    }

    /** The tag's location. */
    public ResourceLocation f_203868_() {
        return location;
    }

    @Override
    public String toString() {
        return "TagKey[" + (registry == null ? "?" : registry.m_135782_()) + " / " + location + "]";
    }
}
