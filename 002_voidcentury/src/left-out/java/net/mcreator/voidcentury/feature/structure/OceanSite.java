package net.mcreator.voidcentury.feature.structure;

import java.io.IOException;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * A blueprint that finds its own spot in the world.
 *
 * The spot is picked per world seed by rejection sampling: candidates are thrown inside a search
 * area, kept only if the whole footprint lies in the Grand Line, does not overlap the site it must
 * avoid, and is deep, open water all around. If no candidate is fully open, the best one found
 * is used.
 */
public final class OceanSite {

	/**
	 * Search rectangle: x from -9000 to 4999, z from 0 to 3999.
	 */
	private static final int SEARCH_X = -9000, SEARCH_Z = 0, SEARCH_WIDTH = 14000, SEARCH_DEPTH = 4000;

	/** Candidates thrown before settling for the best one found. */
	private static final int ATTEMPTS = 4096;

	/** Open sea required beyond the footprint, in blocks. */
	static final int MARGIN = 64;

	/** Spacing between the probes across the footprint and its margin, in blocks. */
	private static final int PROBE = 96;

	/** Depth below sea level the seabed must at least have to read as open water. */
	private static final int DEPTH = 8;

	private final String name;
	private final String path;
	private final long salt;
	private final int waterTop;
	private final BlockPos fallback;
	private final OceanSite avoid;

	private Blueprint blueprint;
	private boolean tried;

	private long anchorSeed;
	private BlockPos anchor;

	/**
	 * @param waterTop how high to fill the chunks over the blueprint with water.
	 */
	public OceanSite(String name, String path, long salt, BlockPos fallback, OceanSite avoid, int waterTop) {
		this.name = name;
		this.path = path;
		this.salt = salt;
		this.fallback = fallback;
		this.avoid = avoid;
		this.waterTop = waterTop;
	}

	public int waterTop() {
		return waterTop;
	}

	/** The blueprint, loaded once; {@code null} if the file was absent or unreadable. */
	public synchronized Blueprint blueprint() {
		if (tried)
			return blueprint;
		tried = true;
		try {
			blueprint = Blueprint.load(path);
			VoidCenturyMod.LOGGER.info("[{}] construcao carregada: {} x {}", name, blueprint.sizeX(), blueprint.sizeZ());
		} catch (IOException failed) {
			VoidCenturyMod.LOGGER.error("[" + name + "] nao consegui ler a construcao", failed);
		}
		return blueprint;
	}

	/** Where the landmark goes, or {@code null} if there is no blueprint to place. */
	public synchronized BlockPos anchor(LevelAccessor level, long seed) {
		// Cached per seed; a different seed picks the site again.
		if (anchor != null && anchorSeed == seed)
			return anchor;

		Blueprint blueprint = blueprint();
		if (blueprint == null)
			return null;

		// During worldgen the level is a region, so the server level is taken from it for the
		// generator and noise.
		ServerLevel server = level instanceof WorldGenLevel w ? w.m_6018_() : (ServerLevel) level;
		ChunkGenerator generator = server.m_7726_().m_8481_();
		RandomState noise = server.m_7726_().m_214994_();
		// Seeded from the world seed and this site's salt, so the same world always picks the same
		// spot and each site gets its own sequence.
		RandomSource random = RandomSource.m_216335_(seed ^ salt);

		int bestX = fallback.m_123341_(), bestZ = fallback.m_123343_(), bestWater = -1;

		for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
			// The addition binds tighter than the mask, so the sum is snapped down to a multiple
			// of 16, keeping the anchor on a chunk corner.
			int x = SEARCH_X + random.m_188503_(SEARCH_WIDTH) & ~15;
			int z = SEARCH_Z + random.m_188503_(SEARCH_DEPTH) & ~15;

			// Overlap checking asks the avoided site for its anchor, which may run its own search
			// first.
			if (!inRegion(level, x, z, blueprint) || overlaps(level, seed, x, z, blueprint))
				continue;

			int water = water(server, generator, noise, x, z, blueprint);
			if (water > bestWater) {
				bestWater = water;
				bestX = x;
				bestZ = z;
			}
			// A fully open spot ends the search at once.
			if (water == Integer.MAX_VALUE) {
				anchorSeed = seed;
				anchor = new BlockPos(x, blueprint.baseY(), z);
				VoidCenturyMod.LOGGER.info("[{}] esta em x={} z={} (y {}), mar aberto", name, x, z,
						blueprint.baseY());
				return anchor;
			}
		}

		// No fully open spot: settle for the best candidate, or the fallback if none qualified.
		anchorSeed = seed;
		// If no candidate ever passed the region and overlap checks, bestWater stays -1 and this
		// is the fallback position.
		anchor = new BlockPos(bestX, blueprint.baseY(), bestZ);
		VoidCenturyMod.LOGGER.warn("[{}] nenhum lugar so de mar na Grand Line; o melhor foi x={} z={}", name, bestX,
				bestZ);
		return anchor;
	}

	private static boolean inRegion(LevelAccessor level, int x, int z, Blueprint blueprint) {
		int farX = x + blueprint.sizeX(), farZ = z + blueprint.sizeZ();
		// Only the four corners are tested against the Grand Line.
		return MinePieceBridge.inGrandLine(level, x, z) && MinePieceBridge.inGrandLine(level, farX, z)
				&& MinePieceBridge.inGrandLine(level, x, farZ) && MinePieceBridge.inGrandLine(level, farX, farZ);
	}

	private boolean overlaps(LevelAccessor level, long seed, int x, int z, Blueprint blueprint) {
		if (avoid == null)
			return false;

		Blueprint other = avoid.blueprint();
		BlockPos at = avoid.anchor(level, seed);
		if (other == null || at == null)
			return false;

		// Keeps at least 128 blocks between this footprint and the avoided one on both axes.
		int gap = 128;
		return x - gap < at.m_123341_() + other.sizeX() && at.m_123341_() - gap < x + blueprint.sizeX()
				&& z - gap < at.m_123343_() + other.sizeZ() && at.m_123343_() - gap < z + blueprint.sizeZ();
	}

	/**
	 * Checks the four corners and the middle first, so a spot that fails there is ruled out
	 * without probing the rest of the area.
	 *
	 * Returns 0 if one of those fails, otherwise how many probes passed before the first failing
	 * one, or {@link Integer#MAX_VALUE} for a site open in every direction.
	 */
	private static int water(ServerLevel level, ChunkGenerator generator, RandomState noise, int x, int z,
			Blueprint blueprint) {
		// Sea level of the generator; the seabed must sit DEPTH below it.
		int sea = generator.m_6337_();
		int minX = x - MARGIN, minZ = z - MARGIN;
		int maxX = x + blueprint.sizeX() + MARGIN, maxZ = z + blueprint.sizeZ() + MARGIN;

		// Corners first, then the middle.
		if (!deep(level, generator, noise, minX, minZ, sea) || !deep(level, generator, noise, maxX, minZ, sea)
				|| !deep(level, generator, noise, minX, maxZ, sea) || !deep(level, generator, noise, maxX, maxZ, sea)
				|| !deep(level, generator, noise, (minX + maxX) / 2, (minZ + maxZ) / 2, sea))
			return 0;

		// Counts the five early checks, so a spot that fails in the grid still ranks above one
		// that failed early.
		int passed = 5;
		// Steps of PROBE may stop short of maxX or maxZ; those edges are covered by the corner
		// checks.
		for (int px = minX; px <= maxX; px += PROBE)
			for (int pz = minZ; pz <= maxZ; pz += PROBE) {
				if (!deep(level, generator, noise, px, pz, sea))
					return passed;
				passed++;
			}
		return Integer.MAX_VALUE;
	}

	/** Open water means the worldgen seabed, not whatever the chunk was later turned into. */
	private static boolean deep(ServerLevel level, ChunkGenerator generator, RandomState noise, int x, int z, int sea) {
		// Reads the generator's predicted seabed, so it works for chunks not yet generated.
		return generator.m_214096_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, level, noise) <= sea - DEPTH;
	}

}
