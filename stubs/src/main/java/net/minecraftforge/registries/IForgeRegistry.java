// Stand-in for net.minecraftforge.registries.IForgeRegistry (written from the mod's callers): a
// registry of named objects.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.tags.ITagManager;

public interface IForgeRegistry<V> extends Iterable<V> {
    void register(ResourceLocation key, V value);

    void register(String key, V value);

    boolean containsKey(ResourceLocation key);

    boolean containsValue(V value);

    boolean isEmpty();

    /** The object registered under the name, or null. */
    V getValue(ResourceLocation key);

    /** The name the object is registered under, or null. */
    ResourceLocation getKey(V value);

    Set<ResourceLocation> getKeys();

    Collection<V> getValues();

    Set<Map.Entry<ResourceKey<V>, V>> getEntries();

    /** The registry's vanilla key, or null when the stand-in knows none. */
    ResourceKey<?> getRegistryKey();

    ITagManager<V> tags();
}
