// Stand-in for net.minecraft.world.level.block.StairBlock (written from the mod's callers).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class StairBlock extends Block {
    /** The horizontal facing of the stairs. */
    public static final DirectionProperty f_56841_ = HorizontalDirectionalBlock.f_54117_;

    private final BlockState baseState;

    public StairBlock(BlockState baseState, BlockBehaviour.Properties properties) {
        super(properties);
        this.baseState = baseState;
        m_49959_(m_49966_().m_61124_(f_56841_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only facing is defined; Minecraft's stairs also have half, shape and waterlogged
        // properties.
        builder.m_61104_(f_56841_);
    }
}
