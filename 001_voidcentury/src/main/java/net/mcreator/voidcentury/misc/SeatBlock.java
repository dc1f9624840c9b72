/*
 * Defines a seat block that faces the horizontal direction taken from the placement context,
 * defaulting to NORTH. Using it on the server passes the position, the player and a value from the
 * facing's m_122435_ to SeatEntity.trySeat.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SeatBlock extends HorizontalDirectionalBlock {

    /**
     * Units are sixteenths of a block: 3 to 13 on x and z, 0 to 8.5 high, the same for every
     * facing since m_5940_ ignores the state.
     */
    private static final VoxelShape SHAPE =
        Block.m_49796_(3, 0, 3, 13, 8.5, 13);

    public SeatBlock(BlockBehaviour.Properties props) {
        super(props);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // f_54117_ must be registered here, because the constructor and m_5573_ both set it on
        // states.
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Returns PASS when either m_20159_ or m_6144_ holds, so nothing else runs.
        if (player.m_20159_() || player.m_6144_()) return InteractionResult.PASS;
        // Seating is attempted only when the level is a ServerLevel; the returned result comes
        // from level.m_5776_() on either side.
        if (level instanceof ServerLevel serverLevel)
            SeatEntity.trySeat(serverLevel, pos, player, state.m_61143_(f_54117_).m_122435_());
        return InteractionResult.m_19078_(level.m_5776_());
    }

}
