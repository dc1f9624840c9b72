/*
 * After Eureka's ShipAssembler unfills a ship, removes water left sealed inside the blocks it
 * placed back into the world. startTracking opens a set at the head of unfillShip, trackPlaced
 * records each destination position passed to updateBlock, and drainAfterUnfill takes the set and
 * drains. The static set means the three hooks must run in this order within a single unfillShip
 * call, and overlapping calls would share it.
 */
package net.mcreator.voidcentury.mixins;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayDeque;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "org.valkyrienskies.eureka.util.ShipAssembler", remap = false)
public abstract class EurekaDrainMixin {

	@Unique
	private static final long MAX_VOLUME = 4_000_000;
	/**
	 * The set is null outside an unfill, so trackPlaced ignores updateBlock calls made elsewhere.
	 */
	@Unique private static LongOpenHashSet placed;

	@Inject(method = "unfillShip", at = @At("HEAD"), require = 0)
	private void startTracking(ServerLevel level, @Coerce Object ship, BlockPos min, BlockPos max, CallbackInfo ci) {
		placed = new LongOpenHashSet();
	}

	@ModifyArg(method = "unfillShip", at = @At(value = "INVOKE", target = "Lorg/valkyrienskies/mod/util/RelocationUtilKt;updateBlock(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)V"), index = 2, require = 0)
	private BlockPos trackPlaced(BlockPos dst) {
		if (placed != null && dst != null)
			placed.add(dst.m_121878_());
		return dst;
	}

	@Inject(method = "unfillShip", at = @At("RETURN"), require = 0)
	private void drainAfterUnfill(ServerLevel level, @Coerce Object ship, BlockPos min, BlockPos max, CallbackInfo ci) {
		LongOpenHashSet captured = placed;
		// The field is cleared before draining, so the set is never held past this call, even if
		// drain throws.
		placed = null;
		if (captured == null || captured.isEmpty())
			return;
		try {
			drain(level, captured);
		} catch (RuntimeException ignored) {
		}
	}

	// Removes water enclosed by the placed blocks; water reachable from the bounding box border stays
	@Unique
	private static void drain(ServerLevel level, LongOpenHashSet placed) {
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
		for (long packed : placed) {
			minX = Math.min(minX, BlockPos.m_121983_(packed));
			minY = Math.min(minY, BlockPos.m_122008_(packed));
			minZ = Math.min(minZ, BlockPos.m_122015_(packed));
			maxX = Math.max(maxX, BlockPos.m_121983_(packed));
			maxY = Math.max(maxY, BlockPos.m_122008_(packed));
			maxZ = Math.max(maxZ, BlockPos.m_122015_(packed));
		}
		// Growing the box by one block on each side leaves a shell around the placed blocks,
		// through which outside water can connect. For example, placed x 0..9 becomes -1..10.
		minX--; minY--; minZ--; maxX++; maxY++; maxZ++;
		// The long cast comes before the multiplication, so large boxes cannot overflow int.
		long volume = (long) (maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1);
		// Boxes over 4,000,000 blocks are skipped, so a 160×160×160 box (4,096,000) is left
		// untouched.
		if (volume > MAX_VOLUME)
			return;

		LongOpenHashSet outside = new LongOpenHashSet();
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		// Every water block on the six faces of the box seeds the search. outside.add returns
		// false for positions already seen, and since pos is reused, the queue must receive a
		// separate position.
		for (int x = minX; x <= maxX; x++)
			for (int y = minY; y <= maxY; y++)
				for (int z = minZ; z <= maxZ; z++) {
					boolean border = x == minX || x == maxX || y == minY || y == maxY || z == minZ || z == maxZ;
					if (border && water(level, pos.m_122178_(x, y, z)) && outside.add(pos.m_121878_()))
						queue.add(pos.m_7949_());
				}
		// A breadth-first search over the six face neighbours, kept inside the box, marks all
		// water connected to the border.
		while (!queue.isEmpty()) {
			BlockPos at = queue.poll();
			for (Direction face : Direction.values()) {
				BlockPos next = at.m_121945_(face);
				if (next.m_123341_() < minX || next.m_123341_() > maxX
						|| next.m_123342_() < minY || next.m_123342_() > maxY
						|| next.m_123343_() < minZ || next.m_123343_() > maxZ)
					continue;
				if (!outside.contains(next.m_121878_()) && water(level, next)) {
					outside.add(next.m_121878_());
					queue.add(next);
				}
			}
		}
		// Only the interior is scanned. Water there that the search never reached is replaced,
		// which removes the enclosed pockets.
		for (int x = minX + 1; x < maxX; x++)
			for (int y = minY + 1; y < maxY; y++)
				for (int z = minZ + 1; z < maxZ; z++) {
					pos.m_122178_(x, y, z);
					if (!outside.contains(pos.m_121878_()) && water(level, pos))
						level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 18);
				}
	}

	@Unique
	private static boolean water(ServerLevel level, BlockPos pos) {
		// This is true only when the block at pos is that one block, so a different block that
		// holds water does not count.
		return level.m_8055_(pos).m_60713_(Blocks.f_49990_);
	}
}
