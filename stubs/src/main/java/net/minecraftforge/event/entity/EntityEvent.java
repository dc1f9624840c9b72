// Stand-in for net.minecraftforge.event.entity.EntityEvent (written from the mod's callers).
package net.minecraftforge.event.entity;

public class EntityEvent {
    public static class Size {
    }
}
