// Stand-in for Forge's list of loaded mods; the stand-in launcher fills it with this one mod.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, Path> files = new LinkedHashMap<>();
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public void add(ModContainer container, Path file) {
        containers.put(container.getModId(), container);
        files.put(container.getModId(), file);
    }

    /** Stand-in only: takes a mod off the list again (a test that loads an optional mod for one case). */
    public void remove(String modId) {
        containers.remove(modId);
        files.remove(modId);
    }

    public boolean isLoaded(String modId) {
        return files.containsKey(modId);
    }

    /**
     * The file of the mod with that id. The stand-in holds one mod file, and the mod may ask for it
     * under an id it reads from its string table, so with one file loaded any id names that file.
     */
    public IModFileInfo getModFileById(String modId) {
        Path path = files.size() == 1 ? files.values().iterator().next() : files.get(modId);
        return path == null ? null : () -> () -> path;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    /** The metadata of every loaded mod. */
    public List<IModInfo> getMods() {
        List<IModInfo> mods = new ArrayList<>();
        for (ModContainer container : containers.values())
            mods.add(container.getModInfo());
        return mods;
    }
}
