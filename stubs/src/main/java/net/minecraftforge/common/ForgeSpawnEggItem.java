// Stand-in for net.minecraftforge.common.ForgeSpawnEggItem (written from the mod's callers).
package net.minecraftforge.common;

public class ForgeSpawnEggItem {
}
