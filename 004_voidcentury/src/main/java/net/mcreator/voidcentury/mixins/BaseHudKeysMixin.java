package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.client.screens.OverlayKeyOverlay;
import net.mcreator.voidcentury.support.HakiOverlayState;
import net.mcreator.voidcentury.support.HudOffsetHelper;
import net.minecraftforge.client.event.RenderGuiEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Places the keybind panel, or skips drawing it.
 *
 * <p>{@code require=0} throughout: if a target is missing, the panel stays where
 * the base puts it instead of failing to load.
 */
@Mixin(value = OverlayKeyOverlay.class, remap = false)
public class BaseHudKeysMixin {

    /**
     * A true result skips drawing the keybind panel for this frame. No RETURN hook follows a
     * cancelled call.
     */
    @Inject(method = "eventHandler", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$before(RenderGuiEvent.Pre event, CallbackInfo ci) {
        if (HudOffsetHelper.applyHudOffset(HakiOverlayState.HudPanel.KEYS, event)) ci.cancel();
    }

    /**
     * Pairs with the HEAD hook. It runs only when the handler was not cancelled.
     */
    @Inject(method = "eventHandler", at = @At("RETURN"), remap = false, require = 0)
    private static void voidcentury$after(RenderGuiEvent.Pre event, CallbackInfo ci) {
        HudOffsetHelper.popHudOffset(HakiOverlayState.HudPanel.KEYS, event);
    }
}
