// Stand-in for net.minecraft.world.phys.AABB (written from the mod's callers).
package net.minecraft.world.phys;

public class AABB {
}
