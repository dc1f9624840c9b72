// Stand-in for net.minecraft.world.item.Tier (written from the mod's callers).
package net.minecraft.world.item;

public class Tier {
}
