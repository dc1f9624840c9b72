// Stand-in for net.minecraft.world.item.context.UseOnContext (written from the mod's callers).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockPos clickedPos;
    private final Direction clickedFace;
    private final Direction horizontalDirection;

    /** A use of {@code stack} on the face {@code clickedFace} of the block at {@code clickedPos}. */
    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockPos clickedPos,
                        Direction clickedFace, Direction horizontalDirection) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.clickedPos = clickedPos;
        this.clickedFace = clickedFace;
        this.horizontalDirection = horizontalDirection;
    }

    /** The clicked block's position. */
    public BlockPos m_8083_() {
        return clickedPos;
    }

    /** The clicked face. */
    public Direction m_43719_() {
        return clickedFace;
    }

    /** The level. */
    public Level m_43725_() {
        return level;
    }

    /** The horizontal direction the user faces. */
    public Direction m_8125_() {
        // Returns the direction passed in, even null; Minecraft derives it from the player, or
        // north when there is none.
        return horizontalDirection;
    }
}
