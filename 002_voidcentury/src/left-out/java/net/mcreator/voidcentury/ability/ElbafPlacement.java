/*
 * Ties the shared SiteSpreadPlacement logic to Elbaf's IslandPlacement and reports
 * ModStructures.elbafPlacement as its type.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/**
 * Localizador de Elbaf. Toda a logica mora em {@link SiteSpreadPlacement}.
 */
public class ElbafPlacement extends SiteSpreadPlacement {
	/**
	 * Codec.unit stores no data, so every decode makes a new instance bound to ElbafFeature.info.
	 */
	public static final Codec<ElbafPlacement> CODEC = Codec.unit(ElbafPlacement::new);

	public ElbafPlacement() {
		super(ElbafFeature.info);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return ModStructures.elbafPlacement.get();
	}
}
