// Stand-in for net.minecraft.world.level.LevelReader (written from the mod's callers).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    boolean m_5776_();

    ChunkAccess m_6325_(int chunkX, int chunkZ);

    default ChunkAccess m_46865_(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /** Y of the first free block above the column's top block of the given kind. */
    int m_6924_(Heightmap.Types type, int x, int z);

    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    default int m_5736_() {
        // Always 63 here, while real server levels ask their chunk generator.
        return 63;
    }

    default boolean isEmptyBlock(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** isEmptyBlock */
    default boolean m_46859_(BlockPos pos) {
        return isEmptyBlock(pos);
    }

    default boolean m_46749_(BlockPos pos) {
        return true;
    }

    default boolean m_46805_(BlockPos pos) {
        return true;
    }
}
