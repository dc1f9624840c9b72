/*
 * Opens GuideBookScreen, built with a null argument, when the item is used on the client. The
 * server only returns a result.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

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

public class GuiOpenItem extends Item {
	public GuiOpenItem(Properties properties) {
		super(properties
			.m_41497_(Rarity.UNCOMMON)
			.m_41487_(1)
		);
	}
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		// Only the client branch opens the screen, because openScreen is client-only.
		if (world.m_5776_()) openScreen();
		// Passing the side flag to m_19092_ gives the client the true variant of the result and
		// the server the false one.
		return InteractionResultHolder.m_19092_(player.m_21120_(hand), world.m_5776_());
	}
	/**
	 * Client-only method; server code must not reach it, which is why it is guarded by m_5776_.
	 */
	@OnlyIn(Dist.CLIENT)
	private static void openScreen() {
		Minecraft.m_91087_().m_91152_(new net.mcreator.voidcentury.client.GuideBookScreen(null));
	}
	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		super.m_7373_(stack, level, tooltip, flag);
		// Adds one gray line after any lines from super.
		tooltip.add(Component.m_237115_(StringDecoder.lookup(3052)).m_130940_(ChatFormatting.GRAY));
	}
}
