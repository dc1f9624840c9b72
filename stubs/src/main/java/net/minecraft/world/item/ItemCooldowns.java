// Stand-in for net.minecraft.world.item.ItemCooldowns (written from the mod's callers).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    /** Whether the item is cooling down. */
    public boolean m_41519_(Item item) {
        Integer end = endTicks.get(item);
        return end != null && end > tickCount;
    }

    /** Cools the item down for {@code ticks} ticks. */
    public void m_41524_(Item item, int ticks) {
        // Only records the end tick, unlike Minecraft, which also calls its cooldown-started hook.
        endTicks.put(item, tickCount + ticks);
    }

    /** Ends the item's cooldown. */
    public void m_41527_(Item item) {
        endTicks.remove(item);
    }

    /** One tick passes; cooldowns that ended are dropped. */
    public void tick() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
