// Stand-in for net.minecraft.world.level.biome.BiomeResolver (written from the mod's callers).
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** Picks the biome at a quart position (x, y, z) from the climate the sampler gives there. */
@FunctionalInterface
public interface BiomeResolver {
    Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler);
}
