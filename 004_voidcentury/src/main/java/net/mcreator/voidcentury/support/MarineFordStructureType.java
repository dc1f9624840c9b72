/*
 * A codec-built site structure bound to MarineFordStructure.INFO, with its type taken from
 * StructureRegistry.marineFord.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.IslandPlacement;
import net.mcreator.voidcentury.ability.SiteStructure;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class MarineFordStructureType extends SiteStructure {

	public static final Codec<MarineFordStructureType> CODEC = m_226607_(MarineFordStructureType::new);

	public MarineFordStructureType(Structure.StructureSettings settings) {
		super(settings);
	}

	@Override
	protected IslandPlacement getSite() {
		// This is the same static record that the placement and the feature use, so all three
		// agree on one site.
		return MarineFordStructure.INFO;
	}

	@Override
	public StructureType<?> m_213658_() {
		return StructureRegistry.marineFord.get();
	}
}
