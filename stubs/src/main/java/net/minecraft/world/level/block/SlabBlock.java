// Stand-in for net.minecraft.world.level.block.SlabBlock (written from the mod's callers).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;

/**
 * No waterlogged property, a full-block shape, and placement always gives BOTTOM, unlike
 * Minecraft's slab.
 */
public class SlabBlock extends Block {
    /** Which half (or both) the slab fills. */
    public static final EnumProperty<SlabType> f_56353_ = EnumProperty.create("type", SlabType.class);

    public SlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_56353_, SlabType.BOTTOM));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_56353_);
    }
}
