/*
 * Structure for Impel Down: SiteStructure supplies the logic, and this class supplies
 * ImpelDownFeature.info and the ModStructures type.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * Estrutura do Impel Down, ligada a {@link ImpelDownFeature#info}.
 */
public class ImpelDownStructure extends SiteStructure {
	/**
	 * The codec wraps the settings-only constructor, and those settings are the only state the
	 * class holds.
	 */
	public static final Codec<ImpelDownStructure> CODEC = m_226607_(ImpelDownStructure::new);

	public ImpelDownStructure(StructureSettings config) {
		super(config);
	}

	@Override
	protected IslandPlacement getSite() {
		return ImpelDownFeature.info;
	}

	@Override
	public StructureType<?> m_213658_() {
		return ModStructures.impeldownStructure.get();
	}
}
