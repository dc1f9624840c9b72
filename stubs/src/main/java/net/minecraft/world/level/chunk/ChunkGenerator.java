// Stand-in for net.minecraft.world.level.chunk.ChunkGenerator (written from the mod's callers).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/** A plain generator: it generates nothing, so heights are those of the blocks already set. */
public class ChunkGenerator {
    private final BiomeSource biomeSource;

    public ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    public ChunkGenerator() {
        this(new BiomeSource());
    }

    public BiomeSource m_62218_() {
        return biomeSource;
    }

    public int m_6337_() {
        return 63;
    }

    /** The column's height: the level's top block of the kind, when the level can tell. */
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        return level instanceof LevelReader reader ? reader.m_6924_(type, x, z) : level.m_141937_();
    }
}
