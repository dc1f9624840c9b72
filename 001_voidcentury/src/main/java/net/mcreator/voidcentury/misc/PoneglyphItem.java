/*
 * An item whose display name depends on a name stored in the stack by PoneglyphManager, with a
 * fixed gray tooltip line. Using it hands the stack to PoneglyphManager.collectPoneglyph on the
 * server side only, together with the consumeOnUse flag given at construction.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class PoneglyphItem extends Item {

	private final boolean consumeOnUse;

	public PoneglyphItem(boolean consumeOnUse, Item.Properties properties) {
		super(properties);
		this.consumeOnUse = consumeOnUse;
	}

	@Override
	public Component m_7626_(ItemStack itemstack) {
		String translation = PoneglyphManager.getStoredName(itemstack);
		// An empty stored name falls back to the default name. Otherwise the stored name is
		// appended to m_5524_() to form a translation key, so a stored name "a" on key "k" gives
		// "k.a".
		return translation.isEmpty() ? super.m_7626_(itemstack) : Component.m_237115_(m_5524_() + "." + translation);
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		list.add(Component.m_237115_(StringTable.getString(4485)).m_130940_(ChatFormatting.GRAY));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.m_21120_(hand);
		// Only the ServerPlayer side calls collectPoneglyph. The client still returns the holder
		// but does nothing else.
		if (player instanceof ServerPlayer serverPlayer)
			PoneglyphManager.collectPoneglyph(serverPlayer, itemstack, consumeOnUse);
		return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
	}

}
