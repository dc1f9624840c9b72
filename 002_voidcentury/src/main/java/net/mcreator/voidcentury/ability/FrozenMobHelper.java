/*
 * Sets four boolean flags on the given Mob to true and calls m_21530_ on it, all in one static
 * call.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.world.entity.Mob;

public interface FrozenMobHelper {
    static void setupFrozenMob(Mob mob) {
        mob.m_21557_(true);
        mob.m_20331_(true);
        mob.m_20225_(true);
        mob.m_20242_(true);
        mob.m_21530_();
    }
}
