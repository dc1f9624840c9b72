// Stand-in for net.minecraft.world.phys.HitResult (written from the mod's callers).
package net.minecraft.world.phys;

public class HitResult {
    public static class Type {
    }
}
