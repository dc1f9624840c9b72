// Stand-in for net.minecraft.server.packs.PackResources (written from the mod's callers): the files of one resource pack.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable {
    /** getRootResource: a file at the pack's root (pack.mcmeta), or null */
    IoSupplier<InputStream> m_8017_(String... pathSegments);

    /** getResource, or null */
    IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location);

    /** listResources: every resource under {@code path} of the namespace */
    void m_8031_(PackType type, String namespace, String path, ResourceOutput output);

    /** getNamespaces */
    Set<String> m_5698_(PackType type);

    /** packId */
    String m_5542_();

    default boolean isHidden() {
        return false;
    }

    @Override
    void close();

    @FunctionalInterface
    interface ResourceOutput {
        void accept(ResourceLocation location, IoSupplier<InputStream> stream);
    }
}
