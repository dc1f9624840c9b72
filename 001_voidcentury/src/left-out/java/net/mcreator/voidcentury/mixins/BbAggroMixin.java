package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.EntityActiveProcedure;
import net.mcreator.minepiece.procedures.LogicAttackProcedure;
import net.mcreator.voidcentury.misc.AnimationHelper;
import net.mcreator.voidcentury.misc.Animatable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Replaces the attack check of EntityActiveProcedure: a mob always may attack
 * a living entity that last hurt it, and {@link Animatable} mobs only attack
 * their current target or what {@link AnimationHelper} allows. Everything
 * else falls through to MCreator's own logic.
 */
@Mixin(value = EntityActiveProcedure.class, remap = false)
public class BbAggroMixin {

	@Redirect(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;)V",
			require = 0,
			at = @At(value = "INVOKE",
					target = "Lnet/mcreator/minepiece/procedures/LogicAttackProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)Z"))
	private static boolean voidcentury$bbAggro(LevelAccessor world, Entity source, Entity target) {
		// Checked first, so even an Animatable mob may attack the entity returned by m_21188_,
		// before the stricter rule below applies.
		if (source instanceof Mob mob && target instanceof LivingEntity livingTarget && livingTarget.m_6084_()
				&& target != source && target == mob.m_21188_())
			return true;
		if (source instanceof Animatable && source instanceof Mob mob) {
			if (target instanceof LivingEntity livingTarget && livingTarget.m_6084_() && target != source)
				return target == mob.m_5448_()
						|| AnimationHelper.isAttackAllowed(mob, livingTarget);
			// Animatable mobs never reach LogicAttackProcedure. A non-living target, the mob
			// itself, or a target failing m_6084_ is always refused.
			return false;
		}
		return LogicAttackProcedure.execute(world, source, target);
	}
}
