// Stand-in for net.minecraft.world.entity.player.Inventory (written from the mod's callers).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** A player's inventory: 36 main slots, 4 armour slots and the offhand, all starting empty. */
public class Inventory implements net.minecraft.world.Container {
    public static final int MAIN_SIZE = 36;

    /** The main slots (hotbar first). */
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(MAIN_SIZE, ItemStack.f_41583_));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_));
    /** armor, under its own name */
    public final List<ItemStack> f_35975_ = armor;
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    /** The selected hotbar slot. */
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    private static boolean isEmpty(ItemStack stack) {
        return stack == null || stack.m_41619_();
    }

    public int m_6643_() {
        return f_35974_.size() + armor.size() + offhand.size();
    }

    private List<ItemStack> listFor(int slot) {
        if (slot < f_35974_.size()) return f_35974_;
        if (slot < f_35974_.size() + armor.size()) return armor;
        return offhand;
    }

    private int indexFor(int slot) {
        if (slot < f_35974_.size()) return slot;
        if (slot < f_35974_.size() + armor.size()) return slot - f_35974_.size();
        return slot - f_35974_.size() - armor.size();
    }

    public ItemStack m_8020_(int slot) {
        // Out-of-range slots, negative too, give empty here; Minecraft throws for a negative slot.
        if (slot < 0 || slot >= m_6643_()) return ItemStack.f_41583_;
        return listFor(slot).get(indexFor(slot));
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < 0 || slot >= m_6643_()) return;
        // Null becomes empty here; Minecraft's non-null lists reject null.
        listFor(slot).set(indexFor(slot), stack == null ? ItemStack.f_41583_ : stack);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        setItem(slot, stack);
    }

    /** Takes up to {@code count} items out of a slot and returns them. */
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (isEmpty(stack) || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41777_();
        stack.m_41774_(count);
        taken.m_41764_(count);
        if (stack.m_41619_()) setItem(slot, ItemStack.f_41583_);
        return taken;
    }

    /** Puts the stack into the first empty main slot; false when the inventory is full. */
    public boolean m_36054_(ItemStack stack) {
        if (isEmpty(stack)) return false;
        // Only the first empty main slot is used and the stack object itself is stored; Minecraft
        // tops up matching stacks first and empties the given stack.
        for (int i = 0; i < f_35974_.size(); i++) {
            if (isEmpty(f_35974_.get(i))) {
                f_35974_.set(i, stack);
                return true;
            }
        }
        return false;
    }

    /** Whether any slot holds the same item as the stack. */
    public boolean m_36063_(ItemStack stack) {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack held = m_8020_(i);
            // Compares items only; Minecraft also requires matching tags.
            if (!isEmpty(held) && held.m_41720_() == stack.m_41720_()) return true;
        }
        return false;
    }

    /** The stack in the selected hotbar slot. */
    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? f_35974_.get(selected) : ItemStack.f_41583_;
    }

    /** getDisplayName: the inventory's title */
    public net.minecraft.network.chat.Component m_5446_() {
        return net.minecraft.network.chat.Component.m_237115_("container.inventory");
    }

    /**
     * Removes up to max matching items (max -1: all; 0: only counts) from every slot and from the
     * crafting grid; the number matched.
     */
    public int m_36022_(java.util.function.Predicate<ItemStack> match, int max, net.minecraft.world.Container craftSlots) {
        int found = 0;
        // Minecraft also counts and clears the stack carried on the open menu's cursor.
        for (net.minecraft.world.Container container : List.of(this, craftSlots)) {
            for (int i = 0; i < container.m_6643_(); i++) {
                ItemStack stack = container.m_8020_(i);
                if (isEmpty(stack) || !match.test(stack)) continue;
                int take = max < 0 ? stack.m_41613_() : Math.min(max - found, stack.m_41613_());
                found += take;
                if (max != 0) {
                    stack.m_41774_(take);
                    if (stack.m_41619_()) container.m_6836_(i, ItemStack.f_41583_);
                }
            }
        }
        return found;
    }
}
