// Stand-in for net.minecraft.world.level.WorldGenLevel (written from the mod's callers).
package net.minecraft.world.level;

public class WorldGenLevel {
}
