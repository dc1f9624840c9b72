// Stand-in for net.minecraft.core.HolderLookup (written from the mod's callers).
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** Looks up the holders of one registry by key. */
public interface HolderLookup<T> {
    /** The holder registered under the key, if any (stand-in name). */
    Optional<Holder.Reference<T>> get(ResourceKey<T> key);

    /** A lookup of one registry. */
    interface RegistryLookup<T> extends HolderLookup<T> {
        /** The registry's own key (stand-in name). */
        ResourceKey<? extends Registry<? extends T>> key();
    }
}
