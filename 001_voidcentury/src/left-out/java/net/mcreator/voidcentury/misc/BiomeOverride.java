package net.mcreator.voidcentury.misc;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;

/**
 * Replaces the biomes produced by one captured biome resolver, choosing from two
 * biome sets by continentalness and temperature bands.
 */
public final class BiomeOverride {

    /**
     * The cutoffs are compared with the raw long climate values. veryLowCutoff lies below
     * lowCutoff, and cool < warm < hot gives temperature tiers 0 to 3.
     */
    private static final long lowCutoff = -1600L;

    private static final long veryLowCutoff = -4550L;

    private static final long coolCutoff = -1500L;

    private static final long warmCutoff = 2000L;

    private static final long hotCutoff = 5500L;

    /** Two rows of four temperature tiers, indexed by (row * 4 + tier). */
    private static volatile Holder<Biome>[] regularBiomes;

    /** One biome per temperature tier. */
    private static volatile Holder<Biome>[] rareBiomes;

    /** The resolver whose output is replaced. */
    private static volatile Object targetDimension;

    private BiomeOverride() {
    }

    static void captureBiomes(MinecraftServer server, Object dimension) {
        // The target is set first. The arrays are filled in locals and then published with one
        // volatile write each, so a reader never sees a half-filled array.
        targetDimension = dimension;
        Registry<Biome> biomes = server.m_206579_().m_175515_(Registries.f_256952_);
        ResourceKey<?>[] keys = {
                Biomes.f_48168_, Biomes.f_48174_, Biomes.f_48167_,
                Biomes.f_48166_, Biomes.f_48171_, Biomes.f_48225_,
                Biomes.f_48170_, Biomes.f_48170_
        };
        // Eight keys fill two rows of four tiers. Index 4 is the first tier of the second row.
        Holder<Biome>[] resolved = new Holder[keys.length];
        for (int i = 0; i < keys.length; i++) {
            resolved[i] = biomes.m_246971_((ResourceKey<Biome>) keys[i]);
        }
        regularBiomes = resolved;
        rareBiomes = new Holder[]{
                biomes.m_246971_(Biomes.f_186761_),
                biomes.m_246971_(Biomes.f_48202_),
                biomes.m_246971_(Biomes.f_48205_),
                biomes.m_246971_(Biomes.f_48157_)
        };
    }

    /**
     * Wraps the captured resolver so each biome it returns passes through pickBiome;
     * any other resolver, or an inactive override, is returned unchanged.
     */
    public static BiomeResolver wrapResolver(BiomeResolver resolver) {
        // The resolver is matched by identity, so only the captured instance is wrapped. An
        // override that is inactive here leaves this resolver unwrapped for good. pickBiome checks
        // activity again on every sample.
        if (regularBiomes == null || !OnePieceSpawnHandler.isActive() || resolver != targetDimension) {
            return resolver;
        }
        return (x, y, z, sampler) -> {
            Holder<Biome> original = resolver.m_203407_(x, y, z, sampler);
            Climate.TargetPoint point = sampler.m_183445_(x, y, z);
            Holder<Biome> picked = pickBiome(resolver, original, point.f_187005_(), point.f_187003_());
            // A null result from pickBiome keeps the resolver's own biome.
            return picked != null ? picked : original;
        };
    }

    /**
     * Decides the replacement biome for one position from its continentalness and
     * temperature.
     *
     * @return the replacement biome, or null to keep the original
     */
    public static Holder<Biome> pickBiome(Object dimension, Holder<Biome> biome, long continentalness, long temperature) {
        Holder<Biome>[] regular = regularBiomes;
        if (regular == null || !OnePieceSpawnHandler.isActive()) {
            return null;
        }
        // For example, a temperature of 0 gives tier 1, 2000 gives tier 2 and 6000 gives tier 3.
        int tier = temperature < coolCutoff ? 0 : temperature < warmCutoff ? 1 : temperature < hotCutoff ? 2 : 3;
        // Biomes of the target resolver from outside the two known namespaces are always replaced.
        boolean rainEligible = dimension == targetDimension
                && biome.m_203543_().map(key -> !key.m_135782_().m_135827_().equals(StringTable.getString(543))
                && !key.m_135782_().m_135827_().equals(StringTable.getString(72)))
                .orElse(false);
        // This biome from the target resolver maps to regular[4] whatever the temperature or
        // continentalness.
        if (dimension == targetDimension && biome.m_203565_(Biomes.f_48172_)) {
            return regular[4];
        }
        // At or above lowCutoff, only eligible biomes are replaced, and they come from the rare
        // set.
        if (continentalness >= lowCutoff) {
            return rainEligible ? rareBiomes[tier] : null;
        }
        if (rainEligible) {
            // Below veryLowCutoff the second row is used. For example, -5000 with tier 2 gives
            // index 6, and -2000 with tier 2 gives index 2.
            return regular[(continentalness < veryLowCutoff ? 4 : 0) + tier];
        }
        boolean swamp = biome.m_203565_(Biomes.f_151785_) || biome.m_203565_(Biomes.f_151784_)
                || biome.m_203565_(Biomes.f_220594_);
        boolean ocean = biome.m_203565_(Biomes.f_48211_) || biome.m_203565_(Biomes.f_48172_);
        // Other biomes are kept if they are one of the three swamp keys. Otherwise they are
        // replaced if they are one of the two ocean keys or lack the tag.
        return !swamp && (ocean || !biome.m_203656_(BiomeTags.f_207603_))
                ? regular[(continentalness < veryLowCutoff ? 4 : 0) + tier]
                : null;
    }
}
