// Stand-in for net.minecraft.server.packs.repository.RepositorySource (written from the mod's callers): hands its packs to a sink.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

@FunctionalInterface
public interface RepositorySource {
    /** loadPacks */
    void m_7686_(Consumer<Pack> sink);
}
