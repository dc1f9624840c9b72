/*
 * Lets HudOffsetHelper shift the movement overlay or skip it. HEAD applies the movement panel's
 * offset and cancels the handler on true, and RETURN pops that offset again.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.client.screens.Overlay1Overlay;
import net.mcreator.voidcentury.support.HakiOverlayState;
import net.mcreator.voidcentury.support.HudOffsetHelper;
import net.minecraftforge.client.event.RenderGuiEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Places the movement panel, or skips drawing it. See {@code BaseHudKeysMixin}.
 */
@Mixin(value = Overlay1Overlay.class, remap = false)
public class BaseHudMovementMixin {

    @Inject(method = "eventHandler", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$before(RenderGuiEvent.Pre event, CallbackInfo ci) {
        // When this cancels, neither the handler body nor the RETURN hook runs, so no pop follows.
        if (HudOffsetHelper.applyHudOffset(HakiOverlayState.HudPanel.MOVEMENT, event)) ci.cancel();
    }

    @Inject(method = "eventHandler", at = @At("RETURN"), remap = false, require = 0)
    private static void voidcentury$after(RenderGuiEvent.Pre event, CallbackInfo ci) {
        // Uses the same MOVEMENT panel as the HEAD hook, so the pop matches the apply.
        HudOffsetHelper.popHudOffset(HakiOverlayState.HudPanel.MOVEMENT, event);
    }
}
