/*
 * Structure placement tied to ImpelDown.SITE through SitePlacement; it has no fields, so a unit
 * codec just builds a new instance, and its type comes from the mod registry.
 */
package net.mcreator.voidcentury.feature.structure;

import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.init.VoidCenturyModStructures;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/** Placement da estrutura do Impel Down, no mesmo lugar do site. */
public class ImpelDownPlacement extends SitePlacement {

	public static final Codec<ImpelDownPlacement> CODEC = Codec.unit(ImpelDownPlacement::new);

	public ImpelDownPlacement() {
		super(ImpelDown.SITE);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return VoidCenturyModStructures.IMPELDOWN_PLACEMENT.get();
	}
}
