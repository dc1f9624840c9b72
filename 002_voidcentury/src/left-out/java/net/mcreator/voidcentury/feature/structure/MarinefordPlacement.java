package net.mcreator.voidcentury.feature.structure;

import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.init.VoidCenturyModStructures;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/**
 * Structure placement that puts Marineford at the spot chosen by its {@link OceanSite}.
 */
public class MarinefordPlacement extends SitePlacement {

	/**
	 * No fields to decode: every instance points at the same site.
	 */
	public static final Codec<MarinefordPlacement> CODEC = Codec.unit(MarinefordPlacement::new);

	/**
	 * Takes the locate offset and anchor from the shared Marineford site.
	 */
	public MarinefordPlacement() {
		super(Marineford.SITE);
	}

	@Override
	public StructurePlacementType<?> m_203443_() {
		return VoidCenturyModStructures.PLACEMENT.get();
	}

}
