// Stand-in for net.minecraft.world.level.storage.LevelResource: a file or folder inside a world's folder.
package net.minecraft.world.level.storage;

public final class LevelResource {
    /** The world folder itself. */
    public static final LevelResource f_78182_ = new LevelResource(".");

    private final String id;

    public LevelResource(String id) {
        this.id = id;
    }

    public String m_78187_() {
        return id;
    }
}
