// Stand-in for net.mcreator.minepiece.api.IAnimatableEntity (written from the mod's callers).
package net.mcreator.minepiece.api;

public interface IAnimatableEntity {
    /** Plays the named animation on the entity. */
    void setAnimation(String animation);
}
