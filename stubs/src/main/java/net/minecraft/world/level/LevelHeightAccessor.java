// Stand-in for net.minecraft.world.level.LevelHeightAccessor (written from the mod's callers).
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    /** Lowest block Y. */
    default int m_141937_() {
        // Fixed for every level, while real levels read it from their dimension type.
        return -64;
    }

    /** Number of block layers. */
    default int getHeight() {
        return 384;
    }

    /** One above the highest block Y. */
    default int m_151558_() {
        return m_141937_() + getHeight();
    }

    default boolean isOutsideBuildHeight(net.minecraft.core.BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }
}
