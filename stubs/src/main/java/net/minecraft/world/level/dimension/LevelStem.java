// Stand-in for net.minecraft.world.level.dimension.LevelStem (written from the mod's callers).
package net.minecraft.world.level.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** A dimension's definition: here just its generator. */
public record LevelStem(ChunkGenerator f_63976_) {
    /** The overworld stem's key. */
    public static final ResourceKey<LevelStem> f_63971_ = Registries.key(Registries.f_256862_, "minecraft", "overworld");
}
