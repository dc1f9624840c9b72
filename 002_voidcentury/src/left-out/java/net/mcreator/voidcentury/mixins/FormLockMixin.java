/*
 * Blocks the transform key procedure while FormLock reports time left on a living entity, and
 * tells players how many seconds remain. Entities that are not living, or with zero or fewer
 * seconds left, let the key press through.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyTransformOnKeyPressedProcedure;
import net.mcreator.voidcentury.feature.character.FormLock;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KeyTransformOnKeyPressedProcedure.class, remap = false)
public class FormLockMixin
{
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$locked(LevelAccessor world, Entity entity, CallbackInfo callbackInfo)
    {
        if (!(entity instanceof LivingEntity living)) return;
        long seconds = FormLock.getRemainingSeconds(living);
        // Zero and negative both mean unlocked; e.g. 3 seconds left cancels the press and shows 3
        // in the message.
        if (seconds <= 0) return;
        callbackInfo.cancel();
        // Non-player living entities are still blocked, only without a message; the message fills
        // the translation key with the seconds and is styled dark red.
        if (living instanceof Player player)
            player.m_5661_(Component.m_237110_("voidcentury.message.form_locked", seconds)
                    .m_130940_(ChatFormatting.DARK_RED), true);
    }
}
