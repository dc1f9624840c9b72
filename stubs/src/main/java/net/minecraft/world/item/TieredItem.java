// Stand-in for net.minecraft.world.item.TieredItem (written from the mod's callers).
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        // A tool wears, so it does not stack.
        super(properties.m_41487_(1));
        this.tier = tier;
    }

}
