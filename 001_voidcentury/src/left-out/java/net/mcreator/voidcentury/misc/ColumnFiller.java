package net.mcreator.voidcentury.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Overworld generation helper that fills chunk columns from Y=1 up to a
 * configured height.
 *
 * <p>Normally the filled columns lie in an X range centred on
 * {@link #UPPER_LIMIT}. While {@link OnePieceSpawnHandler#isActive()} holds,
 * the columns selected by {@link ColumnMask#isMasked} are filled instead and
 * everything above the fill is cleared to air. Columns for which
 * {@link WorldCoords#isInStructure} holds stop below
 * {@link WorldCoords#getSpawnY()}.</p>
 */
public final class ColumnFiller {
    /**
     * Centre of the filled X range; with a width of 2000 the computed bounds are -3000 and -1000.
     */
    public static final int UPPER_LIMIT = -2000;

    private ColumnFiller() {
    }

    public static int getUpperLimit() {
        try {
            return ModConfig2.fillWidth.get();
        } catch (IllegalStateException e) {
            // If the config value can't be read, the same constant isDefaultRange compares against
            // is returned.
            return LOWER_LIMIT;
        }
    }

    public static int getLowerLimit() {
        try {
            return ModConfig2.seaLevel.get();
        } catch (IllegalStateException e) {
            return SECOND_LIMIT;
        }
    }

    public static int getMinBound() {
        // Integer division truncates: a width of 5 gives -2002 to -1998, and since maxX is
        // exclusive that is 4 columns.
        return UPPER_LIMIT - getUpperLimit() / 2;
    }

    public static int getMaxBound() {
        return UPPER_LIMIT + getUpperLimit() / 2;
    }

    public static boolean isDefaultRange() {
        return getUpperLimit() == LOWER_LIMIT && getLowerLimit() == SECOND_LIMIT;
    }

    private static final int LOWER_LIMIT = 2000;
    private static final int SECOND_LIMIT = 199;
    private static final int STEP = 1;
    private static final int FLOOR_LIMIT = -2992;
    private static final int FLOOR_LIMIT_ALT = -992;

    /**
     * Fills the columns of the chunk containing {@code pos} (Overworld only).
     *
     * <p>With the default configuration the fixed bounds {@link #FLOOR_LIMIT}
     * and {@link #FLOOR_LIMIT_ALT} are used for X, otherwise
     * {@link #getMinBound()} and {@link #getMaxBound()}. Columns are filled
     * from Y=1 up to {@link #getLowerLimit()}.</p>
     *
     * @return whether the chunk was handled
     */
    public static boolean fillColumns(WorldGenLevel level, BlockPos pos) {
        if (level.m_6018_().m_46472_() != Level.f_46428_) return false;
        // The mask path ignores the X range entirely; only the dimension check above still
        // applies.
        if (OnePieceSpawnHandler.isActive()) {
            return fillSurface(level, pos);
        }
        // Rounds down to the chunk's first column, also for negatives: -17 becomes -32.
        int chunkX = (pos.m_123341_() & ~0xF);
        int chunkZ = (pos.m_123343_() & ~0xF);
        // The default bounds -2992 to -992 differ from the computed -3000 to -1000; both ranges
        // include minX and exclude maxX.
        int minX = isDefaultRange() ? FLOOR_LIMIT : getMinBound();
        int maxX = isDefaultRange() ? FLOOR_LIMIT_ALT : getMaxBound();
        // The ceiling stays at least one below level.m_151558_(), whatever the config says.
        int lowerLimit = Math.min(getLowerLimit(), level.m_151558_() - 1);

        // Chunk is entirely outside the filled range — nothing to do
        if (chunkX + 15 < minX || chunkX >= maxX) return false;

        ChunkAccess chunk = level.m_46865_(pos);
        BlockState fillState = Blocks.f_50301_.m_49966_();
        BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();

        // Columns inside a structure stop one block below the spawn Y.
        int bossTopY = WorldCoords.getSpawnY() - 1;

        for (int dx = 0; dx < 16; dx++) {
            if (chunkX + dx < minX || chunkX + dx >= maxX) continue;
            for (int dz = 0; dz < 16; dz++) {

                int womCeilY = WorldCoords.isInStructure(chunkX + dx, chunkZ + dz)
                        ? Math.min(lowerLimit, bossTopY) : lowerLimit;
                // Y=0 is never written; a ceiling below 1 writes nothing for that column.
                for (int dy = 1; dy <= womCeilY; dy++) {
                    mpos.m_122178_(chunkX + dx, dy, chunkZ + dz);
                    chunk.m_6978_(mpos, fillState, false);
                }
            }
        }
        return true;
    }

    private static boolean fillSurface(WorldGenLevel level, BlockPos pos) {
        int chunkX = pos.m_123341_() & ~15;
        int chunkZ = pos.m_123343_() & ~15;
        int lowerLimit = Math.min(getLowerLimit(), level.m_151558_() - 1);
        int bossTopY = WorldCoords.getSpawnY() - 1;
        ChunkAccess chunk = level.m_46865_(pos);
        BlockState fillState = Blocks.f_50301_.m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
        boolean filled = false;

        for (int dx = 0; dx < 16; dx++)
            for (int dz = 0; dz < 16; dz++) {
                int worldX = chunkX + dx;
                int worldZ = chunkZ + dz;
                if (!ColumnMask.isMasked(worldX, worldZ)) continue;
                int ceiling = WorldCoords.isInStructure(worldX, worldZ)
                        ? Math.min(lowerLimit, bossTopY) : lowerLimit;
                for (int y = 1; y <= ceiling; y++) chunk.m_6978_(mpos.m_122178_(worldX, y, worldZ), fillState, false);
                // Clear everything above the fill
                for (int y = ceiling + 1; y < level.m_151558_(); y++) {
                    // Sets mpos for the write on the next line; positions where m_60795_ holds are
                    // left untouched.
                    if (chunk.m_8055_(mpos.m_122178_(worldX, y, worldZ)).m_60795_()) continue;
                    chunk.m_6978_(mpos, air, false);
                }
                // Counts as filled even when the ceiling wrote nothing, so true means at least one
                // masked column.
                filled = true;
            }
        return filled;
    }
}
