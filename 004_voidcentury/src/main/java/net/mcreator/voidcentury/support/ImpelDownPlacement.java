/*
 * A spread placement tied to ImpelDownStructure.INFO. Its unit codec has no fields, so every
 * decoded placement is a new object bound to that same record, with its type taken from
 * StructureRegistry.impelDownPlacement.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.SiteSpreadPlacement;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class ImpelDownPlacement extends SiteSpreadPlacement {

	public static final Codec<ImpelDownPlacement> CODEC = Codec.unit(ImpelDownPlacement::new);

	public ImpelDownPlacement() {
		super(ImpelDownStructure.INFO);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return StructureRegistry.impelDownPlacement.get();
	}
}
