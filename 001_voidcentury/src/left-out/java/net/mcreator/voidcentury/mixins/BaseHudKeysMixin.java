/*
 * Brackets the key overlay's render handler with HudPoseHandler under the KEYS category. A true
 * result from handlePreRender cancels the render; otherwise handlePostRender runs as the handler
 * returns. Unlike the battle and main overlays, no draw call is redirected here.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.client.screens.OverlayKeyOverlay;
import net.mcreator.voidcentury.misc.ClientConfig;
import net.mcreator.voidcentury.misc.HudPoseHandler;
import net.minecraftforge.client.event.RenderGuiEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = OverlayKeyOverlay.class, remap = false)
public class BaseHudKeysMixin {

    @Inject(method = "eventHandler", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$before(RenderGuiEvent.Pre event, CallbackInfo ci) {
        // A cancel at HEAD also skips the RETURN hook, so the post step never runs unless its pre
        // step returned false.
        if (HudPoseHandler.handlePreRender(ClientConfig.ConfigCategory.KEYS, event))
            ci.cancel();
    }

    @Inject(method = "eventHandler", at = @At("RETURN"), remap = false, require = 0)
    private static void voidcentury$after(RenderGuiEvent.Pre event, CallbackInfo ci) {
        HudPoseHandler.handlePostRender(ClientConfig.ConfigCategory.KEYS, event);
    }
}
