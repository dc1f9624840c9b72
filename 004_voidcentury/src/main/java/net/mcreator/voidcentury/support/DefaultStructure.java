/*
 * Ties a codec-built site structure to ElbafFeature.info, the same placement record that
 * DefaultPlacement uses, and gets its structure type from StructureRegistry.defaultStructure.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.IslandPlacement;
import net.mcreator.voidcentury.ability.SiteStructure;
import net.mcreator.voidcentury.ability.ElbafFeature;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * Estrutura ligada ao local de PositionFinder.
 */
public class DefaultStructure extends SiteStructure {

	/**
	 * The inherited m_226607_ helper builds the codec from the settings-only constructor, so a
	 * decoded instance holds nothing beyond its StructureSettings.
	 */
	public static final Codec<DefaultStructure> CODEC = m_226607_(DefaultStructure::new);

	public DefaultStructure(Structure.StructureSettings settings) {
		super(settings);
	}

	@Override
	protected IslandPlacement getSite() {
		return ElbafFeature.info;
	}

	@Override
	public StructureType<?> m_213658_() {
		return StructureRegistry.defaultStructure.get();
	}
}
