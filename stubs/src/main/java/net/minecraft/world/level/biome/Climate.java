// Stand-in for net.minecraft.world.level.biome.Climate (written from the mod's callers).
package net.minecraft.world.level.biome;

public class Climate {
    public static class TargetPoint {
    }
}
