/*
 * Places a repeating template during world generation, but only in VoidDimensions.VOID_DIM_FIFTH.
 * Each placement call snaps its origin to the corner of the chunk, picks a template cell by
 * wrapping the chunk coordinates over the template's width and depth, and places that cell at the
 * corner. The template is loaded lazily, once, under a lock. If loading fails, the error is logged
 * and every later call returns false without retrying. findSurfacePos is a separate static search
 * for a column whose surface lies near SURFACE_Y.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import java.io.IOException;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Places the mirror world template chunk by chunk, repeating it across the dimension.
 */
public class MirrorWorldFeature extends Feature<NoneFeatureConfiguration> {

	/** Surface height the mirror world is built around. */
	public static final int SURFACE_Y = 65;
	private static final String STRUCTURE_PATH = "/data/voidcentury/structures/mirror_world.vcbp";

	private static StructureSize template;
	private static boolean templateLoaded;

	public MirrorWorldFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	private static synchronized StructureSize getTemplate() {
		if (!templateLoaded) {
			// The flag is set before the load, so a failed load is not retried and template stays
			// null from then on.
			templateLoaded = true;
			try {
				template = StructureSize.load(JarIntegrity.getString(3732));
			} catch (IOException e) {
				VoidCenturyMod.LOGGER.error(JarIntegrity.getString(3733), e);
			}
		}
		return template;
	}

	/**
	 * Searches outward in rings of up to 24 blocks for a column whose surface lies near SURFACE_Y;
	 * falls back to the given column just above SURFACE_Y.
	 */
	public static BlockPos findSurfacePos(ServerLevel level, int x, int z) {
		// Radii and offsets step by 3 up to 24, and for radius above zero only the ring's border
		// is probed. For radius 3, for example, only points with an offset of ±3 on some axis are
		// tried. A column is accepted when its top lies from 54 through 74.
		for (int radius = 0; radius <= 24; radius += 3) {
			for (int dx = -radius; dx <= radius; dx += 3) {
				for (int dz = -radius; dz <= radius; dz += 3) {
					if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius)
						continue;
					// Loads the chunk that holds the probed column, using chunk coordinates (block
					// >> 4), before its heightmap is read.
					level.m_6325_(x + dx >> 4, z + dz >> 4);
					int top = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x + dx, z + dz);
					if (top > SURFACE_Y - 12 && top < SURFACE_Y + 10)
						return new BlockPos(x + dx, top, z + dz);
				}
			}
		}
		return new BlockPos(x, SURFACE_Y + 1, z);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		if (level.m_6018_().m_46472_() != VoidDimensions.VOID_DIM_FIFTH)
			return false;
		StructureSize template = getTemplate();
		if (template == null)
			return false;
		// Shifting right then left by 4 clears the low four bits: 37 becomes 32, and -5 becomes
		// -16.
		int originX = context.m_159777_().m_123341_() >> 4 << 4;
		int originZ = context.m_159777_().m_123343_() >> 4 << 4;
		// floorMod keeps negative chunk indices in range: chunk -1 with a template width of 4
		// selects cell 3.
		template.place(level, Math.floorMod(originX >> 4, template.getWidth()), Math.floorMod(originZ >> 4, template.getDepth()), originX, originZ);
		return true;
	}
}
