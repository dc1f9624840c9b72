// Stand-in for net.minecraft.core.registries.Registries (written from the mod's callers).
package net.minecraft.core.registries;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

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
    public static final ResourceKey<Registry<LevelStem>> f_256862_ = registryKey("level_stem");
    public static final ResourceKey<Registry<DamageType>> f_268580_ = registryKey("damage_type");
    public static final ResourceKey<Registry<EntityType<?>>> f_256939_ = registryKey("entity_type");
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = registryKey("creative_mode_tab");
    public static final ResourceKey<Registry<NoiseGeneratorSettings>> f_256932_ = registryKey("worldgen/noise_settings");
    public static final ResourceKey<Registry<StructureType<?>>> f_256938_ = registryKey("worldgen/structure_type");
    public static final ResourceKey<Registry<StructurePieceType>> f_256786_ = registryKey("worldgen/structure_piece");
    public static final ResourceKey<Registry<StructurePlacementType<?>>> f_256888_ = registryKey("worldgen/structure_placement");
    public static final ResourceKey<Registry<Biome>> f_256952_ = registryKey("worldgen/biome");

    private Registries() {
    }

    private static <T> ResourceKey<Registry<T>> registryKey(String path) {
        return key(null, "minecraft", path);
    }

    /**
     * Stand-in only: makes a key through whatever factory the ResourceKey stand-in offers
     * (ResourceKey and ResourceLocation stand in another domain, so they are reached reflectively).
     * A null registry makes a registry key.
     */
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> key(ResourceKey<?> registry, String namespace, String path) {
        try {
            ResourceLocation location = location(namespace, path);
            for (Method m : ResourceKey.class.getDeclaredMethods()) {
                if (!Modifier.isStatic(m.getModifiers()) || !ResourceKey.class.isAssignableFrom(m.getReturnType())) continue;
                Class<?>[] p = m.getParameterTypes();
                if (registry == null && p.length == 1 && p[0] == ResourceLocation.class) {
                    m.setAccessible(true);
                    return (ResourceKey<T>) m.invoke(null, location);
                }
                if (registry != null && p.length == 2 && p[0] == ResourceKey.class && p[1] == ResourceLocation.class) {
                    m.setAccessible(true);
                    return (ResourceKey<T>) m.invoke(null, registry, location);
                }
            }
            ResourceLocation registryName = registry == null ? location("minecraft", "root") : null;
            for (Constructor<?> c : ResourceKey.class.getDeclaredConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                Object[] args = new Object[p.length];
                int locations = 0;
                for (int i = 0; i < p.length; i++)
                    if (p[i] == ResourceLocation.class) args[i] = locations++ == 0 && p.length == 2 ? registryName : location;
                c.setAccessible(true);
                return (ResourceKey<T>) c.newInstance(args);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make key " + namespace + ":" + path, e);
        }
        throw new IllegalStateException("Cannot make key " + namespace + ":" + path);
    }

    private static ResourceLocation location(String namespace, String path) throws ReflectiveOperationException {
        for (Constructor<?> c : ResourceLocation.class.getDeclaredConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            c.setAccessible(true);
            if (p.length == 2 && p[0] == String.class && p[1] == String.class) return (ResourceLocation) c.newInstance(namespace, path);
        }
        for (Constructor<?> c : ResourceLocation.class.getDeclaredConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            c.setAccessible(true);
            if (p.length == 1 && p[0] == String.class) return (ResourceLocation) c.newInstance(namespace + ":" + path);
            if (p.length == 0) return (ResourceLocation) c.newInstance();
        }
        throw new NoSuchMethodException("ResourceLocation(String, String)");
    }
}
