// Stand-in for net.minecraftforge.event.entity.player.PlayerInteractEvent (written from the mod's
// callers): a player uses a hand; cancelling stops the use, with the given result.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private final ItemStack itemStack;
    private final Level level;
    /**
     * Starts as null in this stub; Forge's event starts it at InteractionResult.PASS.
     */
    private InteractionResult cancellationResult;

    /** The player's use of a hand holding the stack, in the player's level. */
    public PlayerInteractEvent(Player player, InteractionHand hand, ItemStack itemStack, Level level) {
        super(player);
        this.hand = hand;
        this.itemStack = itemStack;
        this.level = level;
    }

    public InteractionHand getHand() {
        return hand;
    }

    /** The stack in the hand used. */
    public ItemStack getItemStack() {
        // Returns the stack given at construction; Forge's getter reads the player's hand at each
        // call.
        return itemStack;
    }

    public Level getLevel() {
        return level;
    }

    public InteractionResult getCancellationResult() {
        return cancellationResult;
    }

    public void setCancellationResult(InteractionResult result) {
        this.cancellationResult = result;
    }

    /** Right-click on an entity. */
    @Cancelable
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, ItemStack itemStack, Level level, Entity target) {
            super(player, hand, itemStack, level);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }

    /** Right-click with an item, not on a block or entity. */
    @Cancelable
    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, InteractionHand hand, ItemStack itemStack, Level level) {
            super(player, hand, itemStack, level);
        }
    }

    /** Left-click on a block: the start of breaking it, or its stop or abort; cancelling stops the hit. */
    @Cancelable
    public static class LeftClickBlock extends PlayerInteractEvent {
        public enum Action {
            START, STOP, ABORT, CLIENT_HOLD
        }

        private final net.minecraft.core.BlockPos pos;
        private final Action action;

        public LeftClickBlock(Player player, net.minecraft.core.BlockPos pos) {
            this(player, pos, Action.START);
        }

        public LeftClickBlock(Player player, net.minecraft.core.BlockPos pos, Action action) {
            super(player, InteractionHand.MAIN_HAND, player.m_21205_(), player.m_9236_());
            this.pos = pos;
            this.action = action;
        }

        public net.minecraft.core.BlockPos getPos() {
            return pos;
        }

        public Action getAction() {
            return action;
        }
    }

    /** Right-click on a block; cancelling stops the use. */
    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent {
        private final net.minecraft.core.BlockPos pos;

        public RightClickBlock(Player player, InteractionHand hand, net.minecraft.core.BlockPos pos) {
            super(player, hand, player.m_21120_(hand), player.m_9236_());
            this.pos = pos;
        }

        public net.minecraft.core.BlockPos getPos() {
            return pos;
        }
    }
}
