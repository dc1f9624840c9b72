/*
 * Structure type for Impel Down; site() returns ImpelDown.SITE, so SiteStructure works from the
 * same site as the feature and placement, and the codec wraps the constructor that takes only
 * settings.
 */
package net.mcreator.voidcentury.feature.structure;

import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.init.VoidCenturyModStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/** Registro de estrutura do Impel Down, ligado ao site da prisao. */
public class ImpelDownStructure extends SiteStructure {

	public static final Codec<ImpelDownStructure> CODEC = m_226607_(ImpelDownStructure::new);

	public ImpelDownStructure(Structure.StructureSettings settings) {
		super(settings);
	}

	@Override
	protected OceanSite site() {
		return ImpelDown.SITE;
	}

	@Override
	public StructureType<?> m_213658_() {
		return VoidCenturyModStructures.IMPELDOWN.get();
	}
}
