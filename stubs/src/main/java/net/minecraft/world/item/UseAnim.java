// Stand-in for net.minecraft.world.item.UseAnim (written from the mod's callers): how an item in use is held.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, EAT, DRINK, BLOCK, BOW, SPEAR, CROSSBOW, SPYGLASS, TOOT_HORN, BRUSH
}
