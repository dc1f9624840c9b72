/*
 * Places the Impel Down template as a world-gen feature whose site is the static INFO record,
 * built from a fixed seed, corner, base height and Marine Ford's record. The static helpers load
 * the template and find its position by delegating to INFO, and this subclass turns decorations
 * off.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.IslandPlacement;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/** Construção posicionada em relação à Marine Ford. */
public class ImpelDownStructure extends AbstractTemplateFeature {

	private static final String SCHEMATIC_PATH = "/data/voidcentury/structures/impeldown.vcbp";
	/**
	 * Fixed seed for this site, passed to IslandPlacement with the corner and base y.
	 */
	private static final long SEED = 314829718860L;
	private static final BlockPos ORIGIN = new BlockPos(-6000, 0, 2600);
	private static final int BASE_Y = 62;

	/**
	 * The fifth argument is MarineFordStructure.INFO, where Marine Ford's own record passes null,
	 * so building this record requires that class's INFO to be initialized first.
	 */
	public static final IslandPlacement INFO = new IslandPlacement(StringDecoder.lookup(419),
			StringDecoder.lookup(2684), SEED, ORIGIN,
			MarineFordStructure.INFO, BASE_Y);

	public ImpelDownStructure(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	protected IslandPlacement getLocation() {
		return INFO;
	}

	@Override
	protected boolean shouldPlaceDecorations() {
		// Overrides the inherited choice so this site asks for no decorations.
		return false;
	}

	public static Footprint getSchematic() {
		return INFO.loadSchematic();
	}

	public static BlockPos findPos(LevelAccessor world, long worldSeed) {
		return INFO.findPosition(world, worldSeed);
	}
}
