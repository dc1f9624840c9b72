/*
 * Builds an EthanbaronMob set up through FrozenMobHelper in the constructor. m_8099_ and m_6138_
 * are empty, so it registers no goals, and m_6094_, m_142066_ and m_6785_ always return false.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PassiveEthanbaronMob extends EthanbaronMob implements FrozenMobHelper {
    public PassiveEthanbaronMob(EntityType<? extends EthanbaronMob> type, Level level) {
        super(type, level);
        FrozenMobHelper.setupFrozenMob(this);
    }

    protected void m_8099_() {
    }

    public boolean m_6094_() {
        return false;
    }

    protected void m_6138_() {
    }

    public boolean m_142066_() {
        return false;
    }

    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }
}
