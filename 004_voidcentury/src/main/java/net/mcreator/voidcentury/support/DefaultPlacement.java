package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.SiteSpreadPlacement;
import net.mcreator.voidcentury.ability.ElbafFeature;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/**
 * Posicionamento fixo ligado ao local de PositionFinder.
 */
public class DefaultPlacement extends SiteSpreadPlacement {

	/**
	 * The codec carries no fields, so every decoded placement is a fresh instance bound to
	 * ElbafFeature.info.
	 */
	public static final Codec<DefaultPlacement> CODEC = Codec.unit(DefaultPlacement::new);

	public DefaultPlacement() {
		super(ElbafFeature.info);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return StructureRegistry.defaultPlacement.get();
	}
}
