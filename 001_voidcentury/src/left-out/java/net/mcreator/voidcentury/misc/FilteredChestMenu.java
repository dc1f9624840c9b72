/*
 * A 3-row chest menu that, unless built unrestricted, lets items go into the 27 chest slots but
 * not come out. Each slot click is filtered before the normal chest handling sees it. Clicks on
 * player-inventory slots are passed on, except collect-all.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class FilteredChestMenu extends ChestMenu {
	private static final int chestSlotCount = 27;
	private final boolean unrestricted;
	public FilteredChestMenu(int containerId, Inventory playerInventory, Container container, boolean unrestricted) {
		super(MenuType.f_39959_, containerId, playerInventory, container, 3);
		this.unrestricted = unrestricted;
	}

	@Override
	public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
		// Inside the chest slots, only a plain pickup click is passed on, and only with a
		// non-empty held stack that fits the slot. For example, an empty hand clicking slot 5 is
		// ignored, while a click on slot 30 (player inventory) goes through.
		if (unrestricted
			|| clickType == ClickType.QUICK_CRAFT
			|| (slotId < 0 || slotId >= chestSlotCount) && clickType != ClickType.PICKUP_ALL
			|| slotId >= 0 && slotId < chestSlotCount
				&& clickType == ClickType.PICKUP && canStackInSlot(slotId))
			super.m_150399_(slotId, button, clickType, player);
	}

	private boolean canStackInSlot(int slotId) {
		ItemStack heldStack = m_142621_();
		ItemStack slotStack = ((Slot) f_38839_.get(slotId)).m_7993_();
		return !heldStack.m_41619_() && (slotStack.m_41619_() || ItemStack.m_150942_(slotStack, heldStack));
	}
}
