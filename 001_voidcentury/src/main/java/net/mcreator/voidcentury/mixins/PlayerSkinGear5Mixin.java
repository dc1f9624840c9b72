/*
 * Lets ArmLayerHook.skinFor substitute the skin texture location returned by
 * AbstractClientPlayer's m_108560_, checked on every call after the normal lookup has produced its
 * result.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.ArmLayerHook;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractClientPlayer.class, remap = false)
public abstract class PlayerSkinGear5Mixin {

    /**
     * Runs after the normal skin lookup; a null result from skinFor keeps that skin.
     */
    @Inject(method = "m_108560_", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void voidcentury$gear5Skin(CallbackInfoReturnable<ResourceLocation> info) {
        // The double cast hands skinFor the actual player instance. cancellable = true is what
        // permits setReturnValue on the following lines.
        ResourceLocation skin = ArmLayerHook.skinFor((AbstractClientPlayer) (Object) this);
        if (skin != null) {
            info.setReturnValue(skin);
        }
    }
}
