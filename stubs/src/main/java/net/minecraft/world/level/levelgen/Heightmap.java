// Stand-in for net.minecraft.world.level.levelgen.Heightmap (written from the mod's callers).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public static class Types {
    }
}
