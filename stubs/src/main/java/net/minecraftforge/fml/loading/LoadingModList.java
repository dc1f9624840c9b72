// Stand-in for Forge's list of mods found at loading time (before ModList exists); here it answers from the stand-in ModList.
package net.minecraftforge.fml.loading;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModFileInfo;

public class LoadingModList {
    private static final LoadingModList INSTANCE = new LoadingModList();

    public static LoadingModList get() {
        return INSTANCE;
    }

    /** The file of the mod with exactly that id, or null when no such mod was found. */
    public IModFileInfo getModFileById(String modId) {
        return ModList.get().isLoaded(modId) ? ModList.get().getModFileById(modId) : null;
    }
}
