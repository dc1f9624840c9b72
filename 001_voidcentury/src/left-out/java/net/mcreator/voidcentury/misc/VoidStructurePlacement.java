/*
 * Defines a field-less anchored placement tied to ElbaphStructure.STRUCTURE_TYPE. Its codec reads
 * no data and builds a fresh instance, and its type comes from
 * StructureRegistry.sixthPlacementType.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class VoidStructurePlacement extends AnchoredStructurePlacement {

	public static final Codec<VoidStructurePlacement> CODEC = Codec.unit(VoidStructurePlacement::new);

	public VoidStructurePlacement() {
		super(ElbaphStructure.STRUCTURE_TYPE);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return StructureRegistry.sixthPlacementType.get();
	}

}
