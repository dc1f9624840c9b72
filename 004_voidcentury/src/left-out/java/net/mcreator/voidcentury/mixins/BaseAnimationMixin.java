/*
 * Before the base sets an animation on a player client-side, passes that player and the animation
 * name to MorphRenderer; the hook does not cancel, so the base method still runs afterwards.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.SetupAnimationsProcedure;
import net.mcreator.voidcentury.feature.morph.MorphRenderer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mirrors every base animation set on a player into
 * {@link net.mcreator.voidcentury.feature.morph.MorphRenderer}.
 */
@Mixin(value = SetupAnimationsProcedure.class, remap = false)
public class BaseAnimationMixin {

    @Inject(method = "setAnimationClientside", at = @At("HEAD"), remap = false)
    private static void voidcentury$mirror(Player entity, String currentAnimation, boolean reverse, CallbackInfo ci) {
        // The reverse flag is not forwarded; only the player and the animation name are.
        MorphRenderer.mirrorAnimation(entity, currentAnimation);
    }
}
