package net.mcreator.voidcentury.support;

import com.mojang.serialization.Codec;

import java.io.IOException;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * World generation feature for the Marie Jois structure, loaded from a {@code .vcbp} file in the jar,
 * together with a dock and a tower next to it.
 */
public class MarieJoisFeature extends Feature<NoneFeatureConfiguration> {

	/**
	 * Origin used outside the One Piece world.
	 */
	private static final int DEFAULT_ORIGIN_X = -1392;
	/**
	 * Used only when the One Piece world is not active; see getOriginX and getOriginZ.
	 */
	private static final int DEFAULT_ORIGIN_Z = 2672;
	/**
	 * Structure origin; the One Piece world has its own.
	 */
	public static int getOriginX() { return OnePieceWorld.isActive() ? ChunkFilter.ONE_PIECE_ORIGIN_X : DEFAULT_ORIGIN_X; }
	/**
	 * Every caller reads the origin through these getters, so switching world type moves the
	 * footprint, the bounds checks and the placement chunk together.
	 */
	public static int getOriginZ() { return OnePieceWorld.isActive() ? ChunkFilter.ONE_PIECE_ORIGIN_Z : DEFAULT_ORIGIN_Z; }
	/**
	 * Vertical distance from the structure base to the ceiling level. getStructureBaseY also keeps
	 * the base at least this far below sea level.
	 */
	private static final int CEILING_OFFSET = 200;
	/**
	 * Gap between getFloorY and the tower center: getPlatformY is getFloorY + 1 + 5.
	 */
	private static final int FOUNDATION_DEPTH = 5;
	/**
	 * The dock deck and the tower base use this fixed Y. getStructureBaseY and the tower top use
	 * SeaWorld.getSeaLevel() instead.
	 */
	private static final int SEA_LEVEL = 62;

	public static final String STRUCTURE_PATH = "/data/voidcentury/structures/mariejois.vcbp";

	/**
	 * Stays null if loading failed. Callers check for null and treat that as "no structure".
	 */
	private static volatile Footprint structureData;
	/**
	 * Set only after structureData has been written. Both fields are volatile, so a thread that
	 * sees true also sees the loaded value, or null after a failure.
	 */
	private static volatile boolean dataLoaded = false;

	public MarieJoisFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	/** Z coordinate 519 blocks into the structure; center line of the dock and tower. */
	public static int getCenterZ() { return getOriginZ() + 519; }

	/**
	 * Uses double-checked loading: only the first calls enter the synchronized loader.
	 */
	public static Footprint getStructureData() {
		if (!dataLoaded) loadStructureData();
		return structureData;
	}

	/**
	 * Runs at most once. A failed load is not retried, because dataLoaded becomes true either way.
	 */
	private static synchronized void loadStructureData() {
		if (dataLoaded) return;
		try {
			structureData = Footprint.load(StringDecoder.lookup(2693));
			VoidCenturyMod.LOGGER.info(StringDecoder.lookup(2694),
					structureData.getSizeX(), structureData.getSizeZ());
		} catch (IOException e) {
			VoidCenturyMod.LOGGER.error(StringDecoder.lookup(2695), e);
		}
		// Set after the try, so an IOException still counts as "loaded". From then on the
		// structure is absent, not missing.
		dataLoaded = true;
	}

	/**
	 * Y offset that puts the structure's top at Y 319, capped at sea level minus {@link #CEILING_OFFSET}.
	 */
	public static int getStructureBaseY() {
		Footprint data = getStructureData();
		// This offset makes the highest structure block land on Y 319. For example, minY 0 and
		// height 300 give 319 - 299 = 20.
		int naturalBase = data == null ? 0 : 319 - (data.getBaseY() + data.getHeight() - 1);
		// The lower of the two values wins. With sea level 62 the base is at most 62 - 200 = -138,
		// which puts the ceiling at or below sea level.
		return Math.min(SeaWorld.getSeaLevel() - CEILING_OFFSET, naturalBase);
	}

	/** Y of the ceiling level. */
	public static int getCeilingY() {
		// With sea level 62 and a base of -138, the ceiling is at 62.
		return CEILING_OFFSET + getStructureBaseY();
	}

	/**
	 * Whether the XZ position lies within the structure's footprint.
	 */
	public static boolean isInStructureBounds(int worldX, int worldZ) {
		Footprint data = getStructureData();
		if (data == null) return false;
		// The minimum is inclusive and the maximum exclusive: the footprint covers sizeX × sizeZ
		// columns starting at the origin.
		return worldX >= getOriginX() && worldX < getOriginX() + data.getSizeX()
				&& worldZ >= getOriginZ() && worldZ < getOriginZ() + data.getSizeZ();
	}

	/**
	 * Whether the position lies within the footprint or near the dock and tower.
	 */
	public static boolean isNearStructure(double x, double z) {
		// Floor instead of a cast so that negative coordinates round toward negative infinity. A
		// plain cast would turn -0.5 into 0.
		if (isInStructureBounds((int) Math.floor(x), (int) Math.floor(z)))
			return true;
		// getPlatformY is an X coordinate, the tower center. The box runs from 6 west to 12 east
		// of that center, which covers the tower radius and the dock strip.
		double towerCenterX = getPlatformY() + 0.5, towerCenterZ = getCenterZ() + 0.5;
		return x >= towerCenterX - 5 - 1 && x <= towerCenterX + 5 + 7 && Math.abs(z - towerCenterZ) <= 6;
	}

	/**
	 * In a chunk touching the footprint, replaces certain blocks within the structure's Y range with water if they are
	 * waterlogged, otherwise with air.
	 */
	public static void replaceChunkBlocks(LevelChunk chunk) {
		Footprint data = getStructureData();
		// The chunk's minimum block X. Z is on the next line.
		int chunkMinX = chunk.m_7697_().m_45604_();
		int chunkMinZ = chunk.m_7697_().m_45605_();
		// Returns before any block is touched when the structure is missing.
		if (data == null) return;
		// Only the four chunk corners are tested. That is enough because the footprint is one
		// axis-aligned rectangle that is larger than a chunk.
		if (!isInStructureBounds(chunkMinX, chunkMinZ)
				&& !isInStructureBounds(chunkMinX + 15, chunkMinZ)
				&& !isInStructureBounds(chunkMinX, chunkMinZ + 15)
				&& !isInStructureBounds(chunkMinX + 15, chunkMinZ + 15))
			return;
		int structMinY = data.getBaseY() + getStructureBaseY();
		// Clamped to the chunk's top build height. The start of the loop is clamped to its minimum
		// height.
		int structMaxY = Math.min(structMinY + data.getHeight() - 1, chunk.m_151558_() - 1);
		BlockState water = Blocks.f_49990_.m_49966_();
		BlockState plainAir = Blocks.f_50016_.m_49966_();
		BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
		// Runs Y in the outer loop and X in the inner loop.
		for (int y = Math.max(structMinY, chunk.m_141937_()); y <= structMaxY; y++) {
			for (int z = chunkMinZ; z < chunkMinZ + 16; z++) {
				for (int x = chunkMinX; x < chunkMinX + 16; x++) {
					BlockState state = chunk.m_8055_(mpos.m_122178_(x, y, z));
					if (state.m_60713_(Blocks.f_50037_) || state.m_60713_(Blocks.f_50038_)
							|| state.m_60713_(Blocks.f_50575_) || state.m_60713_(Blocks.f_50576_)
							|| state.m_60713_(Blocks.f_50567_)) {
						// Waterlogged blocks become water, the others air.
						chunk.m_6978_(mpos, state.m_60819_().m_76178_() ? plainAir : water, false);
					}
				}
			}
		}
	}

	/** World-coordinate bounds of the structure, or null if it is not loaded. */
	public static AABB getBounds() {
		// Returns null when loading failed; callers have to handle that.
		Footprint data = getStructureData();
		if (data == null) return null;
		int baseY = data.getBaseY() + getStructureBaseY();
		// The upper corner is exclusive, one past the last block on each axis, so this matches
		// isInStructureBounds.
		return new AABB(getOriginX(), baseY, getOriginZ(),
				getOriginX() + data.getSizeX(), baseY + data.getHeight(), getOriginZ() + data.getSizeZ());
	}

	/** Entrance position: local 180/420, one block above the ceiling level. */
	public static BlockPos getEntrancePos() {
		// Offset 180/420 is the same as ORIGIN in MarieJoisPlacement.
		return new BlockPos(getOriginX() + 180, getCeilingY() + 1, getOriginZ() + 420);
	}

	/** Reference X coordinate of the dock and tower area; depends on the world type. */
	public static int getFloorY() {
		if (OnePieceWorld.isActive()) return ChunkFilter.ONE_PIECE_FLOOR_Y;
		// The fixed -993 applies only to the default sea size. Otherwise the value follows the
		// sea's right bound.
		return SeaWorld.isDefaultSize() ? -993 : SeaWorld.getRightBound() - 1;
	}

	/**
	 * Tower center X, offset from {@link #getFloorY()}.
	 */
	public static int getPlatformY() {
		// For example, a floor of -993 gives -993 + 1 + 5 = -987.
		return getFloorY() + 1 + FOUNDATION_DEPTH;
	}

	/**
	 * Runs once per chunk decorated with this feature. The dock and tower may be placed on chunks
	 * outside the footprint.
	 */
	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		// Generates only in the level identified by Level.f_46428_. Every other dimension returns
		// false.
		if (level.m_6018_().m_46472_() != Level.f_46428_) return false;

		Footprint data = getStructureData();
		if (data == null) return false;

		// Chunk-aligned origin and chunk indices relative to the structure origin.
		int baseX = context.m_159777_().m_123341_() >> 4 << 4;
		int baseZ = context.m_159777_().m_123343_() >> 4 << 4;
		// Shifts right after subtracting. With a chunk-aligned origin this gives the chunk index
		// inside the structure, and negative values mean the chunk lies before the origin.
		int cx = baseX - getOriginX() >> 4;
		int cz = baseZ - getOriginZ() >> 4;
		boolean filledFluids = false;
		// Places and settles fluids only for chunks inside the structure's chunk grid.
		if (cx >= 0 && cz >= 0 && cx < data.getChunksX() && cz < data.getChunksZ()) {
			data.placeChunk(level, cx, cz, baseX, baseZ, Integer.MIN_VALUE, Integer.MIN_VALUE, getStructureBaseY());
			// These hold Y values despite the X in their names: the structure's lowest and highest
			// world Y.
			int bottomMinX = data.getBaseY() + getStructureBaseY();
			int bottomMaxX = bottomMinX + data.getHeight() - 1;
			fillFluids(level, baseX, baseZ, bottomMinX, bottomMaxX);
			filledFluids = true;
		}

		// The dock and tower are built even in chunks outside the footprint.
		return buildStructure(level, baseX, baseZ) || filledFluids;
	}

	/**
	 * Schedules fluid ticks in the chunk's given Y range: for every non-source fluid, and for source fluids that border air.
	 */
	private static void fillFluids(WorldGenLevel level, int baseX, int baseZ, int bottomMinY, int bottomMaxY) {
		// Blocks are read from the chunk, but ticks are scheduled through the level, so they run
		// once the world is live.
		ChunkAccess chunk = level.m_6325_(baseX >> 4, baseZ >> 4);
		BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
		int topMaxY = Math.min(bottomMaxY, chunk.m_151558_() - 1);
		for (int x = baseX; x < baseX + 16; x++) {
			for (int z = baseZ; z < baseZ + 16; z++) {
				for (int y = bottomMinY; y <= topMaxY; y++) {
					FluidState fluid = chunk.m_6425_(mpos.m_122178_(x, y, z));
					if (fluid.m_76178_())
						continue;
					// Flowing fluid is always ticked. A source block is ticked only if it can
					// spread into air below it or beside it.
					if (!fluid.m_76170_() || hasAirNeighbor(level, mpos))
						level.m_186469_(mpos.m_7949_(), fluid.m_76152_(), fluid.m_76152_().m_6718_(level));
				}
			}
		}
	}

	private static boolean hasAirNeighbor(WorldGenLevel level, BlockPos pos) {
		// UP is left out on purpose: air above a source does not let it flow.
		for (Direction dir : new Direction[]{Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST})
			if (level.m_8055_(pos.m_121945_(dir)).m_60795_())
				return true;
		return false;
	}

	/**
	 * Builds the part of the dock and the round tower that lies in this chunk.
	 * @return whether the chunk touches their area
	 */
	private static boolean buildStructure(WorldGenLevel level, int baseX, int baseZ) {
		int leftX = getPlatformY();
		int cz = getCenterZ();
		// This is the bounding box of the tower (radius 5) plus the dock strip that reaches 10
		// east of the tower center. Chunks outside it do nothing.
		if (baseX > leftX + 5 + 6 || baseX + 15 < leftX - 5
				|| baseZ > cz + 5 || baseZ + 15 < cz - 5)
			return false; // chunk does not touch the dock or tower

		// Tower top: ceiling level if the tower stands inside the footprint, else just above sea level.
		int towerTopY = isInStructureBounds(getFloorY(), cz) ? getCeilingY() : SeaWorld.getSeaLevel() + 1;
		double cxC = leftX + 0.5, czC = cz + 0.5;
		BlockState hull = Blocks.f_50222_.m_49966_();
		BlockState inner = Blocks.f_50016_.m_49966_();          // air
		BlockState dark = Blocks.f_50225_.m_49966_();
		BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
		for (int x = baseX; x < baseX + 16; x++) {
			for (int z = baseZ; z < baseZ + 16; z++) {
				// Read before any block of this column is written, so it reflects the terrain
				// generated so far.
				int worldBottomY = level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// The dock strip is 5 blocks wide in X, just east of the tower radius, and 5
				// blocks wide in Z around the center line. These columns never get tower blocks.
				if (x > leftX + 5 && x <= leftX + 5 + 5 && Math.abs(z - cz) <= 2) {
					// Dock strip: corner posts from the floor, deck at sea level.
					boolean edge = (x == leftX + 5 + 5 || x == leftX + 5 + 1) && Math.abs(z - cz) == 2;
					if (edge)
						for (int yy = worldBottomY; yy < SEA_LEVEL; yy++)
							level.m_7731_(mpos.m_122178_(x, yy, z), Blocks.f_50000_.m_49966_(), 2);
					level.m_7731_(mpos.m_122178_(x, SEA_LEVEL, z), Blocks.f_50741_.m_49966_(), 2);
					if (edge && x == leftX + 5 + 5)
						level.m_7731_(mpos.m_122178_(x, SEA_LEVEL + 1, z), Blocks.f_50681_.m_49966_(), 2);
					continue;
				}
				// The distance is measured from block centers. Columns up to 5.0 away form the
				// tower.
				double distance = Math.hypot(x + 0.5 - cxC, z + 0.5 - czC);
				if (distance > 5.0)
					continue;
				// Solid base from the ocean floor up to sea level.
				int start = Math.min(worldBottomY, SEA_LEVEL);
				for (int yy = start; yy <= SEA_LEVEL; yy++)
					level.m_7731_(mpos.m_122178_(x, yy, z), hull, 2);
				double angle = Math.atan2(z + 0.5 - czC, x + 0.5 - cxC);
				// The angle is normalized to the range 0 to 2π, so the step index below stays
				// between 0 and 11.
				if (angle < 0) angle += Math.PI * 2;
				for (int y = SEA_LEVEL + 1; y <= towerTopY + 4; y++) {
					BlockState state;
					if (y == towerTopY + 4) state = Blocks.f_50411_.m_49966_().m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM);
					else if (distance > 4.0) {
						// Openings: east side near sea level, west side near the top.
						boolean frontHole = x + 0.5 > cxC + 3.5 && Math.abs(z - cz) <= 1 && y <= SEA_LEVEL + 3;
						boolean leftHole = x + 0.5 < cxC - 3.5 && Math.abs(z - cz) <= 1 && y >= towerTopY + 1 && y <= towerTopY + 3;
						int height = y - SEA_LEVEL;
						// A window ring every 10 blocks of height, placed only near the four
						// angles where sin(2·angle) is close to 0.
						boolean slitX = height % 10 == 5 && Math.abs(Math.sin(angle * 2)) < 0.2;
						state = frontHole || leftHole ? inner : (slitX ? Blocks.f_50058_.m_49966_() : hull);
					} else if (distance < 1.2) state = y <= towerTopY ? dark : inner;
					else if (y <= towerTopY) {
						// Spiral staircase around the core: one twelfth of a turn per block of height.
						int i = Math.min(11, (int) Math.floor(angle / (Math.PI / 6)));
						// Each block of height selects the next 30° sector, so the spiral makes
						// one full turn every 12 blocks.
						boolean nextStep = i == Math.floorMod(y - towerTopY + 5, 12);
						// Fills sectors 6 and 7 on the top tower level.
						boolean baseFill = y == towerTopY && (i == 6 || i == 7);
						state = baseFill ? hull : (nextStep
								? Blocks.f_50194_.m_49966_().m_61124_(StairBlock.f_56841_, directionOf(-Math.sin(angle), Math.cos(angle)))
								: inner);
					} else state = inner;
					level.m_7731_(mpos.m_122178_(x, y, z), state, 2);
				}
				// The block at the center column, on top of the roof slab.
				if (x == leftX && z == cz)
					level.m_7731_(mpos.m_122178_(x, towerTopY + 5, z), Blocks.f_50681_.m_49966_(), 2);
			}
		}
		return true;
	}

	private static Direction directionOf(double dx, double dz) {
		// Ties go to the X axis (east or west).
		return Math.abs(dx) >= Math.abs(dz) ? (dx > 0 ? Direction.EAST : Direction.WEST) : (dz > 0 ? Direction.SOUTH : Direction.NORTH);
	}
}
