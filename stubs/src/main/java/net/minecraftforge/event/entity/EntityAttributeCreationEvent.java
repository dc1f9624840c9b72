// Stand-in for net.minecraftforge.event.entity.EntityAttributeCreationEvent (written from the mod's callers).
package net.minecraftforge.event.entity;

public class EntityAttributeCreationEvent {
}
