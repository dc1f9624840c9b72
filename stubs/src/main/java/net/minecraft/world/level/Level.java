// Stand-in for net.minecraft.world.level.Level (written from the mod's callers).
package net.minecraft.world.level;

public class Level {
    public static class ExplosionInteraction {
    }
}
