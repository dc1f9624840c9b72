/*
 * Pins this structure to a single fixed chunk. The random-spread settings passed to the superclass
 * are kept, but the candidate-chunk lookup is overridden so that every grid cell reports the chunk
 * that holds MarieJoisFeature's origin, whatever the seed. The codec is a unit codec, so it stores
 * no fields and decodes to a new instance.
 */
package net.mcreator.voidcentury.support;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class MarieJoisPlacement extends RandomSpreadStructurePlacement {

	public static final Codec<MarieJoisPlacement> CODEC = Codec.unit(MarieJoisPlacement::new);

	/**
	 * Passed as the placement's locate offset; it matches the local 180/420 that
	 * MarieJoisFeature.getEntrancePos adds to the origin.
	 */
	private static final Vec3i ORIGIN = new Vec3i(180, 0, 420);

	public MarieJoisPlacement() {
		// frequency=1.0, spacing=32, separation=8.
		super(ORIGIN, StructurePlacement.FrequencyReductionMethod.DEFAULT, 1.0F, 19783, Optional.empty(), 32, 8, RandomSpreadType.LINEAR);
	}

	/**
	 * Always reports the chunk that contains the structure origin.
	 */
	@Override
	public ChunkPos m_227008_(long seed, int chunkX, int chunkZ) {
		// Seed and cell coordinates are ignored. The arithmetic shift floors negative values, so
		// the default origin gives chunk (-1392 >> 4, 2672 >> 4) = (-87, 167).
		return new ChunkPos(MarieJoisFeature.getOriginX() >> 4, MarieJoisFeature.getOriginZ() >> 4);
	}

	/**
	 * The placement type registered in {@link StructureRegistry}.
	 */
	@Override
	public StructurePlacementType<?> m_203443_() {
		return StructureRegistry.marieJoisPlacement.get();
	}
}
