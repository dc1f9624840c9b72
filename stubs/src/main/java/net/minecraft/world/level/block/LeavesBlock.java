// Stand-in for net.minecraft.world.level.block.LeavesBlock (leaves; a class the mod's mixins target).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LeavesBlock extends Block {
    /** The leaf state's flag the mod reads (leaf faces are culled against leaves while it is set). */
    public static final BooleanProperty f_54419_ = BooleanProperty.m_61465_("flag");

    public LeavesBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(net.minecraft.world.level.block.state.StateDefinition.Builder<Block, net.minecraft.world.level.block.state.BlockState> builder) {
        // Only this flag is defined; Minecraft's leaves also have distance and waterlogged
        // properties.
        builder.m_61104_(f_54419_);
    }
}
