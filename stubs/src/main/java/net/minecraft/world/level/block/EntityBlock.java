// Stand-in for net.minecraft.world.level.block.EntityBlock (written from the mod's callers): a block that makes a block entity where it is placed.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Lacks Minecraft's default getTicker and getListener.
 */
public interface EntityBlock {
    /** newBlockEntity */
    BlockEntity m_142194_(BlockPos pos, BlockState state);
}
