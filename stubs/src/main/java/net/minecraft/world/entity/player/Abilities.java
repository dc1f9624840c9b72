// Stand-in for net.minecraft.world.entity.player.Abilities (written from the mod's callers).
package net.minecraft.world.entity.player;

/** A player's abilities. */
public class Abilities {
    /** Builds instantly (creative mode). */
    public boolean f_35937_;
    /** Whether the player is flying. */
    public boolean f_35935_;
}
