/*
 * A sword item built on one shared anonymous Tier. Its m_7203_ override keeps the vanilla sword
 * result and also hands that result to PlayerSkills, so a skill ability runs on the same use. Its
 * tooltip adds one gray translated line after the lines super adds.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public class EclipseSwordItem extends SwordItem {

	/**
	 * Holds constant values shared by every EclipseSwordItem instance. The only method that
	 * produces an Ingredient builds it from a single vanilla item stack.
	 */
	private static final Tier TIER = new Tier() {
		public int m_6609_() { return 0; }
		public float m_6624_() { return 4.0F; }
		public float m_6631_() { return 3.0F; }
		public int m_6604_() { return 1; }
		public int m_6601_() { return 2; }
		public Ingredient m_6282_() { return Ingredient.m_43927_(new ItemStack(Items.f_42416_)); }
	};

	public EclipseSwordItem(Item.Properties properties) {
		super(TIER, 3, -2.4f, properties);
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		// Super runs first and its holder is returned untouched, so the vanilla outcome is kept
		// while PlayerSkills.useAbilityPreserveProgress receives the holder's m_19095_() value. No
		// level.m_5776_() check is made here, so the call happens whenever the method runs.
		InteractionResultHolder<ItemStack> result = super.m_7203_(level, player, hand);
		PlayerSkills.useAbilityPreserveProgress(level, player, result.m_19095_());
		return result;
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		super.m_7373_(stack, level, tooltip, flag);
		tooltip.add(Component.m_237115_("item.voidcentury.eclipse.description_0")
				.m_130940_(ChatFormatting.GRAY));
	}
}
