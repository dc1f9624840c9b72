// Stand-in for net.minecraft.core.registries.Registries (written from the mod's callers).
package net.minecraft.core.registries;


import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/** The keys of the registries the mod names. */
public final class Registries {
    public static final ResourceKey<Registry<Level>> f_256858_ = registryKey("dimension");
    public static final ResourceKey<Registry<net.minecraft.world.level.block.Block>> f_256747_ = registryKey("block");
    public static final ResourceKey<Registry<LevelStem>> f_256862_ = registryKey("level_stem");
    public static final ResourceKey<Registry<DamageType>> f_268580_ = registryKey("damage_type");
    public static final ResourceKey<Registry<EntityType<?>>> f_256939_ = registryKey("entity_type");
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = registryKey("creative_mode_tab");
    public static final ResourceKey<Registry<NoiseGeneratorSettings>> f_256932_ = registryKey("worldgen/noise_settings");
    public static final ResourceKey<Registry<StructureType<?>>> f_256938_ = registryKey("worldgen/structure_type");
    public static final ResourceKey<Registry<StructurePieceType>> f_256786_ = registryKey("worldgen/structure_piece");
    public static final ResourceKey<Registry<StructurePlacementType<?>>> f_256888_ = registryKey("worldgen/structure_placement");
    public static final ResourceKey<Registry<Biome>> f_256952_ = registryKey("worldgen/biome");
    public static final ResourceKey<Registry<com.mojang.serialization.Codec<? extends net.minecraft.world.level.levelgen.DensityFunction>>> f_256746_ = registryKey("worldgen/density_function_type");

    private Registries() {
    }

    private static <T> ResourceKey<Registry<T>> registryKey(String path) {
        return key(null, "minecraft", path);
    }

    /** Stand-in only: the key of a location in a registry; a null registry makes a registry key. */
    public static <T> ResourceKey<T> key(ResourceKey<?> registry, String namespace, String path) {
        ResourceLocation location = new ResourceLocation(namespace, path);
        return registry == null ? ResourceKey.m_135788_(location) : ResourceKey.m_135785_(registry, location);
    }
}
