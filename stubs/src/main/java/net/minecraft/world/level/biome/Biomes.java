// Stand-in for net.minecraft.world.level.biome.Biomes (written from the mod's callers).
package net.minecraft.world.level.biome;

public class Biomes {
}
