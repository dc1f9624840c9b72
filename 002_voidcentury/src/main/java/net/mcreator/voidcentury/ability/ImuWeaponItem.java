/*
 * Builds Imu's swords on the legend weapon tier declared in LegendWeaponItem, with a fixed damage
 * modifier of 4 and the attack speed of the chosen enum constant. The tooltip picks a lore line by
 * the constant's id and adds a shared dark red line. There is no use action.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Imu's weapons: swords on the legend weapon tier, each with its own attack
 * speed and lore tooltip.
 */
public class ImuWeaponItem extends SwordItem {

	public enum ImuWeaponType {
		/**
		 * Each speed is added to the base attack speed of 4, so FRAGRACH's -2.4 gives 1.6 attacks
		 * per second.
		 */
		FRAGRACH("fragrach", -2.4F), VOID("imu_void", -2.2F), KITTEN_NO_OTO("kitten_no_oto", -3.0F), AMOR("amor", -2.2F), NEMESIS("nemesis", -2.9F), LOGUINOS("loguinos", -2.6F), TRIDENT("imu_trident", -2.6F), STIGMA("stigma", -2.9F);

		/**
		 * Forms part of the lore key, so it must match a translation entry.
		 */
		public final String id;
		final float speed;

		ImuWeaponType(String id, float speed) {
			this.id = id;
			this.speed = speed;
		}
	}

	public final ImuWeaponType type;

	public ImuWeaponItem(ImuWeaponType type) {
		// Attack damage is the modifier 4 plus the tier's bonus of 3, which adds 7.
		super(LegendWeaponItem.tier, 4, type.speed, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_());
		this.type = type;
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		// There is no super call, so only these two lines appear.
		list.add(Component.m_237115_("tooltip.voidcentury.imu_weapon." + type.id).m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
		list.add(Component.m_237115_("tooltip.voidcentury.imu_weapon").m_130940_(ChatFormatting.DARK_RED));
	}
}
