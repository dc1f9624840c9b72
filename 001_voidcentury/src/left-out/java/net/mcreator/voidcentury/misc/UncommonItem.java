/*
 * An item of uncommon rarity that never stacks; using it opens a screen on the client, and its
 * tooltip gains one gray line.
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

public class UncommonItem extends Item {

	public UncommonItem(Item.Properties properties) {
		// Rarity and stack size are forced onto the given properties, overriding whatever the
		// caller set.
		super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));

	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player entity, InteractionHand hand) {
		// The screen opens only on the client side; the server just reports the use.
		if (level.m_5776_())
			playClientEffect();
		return InteractionResultHolder.m_19092_(entity.m_21120_(hand), level.m_5776_());
	}

	/**
	 * Kept in a separate client-only method so the screen call sits behind the side check in the
	 * use handler.
	 */
	@OnlyIn(Dist.CLIENT)
	private static void playClientEffect() {
		ScreenOpener.open();
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237115_(StringTable.getString(6218)).m_130940_(ChatFormatting.GRAY));
	}
}
