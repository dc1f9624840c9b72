/*
 * Wraps the main overlay's render handler. The HEAD hook applies the main panel's HUD offset and
 * cancels the handler when HudOffsetHelper returns true. The RETURN hook pops the offset. The
 * handler's first textured blit is replaced by BasePlate's trimmed backdrop for this panel.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.client.screens.OverlayDefaultOverlay;
import net.mcreator.voidcentury.support.HakiOverlayState;
import net.mcreator.voidcentury.support.HudOffsetHelper;
import net.mcreator.voidcentury.client.hud.BasePlate;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Places the main HUD panel and draws its backdrop. See {@code BaseHudKeysMixin}.
 */
@Mixin(value = OverlayDefaultOverlay.class, remap = false)
public class BaseHudMainMixin {

    @Inject(method = "eventHandler", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$before(RenderGuiEvent.Pre event, CallbackInfo ci) {
        // A true result skips the whole handler; Mixin returns from the callback, so the RETURN
        // hook is not reached for that frame.
        if (HudOffsetHelper.applyHudOffset(HakiOverlayState.HudPanel.MAIN, event)) ci.cancel();
    }

    @Inject(method = "eventHandler", at = @At("RETURN"), remap = false, require = 0)
    private static void voidcentury$after(RenderGuiEvent.Pre event, CallbackInfo ci) {
        HudOffsetHelper.popHudOffset(HakiOverlayState.HudPanel.MAIN, event);
    }

    /**
     * Only the first m_280163_ call is matched; with require 0, a missing call leaves the base
     * blit in place.
     */
    @Redirect(
            method = "eventHandler",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;m_280163_(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V", ordinal = 0),
            remap = false, require = 0)
    private static void voidcentury$plate(GuiGraphics guiGraphics, ResourceLocation atlas, int x, int y,
                                          float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // Keeps atlas, x and y, discards the UV and size arguments, and passes MAIN's base to
        // BasePlate.trim.
        BasePlate.trim(guiGraphics, atlas, HakiOverlayState.HudPanel.MAIN.base(), x, y);
    }
}
