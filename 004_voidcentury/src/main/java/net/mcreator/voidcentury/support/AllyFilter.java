package net.mcreator.voidcentury.support;

import net.minecraft.world.entity.LivingEntity;

/**
 * A caster that spares some living entities from its skills (written from SkillEffects, the only
 * caller: a caster implementing it never hits the entities it calls allies).
 */
public interface AllyFilter {
	boolean isAlly(LivingEntity entity);
}
