/*
 * Carries only a bounding box and places nothing. Both constructors pass the registered marker
 * type: one builds the piece from a box (as MariejoisStructure does), the other rebuilds it from a
 * saved tag. The save hook adds no data and the post-processing hook is empty, so all blocks come
 * from the features.
 */
package net.mcreator.voidcentury.ability;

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
 * Nao tem blocos seus — a construcao e colada pela feature. Serve so pra
 * marcar onde a estrutura gerou.
 */
public class MarinefordPiece extends StructurePiece {

    public MarinefordPiece(BoundingBox box) {
        super(ModStructures.marinefordMarker.get(), 0, box);
    }

    /**
     * Needs nothing beyond what the superclass reads from the tag, because the save hook writes no
     * fields of its own.
     */
    public MarinefordPiece(CompoundTag tag) {
        super(ModStructures.marinefordMarker.get(), tag);
    }

    /**
     * Left empty because the piece keeps no state of its own.
     */
    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
    }

    /**
     * Empty on purpose: the block pasting happens in the feature's chunk-by-chunk pass, not here.
     */
    @Override
    public void m_213694_(WorldGenLevel worldGenLevel, StructureManager structureManager,
                          ChunkGenerator chunkGenerator, RandomSource random,
                          BoundingBox boundingBox, ChunkPos chunkPos, BlockPos blockPos) {
    }
}
