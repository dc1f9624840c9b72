/*
 * Wall-facing block that must rest against a neighbour with a non-empty shape behind it and
 * carries an AVAILABLE flag. Using an available block on the server generates one stack from
 * CaptureData.generateLoot, gives it to the player and clears the flag; m_6724_ reports true only
 * for cleared blocks, and m_213898_ restores the flag on a 1-in-REFILL_TICKS roll.
 */
package net.mcreator.voidcentury.misc;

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

// Wall-mounted loot block: using it hands out loot and empties it; random ticks refill it.
public class WallLootBlock extends HorizontalDirectionalBlock{

	/**
	 * True means the block can be looted; new states start true and a successful use sets it
	 * false.
	 */
	public static final BooleanProperty AVAILABLE = BooleanProperty.m_61465_(StringTable.getString(52));

	// One-in-N chance per random tick to refill.
	private static final int REFILL_TICKS = 40;

	/**
	 * Each shape is 11 x 14 x 1 pixels against the side the block is attached to: a NORTH-facing
	 * block rests on the block to its south, so its plate sits at z 15 to 16.
	 */
	private static final VoxelShape NORTH_SHAPE = Block.m_49796_(2.5D, 1D, 15D, 13.5D, 15D, 16D);
	private static final VoxelShape SOUTH_SHAPE = Block.m_49796_(2.5D, 1D, 0D, 13.5D, 15D, 1D);
	private static final VoxelShape WEST_SHAPE = Block.m_49796_(15D, 1D, 2.5D, 16D, 15D, 13.5D);
	private static final VoxelShape EAST_SHAPE = Block.m_49796_(0D, 1D, 2.5D, 1D, 15D, 13.5D);

	public WallLootBlock(BlockBehaviour.Properties properties) {
		super(properties);
		m_49959_(this.f_49792_.m_61090_()
				.m_61124_(f_54117_, Direction.NORTH)
				.m_61124_(AVAILABLE, true));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Both properties must be registered here for the constructor and the other methods to set
		// them on states.
		builder.m_61104_(f_54117_, AVAILABLE);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		Direction facing = context.m_43719_();
		// Vertical faces return null, refusing the placement; horizontal ones still need support
		// behind them.
		if (facing.m_122434_().m_122478_())
			return null;
		BlockState state = m_49966_().m_61124_(f_54117_, facing);
		return m_7898_(state, context.m_43725_(), context.m_8083_()) ? state : null;
	}

	@Override
	public boolean m_7898_(BlockState state, LevelReader world, BlockPos pos) {
		// The supporting block is one step opposite the facing: facing EAST checks the block to
		// the west.
		BlockPos attached = pos.m_121945_(state.m_61143_(f_54117_).m_122424_());
		return !world.m_8055_(attached).m_60812_(world, attached).m_83281_();
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor world,
			BlockPos pos, BlockPos facingPos) {
		// Only a change on the supporting side can remove the block, and only when support is
		// gone.
		if (facing == state.m_61143_(f_54117_).m_122424_() && !m_7898_(state, world, pos))
			return Blocks.f_50016_.m_49966_();
		return super.m_7417_(state, facing, facingState, world, pos, facingPos);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return switch (state.m_61143_(f_54117_)) {
			case SOUTH -> SOUTH_SHAPE;
			case WEST -> WEST_SHAPE;
			case EAST -> EAST_SHAPE;
			default -> NORTH_SHAPE;
		};
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (!state.m_61143_(AVAILABLE))
			return InteractionResult.PASS;

		if (world.m_5776_())
			return InteractionResult.SUCCESS;

		// An empty loot stack leaves the block available and returns PASS.
		ItemStack loot = CaptureData.generateLoot(world, pos, 1.0, world.m_213780_());
		if (loot.m_41619_())
			return InteractionResult.PASS;

		// When m_36054_ returns false the stack goes to m_36176_ instead.
		if (!player.m_150109_().m_36054_(loot))
			player.m_36176_(loot, false);

		// Flag 3 updates neighbours and clients; clearing AVAILABLE also makes m_6724_ return
		// true.
		world.m_7731_(pos, state.m_61124_(AVAILABLE, false), 3);
		world.m_5594_(null, pos, SoundEvents.f_11713_, SoundSource.BLOCKS, 1f, 0.8f);
		player.m_5661_(Component.m_237115_(StringTable.getString(51))
				.m_130940_(ChatFormatting.GOLD), true);
		return InteractionResult.CONSUME;
	}

	@Override
	public boolean m_6724_(BlockState state) {
		return !state.m_61143_(AVAILABLE);
	}

	@Override
	public void m_213898_(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		// With REFILL_TICKS at 40, a refill takes 40 of these calls on average.
		if (random.m_188503_(REFILL_TICKS) == 0)
			world.m_7731_(pos, state.m_61124_(AVAILABLE, true), 3);
	}

	/**
	 * Returns the default state with the given facing and AVAILABLE true, without the support
	 * check m_5573_ applies.
	 */
	public BlockState withFacing(Direction facing) {
		return m_49966_().m_61124_(f_54117_, facing);
	}
}
