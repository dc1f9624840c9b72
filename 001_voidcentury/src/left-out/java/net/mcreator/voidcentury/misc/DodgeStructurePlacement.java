/*
 * A structure placement anchored to ImpelDownFeature.STRUCTURE. Its unit codec stores no fields
 * and rebuilds an identical instance, and its type comes from
 * StructureRegistry.secondPlacementType.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class DodgeStructurePlacement extends AnchoredStructurePlacement {

	public static final Codec<DodgeStructurePlacement> CODEC = Codec
			.unit(DodgeStructurePlacement::new);

	public DodgeStructurePlacement() {
		super(ImpelDownFeature.STRUCTURE);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return StructureRegistry.secondPlacementType.get();
	}
}
