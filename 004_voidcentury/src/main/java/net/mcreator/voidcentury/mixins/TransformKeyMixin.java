/*
 * Intercepts the transform key procedure for ServerPlayer entities only, and checks conditions in
 * a fixed order. Being in the dimension checked by DimensionUtil, an active JoyBoy form, or Gear
 * Fourth each cancel the original outright. Only if none of these applies does the full beast
 * toggle run. Priority 1500 sets where this mixin is ordered among others on the same target, and
 * non-player entities pass through untouched.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyTransformOnKeyPressedProcedure;
import net.mcreator.voidcentury.feature.character.JoyBoy;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.feature.zoan.FullBeastForms;
import net.mcreator.voidcentury.ability.BeastState;
import net.mcreator.voidcentury.support.DimensionUtil;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(
   value = {KeyTransformOnKeyPressedProcedure.class},
   remap = false,
   priority = 1500
)
public class TransformKeyMixin {
   @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
   private static void voidcentury$gearFifth(LevelAccessor accessor, Entity entity, CallbackInfo info) {
      if (entity instanceof ServerPlayer player) {
         if (DimensionUtil.isInDimension(player)) {
            info.cancel();
         } else if (JoyBoy.isFormActive(player)) {
            info.cancel();
         } else if (PlayerSkillHelper.isGearFourth(player)) {
            info.cancel();
         } else {
            fullBeast(player, info);
         }
      }
   }

   // Toggles beast mode: leaving it while sneaking suppresses the normal transform, entering it always does.
   private static void fullBeast(ServerPlayer player, CallbackInfo info) {
      boolean shiftDown = player.m_6144_();
      if (BeastState.isFullBeast(player)) {
         BeastState.setFullBeast(player, false);
         // The message key comes from StringDecoder by number, and the message is shown in gray
         // when leaving beast mode.
         player.m_5661_(Component.m_237115_(StringDecoder.lookup(2959)).m_130940_(ChatFormatting.GRAY), true);
         // When shiftDown is false, the original transform still runs after leaving beast mode.
         if (shiftDown) {
            info.cancel();
         }
      } else if (!shiftDown && FullBeastForms.forEntity(player) != null) {
         BeastState.setFullBeast(player, true);
         player.m_5661_(Component.m_237115_(StringDecoder.lookup(2961)).m_130940_(ChatFormatting.GOLD), true);
         info.cancel();
      }
   }
}
