/*
 * Places the structure from EggheadStructureFeature.STRUCTURE_DEFINITION through the
 * AnchoredStructurePlacement base; the unit codec stores no fields and rebuilds a fresh instance,
 * and the type comes from StructureRegistry.thirdPlacementType.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class EggheadStructurePlacement extends AnchoredStructurePlacement {
	public static final Codec<EggheadStructurePlacement> CODEC = Codec.unit(EggheadStructurePlacement::new);

	public EggheadStructurePlacement() {
		super(EggheadStructureFeature.STRUCTURE_DEFINITION);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return StructureRegistry.thirdPlacementType.get();
	}
}
