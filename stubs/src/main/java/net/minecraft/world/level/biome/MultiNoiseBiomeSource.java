// Stand-in for net.minecraft.world.level.biome.MultiNoiseBiomeSource (a class the mod's mixins target; bare).
package net.minecraft.world.level.biome;

/**
 * Bare, unlike Minecraft's, which extends BiomeSource.
 */
public class MultiNoiseBiomeSource {
}
