/*
 * Base for features that paste a large template into the overworld one chunk at a time. For each
 * chunk the generator offers, the placement method gets the template and its world origin from the
 * subclass's IslandPlacement. It turns the chunk into template-chunk indices and, when those fall
 * inside the footprint, places that slice and optionally fills terrain below it. Then onPlaceChunk
 * runs for the center chunk alone, and onPlaceArea runs for every chunk placed.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.IslandPlacement;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public abstract class AbstractTemplateFeature extends Feature<NoneFeatureConfiguration> {

	protected AbstractTemplateFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	/**
	 * Supplies the template, the origin search and the priority; it is called again on each
	 * placement, so each chunk resolves the origin on its own.
	 */
	protected abstract IslandPlacement getLocation();

	// Called once, for the chunk that holds the template's center.
	protected void onPlaceChunk(WorldGenLevel world, Footprint template, int chunkX, int chunkZ) {
	}

	// Called for every chunk of the template that gets placed.
	protected void onPlaceArea(WorldGenLevel level, Footprint template, int localX, int localZ, int chunkX, int chunkZ) {
	}

	protected boolean shouldPlaceDecorations() {
		return true;
	}

	/**
	 * Returns block offsets {x, z} inside the template; the placement method shifts each right by
	 * 4 to find the center chunk, so a 100 by 60 template has its center in template chunk (3, 1).
	 */
	protected int[] getCenterOffset(Footprint template) {
		return new int[]{template.getSizeX() / 2, template.getSizeZ() / 2};
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		if (level.m_6018_().m_46472_() != Level.f_46428_) return false;
		IslandPlacement location = getLocation();
		Footprint template = location.loadSchematic();
		if (template == null) return false;
		BlockPos origin = location.findPosition(level, level.m_7328_());
		if (origin == null) return false;

		BlockPos chunkOrigin = context.m_159777_();
		// Rounds down to the chunk's minimum corner; the arithmetic shift also floors negatives,
		// so -5 becomes -16.
		int chunkMinX = (chunkOrigin.m_123341_() >> 4) << 4;
		int chunkMinZ = (chunkOrigin.m_123343_() >> 4) << 4;
		// Template-chunk index relative to the origin: chunkMinX 160 with an origin x of 128 gives
		// 32 >> 4 = 1.
		int localX = (chunkMinX - origin.m_123341_()) >> 4;
		int localZ = (chunkMinZ - origin.m_123343_()) >> 4;
		// Chunks west or north of the origin give negative indices and are rejected, as are chunks
		// past the template's chunk counts.
		if (localX < 0 || localZ < 0 || localX >= template.getChunksX() || localZ >= template.getChunksZ()) return false;

		template.placeChunk(level, localX, localZ, chunkMinX, chunkMinZ, location.getPriority(), level.m_6018_().m_5736_());
		// Runs after placeChunk on the same slice; a subclass that returns false from
		// shouldPlaceDecorations skips it.
		if (shouldPlaceDecorations()) TerrainFiller.fillBelowSurface(level, template, localX, localZ, chunkMinX, chunkMinZ);
		int[] center = getCenterOffset(template);
		// The center hook fires only for the chunk that contains the center offset; onPlaceArea
		// below fires for this one as well.
		if (localX == center[0] >> 4 && localZ == center[1] >> 4) onPlaceChunk(level, template, chunkMinX, chunkMinZ);
		onPlaceArea(level, template, localX, localZ, chunkMinX, chunkMinZ);
		return true;
	}
}
