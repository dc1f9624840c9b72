// Stand-in for net.minecraft.server.packs.resources.Resource (written from the mod's callers).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    private final String sourcePackId;
    private final IoSupplier<InputStream> streamSupplier;

    public Resource(String sourcePackId, IoSupplier<InputStream> streamSupplier) {
        this.sourcePackId = sourcePackId;
        this.streamSupplier = streamSupplier;
    }

    /** Opens the resource's content. */
    public InputStream m_215507_() throws IOException {
        return streamSupplier.get();
    }
}
