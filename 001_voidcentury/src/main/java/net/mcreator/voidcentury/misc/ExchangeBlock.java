/*
 * A block that trades one specific held item for a poneglyph item. The poneglyph's id comes from
 * PoneglyphManager for this block's position, and the trade is confirmed by a sound and an
 * action-bar message.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ExchangeBlock extends Block {

	public ExchangeBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hit) {
		// On the client the method only reports success; the trade and all messages happen for the
		// server player.
		if (!(player instanceof ServerPlayer sp))
			return InteractionResult.SUCCESS;
		ItemStack held = player.m_21120_(hand);
		// Any other held item gets only a gray hint, and CONSUME still ends the interaction.
		if (!held.m_150930_(Items.f_42516_)) {
			sp.m_5661_(Component.m_237115_(StringTable.getString(4447))
					.m_130940_(ChatFormatting.GRAY), true);
			return InteractionResult.CONSUME;
		}
		// Players with instant build keep their item.
		if (!player.m_150110_().f_35937_)
			held.m_41774_(1);
		ItemStack reward = PoneglyphManager.createPoneglyph(false,
				PoneglyphManager.getPoneglyphIdAt(level, pos));
		// When the inventory cannot take the reward, it is dropped at the player instead.
		if (!player.m_150109_().m_36054_(reward))
			player.m_36176_(reward, false);
		level.m_5594_(null, pos, SoundEvents.f_11713_, SoundSource.BLOCKS, 1f, 0.6f);
		sp.m_5661_(Component.m_237115_(StringTable.getString(4448))
				.m_130940_(ChatFormatting.DARK_AQUA), true);
		return InteractionResult.CONSUME;
	}
}
