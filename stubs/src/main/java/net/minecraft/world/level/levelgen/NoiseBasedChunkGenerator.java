// Stand-in for net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator (written from the mod's callers).
package net.minecraft.world.level.levelgen;

public class NoiseBasedChunkGenerator {
}
