// Stand-in for net.minecraft.world.entity.OwnableEntity (written from the mod's callers).
package net.minecraft.world.entity;

public interface OwnableEntity {
    /** The owner's UUID, or null when the entity has no owner. */
    java.util.UUID m_21805_();
}
