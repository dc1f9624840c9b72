// Stand-in for net.minecraft.world.item.ShieldItem (written from the mod's callers): an item held up to block.
package net.minecraft.world.item;

/**
 * Declares no blocking use, unlike Minecraft's shield.
 */
public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties);
    }
}
