/*
 * Ties the Dressrosa island to one IslandPlacement that is shared with DressrosaPlacement and
 * DressrosaStructure; the parent feature reads it through getLocation.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Dressrosa island feature, placed in the wide New World region.
 */
public class DressrosaFeature extends net.mcreator.voidcentury.support.AbstractTemplateFeature {
	private static final String STRUCTURE_PATH = "/data/voidcentury/structures/dressrosa.vcbp";
	private static final long SEED = 75_120_141_095_762L;
	private static final BlockPos ORIGIN = new BlockPos(-12400, 0, 1500);
	private static final int BASE_Y = 62;

	/**
	 * The neighbour list is given as a lambda, so EggheadFeature.info is read only when the
	 * supplier is called, not when this class initializes.
	 */
	public static final IslandPlacement DRESSROSA = new IslandPlacement(
			"dressrosa", IslandPlacement.SeaRegion.WIDE_NEW_WORLD,
			STRUCTURE_PATH, SEED, ORIGIN, BASE_Y, 0,
			() -> new IslandPlacement[]{EggheadFeature.info});

	public DressrosaFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	protected IslandPlacement getLocation() {
		return DRESSROSA;
	}
}
