// Stand-in for net.minecraft.world.item.TridentItem (written from the mod's callers).
package net.minecraft.world.item;

/** The trident. */
public class TridentItem extends Item {
    /**
     * Adds no throwing use, unlike Minecraft's trident.
     */
    public TridentItem(Item.Properties properties) {
        super(properties);
    }
}
