// Stand-in for net.minecraft.core.MappedRegistry (written from the mod's callers).
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A plain registry: what is registered under a key reads back under it. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        // Registering a key a second time just rebinds the holder here; Minecraft's register
        // throws on a duplicate key and on a frozen registry.
        Holder.Reference<T> holder = byKey.computeIfAbsent(key, k -> new Holder.Reference<>(k, null));
        holder.bind(value);
        return holder;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public T m_6246_(ResourceKey<T> key) {
        Holder.Reference<T> holder = byKey.get(key);
        return holder == null ? null : holder.m_203334_();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        for (Map.Entry<ResourceKey<T>, Holder.Reference<T>> e : byKey.entrySet())
            if (e.getValue().m_203334_() == value) return Optional.of(e.getKey());
        return Optional.empty();
    }

    @Override
    public Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return byKey.computeIfAbsent(key, k -> new Holder.Reference<>(k, null));
    }

    @Override
    public Iterator<T> iterator() {
        return byKey.values().stream().map(Holder.Reference::m_203334_).filter(v -> v != null).iterator();
    }
}
