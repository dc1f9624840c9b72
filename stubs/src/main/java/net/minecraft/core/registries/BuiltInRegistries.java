// Stand-in for net.minecraft.core.registries.BuiltInRegistries (written from the mod's callers).
package net.minecraft.core.registries;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The built-in registries the mod reads. */
public class BuiltInRegistries {
    /** The blocks: the vanilla blocks of the Blocks stand-in, each under "minecraft:" plus its field name. */
    public static final Registry<Block> f_256975_ = blocks();

    /** The particle types: those of the ParticleTypes stand-in, each under "minecraft:" plus its field name. */
    public static final Registry<net.minecraft.core.particles.ParticleType<?>> f_257034_ = particleTypes();

    private static Registry<net.minecraft.core.particles.ParticleType<?>> particleTypes() {
        ResourceKey<Registry<net.minecraft.core.particles.ParticleType<?>>> registryKey = Registries.key(null, "minecraft", "particle_type");
        MappedRegistry<net.minecraft.core.particles.ParticleType<?>> registry = new MappedRegistry<>(registryKey);
        for (Field f : net.minecraft.core.particles.ParticleTypes.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || !net.minecraft.core.particles.ParticleType.class.isAssignableFrom(f.getType())) continue;
            try {
                registry.register(Registries.key(registryKey, "minecraft", f.getName()), (net.minecraft.core.particles.ParticleType<?>) f.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return registry;
    }

    private static Registry<Block> blocks() {
        ResourceKey<Registry<Block>> registryKey = Registries.key(null, "minecraft", "block");
        MappedRegistry<Block> registry = new MappedRegistry<>(registryKey);
        // Unlike vanilla, these ids are the Java field names, not the game's own block and
        // particle ids, so a lookup by a vanilla id finds nothing in these registries.
        for (Field f : Blocks.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || !Block.class.isAssignableFrom(f.getType())) continue;
            try {
                registry.register(Registries.key(registryKey, "minecraft", f.getName()), (Block) f.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return registry;
    }
}
