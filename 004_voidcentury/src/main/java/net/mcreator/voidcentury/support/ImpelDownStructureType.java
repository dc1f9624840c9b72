/*
 * A codec-built site structure bound to ImpelDownStructure.INFO, the record shared with
 * ImpelDownPlacement and the feature, with its type taken from StructureRegistry.impelDown.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.IslandPlacement;
import net.mcreator.voidcentury.ability.SiteStructure;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class ImpelDownStructureType extends SiteStructure {

	public static final Codec<ImpelDownStructureType> CODEC = m_226607_(ImpelDownStructureType::new);

	public ImpelDownStructureType(Structure.StructureSettings settings) {
		super(settings);
	}

	@Override
	protected IslandPlacement getSite() {
		// Returns the shared static record, so every instance points at the same site.
		return ImpelDownStructure.INFO;
	}

	@Override
	public StructureType<?> m_213658_() {
		return StructureRegistry.impelDown.get();
	}
}
