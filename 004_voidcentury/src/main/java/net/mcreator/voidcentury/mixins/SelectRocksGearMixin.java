/*
 * After SelectRocksProcedure.execute returns, the same entity is passed to
 * GearArmorUtil.convertGear, so the conversion sees whatever that procedure changed.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.procedures.SelectRocksProcedure;
import net.mcreator.voidcentury.support.GearArmorUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SelectRocksProcedure.class, remap = false)
public class SelectRocksGearMixin {
   @Inject(method = "execute", at = @At("RETURN"), remap = false)
   private static void voidcentury$gear(LevelAccessor accessor, Entity entity, CallbackInfo info) {
      // This runs at each normal return of execute, and unlike most injections here it does not
      // set require = 0.
      GearArmorUtil.convertGear(entity);
   }
}
