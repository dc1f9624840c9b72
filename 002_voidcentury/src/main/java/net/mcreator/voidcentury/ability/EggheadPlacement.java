/*
 * Ties SiteSpreadPlacement to EggheadFeature.info. The placement type it reports comes from
 * StructureRegistry, not ModStructures.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/**
 * Localizador da ilha Egghead. Toda a logica mora em {@link SiteSpreadPlacement}.
 */
public class EggheadPlacement extends SiteSpreadPlacement {
	/**
	 * Codec.unit carries no data, so each decode yields a new instance bound to the same info.
	 */
	public static final Codec<EggheadPlacement> CODEC = Codec.unit(EggheadPlacement::new);

	public EggheadPlacement() {
		super(EggheadFeature.info);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return net.mcreator.voidcentury.support.StructureRegistry.ruinSitePlacement.get();
	}
}
