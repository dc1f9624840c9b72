// Stand-in for net.minecraft.world.level.biome.BiomeSource (written from the mod's callers).
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** A plain biome source: one biome everywhere. */
public class BiomeSource implements BiomeResolver {
    private final Holder<Biome> biome;

    public BiomeSource(Holder<Biome> biome) {
        this.biome = biome;
    }

    public BiomeSource() {
        this(Holder.direct(new Biome()));
    }

    @Override
    public Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler) {
        return biome;
    }
}
