/*
 * A structure piece that covers a box but carries no state of its own. Both constructors give it
 * the MARKER piece type, one building it from a box and one restoring it from a saved tag, while
 * both overrides do nothing. SiteStructure creates one per site with the blueprint's whole
 * footprint as its box.
 */
package net.mcreator.voidcentury.feature.structure;

import net.mcreator.voidcentury.init.VoidCenturyModStructures;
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
 * A trivial structure piece whose only job is to mark the bounding box where Marineford's
 * blueprint lies. It saves no extra data and places no blocks.
 */
public class MarinefordMarker extends StructurePiece {

	public MarinefordMarker(BoundingBox boundingBox) {
		// The middle argument is fixed at 0 for every marker, so all markers built from a box
		// share that value.
		super(VoidCenturyModStructures.MARKER.get(), 0, boundingBox);
	}

	public MarinefordMarker(CompoundTag tag) {
		// Restoring from a tag reuses the MARKER type, so a saved marker reloads as the same kind
		// of piece with the box the superclass reads back.
		super(VoidCenturyModStructures.MARKER.get(), tag);
	}

	/**
	 * Left empty because the piece has no fields beyond the superclass's, which is why the tag
	 * constructor needs nothing extra either.
	 */
	@Override
	protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
	}

	@Override
	public void m_213694_(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random,
			BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
	}

}
