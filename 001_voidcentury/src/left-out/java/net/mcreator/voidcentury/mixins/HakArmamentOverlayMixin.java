/*
 * Cancels another mod's overlay event handler at its start when the client config is in VOID mode
 * and the STATUS category is visible, so that overlay is not drawn on its own. In any other
 * configuration the handler runs as normal.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.client.screens.OverlayEffectOverlay;
import net.mcreator.voidcentury.misc.ClientConfig;
import net.minecraftforge.client.event.RenderGuiEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = OverlayEffectOverlay.class, remap = false)
public class HakArmamentOverlayMixin {

    @Inject(method = "eventHandler", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$inStatusPanel(RenderGuiEvent.Pre event, CallbackInfo callback) {
        if (ClientConfig.getMode() == ClientConfig.ConfigMode.VOID && ClientConfig.isVisible(ClientConfig.Category.STATUS)) {
            callback.cancel();
        }
    }
}
