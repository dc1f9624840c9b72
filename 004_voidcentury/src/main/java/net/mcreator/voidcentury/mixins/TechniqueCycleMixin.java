/*
 * Lets TechniqueCycler handle the technique-change key first. It receives the entity, the item
 * stack, the first numeric argument and the shiftDown flag, and when it returns true the original
 * procedure is cancelled. The second numeric argument is not passed on.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyChangeTechniqueDevilFruitProcedure;
import net.mcreator.voidcentury.support.TechniqueCycler;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KeyChangeTechniqueDevilFruitProcedure.class, remap = false)
public class TechniqueCycleMixin {
   @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
   private static void voidcentury$ownCycle(LevelAccessor accessor, Entity entity, ItemStack stack, double first, double second, CallbackInfo info) {
      // A null entity gives shiftDown false here instead of throwing, and it is still handed to
      // handleCycle.
      boolean shiftDown = entity != null && entity.m_6144_();
      if (TechniqueCycler.handleCycle(entity, stack, first, shiftDown)) {
         info.cancel();
      }

   }
}
