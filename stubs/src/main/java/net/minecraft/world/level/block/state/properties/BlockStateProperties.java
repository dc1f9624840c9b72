// Stand-in for net.minecraft.world.level.block.state.properties.BlockStateProperties (the shared block-state properties the mod reads).
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    /** Whether the block holds water. */
    public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
}
