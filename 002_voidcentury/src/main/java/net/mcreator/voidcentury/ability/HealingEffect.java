/*
 * Beneficial mob effect that restores one health point per application while the entity is below
 * its maximum health, and applies more often at higher amplifiers.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class HealingEffect extends MobEffect {
	public HealingEffect() {
		super(MobEffectCategory.BENEFICIAL, 6953882);
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		if (entity.m_21223_() < entity.m_21233_())
			entity.m_5634_(1);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		// The interval halves per amplifier level: 0 gives 50 ticks, 1 gives 25, and from 6 on the
		// shift reaches 0, so it applies every tick.
		int i = 50 >> amplifier;
		return i > 0 ? duration % i == 0 : true;
	}
}
