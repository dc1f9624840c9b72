/*
 * Defines a single-stack item that, on the server, sends the CovenantRaid open packet to the using
 * player if CovenantRaid.hasCovenantAccess passes. Otherwise the player gets a red message.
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

public class BindingItem extends Item {
	public BindingItem(Properties props) { super(props.m_41497_(Rarity.EPIC).m_41487_(1).m_41486_()); }

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// The client returns before the access check, so the check and the packet send happen only
		// on the server.
		if (world.m_5776_()) return InteractionResultHolder.m_19090_(stack);
		if (player instanceof ServerPlayer serverPlayer) {
			// Without access the player sees the same text id that ActivationItem uses for
			// refusal, and the result is m_19100_.
			if (!net.mcreator.voidcentury.ability.CovenantRaid.hasCovenantAccess(serverPlayer)) {
				serverPlayer.m_5661_(Component
					.m_237115_(StringDecoder.lookup(3044))
					.m_130940_(ChatFormatting.RED), true);
				return InteractionResultHolder.m_19100_(stack);
			}
			net.mcreator.voidcentury.ability.CovenantRaid.sendOpenPacket(serverPlayer);
			return InteractionResultHolder.m_19096_(stack);
		}
		// Only a non-ServerPlayer on the server side ends here, with no packet sent.
		return InteractionResultHolder.m_19098_(stack);
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		// Unlike most items here, super is not called, so only this one line is added.
		tooltip.add(Component.m_237115_(StringDecoder.lookup(3045)).m_130940_(ChatFormatting.GRAY));
	}
}
