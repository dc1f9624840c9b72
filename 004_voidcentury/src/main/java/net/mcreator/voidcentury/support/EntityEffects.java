/*
 * Gives living entities a timed speed effect, turning a float multiplier into an effect amplifier;
 * entities that are not living are ignored.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Effects the mod puts on an entity for a while (ImuDescent's quickened arrival). */
public final class EntityEffects {
	private EntityEffects() {
	}

	/** Speeds a living entity up {@code multiplier} times (speed amplifier multiplier - 1) for {@code ticks}. */
	public static void applyEffect(Entity entity, float multiplier, int ticks) {
		if (entity instanceof LivingEntity living)
			living.m_7292_(new MobEffectInstance(MobEffects.f_19596_, ticks, Math.max(0, Math.round(multiplier) - 1), false, false));
	}
}
