/*
 * A structure piece that only carries a bounding box. It can be made from bounds when built or
 * from a saved tag when loaded, and its save and world-placement hooks do nothing.
 */
package net.mcreator.voidcentury.support;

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

/**
 * Peça vazia: não grava dados nem coloca blocos.
 */
public class PlaceholderPiece extends StructurePiece {

	public PlaceholderPiece(BoundingBox bounds) {
		super(StructureRegistry.placeholderPiece.get(), 0, bounds);
	}

	/**
	 * Rebuilds the piece from a saved tag. The superclass restores whatever base data it stores,
	 * since this class adds no fields.
	 */
	public PlaceholderPiece(CompoundTag tag) {
		super(StructureRegistry.placeholderPiece.get(), tag);
	}

	/**
	 * Left empty because the piece has no state of its own to write.
	 */
	@Override
	protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
	}

	/**
	 * Left empty, so the piece changes no blocks in any chunk it covers.
	 */
	@Override
	public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
			RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
	}
}
