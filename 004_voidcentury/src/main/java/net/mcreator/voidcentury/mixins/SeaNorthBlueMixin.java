/*
 * When SeaAreas reports the North Blue area enabled, the North Blue procedure's result becomes
 * SeaAreas.applyArea for the same level and x/z coordinates, and the original body is skipped.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.NorthBlueProcedure;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = NorthBlueProcedure.class, remap = false)
public class SeaNorthBlueMixin {
   @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
   private static void voidcentury$redrawn(LevelAccessor accessor, double x, double z, CallbackInfoReturnable<Boolean> returnable) {
      // If the area is disabled nothing is set, so the original procedure still decides the
      // result.
      if (SeaAreas.isEnabled(SeaAreas.SeaAreaId.NORTH_BLUE)) {
         returnable.setReturnValue(SeaAreas.applyArea(SeaAreas.SeaAreaId.NORTH_BLUE, accessor, x, z));
      }

   }
}
