/*
 * Always replaces the New World procedure's result: SeaAreas.applyArea decides it when the area is
 * enabled, and SeaAreas.fallbackArea decides it otherwise.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.NewWorldProcedure;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = NewWorldProcedure.class, remap = false)
public class SeaNewWorldMixin {
   @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
   private static void voidcentury$redrawn(LevelAccessor accessor, double x, double z, CallbackInfoReturnable<Boolean> returnable) {
      if (SeaAreas.isEnabled(SeaAreas.SeaAreaId.NEW_WORLD)) {
         returnable.setReturnValue(SeaAreas.applyArea(SeaAreas.SeaAreaId.NEW_WORLD, accessor, x, z));
      } else {
         // Even when the area is disabled the original procedure never runs, because setting a
         // return value cancels it and the fallback supplies the result.
         returnable.setReturnValue(SeaAreas.fallbackArea(SeaAreas.SeaAreaId.NEW_WORLD, accessor, x, z));
      }

   }
}
