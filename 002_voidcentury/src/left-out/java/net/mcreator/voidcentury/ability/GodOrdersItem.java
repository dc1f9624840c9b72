/*
 * An item whose m_7203_ checks CovenantRaid.hasCovenantAccess for a ServerPlayer, then either
 * sends the CovenantRaid open packet or shows a red translated denial message. When
 * world.m_5776_() is true it returns before CovenantRaid is touched at all.
 */
package net.mcreator.voidcentury.ability;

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

public class GodOrdersItem extends Item {

	public GodOrdersItem(Properties properties) {
		// The properties passed in are always overridden with Rarity.EPIC plus the m_41487_(1) and
		// m_41486_() settings, whatever the caller set.
		super(properties.m_41497_(Rarity.EPIC).m_41487_(1).m_41486_());
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (world.m_5776_()) {
			return InteractionResultHolder.m_19090_(stack);
		}

		// Only a ServerPlayer can be checked for access or sent a packet, so any other Player gets
		// this result with no side effects.
		if (!(player instanceof ServerPlayer sp)) {
			return InteractionResultHolder.m_19098_(stack);
		}

		if (!CovenantRaid.hasCovenantAccess(sp)) {
			sp.m_5661_(Component.m_237115_("voidcentury.orders.not_yours")
					.m_130940_(ChatFormatting.RED), true);
			return InteractionResultHolder.m_19100_(stack);
		}

		CovenantRaid.sendOpenPacket(sp);
		return InteractionResultHolder.m_19096_(stack);
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.m_237115_("item.voidcentury.god_orders.description_0")
				.m_130940_(ChatFormatting.GRAY));
	}
}
