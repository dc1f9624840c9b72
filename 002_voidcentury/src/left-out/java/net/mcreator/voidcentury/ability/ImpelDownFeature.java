/*
 * Defines Impel Down's IslandPlacement and plugs it into VoidStructureFeature with no extras. Two
 * static helpers expose the schematic and the found origin through that same info.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A prisao de Impel Down. So cola a construcao, sem extras.
 */
public class ImpelDownFeature extends VoidStructureFeature {
	private static final String schematicPath = "/data/voidcentury/structures/impeldown.vcbp";
	private static final long seed = 314829718860L;
	private static final BlockPos origin = new BlockPos(-6000, 0, 2600);
	private static final int surfaceY = 62;

	/**
	 * Built from the constants above plus MarinefordFeature.settings, so Impel Down shares that
	 * value with Marineford.
	 */
	public static final IslandPlacement info = new IslandPlacement("impeldown", schematicPath, seed, origin,
			MarinefordFeature.settings, surfaceY);

	public ImpelDownFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	protected IslandPlacement getSettings() {
		return info;
	}

	@Override
	protected boolean hasExtras() {
		return false;
	}

	/**
	 * Both static helpers delegate to info, so they answer with the same data the feature itself
	 * places from.
	 */
	public static Schematic getSchematic() {
		return info.loadSchematic();
	}

	public static BlockPos findOrigin(LevelAccessor level, long mapSeed) {
		return info.findPosition(level, mapSeed);
	}
}
