/*
 * Holds a wall poster with a horizontal facing and a posted flag. It can be placed only on a side
 * face, and the block behind it must have a non-empty collision shape. That check runs again
 * whenever the block behind changes, and the poster turns to air once its support is gone. Using a
 * posted poster on the server makes a poster item through DepthUtil, gives it to the player or
 * drops it, and clears the flag. Only empty posters take random ticks, each with a one-in-40
 * chance to set the flag again.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Wanted poster hung on a wall. Using a posted one hands the player a poster
 * item and leaves the block empty; while empty, each random tick has a small
 * chance to post a new one.
 */
public class WantedPosterBlock extends HorizontalDirectionalBlock {
    /**
     * The default state sets this to true, so a newly placed poster is already posted.
     */
    public static final BooleanProperty POSTED = BooleanProperty.m_61465_("posted");

    // One chance in this many per random tick for an empty poster to be posted again.
    private static final int POST_CHANCE = 40;

    /**
     * Each shape is a slab one pixel thick that lies flat on the supporting side, 11 pixels wide
     * and 14 tall; a north-facing poster fills z from 15 to 16.
     */
    private static final VoxelShape SHAPE_NORTH = Block.m_49796_(2.5, 1, 15, 13.5, 15, 16);
    private static final VoxelShape SHAPE_SOUTH = Block.m_49796_(2.5, 1, 0, 13.5, 15, 1);
    private static final VoxelShape SHAPE_WEST = Block.m_49796_(15, 1, 2.5, 16, 15, 13.5);
    private static final VoxelShape SHAPE_EAST = Block.m_49796_(0, 1, 2.5, 1, 15, 13.5);

    public WantedPosterBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(POSTED, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, POSTED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Posters only hang on a wall: never floors or ceilings.
        Direction clicked = context.m_43719_();
        // A click on the top or bottom of a block gives a vertical face, and null cancels the
        // placement.
        if (clicked.m_122434_().m_122478_()) return null;
        // The clicked face becomes the facing, so the poster faces away from the block it was
        // placed on.
        BlockState state = m_49966_().m_61124_(f_54117_, clicked);
        return m_7898_(state, context.m_43725_(), context.m_8083_()) ? state : null;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.m_61143_(f_54117_);
        // The support is the block one step opposite the facing; for a north-facing poster that is
        // the block to the south.
        BlockPos support = pos.m_121945_(facing.m_122424_());
        // Any block with a non-empty collision shape counts, partial blocks included.
        return !level.m_8055_(support).m_60812_(level, support).m_83281_();
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change in the supporting neighbor is checked; other neighbors go to the default
        // handling.
        if (facing == state.m_61143_(f_54117_).m_122424_() && !m_7898_(state, level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, facing, neighbor, level, pos, neighborPos);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(f_54117_)) {
            case SOUTH -> SHAPE_SOUTH;
            case WEST -> SHAPE_WEST;
            case EAST -> SHAPE_EAST;
            // NORTH and any other value share the north shape, so the switch returns a shape for
            // every facing.
            default -> SHAPE_NORTH;
        };
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // An empty poster does nothing and returns PASS.
        if (!state.m_61143_(POSTED)) return InteractionResult.PASS;
        // The client only reports success; the item and the state change come from the server.
        if (level.m_5776_()) return InteractionResult.SUCCESS;

        ItemStack taken = net.mcreator.voidcentury.support.DepthUtil.createWantedPoster(level, pos, 1.0, level.m_213780_());
        // An empty stack from DepthUtil returns PASS and leaves the poster posted.
        if (taken.m_41619_()) return InteractionResult.PASS;

        // The poster goes into the inventory if it fits; otherwise it is dropped at the player.
        if (!player.m_150109_().m_36054_(taken)) {
            player.m_36176_(taken, false);
        }
        // Flag 3 updates the neighbors and sends the change to clients.
        level.m_7731_(pos, state.m_61124_(POSTED, false), 3);
        level.m_5594_(null, pos, SoundEvents.f_11713_, SoundSource.BLOCKS, 1f, 0.8f);
        // The true argument shows the message above the hotbar rather than in chat.
        player.m_5661_(Component.m_237115_("voidcentury.wanted.taken").m_130940_(ChatFormatting.GOLD), true);
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean m_6724_(BlockState state) {
        // Posted posters take no random ticks, so the chance to post again runs only while the
        // poster is empty.
        return !state.m_61143_(POSTED);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // nextInt(40) == 0 gives a one-in-40 chance on each random tick.
        if (random.m_188503_(POST_CHANCE) == 0) {
            level.m_7731_(pos, state.m_61124_(POSTED, true), 3);
        }
    }

    // Default state facing the given direction.
    public BlockState withFacing(Direction facing) {
        // Sets only the facing, so POSTED keeps its default of true, and support is not checked
        // here.
        return m_49966_().m_61124_(f_54117_, facing);
    }
}
