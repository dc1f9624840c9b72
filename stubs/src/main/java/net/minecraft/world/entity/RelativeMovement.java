// Stand-in for net.minecraft.world.entity.RelativeMovement (written from the mod's callers): teleport parts taken as relative.
package net.minecraft.world.entity;

public enum RelativeMovement {
    X, Y, Z, Y_ROT, X_ROT
}
