/*
 * Chooses the render type for Gear 5 clothing armor before the original method runs. Gear5Fade is
 * asked for a texture using a decoded key plus the renderer's current entity and slot. A non-null
 * answer short-circuits the method with a render type that m_110473_ builds from that texture. A
 * null answer lets the original method run with its own texture argument.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.client.renderer.ClothesGear5ArmorRenderer;
import net.mcreator.hakminepiece.item.ClothesGear5Item;
import net.mcreator.voidcentury.client.Gear5Fade;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * Swaps in a translucent render type with the fade texture when Gear5Fade
 * supplies one for the current entity and slot.
 */
@Mixin(value = ClothesGear5ArmorRenderer.class, remap = false)
public abstract class Gear5ClothesRenderTypeMixin {

    @Inject(method = "getRenderType(Lnet/mcreator/hakminepiece/item/ClothesGear5Item;"
            + "Lnet/minecraft/resources/ResourceLocation;"
            + "Lnet/minecraft/client/renderer/MultiBufferSource;F)"
            + "Lnet/minecraft/client/renderer/RenderType;",
            at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void voidcentury$gearFifthClothes(ClothesGear5Item item, ResourceLocation texture,
                                              MultiBufferSource buffers, float partial,
                                              CallbackInfoReturnable<RenderType> cir) {
        // The double cast through Object is needed because the mixin class is not declared as a
        // GeoArmorRenderer. It succeeds at run time because the target renderer is one. The entity
        // and slot are those the renderer currently holds.
        ResourceLocation fade = Gear5Fade.getTexture(StringDecoder.lookup(381), ((GeoArmorRenderer<?>) (Object) this).getCurrentEntity(), ((GeoArmorRenderer<?>) (Object) this).getCurrentSlot());
        // The item, texture, buffer and partial parameters play no part in this branch.
        if (fade != null) cir.setReturnValue(RenderType.m_110473_(fade));
    }
}
