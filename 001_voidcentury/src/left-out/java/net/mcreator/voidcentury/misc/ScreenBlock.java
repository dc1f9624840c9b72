/*
 * Defines a horizontally facing block that keeps the ScreenKinds.Kind it was built with and turns
 * its front toward the player who places it. It uses one fixed box as its shape and, when used,
 * opens StatusOverlay's GUI on the client only.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * A decorative, horizontally facing screen that opens a client GUI when used.
 */
public class ScreenBlock extends HorizontalDirectionalBlock {

	/**
	 * Box in sixteenths of a block, 12 wide, 13 tall and 14 deep; it is not rotated with the
	 * facing.
	 */
	private static final VoxelShape SHAPE = Block.m_49796_(2, 0, 1, 14, 13, 15);

	private final ScreenKinds.Kind kind;

	public ScreenBlock(ScreenKinds.Kind kind, BlockBehaviour.Properties properties) {
		super(properties);
		this.kind = kind;
		// This works only because m_7926_ added the facing property when the state definition was
		// built in the super constructor.
		this.m_49959_((BlockState) this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
	}

	public ScreenKinds.Kind getKind() {
		return this.kind;
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_54117_);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// Opposite of the placer's horizontal direction, so a player looking east gets a block
		// facing west, toward them.
		return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
	}

	@Override
	public VoxelShape m_5940_(BlockState blockstate, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// DistExecutor keeps the client-only GUI call off a dedicated server.
		if (level.m_5776_())
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> StatusOverlay.openGui());
		return InteractionResult.m_19078_(level.m_5776_());
	}
}
