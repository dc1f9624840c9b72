package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.AIDevilFruitUserProcedure;
import net.mcreator.minepiece.procedures.AIGunkoProcedure;
import net.mcreator.minepiece.procedures.AISaboProcedure;
import net.mcreator.minepiece.procedures.StartTechniqueEntityProcedure;
import net.mcreator.voidcentury.client.AnimatableMob;
import net.mcreator.voidcentury.client.TransformationRegistry;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Intercepta, dentro de AIGunkoProcedure.execute e AISaboProcedure.execute,
 * as chamadas de tecnica e da IA de usuario de fruta quando a entidade e um
 * mob animavel do mod.
 */
@Mixin(value = {AIGunkoProcedure.class, AISaboProcedure.class}, remap = false)
public class SommersNoFruitMixin {

	/** Para mobs do mod o valor da tecnica e ajustado pelo registro; 0 cancela a tecnica. */
	@Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/mcreator/minepiece/procedures/StartTechniqueEntityProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;DDD)V"), remap = false, require = 0)
	private static void voidcentury$technique(LevelAccessor world, Entity entity, double x, double y, double z) {
		// Both checks are needed: the marker interface alone does not give the Mob accessors used
		// below.
		if (entity instanceof AnimatableMob && entity instanceof Mob mob) {
			// Only y is replaced; x and z pass through unchanged.
			double adjusted = TransformationRegistry.adjustedHeight(mob.m_6095_(), y, mob.m_217043_());
			if (adjusted != 0)
				StartTechniqueEntityProcedure.execute(world, entity, x, adjusted, z);
			// Returning here keeps the unadjusted height from firing a second technique.
			return;
		}
		// Every other entity gets the call the redirect replaced, with its arguments unchanged.
		// Without this, their techniques would stop.
		StartTechniqueEntityProcedure.execute(world, entity, x, y, z);
	}

	/** Mobs do mod nao passam pela IA de usuario de fruta. */
	@Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/mcreator/minepiece/procedures/AIDevilFruitUserProcedure;execute(Lnet/minecraft/world/entity/Entity;)V"), remap = false, require = 0)
	private static void voidcentury$fruitUser(Entity entity) {
		// For mod mobs the call is dropped entirely; all other entities keep the original
		// behaviour.
		if (!(entity instanceof AnimatableMob))
			AIDevilFruitUserProcedure.execute(entity);
	}
}
