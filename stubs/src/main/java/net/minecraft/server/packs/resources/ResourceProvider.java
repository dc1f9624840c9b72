// Stand-in for net.minecraft.server.packs.resources.ResourceProvider (written from the mod's callers).
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    /**
     * The resource at the location. The stand-in reads the class path: {@code assets/<namespace>/<path>},
     * then {@code data/<namespace>/<path>}.
     */
    default Optional<Resource> m_213713_(ResourceLocation location) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ResourceProvider.class.getClassLoader();
        // Both roots are tried for every location in this stub, whereas each of the game's
        // managers reads only its own pack type's root.
        for (String root : new String[]{"assets/", "data/"}) {
            URL url = loader.getResource(root + location.m_135827_() + "/" + location.m_135815_());
            if (url != null) return Optional.of(new Resource("classpath", url::openStream));
        }
        return Optional.empty();
    }

    /** Opens the resource at the location; FileNotFoundException when there is none. */
    default InputStream m_215595_(ResourceLocation location) throws IOException {
        Optional<Resource> resource = m_213713_(location);
        if (resource.isEmpty()) throw new FileNotFoundException(location.toString());
        return resource.get().m_215507_();
    }
}
