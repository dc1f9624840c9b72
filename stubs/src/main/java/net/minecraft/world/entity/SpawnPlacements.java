// Stand-in for net.minecraft.world.entity.SpawnPlacements (written from the mod's callers).
package net.minecraft.world.entity;

public class SpawnPlacements {
    public static class Type {
    }
}
