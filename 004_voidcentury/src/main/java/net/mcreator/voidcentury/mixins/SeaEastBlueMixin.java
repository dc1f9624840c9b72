/*
 * When SeaAreas reports the East Blue area enabled, the result of the East Blue procedure's
 * execute is replaced with SeaAreas.applyArea for the same level and x/z coordinates, and the
 * original body is skipped.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.EastBlueProcedure;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EastBlueProcedure.class, remap = false)
public class SeaEastBlueMixin {
   @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
   private static void voidcentury$redrawn(LevelAccessor accessor, double x, double z, CallbackInfoReturnable<Boolean> returnable) {
      // With the area disabled no return value is set, so the procedure's own check runs as
      // before.
      if (SeaAreas.isEnabled(SeaAreas.SeaAreaId.EAST_BLUE)) {
         returnable.setReturnValue(SeaAreas.applyArea(SeaAreas.SeaAreaId.EAST_BLUE, accessor, x, z));
      }

   }
}
