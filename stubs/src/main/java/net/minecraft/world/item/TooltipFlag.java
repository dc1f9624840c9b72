// Stand-in for net.minecraft.world.item.TooltipFlag (written from the mod's callers).
package net.minecraft.world.item;

public class TooltipFlag {
}
