// Stand-in for net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure.pieces;

public class StructurePieceSerializationContext {
}
