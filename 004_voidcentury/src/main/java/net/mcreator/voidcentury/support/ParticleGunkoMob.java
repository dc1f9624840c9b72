/*
 * GunkoEntity variant with raised stats and a server-side particle burst every fourth tick.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.minepiece.entity.GunkoEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Gunko reforzado con un aura de partículas.
 */
public class ParticleGunkoMob extends GunkoEntity {

    public ParticleGunkoMob(EntityType<? extends GunkoEntity> pType, Level pLevel) {
        super(pType, pLevel);
    }

    /** Gunko pesado: base de createAttributes() aumentada. */
    public static AttributeSupplier.Builder createGunkoAttributes() {
        // Built only to read the inherited values. A second builder from createAttributes() is
        // returned so callers still get a builder. Example: a base f_22276_ of 40 becomes 60, and
        // a base f_22284_ of 2 becomes 8.
        AttributeSupplier base = GunkoEntity.createAttributes().m_22265_();
        return GunkoEntity.createAttributes()
                .m_22268_(Attributes.f_22276_, base.m_22253_(Attributes.f_22276_) * 1.5D)
                .m_22268_(Attributes.f_22281_, base.m_22253_(Attributes.f_22281_) * 1.5D)
                .m_22268_(Attributes.f_22284_, base.m_22253_(Attributes.f_22284_) + 6.0D);
    }

    /** Aura de partículas cada 4 ticks. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Se generan en el servidor: visibles para todos los jugadores cercanos.
        if (this.m_9236_() instanceof ServerLevel level && (this.f_19797_ % 4 == 0)) {
            // f_19797_ % 4 == 0 fires on ticks 0, 4, 8 and so on. Each burst passes a count of 3
            // and a centre at 0.6 of m_20206_ above m_20186_. It also passes offsets of 0.6
            // m_20205_ sideways and 0.4 m_20206_ upward, with 0.01 as the last value.
            level.m_8767_(
                    ParticleTypes.f_123765_,
                    this.m_20185_(),
                    this.m_20186_() + this.m_20206_() * 0.6,
                    this.m_20189_(),
                    3,
                    this.m_20205_() * 0.6,
                    this.m_20206_() * 0.4,
                    this.m_20205_() * 0.6,
                    0.01);
        }
    }
}
