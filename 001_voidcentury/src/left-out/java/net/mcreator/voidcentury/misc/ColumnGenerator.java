package net.mcreator.voidcentury.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Fills the air below the ground of a structure, chunk by chunk, with dirt, stone and ores
 * chosen from the world seed and the block position.
 */
public final class ColumnGenerator {
    /** Depth of the dirt layer at the top of an inner column. */
    private static final int SHALLOW_LAYER = 3;
    /** Depth of the top layer of a column at the edge. */
    private static final int MEDIUM_LAYER = 4;
    /** How far above sea level the surface search goes. */
    private static final int DEEP_LAYER = 12;

    private ColumnGenerator() {
        // utility class
    }

    public static void generateColumn(WorldGenLevel level, StructureSize size, int sizeX, int sizeZ, int wx, int wz) {
        generateColumnLayers(level, size, sizeX, sizeZ, wx, wz, false);
    }

    /**
     * Fills the columns of the chunk at (wx, wz) that lie inside the structure. With skyline
     * detection the first non-air block from just below sea level upward is taken as the surface;
     * otherwise only columns with a soil block just below sea level are filled. Below the surface
     * the solid part is skipped and the following air gap is filled.
     */
    public static void generateColumnLayers(WorldGenLevel level, StructureSize size, int sizeX, int sizeZ, int wx, int wz, boolean skylineSurface) {
        // Block coordinates shifted right by 4 give chunk coordinates, at 16 blocks per chunk.
        ChunkAccess center = level.m_6325_(wx >> 4, wz >> 4);
        int voidGround = level.m_6018_().m_5736_();
        int bottom = center.m_141937_();
        // The top is clamped to both the structure's top block and the chunk's highest buildable
        // block.
        int top = Math.min(size.getBaseY() + size.getHeight() - 1, center.m_151558_() - 1);
        long worldSeed = level.m_7328_();
        BlockPos.MutableBlockPos walker = new BlockPos.MutableBlockPos();
        // One entry per column of the chunk, indexed x + z * 16, so 0 to 255.
        boolean[] columns = new boolean[256];
        int[] surfaces = new int[256];
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Columns past the structure's width or depth stay false, so they are never filled
                // and count as edges for their neighbours.
                if (sizeX * 16 + x >= size.getWidth() || sizeZ * 16 + z >= size.getDepth()) {
                    continue;
                }
                int surfaceY = voidGround - 1;
                surfaces[x + z * 16] = surfaceY;
                if (skylineSurface) {
                    // The skyline search runs from one block below sea level to at most 12 above
                    // it, and never above top.
                    for (int y = voidGround - 1; y <= Math.min(top, voidGround + DEEP_LAYER); y++) {
                        if (!isAirLike(center.m_8055_(walker.m_122178_(wx + x, y, wz + z)))) {
                            surfaceY = y;
                            columns[x + z * 16] = true;
                            surfaces[x + z * 16] = surfaceY;
                            break;
                        }
                    }
                    continue;
                }
                columns[x + z * 16] = isSoilBlock(center.m_8055_(walker.m_122178_(wx + x, voidGround - 1, wz + z)));
            }
        }
        // A second pass is needed because isExposed has to see every column's final flag,
        // including neighbours decided later in the first pass.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                if (!columns[x + z * 16]) {
                    continue;
                }
                int surfaceY = surfaces[x + z * 16];
                int deep = surfaceY;
                // This walks down through the solid ground under the surface.
                while (deep > bottom && !isAirLike(center.m_8055_(walker.m_122178_(wx + x, deep, wz + z)))) {
                    deep--;
                }
                int top2 = deep;
                // This walks down through the air gap, and deep ends on the first solid block
                // below it or at bottom.
                while (deep > bottom && isAirLike(center.m_8055_(walker.m_122178_(wx + x, deep, wz + z)))) {
                    deep--;
                }
                // A gap that reaches bottom (no floor) or has zero height is skipped. Example:
                // solid 62..58, air 57..40, solid at 39 gives top2 = 57 and deep = 39, so y 57..40
                // are filled with depth 0..17.
                if (deep <= bottom || top2 <= deep) {
                    continue;
                }
                boolean exposed = isExposed(columns, x, z);
                for (int y = top2; y > deep; y--) {
                    walker.m_122178_(wx + x, y, wz + z);
                    center.m_6978_(walker, pickLayerState(top2 - y, y, exposed, worldSeed, walker), false);
                }
            }
        }
    }

    private static boolean isSoilBlock(BlockState state) {
        return state.m_204336_(BlockTags.f_144274_) || state.m_204336_(BlockTags.f_13029_)
                || state.m_204336_(BlockTags.f_13061_) || state.m_60713_(Blocks.f_49994_)
                || state.m_60713_(Blocks.f_50129_) || state.m_60713_(Blocks.f_50062_);
    }

    private static boolean isAirLike(BlockState state) {
        // The second block type is treated like air, so it counts as part of the gap and is
        // replaced by the fill.
        return state.m_60795_() || state.m_60713_(Blocks.f_49990_);
    }

    private static boolean isExposed(boolean[] columns, int x, int z) {
        // Neighbours outside this chunk are not checked, so a column on the chunk border is not
        // exposed on that side.
        return x > 0 && !columns[x - 1 + z * 16] || x < 15 && !columns[x + 1 + z * 16]
                || z > 0 && !columns[x + (z - 1) * 16] || z < 15 && !columns[x + (z + 1) * 16];
    }

    /**
     * Block for a filled position: edge columns get two fixed layers, inner columns dirt on top
     * and below that an ore or stone picked from the world seed and the position.
     */
    private static BlockState pickLayerState(int depth, int y, boolean exposed, long seed, BlockPos pos) {
        if (exposed) {
            // Edge columns get one block type for the first 4 blocks of depth and another below
            // that.
            return (depth < MEDIUM_LAYER ? Blocks.f_49992_ : Blocks.f_50062_).m_49966_();
        }
        if (depth < SHALLOW_LAYER) {
            return Blocks.f_50493_.m_49966_();
        }
        // Below y 0, the deep variant of each block is used.
        boolean deep = y < 0;
        // The roll is 0..9999 and depends only on the seed and position, so regenerating the same
        // world gives the same blocks.
        int roll = (int) ((Mth.m_14057_(pos) ^ seed) >>> 16 & 0xFFFF) % 10000;
        Block color = pickMaterial(roll, y, deep);
        if (color != null) {
            return color.m_49966_();
        }
        return (deep ? Blocks.f_152550_ : Blocks.f_50069_).m_49966_();
    }

    /** Picks an ore for a roll out of 10000, or null when the roll falls on plain stone. */
    private static Block pickMaterial(int r, int y, boolean deep) {
        // Each band is subtracted in turn: 150, 100, 80, 30, 25 and 15, which is 400 per 10000.
        // Below y 20 a further 6 are added, for 406. Example: a roll of 260 leaves 10 after the
        // second band and falls into the third.
        if ((r -= 150) < 0) return deep ? Blocks.f_152469_ : Blocks.f_49997_;
        if ((r -= 100) < 0) return deep ? Blocks.f_152468_ : Blocks.f_49996_;
        if ((r -= 80) < 0) return deep ? Blocks.f_152506_ : Blocks.f_152505_;
        if ((r -= 30) < 0) return deep ? Blocks.f_152473_ : Blocks.f_50173_;
        if ((r -= 25) < 0) return deep ? Blocks.f_152467_ : Blocks.f_49995_;
        if ((r -= 15) < 0) return deep ? Blocks.f_152472_ : Blocks.f_50059_;
        if (y < 20 && (r -= 6) < 0) return deep ? Blocks.f_152474_ : Blocks.f_50089_;
        return null;
    }
}
