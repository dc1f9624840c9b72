// Stand-in for net.minecraft.world.entity.MobType (written from the mod's callers).
package net.minecraft.world.entity;

/** A creature kind; the instances are compared by identity. */
public class MobType {
    /** The kind of ordinary creatures. */
    public static final MobType f_21640_ = new MobType();
    /** Another kind (the one the mod's undead minions name). */
    public static final MobType f_21641_ = new MobType();
}
