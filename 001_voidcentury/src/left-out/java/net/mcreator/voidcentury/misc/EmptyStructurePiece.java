package net.mcreator.voidcentury.misc;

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
 * Structure piece without content of its own: it saves no extra data and
 * places no blocks, only providing a bounding box.
 */
public class EmptyStructurePiece extends StructurePiece {

    /**
     * For a new piece: genDepth 0 and the given box, which is all this piece contributes.
     */
    public EmptyStructurePiece(BoundingBox box) {
        super((StructurePieceType) StructureRegistry.structurePieceType.get(), /*genDepth*/ 0, box);
    }

    /**
     * Loading path; only the base fields are read, since m_183620_ writes nothing extra.
     */
    public EmptyStructurePiece(CompoundTag tag) {
        super((StructurePieceType) StructureRegistry.structurePieceType.get(), tag);
    }

    /**
     * Must stay empty as long as the tag constructor reads no extra keys.
     */
    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        // No extra data to save.
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager,
                          ChunkGenerator generator, RandomSource random,
                          BoundingBox box, ChunkPos chunkPos, BlockPos pivot) {
        // No-op: places no blocks.
    }
}
