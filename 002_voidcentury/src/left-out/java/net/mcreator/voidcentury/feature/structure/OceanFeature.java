package net.mcreator.voidcentury.feature.structure;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A big structure stamped out of a blueprint on its own site, over open ocean, one chunk at a
 * time as the overworld generates.
 */
public abstract class OceanFeature extends Feature<NoneFeatureConfiguration> {

	protected OceanFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	protected abstract OceanSite site();

	/**
	 * Runs once, when the chunk holding the middle of the site is generated. Lets a site set up
	 * anything extra it needs there.
	 */
	protected void center(WorldGenLevel level, Blueprint blueprint, int originX, int originZ) {
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();

		// Only the overworld gets these sites; other dimensions are skipped.
		if (level.m_6018_().m_46472_() != Level.f_46428_)
			return false;

		OceanSite site = site();
		Blueprint blueprint = site.blueprint();
		if (blueprint == null)
			return false;

		// The anchor is cached per seed, so every chunk after the first gets the same spot
		// cheaply.
		BlockPos anchor = site.anchor(level, level.m_7328_());
		if (anchor == null)
			return false;

		BlockPos stage = context.m_159777_();
		// Rounds down to the chunk's corner; the shifts also floor negative values, e.g. x = -1
		// becomes -16.
		int originX = stage.m_123341_() >> 4 << 4;
		int originZ = stage.m_123343_() >> 4 << 4;

		// Offset from the anchor in whole chunks. The subtraction binds tighter than the shift, so
		// this is (originX - anchor) >> 4; anchors are chunk aligned, so it is exact.
		int cx = originX - anchor.m_123341_() >> 4;
		int cz = originZ - anchor.m_123343_() >> 4;

		// Chunks outside the blueprint's footprint are left alone.
		if (cx < 0 || cz < 0 || cx >= blueprint.chunksX() || cz >= blueprint.chunksZ())
			return false;

		blueprint.placeChunk(level, cx, cz, originX, originZ, site.waterTop(), level.m_6018_().m_5736_());

		// Middle chunk: a 200-wide blueprint has its middle at 100, which is chunk 6.
		if (cx == (blueprint.sizeX() / 2) >> 4 && cz == (blueprint.sizeZ() / 2) >> 4)
			center(level, blueprint, originX, originZ);

		return true;
	}

}
