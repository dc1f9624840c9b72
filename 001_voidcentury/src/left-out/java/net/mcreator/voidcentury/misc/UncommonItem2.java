/*
 * Single-stack uncommon item that opens a screen through ScreenOpener when used on the client, and
 * adds one gray translated tooltip line.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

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
import net.minecraftforge.api.distmarker.OnlyIn;

public class UncommonItem2 extends Item {

	public UncommonItem2(Item.Properties properties) {
		super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		if (world.m_5776_()) {
			// Client side only.
			refreshClientHud();
		}
		// Returns the held stack as a sided success: success on the client, consume on the server.
		return InteractionResultHolder.m_19092_(entity.m_21120_(hand), world.m_5776_());
	}

	@OnlyIn(Dist.CLIENT)
	private static void refreshClientHud() {
		ScreenOpener.openScreen();
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		// Appended after the default tooltip lines.
		list.add(Component.m_237115_(JarIntegrity.getString(6269)).m_130940_(ChatFormatting.GRAY));
	}
}
