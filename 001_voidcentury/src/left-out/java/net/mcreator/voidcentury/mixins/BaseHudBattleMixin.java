/*
 * Wraps the battle overlay's render handler so that HudPoseHandler acts around it under the BATTLE
 * category, and replaces its first textured draw with a side tab drawn by GuiBlitHelper. The HEAD
 * hook may cancel the whole render. The RETURN hook and the redirect only act when the handler
 * body actually runs.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.client.screens.OverlayBackGroundOverlay;
import net.mcreator.voidcentury.misc.ClientConfig;
import net.mcreator.voidcentury.misc.GuiBlitHelper;
import net.mcreator.voidcentury.misc.HudPoseHandler;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = OverlayBackGroundOverlay.class, remap = false)
public class BaseHudBattleMixin {

    @Inject(method = "eventHandler", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$before(RenderGuiEvent.Pre event, CallbackInfo ci) {
        // Cancelling here returns before the body, so the RETURN hook below is skipped as well;
        // handlePostRender only runs after a handlePreRender that returned false.
        if (HudPoseHandler.handlePreRender(ClientConfig.ConfigCategory.BATTLE, event))
            ci.cancel();
    }

    @Inject(method = "eventHandler", at = @At("RETURN"), remap = false, require = 0)
    private static void voidcentury$after(RenderGuiEvent.Pre event, CallbackInfo ci) {
        HudPoseHandler.handlePostRender(ClientConfig.ConfigCategory.BATTLE, event);
    }

    @Redirect(method = "eventHandler", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;m_280163_(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V", ordinal = 0), remap = false, require = 0)
    private static void voidcentury$plate(GuiGraphics guiGraphics, ResourceLocation atlas, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Only the atlas and the x, y position reach the helper; the replaced call's u, v, size
        // and texture-size arguments are dropped.
        GuiBlitHelper.drawSideTab(guiGraphics, atlas, ClientConfig.ConfigCategory.BATTLE, x, y);
    }
}
