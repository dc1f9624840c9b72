/*
 * Builds an EthanbaronVNusjuroEntity set up through FrozenMobHelper. m_8099_ and m_6138_ are left
 * empty, so this class adds no goals. m_6094_, m_142066_ and m_6785_ always return false.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PassiveEthanbaron extends EthanbaronVNusjuroEntity implements FrozenMobHelper {
    public PassiveEthanbaron(EntityType<? extends EthanbaronVNusjuroEntity> type, Level level) {
        super((EntityType) type, level);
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
