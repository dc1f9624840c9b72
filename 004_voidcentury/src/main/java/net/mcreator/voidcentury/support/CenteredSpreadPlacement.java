/*
 * Random-spread placement that pins its candidate chunk to the active entry's base-position chunk
 * whenever ActiveStructure reports an entry. Without an entry it falls back to the ordinary
 * random-spread grid. The constructor fixes spacing, separation, salt and locate offset, and the
 * codec carries no fields, so each decoded instance rebuilds them from these constants.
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

public class CenteredSpreadPlacement extends RandomSpreadStructurePlacement {
	public static final Codec<CenteredSpreadPlacement> codec = Codec.unit(CenteredSpreadPlacement::new);

	public CenteredSpreadPlacement() {
		// Spacing 32 and separation 8 chunks with salt 20302 matter only on the fallback path; the
		// locate offset is computed once, here.
		super(getSpawnOffset(), StructurePlacement.FrequencyReductionMethod.DEFAULT, 1.0F, 20302,
				Optional.empty(), 32, 8, RandomSpreadType.LINEAR);
	}

	/**
	 * Half the template's size on x and z, so 200 by 120 gives (100, 0, 60); with no entry or
	 * template it returns Vec3i.f_123288_.
	 */
	private static Vec3i getSpawnOffset() {
		SchematicFeature active = ActiveStructure.getActiveEntry();
		Footprint template = active == null ? null : active.getSchematic();
		return template == null ? Vec3i.f_123288_
				: new Vec3i(template.getSizeX() / 2, 0, template.getSizeZ() / 2);
	}

	@Override
	public ChunkPos m_227008_(long seed, int x, int z) {
		SchematicFeature active = ActiveStructure.getActiveEntry();
		if (active == null) return super.m_227008_(seed, x, z);
		return new ChunkPos(active.getBasePos().m_123341_() >> 4, active.getBasePos().m_123343_() >> 4);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return StructureRegistry.centeredSpreadPlacement.get();
	}
}
