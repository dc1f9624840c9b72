/*
 * Handles right-click use of a single-stack item outside the blocked dimensions. On the client,
 * sneaking sends a CANCEL control packet to the server, and not sneaking opens a screen. The
 * server side does nothing beyond returning the result. The tooltip adds two translated lines
 * below the inherited ones.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public class MenuItem extends Item {
	public MenuItem(Item.Properties properties) {
		// Uncommon rarity, with stacks capped at one.
		super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);

		// Not usable in dimensions that aren't allowed
		if (!DimensionCheck.isAllowedDimension(world)) {
			// The refusal message is shown only on the client side, so the player sees it once;
			// both sides still return a pass.
			if (world.m_5776_()) {
				player.m_5661_(
						Component.m_237115_(JarIntegrity.getString(4714))
							.m_130940_(ChatFormatting.RED),
						true);
			}
			return InteractionResultHolder.m_19098_(stack);
		}

		if (world.m_5776_()) {
			if (player.m_6144_()) {
				VoidCenturyMod.PACKET_HANDLER.sendToServer(new ControlPacket.ControlPacketPayload(
					ControlPacket.ControlAction.CANCEL, null, 0));
			} else {
				// DistExecutor keeps the screen-opening code from being touched on a dedicated
				// server.
				DistExecutor.unsafeRunWhenOn(
						Dist.CLIENT,
						() -> () -> ScreenOpener.openScreen());
			}
		}
		// Success on the client and consume on the server, matching the side that acted.
		return InteractionResultHolder.m_19092_(stack, world.m_5776_());
	}

	@Override
	public void m_7373_(ItemStack stack, Level world, List<Component> tooltip, TooltipFlag flag) {
		super.m_7373_(stack, world, tooltip, flag);
		tooltip.add(Component.m_237115_(JarIntegrity.getString(6258)).m_130940_(ChatFormatting.GRAY));
		tooltip.add(Component.m_237115_(JarIntegrity.getString(6259)).m_130940_(ChatFormatting.DARK_GRAY));
	}
}
