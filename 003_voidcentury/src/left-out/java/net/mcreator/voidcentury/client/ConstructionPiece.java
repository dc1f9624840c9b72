/*
 * Structure piece that carries only a bounding box. Both constructors pass the CONSTRUCTION_PIECE
 * type, the override taking a serialization context writes nothing beyond what the superclass
 * stores, and the override that receives the level and chunk is empty, so the piece itself places
 * no blocks.
 */
package net.mcreator.voidcentury.client;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * Peça vazia da estrutura: não coloca blocos nem guarda dados; a construção é colocada pela feature.
 */
public class ConstructionPiece extends StructurePiece {
	public ConstructionPiece(BoundingBox box) {
		// Generation depth 0 is passed to the superclass along with the box.
		super((StructurePieceType) VoidStructureTypes.CONSTRUCTION_PIECE.get(), 0, box);
	}

	/**
	 * Rebuilds a piece from a saved tag; this class reads nothing of its own because it writes
	 * nothing.
	 */
	public ConstructionPiece(CompoundTag tag) {
		super((StructurePieceType) VoidStructureTypes.CONSTRUCTION_PIECE.get(), tag);
	}

	@Override
	protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
	}

	@Override
	public void m_213694_(WorldGenLevel level, StructureManager manager, ChunkGenerator generator,
			RandomSource random, BoundingBox box, ChunkPos chunk, BlockPos pos) {
	}
}
