// Stand-in for net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure.pieces;

public class StructurePieceType {
    public static class ContextlessType {
    }
}
