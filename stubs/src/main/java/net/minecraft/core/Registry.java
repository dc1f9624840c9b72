// Stand-in for net.minecraft.core.Registry (written from the mod's callers).
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    /** The value under the key, or null. */
    T m_6246_(ResourceKey<T> key);

    Optional<ResourceKey<T>> getResourceKey(T value);

    /** The holder under the key (unbound when nothing is registered under it). */
    Holder.Reference<T> m_246971_(ResourceKey<T> key);

    /** The id the value is registered under, or null. */
    default net.minecraft.resources.ResourceLocation m_7981_(T value) {
        return getResourceKey(value).map(ResourceKey::m_135782_).orElse(null);
    }

    default Optional<T> getOptional(ResourceKey<T> key) {
        return Optional.ofNullable(m_6246_(key));
    }

    /** A lookup of the holders bound in this registry. */
    default HolderLookup.RegistryLookup<T> m_255303_() {
        Registry<T> registry = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override
            public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
                return registry.m_6246_(key) == null ? Optional.empty() : Optional.of(registry.m_246971_(key));
            }

            @Override
            public ResourceKey<? extends Registry<? extends T>> key() {
                return registry.key();
            }
        };
    }
}
