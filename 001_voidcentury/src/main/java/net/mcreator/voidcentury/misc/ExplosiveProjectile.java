/*
 * Throwable projectile that leaves a particle trail, removes itself once its tick count passes 200
 * and explodes where it hits. Both constructors that take only a Level and a position or shooter
 * use the registered explosiveProjectile type.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/** Thrown explosive orb that detonates on first contact. */
public class ExplosiveProjectile extends ThrowableItemProjectile {

    private static final float EXPLOSION_POWER = 3.2F;

    public ExplosiveProjectile(EntityType<? extends ExplosiveProjectile> type, Level level) {
        super(type, level);
    }

    public ExplosiveProjectile(Level level, LivingEntity shooter) {
        super((EntityType) net.mcreator.voidcentury.init.VoidCenturyModEntities.explosiveProjectile.get(), shooter, level);
    }

    public ExplosiveProjectile(Level level, double x, double y, double z) {
        super((EntityType) net.mcreator.voidcentury.init.VoidCenturyModEntities.explosiveProjectile.get(), x, y, z, level);
    }

    @Override
    protected Item m_7881_() {
        return net.mcreator.voidcentury.support.ItemRegistry.stackItem.get();
    }

    @Override
    protected float m_7139_() {
        return 0.04F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Particles are added only where m_5776_() is true, while the explosion in m_6532_ runs
        // only where it is false.
        if (m_9236_().m_5776_()) {
            m_9236_().m_7106_(ParticleTypes.f_123762_, m_20185_(), m_20186_(), m_20189_(), 0.0D, 0.0D, 0.0D);
        }
        // Removal after 200 ticks keeps a projectile that never hits anything from lasting
        // forever.
        if (this.f_19797_ > 200) {
            m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Calls super first, then explodes with EXPLOSION_POWER and the MOB interaction and
        // removes itself, so a HitResult that gets past the m_5776_() check causes one explosion.
        if (m_9236_().m_5776_()) {
            return;
        }
        m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), EXPLOSION_POWER, Level.ExplosionInteraction.MOB);
        m_146870_();
    }
}
