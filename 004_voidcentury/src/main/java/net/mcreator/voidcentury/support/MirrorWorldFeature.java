package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.DimensionKeys;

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

public class MirrorWorldFeature extends Feature<NoneFeatureConfiguration> {
	/** Reference height of the mirrored surface. */
	public static final int MIRROR_Y = 65;

	private static final String STRUCTURE_PATH = "/data/voidcentury/structures/mirror_world.vcbp";

	private static Footprint structure;
	private static boolean loadAttempted;

	public MirrorWorldFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	/** Reads the structure once; failures are logged and every chunk stays empty. */
	private static synchronized Footprint loadStructure() {
		// The flag is set before the attempt, so a failed load is never retried and every later
		// call returns null.
		if (!loadAttempted) {
			loadAttempted = true;
			try {
				structure = Footprint.load(StringDecoder.lookup(1868));
			} catch (IOException e) {
				VoidCenturyMod.LOGGER.error(StringDecoder.lookup(1869), e);
			}
		}
		return structure;
	}

	/**
	 * Searches outward from ({@code x}, {@code z}) in rings of 3-block steps for a
	 * column whose MOTION_BLOCKING_NO_LEAVES height lies near {@link #MIRROR_Y}, and
	 * returns its top; falls back to just above {@link #MIRROR_Y} at the start column.
	 */
	public static BlockPos findSurface(ServerLevel level, int x, int z) {
		// Rings of radius 0, 3, … 24 are tested, on a 3-block grid, up to 9 × 9 = 81 columns.
		for (int radius = 0; radius <= 8 * 3; radius += 3) {
			for (int dx = -radius; dx <= radius; dx += 3) {
				for (int dz = -radius; dz <= radius; dz += 3) {
					// For radius > 0, only the ring's border is tested; inner points were already
					// covered by smaller rings.
					if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius)
						continue;
					// Loads the chunk first so the heightmap read below returns a real height.
					level.m_6325_(x + dx >> 4, z + dz >> 4);
					int top = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x + dx, z + dz);
					// Accepts heights 54 through 74, strictly between MIRROR_Y - 12 and MIRROR_Y +
					// 10.
					if (top > MIRROR_Y - 12 && top < MIRROR_Y + 10)
						return new BlockPos(x + dx, top, z + dz);
				}
			}
		}
		return new BlockPos(x, MIRROR_Y + 1, z);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		// The feature places nothing outside the mirror dimension.
		if (level.m_6018_().m_46472_() != DimensionKeys.MIRROR_WORLD)
			return false;
		Footprint template = loadStructure();
		if (template == null)
			return false;

		// Rounds down to the chunk's minimum corner; the arithmetic shift also rounds negatives
		// correctly, e.g. -1 becomes -16.
		int chunkMinX = context.m_159777_().m_123341_() >> 4 << 4;
		int chunkMinZ = context.m_159777_().m_123343_() >> 4 << 4;
		// The structure repeats across the world; each chunk places the matching tile.
		template.placeChunk(level,
				Math.floorMod(chunkMinX >> 4, template.getChunksX()),
				Math.floorMod(chunkMinZ >> 4, template.getChunksZ()),
				chunkMinX, chunkMinZ);
		return true;
	}
}
