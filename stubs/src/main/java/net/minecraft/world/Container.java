// Stand-in for net.minecraft.world.Container (written from the mod's callers): slots of item stacks.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    /** Takes up to {@code count} items out of a slot. */
    ItemStack m_7407_(int slot, int count);

    /** Takes the whole stack out of a slot. */
    default ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    /** The contents changed. */
    default void m_6596_() {
    }

    default int m_6893_() {
        return 64;
    }

    default boolean m_6542_(Player player) {
        // Always true here; in the game each container decides this itself.
        return true;
    }

    default boolean m_7983_() {
        for (int i = 0; i < m_6643_(); i++)
            if (!m_8020_(i).m_41619_()) return false;
        return true;
    }
}
