/*
 * Lets an entity refuse skill hits depending on who cast them.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.world.entity.LivingEntity;

/**
 * An entity that some casters' skills cannot hit (written from SkillEffects, the only caller: it
 * skips an entity immune to the caster).
 */
public interface HitImmunity {
	/**
	 * Returns true to exempt this entity from a hit by this caster.
	 */
	boolean isImmuneTo(LivingEntity caster);
}
