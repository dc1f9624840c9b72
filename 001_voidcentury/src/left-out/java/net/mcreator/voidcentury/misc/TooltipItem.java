/*
 * A rare item that opens a screen on the client when used and adds one gray translated line below
 * the standard tooltip lines.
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

public class TooltipItem extends Item {

	public TooltipItem(Item.Properties properties) {
		super(properties.m_41497_(Rarity.RARE).m_41487_(1));
	}

	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		// The screen opens only where m_5776_ is true, through the @OnlyIn(CLIENT) helper, so
		// ScreenOpener is reached from one client-only method. The held stack is returned
		// unchanged, with m_5776_ as the second argument.
		if (level.m_5776_()) openClientScreen();
		return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
	}

	@OnlyIn(Dist.CLIENT)
	private static void openClientScreen() {
		ScreenOpener.openScreen();
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(stack, level, list, flag);
		list.add(Component.m_237115_(StringTable.getString(6257)).m_130940_(ChatFormatting.GRAY));
	}

}
