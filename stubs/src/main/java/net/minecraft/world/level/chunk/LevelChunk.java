// Stand-in for net.minecraft.world.level.chunk.LevelChunk (written from the mod's callers).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk extends ChunkAccess {
    public LevelChunk(Level level, ChunkPos chunkPos) {
        super(level, chunkPos);
    }

    public Level getLevel() {
        return level;
    }
}
