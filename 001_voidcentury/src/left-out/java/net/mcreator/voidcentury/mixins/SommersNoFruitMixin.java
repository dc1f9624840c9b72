/*
 * Redirects each AIDevilFruitUserProcedure.execute call inside AIGunkoProcedure.execute through a
 * filter. Entities implementing Animatable skip it, and any other entity gets the original call
 * with the same argument.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.AIDevilFruitUserProcedure;
import net.mcreator.minepiece.procedures.AIGunkoProcedure;
import net.mcreator.voidcentury.misc.Animatable;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Skips the devil fruit user AI setup for Animatable entities. */
@Mixin(value = AIGunkoProcedure.class, remap = false)
public class SommersNoFruitMixin {

	@Redirect(method = "execute", at = @At(value = "INVOKE",
			target = "Lnet/mcreator/minepiece/procedures/AIDevilFruitUserProcedure;"
					+ "execute(Lnet/minecraft/world/entity/Entity;)V"), remap = false, require = 0)
	private static void voidcentury$fruitUser(Entity entity) {
		// A redirect removes the original call, so this explicit call is what keeps the stock
		// setup for non-Animatable entities.
		if (!(entity instanceof Animatable))
			AIDevilFruitUserProcedure.execute(entity);
	}
}
