/*
 * Sets four boolean flags on a mob to true, then calls one further setter.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.world.entity.Mob;

public interface MobPersistence {
    static void applyPermanentSettings(Mob mob) {
        mob.m_21557_(true);
        mob.m_20331_(true);
        mob.m_20225_(true);
        mob.m_20242_(true);
        mob.m_21530_();
    }
}
