// Stand-in for net.minecraft.world.item.ItemStack (written from the mod's callers).
// SCAFFOLD by H1 (only what H1's stand-ins call; the owner's version replaces this file)
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack();
    public boolean m_41619_() { return true; }
    public Item m_41720_() { return null; }
    public ItemStack m_41777_() { return this; }
    public void m_41774_(int count) {}
    public void m_41764_(int count) {}
}
