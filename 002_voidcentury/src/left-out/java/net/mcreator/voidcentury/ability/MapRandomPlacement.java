/*
 * Spread placement for the structure tied to the onigashima feature. It still carries spacing 32,
 * separation 8 and salt 20302. Once that feature resolves to a SchematicFeature, every grid cell
 * answers with the chunk that holds the feature's origin.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class MapRandomPlacement extends RandomSpreadStructurePlacement {
	/**
	 * The unit codec stores nothing, so decoding always builds a fresh instance through the
	 * no-argument constructor.
	 */
	public static final Codec<MapRandomPlacement> CODEC = Codec.unit(MapRandomPlacement::new);

	public MapRandomPlacement() {
		super(getCenterOffset(), StructurePlacement.FrequencyReductionMethod.DEFAULT, 1.0F, 20302, Optional.empty(), 32, 8, RandomSpreadType.LINEAR);
	}

	/**
	 * Evaluated once, at construction. A missing map or schematic leaves a zero offset.
	 */
	private static Vec3i getCenterOffset() {
		SchematicFeature map = MapStructure.getActiveMap();
		Schematic schematic = map == null ? null : map.loadSchematic();
		return schematic == null ? Vec3i.f_123288_ : new Vec3i(schematic.getWidth() / 2, 0, schematic.getDepth() / 2);
	}

	@Override
	public ChunkPos m_227008_(long seed, int x, int z) {
		SchematicFeature map = MapStructure.getActiveMap();
		// The shift by 4 floor-divides block coordinates into chunk coordinates: origin x 100
		// gives chunk 6, and x -20 gives -2.
		return map == null ? super.m_227008_(seed, x, z) : new ChunkPos(map.getOrigin().m_123341_() >> 4, map.getOrigin().m_123343_() >> 4);
	}

	public StructurePlacementType<?> m_203443_() {
		return (StructurePlacementType<?>) ModStructures.onigashimaPlacement.get();
	}
}
