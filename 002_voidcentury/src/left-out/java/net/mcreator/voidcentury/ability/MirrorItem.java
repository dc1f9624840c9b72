/*
 * An item whose m_7203_ asks MirrorTravel.switchDimension to act on a ServerPlayer and then puts
 * the item on a fixed cooldown. When level.m_5776_() is true it hands the stack back at once and
 * does nothing else.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;

import net.mcreator.voidcentury.feature.mirror.MirrorTravel;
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

public class MirrorItem extends Item {
	/**
	 * Cooldown length in game ticks. At the standard 20 ticks per second, 100 ticks is 5 seconds.
	 */
	private static final int COOLDOWN_TICKS = 100;

	public MirrorItem(Item.Properties properties) {
		super(properties.m_41497_(Rarity.EPIC).m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);

		if (level.m_5776_()) {
			return InteractionResultHolder.m_19090_(stack);
		}

		if (player instanceof ServerPlayer sp) {
			MirrorTravel.switchDimension(sp);
			// The cooldown is set after switchDimension returns, and its outcome is not checked,
			// so every use by a ServerPlayer starts the cooldown.
			player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
		}

		return InteractionResultHolder.m_19096_(stack);
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.m_237115_("item.voidcentury.brulee_mirror.description_0")
				.m_130940_(ChatFormatting.GRAY));
	}
}
