package net.mcreator.voidcentury.mixins;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

// A leaf face is skipped when the neighbour is also leaves and the leaf
// state's flag is set.
@Mixin(value = LeavesBlock.class, remap = false)
public abstract class LeafCullMixin extends Block {

	/**
	 * Exists only to satisfy Block's constructor; the mixin is merged into LeavesBlock and never
	 * built on its own.
	 */
	private LeafCullMixin(BlockBehaviour.Properties props) { super(props); }

	@Override
	public boolean m_6104_(BlockState state, BlockState neighbor, Direction side) {
		// Faces next to non-leaf blocks are never skipped by this test.
		return neighbor.m_60734_() instanceof LeavesBlock
				&& state.m_61143_(LeavesBlock.f_54419_);
	}
}
