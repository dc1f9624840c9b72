// Stand-in for net.minecraft.server.packs.resources.IoSupplier (written from the mod's callers).
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
