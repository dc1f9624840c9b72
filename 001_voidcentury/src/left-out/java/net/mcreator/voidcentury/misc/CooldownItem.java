/*
 * Defines an epic, unstackable item. Using it on the server sends the player through
 * MirrorReturnHandler.returnPlayer and then locks the item for COOLDOWN_TICKS. The client side
 * returns straight away, and the tooltip adds one gray translated line.
 */
package net.mcreator.voidcentury.misc;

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

public class CooldownItem extends Item {

	/**
	 * 100 ticks is five seconds at the standard 20 ticks per second.
	 */
	private static final int COOLDOWN_TICKS = 100;

	public CooldownItem(Properties properties) {
		super(properties.m_41497_(Rarity.EPIC).m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.m_21120_(hand);
		if (world.m_5776_())
			return InteractionResultHolder.m_19090_(itemstack);
		// Only a ServerPlayer is returned and put on cooldown; any other entity gets neither.
		if (entity instanceof ServerPlayer serverPlayer) {
			MirrorReturnHandler.returnPlayer(serverPlayer);
			entity.m_36335_().m_41524_(this, COOLDOWN_TICKS);
		}
		return InteractionResultHolder.m_19096_(itemstack);
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.m_237115_(JarIntegrity.getString(6189)).m_130940_(ChatFormatting.GRAY));
	}

}
