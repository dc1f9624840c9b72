// Stand-in for net.minecraft.world.entity.MoverType (written from the mod's callers): what moves an entity.
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
