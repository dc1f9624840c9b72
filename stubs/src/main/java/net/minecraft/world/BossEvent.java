// Stand-in for net.minecraft.world.BossEvent (written from the mod's callers).
package net.minecraft.world;

public class BossEvent {
    public static class BossBarColor {
    }
    public static class BossBarOverlay {
    }
}
