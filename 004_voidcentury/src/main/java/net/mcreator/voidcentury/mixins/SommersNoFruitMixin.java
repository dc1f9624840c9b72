/*
 * Redirects the call that AIGunkoProcedure.execute makes to AIDevilFruitUserProcedure.execute. The
 * call goes through for ordinary entities but is dropped for entities that implement Animatable.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.AIDevilFruitUserProcedure;
import net.mcreator.minepiece.procedures.AIGunkoProcedure;
import net.mcreator.voidcentury.ability.Animatable;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = AIGunkoProcedure.class, remap = false)
public class SommersNoFruitMixin {
   @Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/mcreator/minepiece/procedures/AIDevilFruitUserProcedure;execute(Lnet/minecraft/world/entity/Entity;)V"), remap = false, require = 0)
   private static void voidcentury$fruitUser(Entity entity) {
      // With require = 0, if the call site is not found, the original call stays in place.
      if (!(entity instanceof Animatable)) {
         AIDevilFruitUserProcedure.execute(entity);
      }

   }
}
