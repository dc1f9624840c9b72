/*
 * Cancels KeyTransformOnKeyPressedProcedure while FormLock reports lock time remaining for a
 * living entity. Players are also shown how many seconds are left. Non-living entities, and living
 * ones with no time left, reach the procedure unchanged.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyTransformOnKeyPressedProcedure;
import net.mcreator.voidcentury.feature.character.FormLock;
import net.mcreator.voidcentury.support.StringDecoder;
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

/**
 * While the form lock holds, transform key presses are cancelled and players
 * are shown the remaining lock time.
 */
@Mixin(value = KeyTransformOnKeyPressedProcedure.class, remap = false)
public class FormLockMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$locked(LevelAccessor world, Entity entity, CallbackInfo ci) {
        // Non-living entities are never blocked.
        if (!(entity instanceof LivingEntity living)) return;
        long left = FormLock.getRemainingLockSeconds(living);
        // Zero or a negative value means no lock, so the procedure runs normally.
        if (left <= 0) return;
        // Cancellation applies to any living entity, but only players also get the message.
        ci.cancel();
        if (living instanceof Player player) {
            // The message is built from the decoded key with left as its argument, for example 12
            // seconds, and shown in dark red.
            player.m_5661_(Component.m_237110_(StringDecoder.lookup(3096), left)
                    .m_130940_(ChatFormatting.DARK_RED), true);
        }
    }
}
