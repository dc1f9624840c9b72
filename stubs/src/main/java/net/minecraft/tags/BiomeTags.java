// Stand-in for net.minecraft.tags.BiomeTags (written from the mod's callers).
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    private static final ResourceKey<?> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("worldgen/biome"));

    public static final TagKey<Biome> f_207602_ = bind("f_207602_");
    public static final TagKey<Biome> f_207603_ = bind("f_207603_");
    public static final TagKey<Biome> f_207604_ = bind("f_207604_");

    private BiomeTags() {
    }

    private static TagKey<Biome> bind(String name) {
        // Tags are named after their fields here, unlike the game's tag ids.
        return TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", name));
    }
}
