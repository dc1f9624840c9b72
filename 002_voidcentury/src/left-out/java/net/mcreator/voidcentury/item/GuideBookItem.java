/*
 * Opens the guide book screen on the client when the item is used, and adds one grey line to its
 * tooltip. The server call does nothing but return the unchanged stack.
 */
package net.mcreator.voidcentury.item;

import java.util.List;

import net.mcreator.voidcentury.client.GuideBookScreen;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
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
import net.minecraftforge.api.distmarker.OnlyIn;

public class GuideBookItem extends Item {
	public GuideBookItem(Item.Properties properties) {
		super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.m_21120_(hand);
		if (world.m_5776_()) {
			// The screen is opened from a client-only method, so the call is guarded by the client
			// check.
			openScreen();
		}
		// The client flag is passed as the second argument, so the same use gives a different
		// result on client and server.
		return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
	}

	@OnlyIn(Dist.CLIENT)
	private static void openScreen() {
		// The screen is built with a null argument and replaces any screen that is open.
		Minecraft.m_91087_().m_91152_(new GuideBookScreen(null));
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		list.add(Component.m_237115_("item.voidcentury.guide_book.description_0").m_130940_(ChatFormatting.GRAY));
	}
}
