// Stand-in for net.minecraft.server.packs.resources.ResourceManager (written from the mod's callers).
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager extends ResourceProvider {
    /** getResourceStack: every pack's resource at the location; the stand-in has the one the class path holds. */
    default java.util.List<Resource> m_213829_(ResourceLocation location) {
        return m_213713_(location).map(java.util.List::of).orElse(java.util.List.of());
    }

    /**
     * The resources under {@code folder} whose location passes the filter, by location
     * ({@code <namespace>:<folder>/<rest>}). The stand-in lists {@code data/<namespace>/<folder>/} on the class path.
     */
    default Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ResourceManager.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("data/");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    Path base = new File(root.toURI()).toPath();
                    try (Stream<Path> files = Files.walk(base)) {
                        files.filter(Files::isRegularFile).forEach(file -> {
                            String relative = base.relativize(file).toString().replace(File.separatorChar, '/');
                            add(found, relative, folder, filter, () -> Files.newInputStream(file));
                        });
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        JarEntry entry = entries.nextElement();
                        if (entry.isDirectory() || !entry.getName().startsWith("data/")) continue;
                        add(found, entry.getName().substring(5), folder, filter, () -> jar.getInputStream(entry));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            // An unreadable class path entry lists nothing.
        }
        return found;
    }

    private static void add(Map<ResourceLocation, Resource> found, String relative, String folder,
                            Predicate<ResourceLocation> filter, IoSupplier<java.io.InputStream> stream) {
        int slash = relative.indexOf('/');
        if (slash <= 0) return;
        String path = relative.substring(slash + 1);
        if (!path.startsWith(folder + "/")) return;
        ResourceLocation location = ResourceLocation.m_135820_(relative.substring(0, slash) + ":" + path);
        // Every resource gets the pack id "classpath" in this stub, where the game's resources
        // carry the id of the pack that holds them.
        if (location != null && filter.test(location)) found.put(location, new Resource("classpath", stream));
    }
}
