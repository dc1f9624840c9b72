/*
 * A spread placement tied to MarineFordStructure.INFO. Its unit codec has no fields, so each
 * decoded placement is a fresh object bound to that record, with its type taken from
 * StructureRegistry.marineFordPlacement.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.SiteSpreadPlacement;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class MarineFordPlacement extends SiteSpreadPlacement {

	public static final Codec<MarineFordPlacement> CODEC = Codec.unit(MarineFordPlacement::new);

	public MarineFordPlacement() {
		super(MarineFordStructure.INFO);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return StructureRegistry.marineFordPlacement.get();
	}
}
