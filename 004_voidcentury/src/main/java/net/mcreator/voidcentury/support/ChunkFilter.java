/*
 * Maps the overworld onto the world-map texture and classifies each column as Red Line, Grand
 * Line, calm belt or sea, with a land value for terrain. Islands come from a fixed grid of
 * 400-block cells: initialize hashes each cell's coordinates into an optional island centre and
 * radius and publishes the whole table at once, and landValue reads that table, building it on
 * first use if needed. X wraps around the map width while Z does not, so island distances and
 * neighbour lookups cross the east-west seam but stop at the north and south edges. The pixel and
 * block conversions are inverses up to flooring.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.core.BlockPos;

/**
 * Layout of the One Piece world, written from its callers: the overworld is the world map
 * (MapScreen's 2000 x 1000 pixel texture) at 12 blocks per pixel, so X runs from -14000 to 10000
 * (the span of IslandPlacement's New World region, wrapped by OnePieceWorld) and Z from -4000 to
 * 8000. The Red Line is the strip X -3000 to -1000 (centred on SeaWorld.CENTER_X, the split of
 * OnePieceWorld's random spawns); the Grand Line is the band Z 0 to 4000 (IslandPlacement's Grand
 * Line region). The four corners left by the two are the four Blues, where random spawns land.
 */
public final class ChunkFilter {

	/** Blocks per pixel of the map texture. */
	private static final int SCALE = 12;
	private static final int MAP_WIDTH = 2000;
	private static final int MAP_HEIGHT = 1000;

	private static final int MIN_X = -14000;
	/**
	 * Works out to -14000 + 2000 * 12 = 10000, a 24000-block span.
	 */
	private static final int MAX_X = MIN_X + MAP_WIDTH * SCALE;
	private static final int MIN_Z = -4000;
	/**
	 * Works out to -4000 + 1000 * 12 = 8000, a 12000-block span; the checks below treat both
	 * maxima as exclusive.
	 */
	private static final int MAX_Z = MIN_Z + MAP_HEIGHT * SCALE;

	/**
	 * The Red Line is 2000 blocks wide around SeaWorld.CENTER_X, with the low edge inside and the
	 * high edge outside, as isInside tests it.
	 */
	private static final int RED_LINE_MIN_X = SeaWorld.CENTER_X - 1000;
	private static final int RED_LINE_MAX_X = SeaWorld.CENTER_X + 1000;
	private static final int GRAND_LINE_MIN_Z = 0;
	private static final int GRAND_LINE_MAX_Z = 4000;
	/** East end of the first half of the Grand Line (IslandPlacement's Grand Line region); the New World lies beyond. */
	private static final int NEW_WORLD_MIN_X = 5000;

	/** Marie Jois corner: its entrance (local 180/420) sits where the Red Line's centre crosses the Grand Line's. */
	public static final int ONE_PIECE_ORIGIN_X = SeaWorld.CENTER_X - 180;
	/**
	 * Works out to (0 + 4000) / 2 - 420 = 1580.
	 */
	public static final int ONE_PIECE_ORIGIN_Z = (GRAND_LINE_MIN_Z + GRAND_LINE_MAX_Z) / 2 - 420;
	/** X of the dock and tower reference: one block inside the Red Line's east edge, as SeaWorld's right bound - 1. */
	public static final int ONE_PIECE_FLOOR_Y = RED_LINE_MAX_X - 1;

	/** Side of the cells that each hold at most one island. Divides both spans, so the X wrap keeps the pattern. */
	private static final int CELL = 400;
	/**
	 * Gives 60 columns and 30 rows of cells (24000 / 400 and 12000 / 400), so the table holds 60 *
	 * 30 * 3 = 5400 ints.
	 */
	private static final int CELLS_X = (MAX_X - MIN_X) / CELL;
	private static final int CELLS_Z = (MAX_Z - MIN_Z) / CELL;
	private static final long LAYOUT_SEED = 0x4F4E455049454345L;
	/** Per cell: island centre x, centre z and radius (0 = no island). */
	private static volatile int[] islands;

	private ChunkFilter() {
	}

	/** Lays out the islands of the map; called when the One Piece world starts, and on first use otherwise. */
	public static void initialize() {
		// Fills a local array and assigns islands only at the end, so with the volatile field a
		// reader sees either null or a complete table; the layout depends only on cell coordinates
		// and LAYOUT_SEED, so threads racing here build identical tables.
		int[] cells = new int[CELLS_X * CELLS_Z * 3];
		for (int cx = 0; cx < CELLS_X; cx++) {
			for (int cz = 0; cz < CELLS_Z; cz++) {
				long h = hash(cx, cz);
				// Cells are stored column by column: cell (cx, cz) starts at (cx * 30 + cz) * 3,
				// the same formula landValue uses.
				int i = (cx * CELLS_Z + cz) * 3;
				// The centre stays at least 80 blocks inside each cell edge, at offset 80 plus a
				// value from 0 to 239; for example, cell cx = 0 with a remainder of 100 gives x =
				// -14000 + 80 + 100 = -13820. The x, z and radius values each draw on different
				// bits of the one hash.
				cells[i] = MIN_X + cx * CELL + 80 + (int) ((h >>> 8) % (CELL - 160));
				cells[i + 1] = MIN_Z + cz * CELL + 80 + (int) ((h >>> 24) % (CELL - 160));
				// About two cells in three hold an island, 40 to 140 blocks in radius.
				cells[i + 2] = (h & 0xFF) < 170 ? 40 + (int) ((h >>> 40) % 101) : 0;
			}
		}
		islands = cells;
	}

	/** Centre of the map, where the Red Line crosses the Grand Line: the origin of the default spawn search. */
	public static BlockPos spawnOrigin() {
		// Evaluates to (-2000, 63, 2000), the midpoint of both bounds at height 63.
		return new BlockPos((MIN_X + MAX_X) / 2, 63, (MIN_Z + MAX_Z) / 2);
	}

	public static int minX() {
		return MIN_X;
	}

	public static int maxX() {
		return MAX_X;
	}

	public static int minZ() {
		return MIN_Z;
	}

	public static int maxZ() {
		return MAX_Z;
	}

	/** Inner (Grand Line side) edge of the southern Blues. */
	public static int innerMinZ() {
		// Returns 4000, the first Z past the Grand Line band.
		return GRAND_LINE_MAX_Z;
	}

	/** Inner (Grand Line side) edge of the northern Blues. */
	public static int innerMaxZ() {
		// Returns 0, the first Z of the Grand Line band.
		return GRAND_LINE_MIN_Z;
	}

	/** Columns where no random spawn goes: the Red Line and the Grand Line. */
	public static boolean isExcluded(int x, int z) {
		// The band test ignores x, so the whole Z range 0 to 4000 is excluded at every X, even
		// outside the map's X bounds.
		return isInside(x, z) || (z >= GRAND_LINE_MIN_Z && z < GRAND_LINE_MAX_Z);
	}

	/**
	 * Inside a calm belt (mixins/EurekaCalmBeltMixin): the belts run along both sides of the Grand
	 * Line band, one cell wide each.
	 */
	public static boolean isChunkAllowed(double z) {
		// True only in the strips Z -400 to 0 and Z 4000 to 4400, at any X. It takes a double, so
		// a fractional position can be tested directly.
		return (z >= GRAND_LINE_MIN_Z - CELL && z < GRAND_LINE_MIN_Z) || (z >= GRAND_LINE_MAX_Z && z < GRAND_LINE_MAX_Z + CELL);
	}

	/**
	 * Land value of a column, in the range of a continents value (-0.9 to 0.7): 0.7 on the Red
	 * Line, from 0 at an island's shore up to 0.7 at its centre, and below 0 at sea, falling to
	 * -0.9 far from any island.
	 */
	public static double landValue(int x, int z) {
		// The Red Line returns before the island table is read, so it is always land even where
		// the table would give sea.
		if (isInside(x, z))
			return 0.7;
		int[] cells = islands;
		// The local copy keeps the rest of the call on one table even if another thread publishes
		// one in the meantime.
		if (cells == null) {
			initialize();
			cells = islands;
		}
		// Only X is wrapped. When Z lies outside the map, the neighbour rows out of range are
		// skipped below, which leans the value toward sea.
		int wx = wrapX(x);
		int cx = Math.floorDiv(wx - MIN_X, CELL);
		int cz = Math.floorDiv(z - MIN_Z, CELL);
		// Starts at -1, so a column with no island among its neighbours ends at -1 * 0.9 = -0.9.
		double best = -1.0;
		// A 3x3 neighbourhood is enough. A centre sits at least 80 blocks inside its cell, so any
		// centre two cells away is more than 480 blocks off, beyond the largest radius of 140.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				int nz = cz + dz;
				if (nz < 0 || nz >= CELLS_Z)
					continue;
				// Columns wrap, so at cx = 59 the dx = +1 neighbour is column 0.
				int nx = Math.floorMod(cx + dx, CELLS_X);
				int i = (nx * CELLS_Z + nz) * 3;
				int radius = cells[i + 2];
				if (radius == 0)
					continue;
				// Distance measured across the wrap, so islands near the X edges reach the other side.
				double ddx = Math.abs(wx - cells[i]);
				ddx = Math.min(ddx, (MAX_X - MIN_X) - ddx);
				double ddz = z - cells[i + 1];
				// 1 - distance / radius is 1 at the centre, 0 at the shore and negative beyond it;
				// the highest value among the neighbours wins.
				best = Math.max(best, 1.0 - Math.sqrt(ddx * ddx + ddz * ddz) / radius);
			}
		}
		// For radius 100, a column 50 blocks from the centre gives 0.5 * 0.7 = 0.35, and one 150
		// blocks away gives -0.5 * 0.9 = -0.45. From 200 blocks out the value is clamped at -0.9.
		return best >= 0 ? best * 0.7 : Math.max(-0.9, best * 0.9);
	}

	public static boolean isInsideX(double x) {
		// MIN_X is inside; MAX_X (10000) is not.
		return x >= MIN_X && x < MAX_X;
	}

	/** Red Line columns: filled up to the Red Line top and cleared above (SeaWorld). */
	public static boolean isInside(int x, int z) {
		// Half-open on both axes. The Z limits end the strip at the map's north and south edges.
		return x >= RED_LINE_MIN_X && x < RED_LINE_MAX_X && z >= MIN_Z && z < MAX_Z;
	}

	/** Corner of a structure of the given size centred on Wano, in the New World part of the Grand Line, on the chunk grid. */
	public static BlockPos filter(int sizeX, int sizeZ) {
		// The centre lands at x = (5000 + 10000) / 2 = 7500 and z = (0 + 4000) / 2 = 2000.
		int centerX = (NEW_WORLD_MIN_X + MAX_X) / 2;
		int centerZ = (GRAND_LINE_MIN_Z + GRAND_LINE_MAX_Z) / 2;
		// The mask applies after the subtraction, so each corner rounds down to a multiple of 16.
		// Size 64 gives 7468 & ~15 = 7456 and 1968 & ~15 = 1968, which can shift the structure up
		// to 15 blocks toward negative X and Z.
		return new BlockPos(centerX - sizeX / 2 & ~15, 63, centerZ - sizeZ / 2 & ~15);
	}

	/** Block X to map texture pixel X. */
	public static double toMapX(double x) {
		// For example, block x -2000 gives (-2000 + 14000) / 12 = 1000, the texture's middle
		// column.
		return (x - MIN_X) / SCALE;
	}

	/** Block Z to map texture pixel Y. */
	public static double toMapZ(double z) {
		return (z - MIN_Z) / SCALE;
	}

	/** Map texture pixel X back to the block X it shows (001's PortalTeleportHandler spawn point). */
	public static int blockX(double mapX) {
		// Floors instead of truncating, so negative results round down: pixel 1000.05 gives
		// -1999.4, which becomes -2000 where a plain cast would give -1999.
		return (int) Math.floor(mapX * SCALE + MIN_X);
	}

	/** Map texture pixel Y back to the block Z it shows. */
	public static int blockZ(double mapZ) {
		// Uses the same flooring as blockX: pixel row 0.05 gives -3999.4, which becomes -4000.
		return (int) Math.floor(mapZ * SCALE + MIN_Z);
	}

	/** Map texture pixel X back to the block X it shows, as text (001's map screen readout). */
	public static String formatX(double mapX) {
		return Integer.toString(blockX(mapX));
	}

	/** Map texture pixel Y back to the block Z it shows, as text. */
	public static String formatZ(double mapZ) {
		return Integer.toString(blockZ(mapZ));
	}

	private static int wrapX(int x) {
		// Maps any x into MIN_X up to but not including MAX_X: x = 10100 gives -14000 +
		// floorMod(24100, 24000) = -13900. floorMod also keeps negative offsets in range.
		return MIN_X + Math.floorMod(x - MIN_X, MAX_X - MIN_X);
	}

	private static long hash(int cx, int cz) {
		// Mixes the cell coordinates with LAYOUT_SEED through multiply and xor-shift rounds, so
		// every run builds the same layout.
		long h = LAYOUT_SEED ^ (cx * 0x9E3779B97F4A7C15L) ^ (cz * 0xC2B2AE3D27D4EB4FL);
		h = (h ^ (h >>> 33)) * 0xFF51AFD7ED558CCDL;
		h = (h ^ (h >>> 33)) * 0xC4CEB9FE1A85EC53L;
		// Clearing the sign bit keeps the result non-negative, so the % steps in initialize never
		// produce negative offsets or radii.
		return (h ^ (h >>> 33)) & Long.MAX_VALUE;
	}

	/**
	 * A place on the world map (001's ColumnMask.Location, MapSelectScreen's points): an id, a name, its map
	 * position and the radius of its area, in map pixels.
	 */
	public record Location(int id, String name, double x, double z, double weight) {
		/**
		 * These get-prefixed accessors return the same values as the record's own component
		 * methods.
		 */
		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public double getX() {
			return x;
		}

		public double getZ() {
			return z;
		}

		public double getWeight() {
			return weight;
		}
	}
}
