/*
 * Builds the Mirror World floor by stamping, in each generated chunk, one chunk-sized slice of a
 * schematic. The slice is picked by the chunk coordinates modulo the schematic's size in chunks,
 * so the pattern tiles without end. The schematic is read lazily from the classpath once; after a
 * failed read the feature places nothing. findSurface is a separate helper that scans a level for
 * a usable surface height.
 */
package net.mcreator.voidcentury.ability;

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

// Chao do Mirror World: o molde, lido uma unica vez, e repetido em grade chunk a chunk.
public class MirrorWorldFeature extends Feature<NoneFeatureConfiguration> {

	public static final int DEFAULT_Y = 65;

	private static final String STRUCTURE_PATH = "/data/voidcentury/structures/mirror_world.vcbp";
	private static Schematic cachedStructure;
	/**
	 * Set before reading, so a failed read is not retried and cachedStructure stays null.
	 */
	private static boolean loaded;

	public MirrorWorldFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	/**
	 * synchronized so concurrent callers trigger at most one read.
	 */
	private static synchronized Schematic loadStructure() {
		if (!loaded) {
			loaded = true;
			try {
				cachedStructure = Schematic.load(STRUCTURE_PATH);
			} catch (IOException e) {
				VoidCenturyMod.LOGGER.error("[mirror_world] nao consegui ler o chao", e);
			}
		}
		return cachedStructure;
	}

	// Procura, em aneis ao redor de (cx, cz), uma superficie com altura entre 54 e 74.
	public static BlockPos findSurface(ServerLevel level, int cx, int cz) {
		// Rings of radius 0 to 24 in steps of 3; points inside a ring are skipped below, so only
		// each ring's border is sampled.
		for (int r = 0; r <= 24; r += 3) {
			for (int dx = -r; dx <= r; dx += 3) {
				for (int dz = -r; dz <= r; dz += 3) {
					if (r > 0 && Math.abs(dx) != r && Math.abs(dz) != r)
						continue;
					// Loads the chunk holding the sample point before its heightmap is queried.
					level.m_6325_(cx + dx >> 4, cz + dz >> 4);
					int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cx + dx, cz + dz);
					if (y > 53 && y < 75)
						return new BlockPos(cx + dx, y, cz + dz);
				}
			}
		}
		// Fallback when no sampled column is within 54–74.
		return new BlockPos(cx, 66, cz);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
		WorldGenLevel level = ctx.m_159774_();
		// Returns false in every other dimension, so nothing is placed there.
		if (level.m_6018_().m_46472_() != DimensionKeys.MIRROR_WORLD)
			return false;
		Schematic schematic = loadStructure();
		if (schematic == null)
			return false;

		// Rounds down to the chunk origin, negatives included: x = -17 gives -32.
		int chunkBaseX = (ctx.m_159777_().m_123341_() >> 4) << 4;
		int chunkBaseZ = (ctx.m_159777_().m_123343_() >> 4) << 4;
		// floorMod keeps indices non-negative: chunk -1 with a width of 4 chunks uses slice 3.
		int ix = Math.floorMod(chunkBaseX >> 4, schematic.widthInChunks());
		int iz = Math.floorMod(chunkBaseZ >> 4, schematic.depthInChunks());
		schematic.place(level, ix, iz, chunkBaseX, chunkBaseZ);
		return true;
	}
}
