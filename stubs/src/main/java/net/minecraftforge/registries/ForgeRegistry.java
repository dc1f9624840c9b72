// Stand-in for net.minecraftforge.registries.ForgeRegistry: a working registry (names to objects
// and back, in registration order, with tags bound by name).
package net.minecraftforge.registries;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Supplier<ResourceKey<?>> registryKey;
    private final Map<String, V> byName = new LinkedHashMap<>();
    private final Map<String, ResourceLocation> names = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<TagKey<V>, List<V>> tags = new LinkedHashMap<>();

    /** A registry with a display name and (when known) its vanilla key. */
    /** The key an unregistered value reads as; null for none. */
    private java.util.function.Function<V, ResourceLocation> defaultKey = value -> null;

    public ForgeRegistry(String name, Supplier<ResourceKey<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey == null ? () -> null : registryKey;
    }

    /** Stand-in only: the key an unregistered value reads as (entity types built by a test: their build id). */
    public ForgeRegistry<V> unregisteredKey(java.util.function.Function<V, ResourceLocation> key) {
        this.defaultKey = key;
        return this;
    }

    public String getName() {
        return name;
    }

    @Override
    public ResourceKey<?> getRegistryKey() {
        return registryKey.get();
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        String id = key.toString();
        if (value == null)
            throw new IllegalArgumentException("Can't register null under " + id + " in " + name);
        // Duplicate names or objects throw IllegalStateException here; Forge throws
        // IllegalArgumentException, and also refuses any add once its registry is frozen, which
        // this stub never does.
        if (byName.containsKey(id))
            throw new IllegalStateException("Duplicate registration of " + id + " in registry " + name);
        if (byValue.containsKey(value))
            throw new IllegalStateException("The object " + value + " is already registered as " + byValue.get(value) + " in registry " + name);
        byName.put(id, value);
        names.put(id, key);
        byValue.put(value, key);
    }

    @Override
    public void register(String key, V value) {
        // A name with no namespace lands in minecraft here; Forge prefixes it with the namespace
        // of the mod being loaded.
        register(new ResourceLocation(key), value);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return key != null && byName.containsKey(key.toString());
    }

    @Override
    public synchronized boolean containsValue(V value) {
        return byValue.containsKey(value);
    }

    @Override
    public synchronized boolean isEmpty() {
        return byName.isEmpty();
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        // An unknown name gives null here; Forge's registry gives its default value, and null only
        // when it has none.
        return key == null ? null : byName.get(key.toString());
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        if (value == null) return null;
        ResourceLocation key = byValue.get(value);
        // A value never registered falls to the unregisteredKey function (null unless set);
        // Forge's gives the registry's default key, or null.
        return key != null ? key : defaultKey.apply(value);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(names.values()));
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableList(new ArrayList<>(byName.values()));
    }

    /** The vanilla key of one entry; needs the registry's vanilla key. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public ResourceKey<V> keyOf(ResourceLocation location) {
        ResourceKey<?> registry = getRegistryKey();
        if (registry == null)
            throw new IllegalStateException("The stand-in registry " + name + " has no vanilla key to make entry keys with");
        return (ResourceKey<V>) ResourceKey.m_135785_((ResourceKey) registry, location);
    }

    @Override
    public synchronized Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> entries = new LinkedHashSet<>();
        names.forEach((id, location) -> entries.add(new AbstractMap.SimpleImmutableEntry<>(keyOf(location), byName.get(id))));
        return Collections.unmodifiableSet(entries);
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    /** Binds a tag to its members (replacing earlier members), as a data load would. */
    public synchronized void bindTag(TagKey<V> key, Collection<? extends V> members) {
        tags.put(key, new ArrayList<>(members));
    }

    @Override
    public ITagManager<V> tags() {
        return new ITagManager<>() {
            @Override
            public Stream<TagKey<V>> getTagNames() {
                synchronized (ForgeRegistry.this) {
                    return new ArrayList<>(tags.keySet()).stream();
                }
            }

            @Override
            public ITag<V> getTag(TagKey<V> key) {
                return new ITag<>() {
                    private List<V> members() {
                        synchronized (ForgeRegistry.this) {
                            return tags.getOrDefault(key, List.of());
                        }
                    }

                    @Override
                    public TagKey<V> getKey() {
                        return key;
                    }

                    @Override
                    public boolean contains(V value) {
                        return members().contains(value);
                    }

                    @Override
                    public Iterator<V> iterator() {
                        return List.copyOf(members()).iterator();
                    }
                };
            }

            @Override
            public boolean isKnownTagName(TagKey<V> key) {
                synchronized (ForgeRegistry.this) {
                    return tags.containsKey(key);
                }
            }
        };
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
