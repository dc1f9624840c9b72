// Stand-in for net.minecraft.server.packs.resources.PreparableReloadListener (written from the mod's callers).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** The stand-in's reload: done at once, on the calling thread. Does nothing by default. */
    default void reloadNow(ResourceManager manager) {
    }
}
