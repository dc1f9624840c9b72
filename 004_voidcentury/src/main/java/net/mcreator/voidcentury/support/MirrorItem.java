/*
 * On the server, passes the using player to MirrorTravel.handleMirrorUse and then puts this item
 * on cooldown for cooldownTicks.
 */
package net.mcreator.voidcentury.support;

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
	 * Used as the cooldown length on every server-side use by a ServerPlayer.
	 */
	private static final int cooldownTicks = 100; // 5 seconds
	public MirrorItem(Properties properties) { super(properties.m_41497_(Rarity.EPIC).m_41487_(1)); }

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (world.m_5776_()) return InteractionResultHolder.m_19090_(stack);
		if (player instanceof ServerPlayer serverPlayer) {
			MirrorTravel.handleMirrorUse(serverPlayer);
			// The cooldown is set after the travel call regardless of what handleMirrorUse did, so
			// even a use with no effect blocks the item for the full period.
			player.m_36335_().m_41524_(this, cooldownTicks);
		}
		// Every server-side call ends here with m_19096_, including one by a player that is not a
		// ServerPlayer.
		return InteractionResultHolder.m_19096_(stack);
	}
	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.m_237115_(StringDecoder.lookup(3042)).m_130940_(ChatFormatting.GRAY));
	}
}
