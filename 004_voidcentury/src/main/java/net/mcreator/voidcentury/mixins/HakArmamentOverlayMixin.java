/*
 * Cancels OverlayEffectOverlay.eventHandler only when HakiOverlayState's combat mode is VOID and
 * the STATUS HUD category is hidden.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.client.screens.OverlayEffectOverlay;
import net.mcreator.voidcentury.support.HakiOverlayState;
import net.minecraftforge.client.event.RenderGuiEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Skips the effect overlay in VOID mode while the STATUS HUD category is hidden. */
@Mixin(value = OverlayEffectOverlay.class, remap = false)
public class HakArmamentOverlayMixin {

    @Inject(method = "eventHandler", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void voidcentury$inStatusPanel(RenderGuiEvent.Pre event, CallbackInfo ci) {
        // Both checks must pass before cancelling. For example, VOID mode with STATUS shown, or
        // any other mode at all, lets the overlay draw.
        if (HakiOverlayState.getCombatMode() != HakiOverlayState.CombatMode.VOID) return;
        if (!HakiOverlayState.isHudCategoryHidden(HakiOverlayState.HudCategory.STATUS)) return;
        ci.cancel();
    }
}
