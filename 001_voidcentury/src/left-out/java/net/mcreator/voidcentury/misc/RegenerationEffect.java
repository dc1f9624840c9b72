/*
 * Beneficial mob effect whose per-tick hook calls m_5634_(1.0f) only while m_21223_ is below
 * m_21233_; m_6584_ sets how often that hook runs.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class RegenerationEffect extends MobEffect {
	public RegenerationEffect() {
		super(MobEffectCategory.BENEFICIAL, 6953882);
	}

	public void m_6742_(LivingEntity entity, int amplifier) {
		if (entity.m_21223_() < entity.m_21233_()) {
			entity.m_5634_(1.0f);
		}
	}

	@Override
	public boolean m_6584_(int tick, int amplifier) {
		// Each amplifier level halves the period: 0 gives 50 ticks, 1 gives 25 and 5 gives 1. From
		// 6 upward the shift yields 0, so i <= 0 fires every tick and avoids a modulo by zero.
		int i = 50 >> amplifier;
		return i <= 0 || tick % i == 0;
	}
}
