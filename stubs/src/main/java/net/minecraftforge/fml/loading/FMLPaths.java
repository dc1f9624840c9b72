// Stand-in for net.minecraftforge.fml.loading.FMLPaths (written from the mod's callers): the game's
// directories. The game directory is the system property fml.gameDir, else the working directory;
// a directory is made when first asked for.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""), MODSDIR("mods"), CONFIGDIR("config"), FMLCONFIG("config/fml.toml", false);

    private final String relative;
    private final boolean isDirectory;

    FMLPaths(String relative) {
        this(relative, true);
    }

    FMLPaths(String relative, boolean isDirectory) {
        this.relative = relative;
        this.isDirectory = isDirectory;
    }

    public Path get() {
        // The path is resolved and created on every call here, so changing fml.gameDir moves every
        // path, whereas Forge fixes the paths once at launch.
        Path path = Paths.get(System.getProperty("fml.gameDir", ".")).resolve(relative).toAbsolutePath().normalize();
        try {
            Files.createDirectories(isDirectory ? path : path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path;
    }
}
