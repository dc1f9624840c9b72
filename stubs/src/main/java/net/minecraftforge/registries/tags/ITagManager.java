// Stand-in for net.minecraftforge.registries.tags.ITagManager (written from the mod's callers): the
// tags of a registry.
package net.minecraftforge.registries.tags;

import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface ITagManager<V> {
    Stream<TagKey<V>> getTagNames();

    /** The tag's members (empty for an unknown tag). */
    ITag<V> getTag(TagKey<V> key);

    boolean isKnownTagName(TagKey<V> key);
}
