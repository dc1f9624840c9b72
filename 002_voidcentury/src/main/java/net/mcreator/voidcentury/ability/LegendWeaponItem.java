/*
 * Legend swords share one tier and a fixed damage modifier of 4, and each enum constant gives the
 * weapon's id, skill cooldown and attack speed. Using one on the server calls
 * LegendWeapons.castWeaponSkill and then starts the item's cooldown. A use during the cooldown
 * fails on both sides. The tooltip builds three keys from the id and shows the cooldown in
 * seconds.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;
import java.util.function.Consumer;

import net.mcreator.voidcentury.feature.legend.LegendWeapons;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Legend blades: right-click casts the weapon's skill on the server and puts
 * the item on its type's cooldown.
 */
public class LegendWeaponItem extends SwordItem {

	/**
	 * Package-visible so ImuWeaponItem uses the same tier; zero uses makes swords on it not
	 * damageable, and the attack bonus of 3 plus the modifier 4 adds 7 damage.
	 */
	static final Tier tier = new Tier() {
		public int m_6609_() {
			return 0;
		}

		public float m_6624_() {
			// Mining speed 4.0, mining level 4 and enchantability 15 follow; the empty repair
			// ingredient matches nothing.
			return 4.0F;
		}

		public float m_6631_() {
			return 3f;
		}

		public int m_6604_() {
			return 4;
		}

		public int m_6601_() {
			return 15;
		}

		public Ingredient m_6282_() {
			return Ingredient.f_43901_;
		}
	};

	public enum LegendWeaponType {
		/**
		 * Cooldowns are in ticks at 20 per second, so RAGNIR_HAMMER's 240 is 12 seconds; its speed
		 * of -2.8 added to the base of 4 gives 1.2 attacks per second.
		 */
		RAGNIR_HAMMER("ragnir_hammer", 240, -2.8F), CHAMPION_BLADE("champion_blade", 200, -2.3F), ELBAF_GREATSWORD("elbaf_greatsword", 260, -2.9F), KIRIN_HORN("kirin_horn", 200, -2.5F), THORN_LASH("thorn_lash", 220, -2.2F), VOID_LANCE("void_lance", 260, -2.6F), KILLINGHAM_TRIDENT("killingham_trident", 200, -2.7F), GRAM("gram", 240, -2.4F);

		public final String id;
		public final int cooldown;
		final float speed;

		LegendWeaponType(String id, int cooldown, float speed) {
			this.id = id;
			this.cooldown = cooldown;
			this.speed = speed;
		}
	}

	public final LegendWeaponType type;

	public LegendWeaponItem(LegendWeaponType type) {
		super(tier, 4, type.speed, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_());
		this.type = type;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack itemstack = player.m_21120_(hand);
		// The cooldown is keyed on this item, so all stacks of the same item share it.
		if (player.m_36335_().m_41519_(this))
			return InteractionResultHolder.m_19100_(itemstack);
		if (level instanceof ServerLevel sl) {
			// The skill is cast before the cooldown starts; the client does neither and learns the
			// cooldown when the server sends it.
			LegendWeapons.castWeaponSkill(sl, player, type);
			player.m_36335_().m_41524_(this, type.cooldown);
		}
		// Success on the client swings the hand, and consume is returned on the server.
		return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		// RagnirRenderer supplies the client extensions for every legend type alike.
		RagnirRenderer.registerItemExtensions(consumer);
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		list.add(Component.m_237115_("tooltip.voidcentury.legend." + type.id + ".lore").m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
		list.add(Component.m_237115_("tooltip.voidcentury.legend." + type.id + ".passive").m_130940_(ChatFormatting.GRAY));
		// Integer division by 20 turns ticks into whole seconds; every listed cooldown is a
		// multiple of 20, so 260 shows as 13.
		list.add(Component.m_237110_("tooltip.voidcentury.legend." + type.id + ".active", type.cooldown / 20).m_130940_(ChatFormatting.GOLD));
	}
}
