package net.mcreator.voidcentury.misc;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Gives a player the gear items and removes them again.
 */
public final class GearEquipment {
	private static final String ROCKS_GEAR_TAG = "voidcentury_rocks_gear";

	private GearEquipment() {
	}

	/** Removes all gear items from the player's inventory and equipment. */
	public static void removeGearItems(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		// The container range of a player inventory includes armour and offhand; the slot loop
		// below clears anything still equipped.
		for (int index = 0; index < player.m_150109_().m_6643_(); index++) {
			if (isGearItem(player.m_150109_().m_8020_(index)))
				player.m_150109_().m_6836_(index, ItemStack.f_41583_);
		}
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			if (isGearItem(player.m_6844_(slot)))
				player.m_8061_(slot, ItemStack.f_41583_);
		}
	}

	/** Flags a stack as a gear item, so removeGearItems removes it. */
	public static void markGearItem(ItemStack stack) {
		// The tag goes into the stack's own NBT, created if missing, so any item marked this way
		// counts as gear.
		stack.m_41784_().m_128379_(StringTable.getString(2719), true);
	}

	/**
	 * Equips the gear chest piece and leggings.
	 */
	public static void equipGearOutfit(ServerPlayer player) {
		equipSlot(player, EquipmentSlot.CHEST, new ItemStack(ItemRegistry.chestplateItem.get()));
		equipSlot(player, EquipmentSlot.LEGS, new ItemStack(ItemRegistry.armorLeggingsH.get()));
	}

	/**
	 * Puts the gear item into the slot. A non-gear item already in the slot goes into the inventory
	 * when there is room, otherwise it is dropped.
	 */
	private static void equipSlot(ServerPlayer player, EquipmentSlot slot, ItemStack gearItem) {
		ItemStack existing = player.m_6844_(slot);
		if (!existing.m_41619_() && !isGearItem(existing)) {
			// Copies are handed over because the slot is overwritten with the gear item right
			// after.
			if (!player.m_150109_().m_36054_(existing.m_41777_()))
				player.m_36176_(existing.m_41777_(), false);
		}
		// A gear item already in the slot is replaced without being returned.
		player.m_8061_(slot, gearItem);
	}

	/** Tests whether the item is a gear item. */
	private static boolean isGearItem(ItemStack stack) {
		if (stack.m_150930_(ItemRegistry.rpcItem.get()))
			return true;
		if (stack.m_41783_() != null && stack.m_41783_().m_128471_(StringTable.getString(2719)))
			return true;
		return stack.m_150930_(ItemRegistry.chestplateItem.get()) || stack.m_150930_(ItemRegistry.armorLeggingsH.get());
	}

	/**
	 * Replaces every stack of the ace item with the same count and damage of the rpc item, then
	 * equips the gear chest piece and leggings.
	 */
	public static void convertGearItems(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		Item aceItem = AbilityHelper.getAceItem();
		for (int index = 0; index < player.m_150109_().m_6643_(); index++) {
			ItemStack stack = player.m_150109_().m_8020_(index);
			// Compares item identity; count and damage carry over, other NBT on the stack does
			// not.
			if (stack.m_41720_() == aceItem) {
				ItemStack pgStack = new ItemStack(ItemRegistry.rpcItem.get(), stack.m_41613_());
				pgStack.m_41721_(stack.m_41773_());
				player.m_150109_().m_6836_(index, pgStack);
			}
		}
		// As in equipGearOutfit, whatever non-gear item is in these slots is given
		// back.
		equipSlot(player, EquipmentSlot.CHEST, new ItemStack(ItemRegistry.chestplateItem.get()));
		equipSlot(player, EquipmentSlot.LEGS, new ItemStack(ItemRegistry.armorLeggingsH.get()));
	}
}
