package net.mcreator.voidcentury.feature.character;

import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.mcreator.voidcentury.init.VoidCenturyModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Rocks' character gear: the Eclipse sword, his mantle and his leggings. */
public final class RocksGear {
	private RocksGear() {
	}

	/**
	 * Removes every piece of Rocks gear from the inventory and the equipment slots.
	 */
	public static void strip(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		// The inventory slot loop runs first, then a second pass covers every equipment slot, so
		// worn pieces are removed as well.
		for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
			if (isRocksGear(player.m_150109_().m_8020_(i)))
				player.m_150109_().m_6836_(i, ItemStack.f_41583_);
		}
		for (EquipmentSlot slot : EquipmentSlot.values())
			if (isRocksGear(player.m_6844_(slot)))
				player.m_8061_(slot, ItemStack.f_41583_);
	}

	private static boolean isRocksGear(ItemStack stack) {
		// Gear is matched by item only, regardless of count or damage.
		return stack.m_150930_(VoidCenturyModItems.ECLIPSE.get())
				|| stack.m_150930_(VoidCenturyModItems.ROCKS_MANTLE.get())
				|| stack.m_150930_(VoidCenturyModItems.ROCKS_LEGS.get());
	}

	/**
	 * Turns every ace sword into the Eclipse blade, count and damage kept, and dresses the player
	 * in the mantle and leggings.
	 */
	public static void give(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		Item ace = MinePieceBridge.aceSword();
		for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
			ItemStack stack = player.m_150109_().m_8020_(i);
			// Stacks are matched by item identity against the ace sword returned by the bridge.
			if (stack.m_41720_() == ace) {
				ItemStack eclipse = new ItemStack(VoidCenturyModItems.ECLIPSE.get(), stack.m_41613_());
				// Only the stack count and the damage value carry over to the Eclipse stack;
				// nothing else on the original stack is copied.
				eclipse.m_41721_(stack.m_41773_());
				player.m_150109_().m_6836_(i, eclipse);
			}
		}
		// What was worn in the chest and leg slots goes to the inventory, or is dropped.
		wear(player, EquipmentSlot.CHEST, new ItemStack(VoidCenturyModItems.ROCKS_MANTLE.get()));
		wear(player, EquipmentSlot.LEGS, new ItemStack(VoidCenturyModItems.ROCKS_LEGS.get()));
	}

	private static void wear(ServerPlayer player, EquipmentSlot slot, ItemStack piece) {
		ItemStack worn = player.m_6844_(slot);
		if (!worn.m_41619_() && !isRocksGear(worn) && !player.m_150109_().m_36054_(worn.m_41777_()))
			player.m_36176_(worn.m_41777_(), false);
		player.m_8061_(slot, piece);
	}
}
