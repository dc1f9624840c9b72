/*
 * Horizontal-facing post block that marks the home of a claimed zone. When used on the server it
 * looks up the zone claim at its position and acts only if the block sits at that zone's home
 * position. In that case it resets the shop for the zone's owner, or shows anyone else an
 * action-bar message with the owner's name and size level.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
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

public class ShrineBlock extends HorizontalDirectionalBlock {
	/**
	 * Units are sixteenths of a block: a 4-by-4 column, centred in the cell and a full block high.
	 */
	private static final VoxelShape shape = Block.m_49796_(6.0D, 0.0D, 6.0D, 10.0D, 16.0D, 10.0D);

	public ShrineBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// The default facing is north; placement replaces it with the placing context's horizontal
		// direction.
		m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
	}

	@Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_54117_);
	}

	@Override public BlockState m_5573_(BlockPlaceContext context) {
		return m_49966_().m_61124_(f_54117_, context.m_8125_());
	}

	@Override public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return shape;
	}

	/**
	 * The client returns SUCCESS without checks and the server decides. A position that is not a
	 * zone's home, or a player that is not a server player, gets PASS so other handling can go
	 * ahead.
	 */
	@Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (level.m_5776_()) {
			return InteractionResult.SUCCESS;
		}
		ZoneSavedData zones = ZoneSavedData.forServer(level.m_7654_());
		ZoneData zone = zones.claimAt(level, pos);
		if (zone == null || !pos.equals(zone.homePos)) {
			return InteractionResult.PASS;
		}
		if (!(player instanceof ServerPlayer serverPlayer)) {
			return InteractionResult.PASS;
		}
		if (zone.ownerId.equals(player.m_20148_())) {
			ShopResetHelper.resetShop(serverPlayer, zone);
		} else {
			// The true flag sends the message to the action bar rather than to chat.
			player.m_5661_(
					Component.m_237110_(StringTable.getString(38), zone.ownerName, zone.sizeLevel).m_130940_(ChatFormatting.GOLD),
					true
			);
		}
		return InteractionResult.CONSUME;
	}
}
