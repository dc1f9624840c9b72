/*
 * Single-stack uncommon item that opens a world map screen when used on the client and adds one
 * grey translated line to its tooltip. On the server, use only hands the stack back.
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

public class GuideItem extends Item {

	public GuideItem(Properties properties) {
		super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		// The screen opens only on the client side; openGuideScreen is client-only, so it must not
		// be reached from the server.
		if (level.m_5776_()) openGuideScreen();
		// The side flag picks the sided success result, and the held stack is returned unchanged.
		return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
	}

	@OnlyIn(Dist.CLIENT)
	private static void openGuideScreen() {
		Minecraft.m_91087_().m_91152_(new net.mcreator.voidcentury.misc.WorldMapScreen());
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(stack, level, list, flag);
		// Added after the base tooltip lines.
		list.add(Component.m_237115_(StringDecoder.lookup(3089)).m_130940_(ChatFormatting.GRAY));
	}
}
