// Stand-in for net.minecraft.world.inventory.Slot (written from the mod's callers): one slot of a container, shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    private final int slot;
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** Whether the stack may be put here. */
    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public int m_6641_() {
        return f_40218_.m_6893_();
    }

    public int m_5866_(ItemStack stack) {
        // Minecraft caps this at the stack's own max size, but this stub caps it at 64, so items
        // that stack to 16 may be given room for 64.
        return Math.min(m_6641_(), 64);
    }

    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    /** Puts a stack in (as a player action). */
    public void m_269060_(ItemStack stack) {
        m_5852_(stack);
    }

    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() {
        f_40218_.m_6596_();
    }

    public ItemStack m_6201_(int count) {
        return f_40218_.m_7407_(slot, count);
    }

    public int getContainerSlot() {
        return slot;
    }
}
