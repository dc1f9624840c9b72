// Stand-in for net.minecraft.server.packs.resources.ResourceManagerReloadListener (written from the mod's callers).
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    /** Called when the resources are reloaded. */
    void m_6213_(ResourceManager manager);

    @Override
    default void reloadNow(ResourceManager manager) {
        m_6213_(manager);
    }
}
