/*
 * One-slot menu in which an item with more than one entry from ItemTagHelper.findMatchingItems can
 * be swapped for another entry by menu button id, keeping its count and NBT. Slot 0 is the input,
 * slots 1-27 are the main inventory and 28-36 the hotbar, and quickMoveStack relies on this order.
 * The input is handed back to the player when the menu closes.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.support.ModBlocks;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class VoidContainerMenu extends AbstractContainerMenu {
	public static final int SLOT_X = 26;
	public static final int SLOT_Y = 35;
	public static final int INVENTORY_Y = 84;
	/**
	 * Any change to the one-slot container calls slotsChanged on this menu so that it reacts to
	 * the new input.
	 */
	private final Container container = new SimpleContainer(1) {
		@Override
		public void m_6596_() {
			super.m_6596_();
			VoidContainerMenu.this.m_6199_(this);
		}
	};
	private final ContainerLevelAccess access;

	public VoidContainerMenu(int pContainerId, Inventory pInventory, ContainerLevelAccess pAccess) {
		super(ModMenus.CONTAINER_MENU.get(), pContainerId);
		this.access = pAccess;
		this.m_38897_(new Slot(this.container, 0, SLOT_X, SLOT_Y) {
			@Override
			public boolean m_5857_(ItemStack pStack) {
				// Items with zero or one match are refused, since there would be nothing to switch
				// to.
				return ItemTagHelper.findMatchingItems(pStack).size() > 1;
			}

			@Override
			public int m_6641_() {
				return 1;
			}
		});

		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 9; ++j) {
				// Inventory indices j + i*9 + 9 run from 9 to 35; the hotbar, indices 0 to 8, sits
				// below at y 142.
				this.m_38897_(new Slot(pInventory, j + i * 9 + 9, 8 + j * 18, INVENTORY_Y + i * 18));
			}
		}

		for (int k = 0; k < 9; ++k) {
			this.m_38897_(new Slot(pInventory, k, 8 + k * 18, 142));
		}
	}

	public ItemStack getInputStack() {
		return this.container.m_8020_(0);
	}

	@Override
	public boolean m_6366_(Player pPlayer, int pId) {
		ItemStack stack = getInputStack();
		List<Item> matches = ItemTagHelper.findMatchingItems(stack);
		// Example: with matches [A, B, C] and input A, id 2 swaps the input for C, while id 0 or
		// an id of 3 or more returns false.
		if (pId >= 0 && pId < matches.size() && !stack.m_150930_(matches.get(pId))) {
			ItemStack replacement = new ItemStack(matches.get(pId), stack.m_41613_());
			if (stack.m_41782_()) {
				replacement.m_41751_(stack.m_41783_().m_6426_());
			}

			this.container.m_6836_(0, replacement);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public ItemStack m_7648_(Player pPlayer, int pIndex) {
		Slot slot = this.f_38839_.get(pIndex);
		if (!slot.m_6657_()) {
			return ItemStack.f_41583_;
		} else {
			ItemStack current = slot.m_7993_();
			ItemStack original = current.m_41777_();
			if (pIndex == 0) {
				// The input moves to the player slots, trying the highest index, the hotbar end,
				// first.
				if (!this.m_38903_(current, 1, this.f_38839_.size(), true)) {
					return ItemStack.f_41583_;
				}
			} else if (!this.f_38839_.get(0).m_5857_(current) || !this.m_38903_(current, 0, 1, false)) {
				return ItemStack.f_41583_;
			}

			if (current.m_41619_()) {
				slot.m_269060_(ItemStack.f_41583_);
			} else {
				slot.m_6654_();
			}

			return original;
		}
	}

	@Override
	public void m_6877_(Player pPlayer) {
		super.m_6877_(pPlayer);
		// With no level access, execute would do nothing, so the container is cleared directly to
		// return the item.
		if (this.access == ContainerLevelAccess.f_39287_) {
			this.m_150411_(pPlayer, this.container);
		} else {
			this.access.m_39292_((level, pos) -> this.m_150411_(pPlayer, this.container));
		}
	}

	@Override
	public boolean m_6875_(Player pPlayer) {
		return m_38889_(this.access, pPlayer, ModBlocks.LEAF_BLOCK.get());
	}
}
