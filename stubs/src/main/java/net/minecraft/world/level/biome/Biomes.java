// Stand-in for net.minecraft.world.level.biome.Biomes (written from the mod's callers).
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

/** Keys of the vanilla biomes the mod names (namespace "minecraft"; the stand-in paths are the field names). */
public class Biomes {
    public static final ResourceKey<Biome> f_48157_ = key("f_48157_");
    public static final ResourceKey<Biome> f_48166_ = key("f_48166_");
    public static final ResourceKey<Biome> f_48167_ = key("f_48167_");
    public static final ResourceKey<Biome> f_48168_ = key("f_48168_");
    public static final ResourceKey<Biome> f_48170_ = key("f_48170_");
    public static final ResourceKey<Biome> f_48171_ = key("f_48171_");
    public static final ResourceKey<Biome> f_48172_ = key("f_48172_");
    public static final ResourceKey<Biome> f_48174_ = key("f_48174_");
    public static final ResourceKey<Biome> f_48202_ = key("f_48202_");
    public static final ResourceKey<Biome> f_48205_ = key("f_48205_");
    public static final ResourceKey<Biome> f_48211_ = key("f_48211_");
    public static final ResourceKey<Biome> f_48225_ = key("f_48225_");
    public static final ResourceKey<Biome> f_151784_ = key("f_151784_");
    public static final ResourceKey<Biome> f_151785_ = key("f_151785_");
    public static final ResourceKey<Biome> f_186761_ = key("f_186761_");
    public static final ResourceKey<Biome> f_220594_ = key("f_220594_");

    /**
     * The paths never match the real keys' biome names, so these keys equal only keys built the
     * same way.
     */
    private static ResourceKey<Biome> key(String name) {
        return Registries.key(Registries.f_256952_, "minecraft", name);
    }
}
