package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Mob with no AI goals that cannot be pushed and is never removed
 * for being far away.
 */
public class PassiveMobEntity extends EquippedMonsterEntity implements MobHelperInterface {

    public PassiveMobEntity(EntityType<? extends EquippedMonsterEntity> type, Level world) {
        super(type, world);
        // disableMob runs only after the superclass constructor has finished.
        MobHelperInterface.disableMob(this);
    }

    @Override
    protected void m_8099_() {
        // no goals registered
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_6138_() {
    }

    @Override
    public boolean m_142066_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        // Returns false for every distance, so the argument is ignored.
        return false;
    }

}
