/*
 * Hands the player and the animation name to AnimationMirror before SetupAnimationsProcedure sets
 * an animation on the client. The hook does not cancel, so the original call then proceeds.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.SetupAnimationsProcedure;
import net.mcreator.voidcentury.misc.AnimationMirror;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SetupAnimationsProcedure.class, remap = false)
public class BaseAnimationMixin {

    @Inject(method = "setAnimationClientside", at = @At("HEAD"), remap = false)
    private static void voidcentury$mirror(Player player, String animation, boolean playerAttackProperties, CallbackInfo ci) {
        AnimationMirror.mirrorAnimation(player, animation);
    }
}
