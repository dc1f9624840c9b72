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

    /** openAsReader: the content as UTF-8 text. */
    public java.io.BufferedReader m_215508_() throws IOException {
        return new java.io.BufferedReader(new java.io.InputStreamReader(m_215507_(), java.nio.charset.StandardCharsets.UTF_8));
    }
}
