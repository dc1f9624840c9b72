// Stand-in for net.minecraft.world.SimpleContainer (written from the mod's callers): a fixed number of stored stacks.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(int size) {
        this.items = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // No stack is cut to the max stack size here, unlike the game's setItem.
        items.set(slot, stack);
        m_6596_();
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41777_();
        int n = Math.min(count, stack.m_41613_());
        taken.m_41764_(n);
        stack.m_41764_(stack.m_41613_() - n);
        if (stack.m_41619_()) items.set(slot, ItemStack.f_41583_);
        m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        items.set(slot, ItemStack.f_41583_);
        return stack;
    }
}
