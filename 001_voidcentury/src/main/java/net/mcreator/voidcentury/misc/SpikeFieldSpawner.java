package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

/**
 * A spreading spike field.
 *
 * <p>On each growth tick the field scans, ring by ring outward from the player, the 4-block
 * sections of every column within the current radius (growing up to {@link #MAX_RADIUS}).
 * Exposed blocks that qualify are replaced by the petal-kind {@code slab_block} shell; up to two
 * qualifying blocks directly above it and qualifying horizontal neighbours are set to air and
 * handed, together with the original block, to the shell's block entity.
 * {@link #cleanup()} restores every shell this field placed.
 */
public final class SpikeFieldSpawner {

	/** Max horizontal growth radius. */
	static final double MAX_RADIUS = 14.0;
	/** Blocks of radius grown per tick. */
	static final double GROWTH_RATE = 0.7;

	/** Hard cap on spike count per field. */
	private static final int MAX_BLOCKS = 7000;
	/** Spike placements allowed per tick. */
	private static final int MAX_ATTEMPTS = 150;

	/** Blocks below the player's Y where the scan starts; also the minimum column height above it. */
	private static final int VERTICAL_REACH = 6;

    /**
     * This order decides the order in which side blocks are handed to the block entity.
     */
    private static final Direction[] HORIZONTAL_DIRS = {
        Direction.NORTH,
        Direction.SOUTH,
        Direction.EAST,
        Direction.WEST
    };

	/** Ids of fields currently active. */
	private static final java.util.Set<java.util.UUID> ACTIVE_SPAWNERS = new java.util.HashSet<>();

	/** Every {dx, dz, dx² + dz²} within {@link #MAX_RADIUS}, sorted by squared distance. */
	private static final int[][] OFFSETS;

    public static boolean isActive(UUID id) {
		return ACTIVE_SPAWNERS.contains(id);
    }

	/**
	 * Shells record this id as their owner, and cleanup restores only shells carrying it.
	 */
	final UUID spawnerId = UUID.randomUUID();

	/** Level and petal kind; a null kind disables the field. */
	final net.minecraft.server.level.ServerLevel level;
	final PetalType.PetalKind kind;

	/**
	 * Fixed at construction. A disabled field still counts ticks and stays listed in
	 * ACTIVE_SPAWNERS until cleanup.
	 */
	private final boolean enabled;
	/** Every spike placed — restored when the field dies. */
	private final List<BlockPos> spikePositions = new ArrayList<>();
	/** {@code BlockPos.asLong()} of every section column already claimed by {@link #placeColumn} —
	 *  each is evaluated at most once per field. */
	private final java.util.Set<Long> visited = new java.util.HashSet<>();

	/** Growth ticks elapsed (the radius scale). */
	private int ticks;

	static {
		// With a radius of 14 the square is -14..14 and a cell is kept when dx² + dz² <= 196.
		int reach = (int) Math.ceil(MAX_RADIUS);
		List<int[]> offsets = new ArrayList<>();
		for (int dx = -reach; dx <= reach; dx++) {
			for (int dz = -reach; dz <= reach; dz++) {
				if (dx * dx + dz * dz <= MAX_RADIUS * MAX_RADIUS) {
					offsets.add(new int[]{dx, dz, dx * dx + dz * dz});
				}
			}
		}
		// Sorting by squared distance makes the scan go ring by ring: (0,0) first, then the four
		// cells at distance 1.
		offsets.sort(Comparator.comparingInt(offset -> offset[2]));
		OFFSETS = offsets.toArray(new int[0][]);
	}

	SpikeFieldSpawner(net.minecraft.server.level.ServerLevel level, PetalType.PetalKind kind) {
		this.level = level;
		this.kind = kind;
		this.enabled = kind != null && DimensionCheck.isAllowedDimension(level);
		ACTIVE_SPAWNERS.add(spawnerId);
	}

	/** Current growth radius. */
	double currentRange() {
		// ticks is incremented before use, so the first scan covers 1.5 + 0.7 = 2.2; at tick 18
		// (1.5 + 12.6) the radius reaches the 14 cap.
		return Math.min(MAX_RADIUS, 1.5 + ticks * GROWTH_RATE);
	}

    void tick(net.minecraft.server.level.ServerPlayer player) {
		// Counts up even when disabled or capped, so the radius keeps growing.
		ticks++;
		if (!enabled || spikePositions.size() >= MAX_BLOCKS) return;
		// Every tick for the first 22 ticks, then every 5th tick.
		if (ticks > 22 && ticks % 5 != 0) return;

		BlockPos center = player.m_20183_();
		double range = currentRange();
		// The budget counts spikes placed, not sections tried; sections that place nothing cost
		// nothing.
		int budget = MAX_ATTEMPTS;
		int minY = level.m_141937_();
		int maxY = level.m_151558_() - 1;

		// OFFSETS is pre-sorted by size, so squared distance is non-decreasing: first out of range ends the scan.
		for (int[] offset : OFFSETS) {
			if (offset[2] > range * range) break;
			int x = center.m_123341_() + offset[0];
			int z = center.m_123343_() + offset[1];
			// Unloaded columns are skipped before being marked visited, so a later tick retries
			// them.
			if (!level.m_46749_(new BlockPos(x, center.m_123342_(), z))) continue;

			// Column ceiling shrinks with distance (dome shape).
			int maxUp = Math.min(maxY, center.m_123342_() + (int) Math.max(VERTICAL_REACH, Math.sqrt(MAX_RADIUS * MAX_RADIUS - offset[2]) * 1.2));
			int startY = Math.max(minY, center.m_123342_() - VERTICAL_REACH);
			// Converted to 4-block section indices by a shift that floors negative Y. For a player
			// at y = 64, 58 >> 2 = 14, so the scan starts at y = 56.
			startY >>= 2;
			int endY = maxUp >> 2;
			for (int cy = startY; cy <= endY; ++cy) {
				// Keyed on absolute coordinates, so after the player moves, sections already
				// claimed are never rescanned, even if their blocks changed.
				if (!visited.add(BlockPos.m_121882_(x, cy, z))) continue; // claimed by an earlier ring
				budget -= placeColumn(player, x, z, cy);
				// One section can place up to 4, so the budget may go below zero. Unclaimed
				// sections wait for the next growth tick.
				if (budget <= 0 || spikePositions.size() >= MAX_BLOCKS) return;
			}
		}
	}

	/** Tries every block of the 4-high section at (x, cy*4 .. cy*4+3, z). Returns the number of spikes placed. */
	private int placeColumn(net.minecraft.server.level.ServerPlayer player, int x, int z, int cy) {
		int cost = 0;
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

		// cy + 1 << 2 parses as (cy + 1) << 2; section 14 covers y = 56 to 59.
		for (int dy = cy << 2; dy < (cy + 1 << 2); ++dy) {
			cursor.m_122178_(x, dy, z);
			BlockState state = level.m_8055_(cursor);
			if (!canSpawnOn(state, cursor)) continue;
			// Interior blocks are invisible once buried — only use blocks with an exposed face.
			if (!hasAdjacentAir(cursor)) continue;
			// canAffect returns true when the position is protected, so a true result skips it.
			if (canAffect(player, level, cursor)) continue;
			// The cursor is reused for the next dy, and the position passed on is stored in
			// spikePositions, so it must not be the cursor itself.
			if (trySpawnSpike(player, cursor.m_7949_(), state)) cost++;
		}
		return cost;
	}

	/** True when any loaded one of the six neighbours isn't a full opaque block. Unloaded
	 *  neighbours are skipped. */
    private boolean hasAdjacentAir(BlockPos pos) {
		for (Direction dir : Direction.values()) {
			BlockPos adj = pos.m_121945_(dir);
			if (!level.m_46749_(adj)) continue;
			if (!level.m_8055_(adj).m_60804_(level, adj)) return true;
		}
		return false;
    }

	/**
	 * Collects up to two contiguous qualifying blocks above the position and the qualifying
	 * horizontal neighbours, sets them to air, places the kind's shell and hands the original
	 * states to its block entity. Returns whether the shell was placed.
	 */
	private boolean trySpawnSpike(net.minecraft.server.level.ServerPlayer player, BlockPos pos, BlockState originalState) {
		List<BlockState> supportBlocks = new ArrayList<>();
		// Stops at the first block that fails, so only a contiguous stack of at most two is taken.
		for (int i = 1; i <= 2; ++i) {
			BlockPos support = pos.m_6630_(i);
			BlockState supportState = level.m_8055_(support);
			if (!isFullSolid(supportState) || canAffect(player, level, support)) break;
			supportBlocks.add(supportState);
		}

		List<PortalBlockEntity.DirectedState> sideBlocks = new ArrayList<>();
		for (Direction dir : HORIZONTAL_DIRS) {
			BlockPos side = pos.m_121945_(dir);
			if (!level.m_46749_(side)) continue;
			BlockState sideState = level.m_8055_(side);
			if (!isFullSolid(sideState) || canAffect(player, level, side)) continue;
			// An extra shape test on top of isFullSolid before a side block is taken.
			if (sideState.m_60812_(level, side).m_83281_()) sideBlocks.add(new PortalBlockEntity.DirectedState(dir, sideState));
		}

		for (int i = supportBlocks.size(); i >= 1; --i) {
			level.m_7731_(pos.m_6630_(i), Blocks.f_50016_.m_49966_(), 50);
		}
		for (PortalBlockEntity.DirectedState directed : sideBlocks) {
			level.m_7731_(pos.m_121945_(directed.direction()), Blocks.f_50016_.m_49966_(), 50);
		}
		BlockState shellState = net.mcreator.voidcentury.support.ModBlocks.SLAB_BLOCK.get().m_49966_().m_61124_(PetalType.KIND, kind);
		if (!level.m_7731_(pos, shellState, 50)) return false;
		// The original, support and side states go to the block entity with this field's id;
		// cleanup restores from there.
		if (level.m_7702_(pos) instanceof PortalBlockEntity entity) {
			entity.setup(originalState, supportBlocks, sideBlocks, spawnerId);
		}

		spikePositions.add(pos);
		// Small kind-colored burst on a fraction of spawns.
		if (level.m_8055_(pos.m_7494_()).m_60795_() && Math.floorMod(pos.m_123341_() + pos.m_123343_(), 3) == 0) {
			// The floorMod keeps negative coordinates in 0..2, so about one spike in three with
			// air above it emits a burst.
			level.m_8767_(particleFor(kind).create(1.0D),
					pos.m_123341_() + 0.5, pos.m_123342_() + 1.1, pos.m_123343_() + 0.5,
					1, 0.3D, 0.05D, 0.3D, 0.01D);
		}
		return true;
	}

	
	/**
	 * Rejects air, blocks with a block entity and blocks holding any fluid; used for support and
	 * side blocks.
	 */
	private static boolean isFullSolid(BlockState state) {
		return !state.m_60795_()
			&& state.m_247087_()
			&& !state.m_155947_()
			&& state.m_60819_().m_76178_();
	}

	/** Whether a block can become a spike: not air, no block entity and not already a shell.
	 *  For ICE, water counts only as a source block; otherwise the block must hold no fluid,
	 *  be breakable and pass the full-block shape check. */
	private boolean canSpawnOn(BlockState state, BlockPos pos) {
		if (state.m_60795_() || state.m_155947_()) return false;
		if (state.m_60713_(net.mcreator.voidcentury.support.ModBlocks.SLAB_BLOCK.get())) return false;
		// For ICE, water bypasses the fluid, hardness and shape checks below and only needs to be
		// a source.
		if (kind == PetalType.PetalKind.ICE && state.m_60713_(Blocks.f_49990_)) {
			return state.m_60819_().m_76170_();
		}
		return state.m_60819_().m_76178_()
			&& state.m_60800_(level, pos) >= 0.0F
			&& state.m_60838_(level, pos);
	}

	/** Whether the block belongs to one of the listed terrain tags or blocks. */
	static boolean isSpikeMaterial(BlockState state) {
		return state.m_204336_(BlockTags.f_144274_)
			|| state.m_204336_(BlockTags.f_13029_)
			|| state.m_204336_(BlockTags.f_13061_) || state.m_204336_(BlockTags.f_13062_)
			|| state.m_204336_(BlockTags.f_198156_)
			|| state.m_204336_(BlockTags.f_13077_)
			|| state.m_204336_(BlockTags.f_144279_) || state.m_204336_(BlockTags.f_13047_)
			|| state.m_204336_(Tags.Blocks.GRAVEL)
			|| state.m_204336_(Tags.Blocks.SANDSTONE)
			|| java.util.Arrays.asList(Blocks.f_50129_, Blocks.f_220864_, Blocks.f_152497_, Blocks.f_50135_,
					Blocks.f_50136_, Blocks.f_50259_, Blocks.f_50450_, Blocks.f_152537_).contains(state.m_60734_());
	}

	/** True when the caster must NOT alter this position: spawn protection, or a territory the
	 *  caster can't access (creative players bypass territories). */
	static boolean canAffect(net.minecraft.server.level.ServerPlayer player,
							 net.minecraft.server.level.ServerLevel level, BlockPos pos) {
		// Spawn protection is checked before territories and protects even creative players.
		if (level.m_7654_().m_7762_(level, pos, player)) return true; // vanilla spawn protection
		net.mcreator.voidcentury.support.Boarding t = net.mcreator.voidcentury.feature.domain.DomainRules.findActiveDomain(level, pos);
		// A territory protects only when it disallows mobs, the caster lacks access and the caster
		// isn't in creative.
		return t != null && !t.allowMobs && !t.canAccess(player) && !player.m_7500_();
	}

	/** Erases the field — every spike restored to its original block. */
	void cleanup() {
		// Removed before restoring, so isActive already reports false while shells are restored.
		ACTIVE_SPAWNERS.remove(spawnerId);
		for (BlockPos pos : spikePositions) {
			// Shells in unloaded chunks are not restored here, and the list is cleared either way.
			if (!level.m_46749_(pos)) continue;
			// The owner check leaves alone any position now held by another field's shell.
			if (level.m_7702_(pos) instanceof PortalBlockEntity entity && spawnerId.equals(entity.getOwnerId())) {
				entity.restore();
			}
		}
		spikePositions.clear();
	}

	/** Kind-themed sparkle for fresh spikes. */
	private static ParticleKinds particleFor(PetalType.PetalKind kind) {
		// The switch has no default, so every PetalKind needs a case here.
		return switch (kind) {
			case MOCHI, STRING -> ParticleKinds.PUFF_STEAM;
			case FIRE -> ParticleKinds.FLAME;
			case MAGMA -> ParticleKinds.FLAME_MAGMA;
			case ICE -> ParticleKinds.SHARD_ICE;
			case THUNDER -> ParticleKinds.BOLT;
			case SAND -> ParticleKinds.PUFF_SAND;
			case LIGHT -> ParticleKinds.BURST_GOLD;
			case DARK -> ParticleKinds.PUFF_SHADOW;
			case SMOKE -> ParticleKinds.PUFF_STEAM;
			case QUAKE -> ParticleKinds.BURST;
			case POISON -> ParticleKinds.PUFF_POISON;
			case THORN, BISCUIT -> ParticleKinds.PUFF_SAND;
			case DIAMOND -> ParticleKinds.SHARD_ICE;
			case RUBBER -> ParticleKinds.PUFF_STEAM;
		};
	}
}
