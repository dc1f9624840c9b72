// Stand-in for net.minecraft.world.phys.AABB (written from the mod's callers).
// SCAFFOLD by H1 (only what H1's stand-ins call; the owner's version replaces this file)
package net.minecraft.world.phys;

public class AABB {
    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
    }
}
