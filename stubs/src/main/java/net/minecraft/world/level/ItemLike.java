// Stand-in for net.minecraft.world.level.ItemLike (written from the mod's callers).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    /** The item this stands for. */
    Item m_5456_();
}
