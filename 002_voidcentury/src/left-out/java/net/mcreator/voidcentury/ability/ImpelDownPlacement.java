package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/**
 * Localizador do Impel Down. Toda a logica mora em {@link SiteSpreadPlacement}.
 */
public class ImpelDownPlacement extends SiteSpreadPlacement {
	/**
	 * Takes no data, so every decoded instance uses the fixed Impel Down settings.
	 */
	public static final Codec<ImpelDownPlacement> CODEC = Codec.unit(ImpelDownPlacement::new);

	public ImpelDownPlacement() {
		super(ImpelDownFeature.info);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return ModStructures.impeldownPlacement.get();
	}
}
