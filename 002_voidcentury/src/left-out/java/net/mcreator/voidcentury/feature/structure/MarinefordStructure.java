/*
 * Binds the generic marking logic of SiteStructure to Marineford. Its site is the shared
 * Marineford.SITE, the same object MarinefordPlacement uses, so both agree on one anchor per seed,
 * and it reports the MARINEFORD structure type.
 */
package net.mcreator.voidcentury.feature.structure;

import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.init.VoidCenturyModStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class MarinefordStructure extends SiteStructure {

	public static final Codec<MarinefordStructure> CODEC = SiteStructure.m_226607_(MarinefordStructure::new);

	public MarinefordStructure(Structure.StructureSettings settings) {
		super(settings);
	}

	@Override
	protected OceanSite site() {
		return Marineford.SITE;
	}

	@Override
	public StructureType<?> m_213658_() {
		return VoidCenturyModStructures.MARINEFORD.get();
	}

}
