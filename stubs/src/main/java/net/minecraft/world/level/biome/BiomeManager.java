// Stand-in for net.minecraft.world.level.biome.BiomeManager (a class the mod's mixins target; bare).
package net.minecraft.world.level.biome;

public class BiomeManager {
}
