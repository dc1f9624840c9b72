// Stand-in for net.minecraft.world.level.levelgen.structure.StructurePiece (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure;

public class StructurePiece {
}
