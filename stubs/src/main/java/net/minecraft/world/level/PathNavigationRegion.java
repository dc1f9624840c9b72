// Stand-in for net.minecraft.world.level.PathNavigationRegion (a class the mod's mixins target; bare).
package net.minecraft.world.level;

public class PathNavigationRegion {
}
