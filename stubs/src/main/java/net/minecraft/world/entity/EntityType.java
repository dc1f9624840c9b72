// Stand-in for net.minecraft.world.entity.EntityType (written from the mod's callers).
package net.minecraft.world.entity;

public class EntityType<T> {
    public static class Builder {
    }
}
