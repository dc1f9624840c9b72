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

    private static Registry<Block> blocks() {
        ResourceKey<Registry<Block>> registryKey = Registries.key(null, "minecraft", "block");
        MappedRegistry<Block> registry = new MappedRegistry<>(registryKey);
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
