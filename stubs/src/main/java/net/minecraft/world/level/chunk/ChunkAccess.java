// Stand-in for net.minecraft.world.level.chunk.ChunkAccess (written from the mod's callers).
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A 16 by 16 column of a level; its blocks are the level's blocks. */
public class ChunkAccess implements BlockGetter {
    protected final Level level;
    protected final ChunkPos chunkPos;

    public ChunkAccess(Level level, ChunkPos chunkPos) {
        this.level = level;
        this.chunkPos = chunkPos;
    }

    public ChunkPos m_7697_() {
        return chunkPos;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return level.m_8055_(pos);
    }

    /** Sets the state and returns the one it replaced. */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moved) {
        BlockState old = level.m_8055_(pos);
        level.m_7731_(pos, state, 0);
        return old;
    }

    /** Y of the first free block above the top block of the kind in a column (x, z inside the chunk). */
    public int m_5885_(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
        return level.m_6924_(type, chunkPos.m_45604_() + (x & 15), chunkPos.m_45605_() + (z & 15));
    }

    @Override
    public int m_141937_() {
        return level.m_141937_();
    }

    @Override
    public int m_151558_() {
        return level.m_151558_();
    }
}
