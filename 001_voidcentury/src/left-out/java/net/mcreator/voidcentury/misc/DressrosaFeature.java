/*
 * Supplies one fixed StructureLocator to OverworldFeature through getPlacement, so this feature
 * differs from its parent only in that placement description, which is built once when the class
 * loads and then shared by every instance.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class DressrosaFeature extends OverworldFeature {

	private static final String structurePath = "/data/voidcentury/structures/dressrosa.vcbp";
	private static final long seed = 75120141095762L;
	private static final BlockPos origin = new BlockPos(-12400, 0, 1500);
	private static final int radius = 62;

	/**
	 * The lambda defers reading EggheadStructureFeature.STRUCTURE_DEFINITION until the supplier is
	 * called, and withBounds is applied to the locator after construction, so DRESSROSA holds
	 * whatever withBounds returns.
	 */
	public static final StructureLocator DRESSROSA = new StructureLocator(
			JarIntegrity.getString( 931),
			StructureLocator.SizeType.WIDE_NEW_WORLD,
			JarIntegrity.getString( 5469),
			seed,
			origin,
			radius,
			0,
			() -> new StructureLocator[] { EggheadStructureFeature.STRUCTURE_DEFINITION }
	).withBounds(-8 * 1024, -100000);

	public DressrosaFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	protected StructureLocator getPlacement() {
		return DRESSROSA;
	}

}
