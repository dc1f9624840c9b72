// Stand-in for net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.Codec;

/** A kind of structure placement: it only gives its placements' codec. */
@FunctionalInterface
public interface StructurePlacementType<SP extends StructurePlacement> {
    Codec<SP> codec();
}
