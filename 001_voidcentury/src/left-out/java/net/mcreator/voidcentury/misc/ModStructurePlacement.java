/*
 * Placement with no configurable fields: the codec always builds a fresh instance on
 * WholeCakeFeature.CONFIG, and its type is fetched from StructureRegistry.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class ModStructurePlacement extends AnchoredStructurePlacement {
	public static final Codec<ModStructurePlacement> CODEC = Codec.unit(ModStructurePlacement::new);
	public ModStructurePlacement() {
		super(WholeCakeFeature.CONFIG);
	}
	@Override
	public StructurePlacementType<?> m_203443_() {
		return (StructurePlacementType<?>) StructureRegistry.fifthPlacementType.get();
	}
}
