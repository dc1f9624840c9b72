// Stand-in for Forge's mod metadata.
package net.minecraftforge.forgespi.language;

import java.util.List;

public interface IModInfo {
    String getModId();

    /** The mod's display name (the stand-in: its id). */
    default String getDisplayName() {
        return getModId();
    }

    /** The mods this one declares a dependency on (none unless given). */
    default List<? extends ModVersion> getDependencies() {
        return List.of();
    }

    /** One declared dependency. */
    interface ModVersion {
        String getModId();
    }
}
