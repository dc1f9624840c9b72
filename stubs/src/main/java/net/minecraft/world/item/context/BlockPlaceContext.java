// Stand-in for net.minecraft.world.item.context.BlockPlaceContext (written from the mod's callers).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Reports the clicked block, not Minecraft's placement spot beside the clicked face.
 */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockPos clickedPos,
                             Direction clickedFace, Direction horizontalDirection) {
        super(level, player, hand, stack, clickedPos, clickedFace, horizontalDirection);
    }
}
