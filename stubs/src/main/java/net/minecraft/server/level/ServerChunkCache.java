// Stand-in for net.minecraft.server.level.ServerChunkCache: a server level's chunk source, holding its generator and
// random state (a plain generator until whoever builds the level sets another).
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
    private final ServerLevel level;
    private ChunkGenerator generator = new ChunkGenerator();
    private RandomState randomState = new RandomState();

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /** The chunk generator. */
    public ChunkGenerator m_8481_() {
        return generator;
    }

    /** The generator's random state. */
    public RandomState m_214994_() {
        return randomState;
    }

    public void setGenerator(ChunkGenerator generator, RandomState randomState) {
        this.generator = generator;
        this.randomState = randomState;
    }

    /** Whether the chunk is loaded. */
    public boolean m_5563_(int chunkX, int chunkZ) {
        return level.m_7232_(chunkX, chunkZ);
    }

    public ServerLevel getLevel() {
        return level;
    }
}
