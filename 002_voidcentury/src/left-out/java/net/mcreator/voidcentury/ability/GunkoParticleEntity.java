/*
 * A GunkoEntity variant with stronger attributes that, on a ServerLevel, emits particles around
 * itself at a fixed interval.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.entity.GunkoEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class GunkoParticleEntity extends GunkoEntity {

	public GunkoParticleEntity(EntityType<? extends GunkoEntity> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder buildAttributes() {
		// This separately built supplier is used only to read base values; the returned builder is
		// a second one from createAttributes with three values replaced, so a base f_22276_ of 40
		// becomes 60 and a base f_22284_ of 2 becomes 8.
		AttributeSupplier base = GunkoEntity.createAttributes().m_22265_();

		return GunkoEntity.createAttributes()
				.m_22268_(Attributes.f_22276_, base.m_22253_(Attributes.f_22276_) * 1.5D)
				.m_22268_(Attributes.f_22281_, base.m_22253_(Attributes.f_22281_) * 1.5D)
				.m_22268_(Attributes.f_22284_, base.m_22253_(Attributes.f_22284_) + 6.0D);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		// Fires when f_19797_ is a multiple of 4, sending 3 particles at m_20186_ plus 0.6 of
		// m_20206_, spread by 0.6 of m_20205_ sideways and 0.4 of m_20206_ vertically.
		if (m_9236_() instanceof ServerLevel serverLevel && f_19797_ % 4 == 0) {
			serverLevel.m_8767_(
					ParticleTypes.f_123765_,
					m_20185_(),
					m_20186_() + m_20206_() * 0.6D,
					m_20189_(),
					3,
					m_20205_() * 0.6D,
					m_20206_() * 0.4D,
					m_20205_() * 0.6D,
					0.01D);
		}
	}
}
