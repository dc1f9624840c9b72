/*
 * Placement that hands MarineFordFeature.LOCATOR to ConstructionPlacement and reports
 * MARINE_FORD_PLACEMENT as its type.
 */
package net.mcreator.voidcentury.client;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/** Posicionamento da estrutura da Marineford. */
public class MarineFordPlacement extends ConstructionPlacement {
	/**
	 * Codec.unit keeps no fields; decoding yields a new instance tied to the same static locator.
	 */
	public static final Codec<MarineFordPlacement> CODEC = Codec.unit(MarineFordPlacement::new);

	public MarineFordPlacement() {
		super(MarineFordFeature.LOCATOR);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return (StructurePlacementType<?>) VoidStructureTypes.MARINE_FORD_PLACEMENT.get();
	}
}
