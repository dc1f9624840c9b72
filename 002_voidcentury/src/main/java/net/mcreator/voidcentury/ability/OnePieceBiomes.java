package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.feature.world.OnePieceWorld;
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
 * Repaints biomes of the One Piece world by wrapping its BiomeResolver.
 */
public final class OnePieceBiomes {
    /** At or above this value only biomes from other mods are repainted. */
    private static final long nearSeaLimit = -1600L;
    /** Below this value the second set of land biomes is used. */
    private static final long deepLimit = -4550L;

    /** Temperature band limits. */
    private static final long coldLimit = -1500L;
    /**
     * Band boundaries: below -1500 is band 0, up to 1999 is band 1, up to 5499 is band 2, and 5500
     * or more is band 3. For example, a temperature of 2000 falls in band 2.
     */
    private static final long warmLimit = 2000L;
    private static final long hotLimit = 5500L;

    /** Two sets of four land biomes, one per temperature band. */
    private static volatile Holder<Biome>[] biomesByBand;
    /** Biomes used at or above nearSeaLimit, one per temperature band. */
    private static volatile Holder<Biome>[] seaBiomesByBand;
    /** Captured at init; the wrapper only acts for this exact resolver. */
    private static volatile Object targetLevel;

    private OnePieceBiomes() {}

    public static void init(MinecraftServer server, Object onePiece) {
        targetLevel = onePiece;
        Registry<Biome> registry = server.m_206579_().m_175515_(Registries.f_256952_);
        // Indices 0 to 3 are the normal set by band and 4 to 7 the deep set. Index 4 is also the
        // forced replacement in pickBiome. Keep exactly eight entries, or deepOffset + band goes
        // out of bounds.
        ResourceKey<Biome>[] keys = new ResourceKey[]{
                Biomes.f_48168_,
                Biomes.f_48174_,
                Biomes.f_48167_,
                Biomes.f_48166_,
                Biomes.f_48171_,
                Biomes.f_48225_,
                Biomes.f_48170_,
                Biomes.f_48170_
        };
        @SuppressWarnings({"unchecked", "rawtypes"})
        Holder<Biome>[] biomes = new Holder[keys.length];
        for (int i = 0; i < keys.length; i++) biomes[i] = registry.m_246971_(keys[i]);
        // Assigned only once the array is filled, because wrap and pickBiome treat a non-null
        // value as ready.
        biomesByBand = biomes;
        @SuppressWarnings({"unchecked", "rawtypes"})
        Holder<Biome>[] sea = new Holder[]{
                registry.m_246971_(Biomes.f_186761_),
                registry.m_246971_(Biomes.f_48202_),
                registry.m_246971_(Biomes.f_48205_),
                registry.m_246971_(Biomes.f_48157_)
        };
        // Written after biomesByBand, while pickBiome only checks biomesByBand; a reader in
        // between could see this field as null.
        seaBiomesByBand = sea;
    }

    /** Wraps the resolver when it is the captured target; otherwise returns it unchanged. */
    public static BiomeResolver wrap(BiomeResolver previous) {
        // Compares by identity with the object captured in init. Any other resolver passes through
        // unwrapped.
        if (biomesByBand == null || !OnePieceWorld.isActive() || previous != targetLevel) return previous;
        return (x, y, z, sampler) -> {
            // The wrapped result is always computed first, since pickBiome needs it to decide and
            // uses it as the fallback.
            Holder<Biome> fallback = previous.m_203407_(x, y, z, sampler);
            Climate.TargetPoint target = sampler.m_183445_(x, y, z);
            Holder<Biome> biome = pickBiome(previous, fallback, target.f_187005_(), target.f_187003_());
            return biome != null ? biome : fallback;
        };
    }

    /** Paints each position by region. Returns null when the previous biome
     *  must be kept. */
    public static Holder<Biome> pickBiome(Object level, Holder<Biome> vanilla, long continents, long temperature) {
        Holder<Biome>[] biomes = biomesByBand;
        if (biomes == null || !OnePieceWorld.isActive()) return null;
        // Temperature band, 0 (coldest) to 3
        int band = temperature < coldLimit ? 0 : temperature < warmLimit ? 1 : temperature < hotLimit ? 2 : 3;
        // Biomes from neither "minecraft" nor "voidcentury" count as custom, and only for the
        // target resolver. A holder without a key counts as not custom.
        boolean custom = level == targetLevel && vanilla.m_203543_().map(key ->
                !key.m_135782_().m_135827_().equals("minecraft") && !key.m_135782_().m_135827_().equals("voidcentury")).orElse(false);
        // This biome is always repainted for the target resolver.
        if (level == targetLevel && vanilla.m_203565_(Biomes.f_48172_)) return biomes[4];
        // Continents values of -1600 and above are near the sea: vanilla biomes are kept there and
        // only custom ones are replaced.
        if (continents >= nearSeaLimit) {
            // Here only biomes from other mods are repainted, with the sea set.
            if (custom) return seaBiomesByBand[band];
            return null;
        }
        // Below -4550 the deep set (indices 4 to 7) is used. For example, continents -5000 with
        // band 2 gives index 6.
        int deepOffset = continents < deepLimit ? 4 : 0;
        if (custom) return biomes[deepOffset + band];
        // The three badlands-type biomes keep theirs; the two grove-type biomes
        // are always repainted; other biomes in the tag keep theirs.
        boolean badlands = vanilla.m_203565_(Biomes.f_151785_)
                || vanilla.m_203565_(Biomes.f_151784_) || vanilla.m_203565_(Biomes.f_220594_);
        boolean grove = vanilla.m_203565_(Biomes.f_48211_) || vanilla.m_203565_(Biomes.f_48172_);
        if (badlands) return null;
        // Other biomes in this tag keep their biome, except the grove-type ones, which are always
        // repainted.
        if (!grove && vanilla.m_203656_(BiomeTags.f_207603_)) return null;
        return biomes[deepOffset + band];
    }
}
