// Stand-in for net.minecraft.world.entity.Entity (written from the mod's callers).
package net.minecraft.world.entity;

public class Entity {
    public static class RemovalReason {
    }
}
