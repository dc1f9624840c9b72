/*
 * Defines a single-stack item that, when a player uses it on the server, calls
 * ShichibukaiAdmin.syncMembers for that player, but only if Titles.isFleetAdmiral passes. Any
 * other player gets a red message instead.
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

public class ActivationItem extends Item {
	/**
	 * Applies the rarity and the two other builder calls to the caller's props before Item sees
	 * them, so every instance carries them.
	 */
	public ActivationItem(Properties props) { super(props.m_41497_(Rarity.EPIC).m_41487_(1).m_41486_()); }

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// On the client the method returns at once with the unchanged stack, so the permission
		// check and the sync run only on the server.
		if (world.m_5776_()) return InteractionResultHolder.m_19090_(stack);
		if (player instanceof ServerPlayer serverPlayer) {
			if (!net.mcreator.voidcentury.feature.shichibukai.Titles.isFleetAdmiral(serverPlayer)) {
				serverPlayer.m_5661_(Component
					.m_237115_(StringDecoder.lookup(3044))
					.m_130940_(ChatFormatting.RED), true);
				// A denied player gets the m_19100_ result, and the stack is left as it was.
				return InteractionResultHolder.m_19100_(stack);
			}
			net.mcreator.voidcentury.ability.ShichibukaiAdmin.syncMembers(serverPlayer);
			return InteractionResultHolder.m_19096_(stack);
		}
		// Reached only for a player that is not a ServerPlayer on the server side; nothing is
		// done.
		return InteractionResultHolder.m_19098_(stack);
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		super.m_7373_(stack, level, tooltip, flag);
		// These two lines are appended after whatever super adds, gray first and then dark gray.
		tooltip.add(Component.m_237115_(StringDecoder.lookup(3050)).m_130940_(ChatFormatting.GRAY));
		tooltip.add(Component.m_237115_(StringDecoder.lookup(3051)).m_130940_(ChatFormatting.DARK_GRAY));
	}
}
