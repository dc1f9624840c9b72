/*
 * Defines a sword on a custom Tier whose use action first runs the normal SwordItem use. It then
 * passes the resulting holder's m_19095_ value to PlayerSkillHelper.runHaoshokuAbility.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public class VoidSwordItem extends SwordItem {
	/**
	 * Fixed values shared by every VoidSwordItem; the repair ingredient is a single vanilla item
	 * stack.
	 */
	private static final Tier tier = new Tier() {
		public int m_6604_() { return 1; } // harvest level
		public int m_6601_() { return 2; }
		public float m_6624_() { return 4; }
		public float m_6631_() { return 3; }
		public int m_6609_() { return 0; }
		public Ingredient m_6282_() { return Ingredient.m_43927_(new ItemStack(Items.f_42416_)); }
	};

	public VoidSwordItem(Properties properties) {
		// 3 and -2.4f are the attack damage and attack speed modifiers that SwordItem adds on top
		// of the tier.
		super(tier, 3, -2.4f, properties);
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		// Super runs first so the helper gets the holder's value. There is no side check here, so
		// the helper is called on each use on both client and server, and super's holder is
		// returned unchanged.
		InteractionResultHolder<ItemStack> holder = super.m_7203_(level, player, hand);
		PlayerSkillHelper.runHaoshokuAbility(level, player, holder.m_19095_());
		return holder;
	}
	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		super.m_7373_(stack, level, tooltip, flag);
		// Adds one gray line after any lines from super.
		tooltip.add(Component.m_237115_(StringDecoder.lookup(3043)).m_130940_(ChatFormatting.GRAY));
	}
}
