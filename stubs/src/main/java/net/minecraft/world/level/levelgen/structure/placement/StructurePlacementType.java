// Stand-in for net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure.placement;

public class StructurePlacementType<T> {
}
