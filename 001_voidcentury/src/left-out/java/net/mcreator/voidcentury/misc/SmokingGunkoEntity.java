/*
 * Builds a stronger GunkoEntity by scaling three of the parent's attribute values, and adds a
 * server-side particle burst after the parent's m_8119_ runs.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.GunkoEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Stronger Gunko variant: 1.5x health and attack damage, +6 armor, and a
 * particle aura every fourth tick.
 */
public class SmokingGunkoEntity extends GunkoEntity {

    public SmokingGunkoEntity(EntityType<? extends GunkoEntity> type, Level level) {
        super((EntityType) type, level);
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        // The parent builder is built once only to read base values; a fresh builder then carries
        // every other parent default. Example: a base of 20 becomes 30 for the two scaled
        // attributes, and an armor of 2 becomes 8.
        AttributeSupplier base = GunkoEntity.createAttributes().m_22265_();
        return GunkoEntity.createAttributes()
                .m_22268_(Attributes.f_22276_, base.m_22253_(Attributes.f_22276_) * 1.5)
                .m_22268_(Attributes.f_22281_, base.m_22253_(Attributes.f_22281_) * 1.5)
                .m_22268_(Attributes.f_22284_, base.m_22253_(Attributes.f_22284_) + 6.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Client levels exit here; f_19797_ must be a multiple of 4 (0, 4, 8...).
        if (!(m_9236_() instanceof ServerLevel level) || f_19797_ % 4 != 0) return;
        level.m_8767_(ParticleTypes.f_123765_, m_20185_(), m_20186_() + m_20206_() * 0.6,
                m_20189_(), 3, m_20205_() * 0.6, m_20206_() * 0.4, m_20205_() * 0.6, 0.01);
    }
}
