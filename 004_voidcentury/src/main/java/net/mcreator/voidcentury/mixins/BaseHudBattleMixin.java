/*
 * Wraps the battle overlay's render handler for HudOffsetHelper and BasePlate. At HEAD the battle
 * panel's offset is applied, and a true result cancels the handler so the panel is not drawn. At
 * RETURN the offset is popped. The first textured blit inside the handler is swapped for a trimmed
 * backdrop.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.client.screens.OverlayBackGroundOverlay;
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
 * Places the battle panel and draws its backdrop. See {@code BaseHudKeysMixin}.
 */
@Mixin(value = OverlayBackGroundOverlay.class, remap = false)
public class BaseHudBattleMixin {

    @Inject(method = "eventHandler", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$before(RenderGuiEvent.Pre event, CallbackInfo ci) {
        // A cancel here returns before any RETURN hook, so popHudOffset runs only for calls that
        // went on to draw.
        if (HudOffsetHelper.applyHudOffset(HakiOverlayState.HudPanel.BATTLE, event)) ci.cancel();
    }

    @Inject(method = "eventHandler", at = @At("RETURN"), remap = false, require = 0)
    private static void voidcentury$after(RenderGuiEvent.Pre event, CallbackInfo ci) {
        HudOffsetHelper.popHudOffset(HakiOverlayState.HudPanel.BATTLE, event);
    }

    /**
     * Ordinal 0 limits this to the first m_280163_ call; any later calls keep the base arguments.
     */
    @Redirect(
            method = "eventHandler",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;m_280163_(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V", ordinal = 0),
            remap = false, require = 0)
    private static void voidcentury$plate(GuiGraphics guiGraphics, ResourceLocation atlas, int x, int y,
                                          float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // The original UV, size and texture dimensions are dropped; only atlas and position are
        // kept, together with the panel's base.
        BasePlate.trim(guiGraphics, atlas, HakiOverlayState.HudPanel.BATTLE.base(), x, y);
    }
}
