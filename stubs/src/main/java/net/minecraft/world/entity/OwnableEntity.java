// Stand-in for net.minecraft.world.entity.OwnableEntity (written from the mod's callers).
package net.minecraft.world.entity;

public interface OwnableEntity {
}
