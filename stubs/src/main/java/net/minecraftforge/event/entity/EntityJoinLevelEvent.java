// Stand-in for net.minecraftforge.event.entity.EntityJoinLevelEvent (written from the mod's callers).
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent {
}
