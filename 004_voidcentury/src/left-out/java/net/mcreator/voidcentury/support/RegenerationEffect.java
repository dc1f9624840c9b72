package net.mcreator.voidcentury.support;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Ticks a living entity's health back up; each amplifier level halves the
 * interval between heals.
 */
public class RegenerationEffect extends MobEffect {
	public RegenerationEffect() {
		super(MobEffectCategory.BENEFICIAL, 0x6A1B9A);
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		// Heals 1 point only when hurt, so a call at full health changes nothing.
		if (entity.m_21223_() < entity.m_21233_())
			entity.m_5634_(1);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		// Amplifier 0 heals every 50 ticks, 1 every 25, 2 every 12, and so on. From amplifier 6
		// the rate reaches 0 and it heals every tick. The rate <= 0 check comes first to avoid a
		// modulo by zero.
		int rate = 50 >> amplifier;
		return rate <= 0 || duration % rate == 0;
	}
}
