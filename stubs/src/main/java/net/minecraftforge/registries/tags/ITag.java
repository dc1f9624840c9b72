// Stand-in for net.minecraftforge.registries.tags.ITag: the members of one tag.
package net.minecraftforge.registries.tags;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.minecraft.tags.TagKey;

public interface ITag<V> extends Iterable<V> {
    TagKey<V> getKey();

    boolean contains(V value);

    default boolean isEmpty() {
        return !iterator().hasNext();
    }

    default Stream<V> stream() {
        return StreamSupport.stream(spliterator(), false);
    }
}
