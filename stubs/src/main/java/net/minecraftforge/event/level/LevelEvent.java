// Stand-in for net.minecraftforge.event.level.LevelEvent (written from the mod's callers).
package net.minecraftforge.event.level;

public class LevelEvent {
    public static class CreateSpawnPosition {
    }
    public static class Unload {
    }
}
