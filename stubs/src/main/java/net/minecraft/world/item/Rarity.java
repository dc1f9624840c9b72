// Stand-in for net.minecraft.world.item.Rarity (written from the mod's callers).
package net.minecraft.world.item;

/**
 * No text colour here, unlike Minecraft's Rarity, which carries one.
 */
public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
