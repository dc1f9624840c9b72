// Stand-in for net.minecraft.server.level.WorldGenRegion (a class the mod's mixins target; bare).
package net.minecraft.server.level;

/**
 * Empty in this stub, whereas the game's class implements WorldGenLevel and carries the region's
 * chunks.
 */
public class WorldGenRegion {
}
