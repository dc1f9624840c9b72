/*
 * Item limited to stacks of one. When used on another player, it hands off to CuffHandler.tryCuff
 * on the server, and it adds a gray tooltip line.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class SingleStackItem extends Item {
	public SingleStackItem(Item.Properties properties) {
		super(properties.m_41487_(1));
	}

	@Override
	public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
		if (target instanceof Player targetPlayer) {
			// On the client the result is SUCCESS without any check, leaving the decision to the
			// server-side call.
			if (player.m_9236_().m_5776_()) {
				return InteractionResult.SUCCESS;
			} else {
				// A player that is not a ServerPlayer passes on the server, as do non-player
				// targets below.
				return player instanceof ServerPlayer serverPlayer ? CuffHandler.tryCuff(serverPlayer, targetPlayer) : InteractionResult.PASS;
			}
		} else {
			return InteractionResult.PASS;
		}
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.m_237115_(StringTable.getString(6236)).m_130940_(ChatFormatting.GRAY));
	}
}
