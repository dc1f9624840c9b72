// Stand-in for net.minecraft.world.level.BlockGetter (written from the mod's callers).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter extends LevelHeightAccessor {
    BlockState m_8055_(BlockPos pos);

    /** The block entity at the position; no block of the plain stand-in makes one, so none. */
    default BlockEntity m_7702_(BlockPos pos) {
        // Minecraft declares this abstract, so each level looks its block entities up.
        return null;
    }

    default FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }
}
