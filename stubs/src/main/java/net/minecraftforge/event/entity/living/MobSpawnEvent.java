// Stand-in for net.minecraftforge.event.entity.living.MobSpawnEvent (written from the mod's callers).
package net.minecraftforge.event.entity.living;

public class MobSpawnEvent {
    public static class FinalizeSpawn {
    }
}
