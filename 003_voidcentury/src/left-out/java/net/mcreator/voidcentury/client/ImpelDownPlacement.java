/*
 * Placement that hands ImpelDownFeature.LOCATOR to ConstructionPlacement and reports
 * IMPEL_DOWN_PLACEMENT as its type.
 */
package net.mcreator.voidcentury.client;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/** Posicionamento da estrutura do Impel Down. */
public class ImpelDownPlacement extends ConstructionPlacement {
	/**
	 * Codec.unit keeps no fields; decoding yields a new instance tied to the same static locator.
	 */
	public static final Codec<ImpelDownPlacement> CODEC = Codec.unit(ImpelDownPlacement::new);

	public ImpelDownPlacement() {
		super(ImpelDownFeature.LOCATOR);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return (StructurePlacementType<?>) VoidStructureTypes.IMPEL_DOWN_PLACEMENT.get();
	}
}
