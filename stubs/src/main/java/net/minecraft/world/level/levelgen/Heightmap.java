// Stand-in for net.minecraft.world.level.levelgen.Heightmap (written from the mod's callers).
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    /** The kinds of column top: which blocks count as the top. */
    public enum Types {
        WORLD_SURFACE_WG(s -> !s.m_60795_()),
        WORLD_SURFACE(s -> !s.m_60795_()),
        OCEAN_FLOOR_WG(Types::blocksMotion),
        OCEAN_FLOOR(Types::blocksMotion),
        MOTION_BLOCKING(s -> blocksMotion(s) || !s.m_60819_().m_76178_()),
        MOTION_BLOCKING_NO_LEAVES(s -> blocksMotion(s) || !s.m_60819_().m_76178_());

        private final Predicate<BlockState> blocks;

        Types(Predicate<BlockState> blocks) {
            this.blocks = blocks;
        }

        /** Which states count as the top of a column. */
        public Predicate<BlockState> blocks() {
            return blocks;
        }

        private static boolean blocksMotion(BlockState state) {
            return state.m_280555_();
        }
    }
}
