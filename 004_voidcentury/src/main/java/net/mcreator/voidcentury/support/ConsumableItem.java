/*
 * Defines a single-use item that, on the server, calls ShockwaveEffects.trigger for the user when
 * the joyBoyRope game rule allows it. It then removes one item from the stack unless the player's
 * f_35937_ ability flag is set.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ConsumableItem extends Item {
	public ConsumableItem(Properties properties) {
		super(properties
			.m_41497_(Rarity.EPIC)
			.m_41487_(1)
			.m_41486_()
		);
	}

	@Override
	public boolean m_5812_(ItemStack stack) {
		// Returns true for every stack, whatever data it holds.
		return true;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (level.m_5776_()) {
			// The client returns before the rule check, so the effect and the stack change happen
			// only on the server.
			return InteractionResultHolder.m_19090_(stack);
		}
		if (player instanceof ServerPlayer serverPlayer) {
			if (!net.mcreator.voidcentury.VoidCenturyGameRules.joyBoyRope(level)) {
				// With the rule off the item does nothing: no effect, no shrink, and the m_19100_
				// result.
				return InteractionResultHolder.m_19100_(stack);
			}
			ShockwaveEffects.trigger(serverPlayer);
			// The shrink comes after the trigger. For example, a stack of 1 becomes empty after
			// one use only when f_35937_ is false.
			if (!player.m_150110_().f_35937_) {
				stack.m_41774_(1);
			}
			return InteractionResultHolder.m_19096_(stack);
		}
		// A non-ServerPlayer on the server gets m_19100_ and triggers nothing.
		return InteractionResultHolder.m_19100_(stack);
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		super.m_7373_(stack, level, tooltip, flag);
		tooltip.add(Component.m_237115_(StringDecoder.lookup(3068)).m_130940_(ChatFormatting.GRAY));
		tooltip.add(Component.m_237115_(StringDecoder.lookup(3069)).m_130940_(ChatFormatting.DARK_GRAY));
	}
}
