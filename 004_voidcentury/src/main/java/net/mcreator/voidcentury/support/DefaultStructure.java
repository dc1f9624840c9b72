package net.mcreator.voidcentury.support;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * Estrutura ligada ao local de PositionFinder.
 */
public class DefaultStructure extends StructureBase {

	/**
	 * Built from the shared structure-settings codec; all placement data comes from the site
	 * returned by getLocation.
	 */
	public static final Codec<DefaultStructure> CODEC = m_226607_(DefaultStructure::new);

	public DefaultStructure(Structure.StructureSettings settings) {
		super(settings);
	}

	@Override
	protected SiteType getLocation() {
		// Must match the site that DefaultPlacement uses, so the structure and its placement refer
		// to the same spot.
		return PositionFinder.INFO;
	}

	@Override
	public StructureType<?> m_213658_() {
		return StructureRegistry.DEFAULT_STRUCTURE.get();
	}
}
