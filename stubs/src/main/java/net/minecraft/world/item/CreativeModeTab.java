// Stand-in for net.minecraft.world.item.CreativeModeTab (written from the mod's callers).
package net.minecraft.world.item;

public class CreativeModeTab {
}
