/*
 * Structure for Egghead: SiteStructure holds the logic, and this class gives it
 * EggheadFeature.info and reports StructureRegistry.ruinSite as its type.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * Estrutura da ilha Egghead, ligada a {@link EggheadFeature#info}.
 */
public class EggheadStructure extends SiteStructure {
	/**
	 * m_226607_ wraps the settings-only constructor, so the settings are the only serialized
	 * state.
	 */
	public static final Codec<EggheadStructure> CODEC = m_226607_(EggheadStructure::new);

	public EggheadStructure(Structure.StructureSettings settings) {
		super(settings);
	}

	@Override
	protected IslandPlacement getSite() {
		return EggheadFeature.info;
	}

	@Override
	public StructureType<?> m_213658_() {
		return net.mcreator.voidcentury.support.StructureRegistry.ruinSite.get();
	}
}
