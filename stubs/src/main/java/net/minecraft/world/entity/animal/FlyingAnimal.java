// Stand-in for net.minecraft.world.entity.animal.FlyingAnimal (written from the mod's callers).
package net.minecraft.world.entity.animal;

/** A mob that can fly. */
public interface FlyingAnimal {
    /** isFlying */
    boolean m_29443_();
}
