// Stand-in for net.minecraft.world.entity.Pose (written from the mod's callers).
package net.minecraft.world.entity;

public enum Pose {
    /**
     * Only three of the game's poses exist here, so SWIMMING and CROUCHING have other ordinals
     * than in the game.
     */
    STANDING,
    SWIMMING,
    CROUCHING
}
