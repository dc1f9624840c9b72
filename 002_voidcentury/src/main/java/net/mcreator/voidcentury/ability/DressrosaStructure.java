/*
 * Structure for the Dressrosa site: it reports the shrineSite structure type and hands the shared
 * DRESSROSA placement to SiteStructure through getSite.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class DressrosaStructure extends SiteStructure {
	/**
	 * Codec built from the settings-only constructor, so only the structure settings are stored in
	 * data.
	 */
	public static final Codec<DressrosaStructure> CODEC =
			m_226607_(DressrosaStructure::new);

	public DressrosaStructure(Structure.StructureSettings settings) {
		super(settings);
	}

	@Override
	protected IslandPlacement getSite() {
		return DressrosaFeature.DRESSROSA;
	}

	@Override
	public StructureType<?> m_213658_() {
		return net.mcreator.voidcentury.support.StructureRegistry.shrineSite.get();
	}
}
