package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class CenteredSpreadPlacement extends RandomSpreadStructurePlacement {
	// Stateless — the active structure is looked up on each call.
	public static final Codec<CenteredSpreadPlacement> CODEC = Codec.unit(CenteredSpreadPlacement::new);

	public CenteredSpreadPlacement() {
		// The offset is read once, when the placement is built. The codec builds a fresh instance
		// on each decode.
		super(spreadOffset(), StructurePlacement.FrequencyReductionMethod.DEFAULT, 1.0F, 20302, Optional.empty(), 32, 8,
				RandomSpreadType.LINEAR);
	}

	/**
	 * The locate offset (xz) at the centre of the active template's footprint; zero when
	 * there is no active structure or no template size.
	 */
	private static Vec3i spreadOffset() {
		TemplateStructureFeature active = VoidPitStructure.getActive();
		StructureSize size = active == null ? null : active.loadTemplate();
		// Integer halves of the footprint. For example, width 31 and depth 20 give (15, 0, 10).
		return size == null ? Vec3i.f_123288_ : new Vec3i(size.getWidth() / 2, 0, size.getDepth() / 2);
	}

	@Override
	public ChunkPos m_227008_(long seed, int chunkX, int chunkZ) {
		TemplateStructureFeature active = VoidPitStructure.getActive();
		if (active == null)
			return super.m_227008_(seed, chunkX, chunkZ);
		// Always the chunk that contains the active structure's origin.
		return new ChunkPos(active.getOrigin().m_123341_() >> 4, active.getOrigin().m_123343_() >> 4);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return (StructurePlacementType<?>) StructureRegistry.seventhPlacementType.get();
	}

}
