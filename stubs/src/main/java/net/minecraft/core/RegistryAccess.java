// Stand-in for net.minecraft.core.RegistryAccess (written from the mod's callers).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    /** The registry under the key (made empty on first ask in the plain stand-in). */
    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);

    /** A plain registry access: one mutable registry per key. */
    class Plain implements RegistryAccess {
        private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

        @Override
        @SuppressWarnings("unchecked")
        public synchronized <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
            // An unknown key gets a new empty registry here; Minecraft throws for a missing
            // registry.
            return (Registry<E>) registries.computeIfAbsent(key, k -> new MappedRegistry<>((ResourceKey<? extends Registry<E>>) k));
        }
    }
}
