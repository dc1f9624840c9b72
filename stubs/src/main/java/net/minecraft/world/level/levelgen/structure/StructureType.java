// Stand-in for net.minecraft.world.level.levelgen.structure.StructureType (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

/** A kind of structure: it only gives its structures' codec. */
@FunctionalInterface
public interface StructureType<S extends Structure> {
    Codec<S> codec();
}
