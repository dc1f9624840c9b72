// Stand-in for net.minecraft.world.level.biome.BiomeResolver (written from the mod's callers).
package net.minecraft.world.level.biome;

public class BiomeResolver {
}
