/*
 * Structure placement for the Dressrosa site, built from the shared DRESSROSA placement and
 * reported as the shrineSitePlacement type.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class DressrosaPlacement extends SiteSpreadPlacement {
	/**
	 * Unit codec: nothing is serialized, and each decode makes a new instance bound to DRESSROSA.
	 */
	public static final Codec<DressrosaPlacement> CODEC = Codec.unit(DressrosaPlacement::new);

	public DressrosaPlacement() {
		super(DressrosaFeature.DRESSROSA);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return net.mcreator.voidcentury.support.StructureRegistry.shrineSitePlacement.get();
	}
}
