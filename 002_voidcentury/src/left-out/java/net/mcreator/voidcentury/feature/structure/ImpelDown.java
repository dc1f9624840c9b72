/*
 * Configures the Impel Down ocean site as an OceanSite built from a blueprint path, salt, fallback
 * position, water top and Marineford.SITE as its reference site. The feature override and both
 * static helpers delegate to that one shared SITE, so the feature, ImpelDownPlacement and
 * ImpelDownStructure all work from the same blueprint and anchor.
 */
package net.mcreator.voidcentury.feature.structure;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A prisao submarina, um {@link OceanFeature} posicionado em relacao a
 * {@link Marineford}.
 */
public class ImpelDown extends OceanFeature {

	private static final String PATH = "/data/voidcentury/structures/impeldown.vcbp";
	private static final long SALT = 314829718860L;
	private static final BlockPos FALLBACK = new BlockPos(-6000, 0, 2600);
	private static final int WATER_TOP = 50;

	public static final OceanSite SITE = new OceanSite(
			"impeldown", PATH, SALT, FALLBACK, Marineford.SITE, WATER_TOP);

	public ImpelDown(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	protected OceanSite site() {
		return SITE;
	}

	public static Blueprint blueprint() {
		return SITE.blueprint();
	}

	public static BlockPos anchor(LevelAccessor level, long worldSeed) {
		return SITE.anchor(level, worldSeed);
	}
}
