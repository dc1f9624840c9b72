/*
 * Brackets the movement overlay's render handler with HudPoseHandler under the MOVEMENT category.
 * A true result from handlePreRender cancels the render; otherwise handlePostRender runs when the
 * handler returns. No draw call is redirected in this overlay.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.client.screens.Overlay1Overlay;
import net.mcreator.voidcentury.misc.ClientConfig;
import net.mcreator.voidcentury.misc.HudPoseHandler;
import net.minecraftforge.client.event.RenderGuiEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Overlay1Overlay.class, remap = false)
public class BaseHudMovementMixin {

    @Inject(method = "eventHandler", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$before(RenderGuiEvent.Pre event, CallbackInfo ci) {
        // Cancelling at HEAD means the RETURN hook never fires for this frame, so the post step
        // always follows a pre step that returned false.
        if (HudPoseHandler.handlePreRender(ClientConfig.ConfigCategory.MOVEMENT, event))
            ci.cancel();
    }

    @Inject(method = "eventHandler", at = @At("RETURN"), remap = false, require = 0)
    private static void voidcentury$after(RenderGuiEvent.Pre event, CallbackInfo ci) {
        HudPoseHandler.handlePostRender(ClientConfig.ConfigCategory.MOVEMENT, event);
    }
}
