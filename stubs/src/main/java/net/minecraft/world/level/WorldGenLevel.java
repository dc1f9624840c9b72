// Stand-in for net.minecraft.world.level.WorldGenLevel (written from the mod's callers).
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    /** The world seed. */
    default long m_7328_() {
        // Always 0, not the world's seed.
        return 0L;
    }
}
