/*
 * Swaps the render type of the Gear 5 clothes armor renderer when Gear5Fade supplies a texture for
 * the entity and slot currently being drawn. When Gear5Fade returns null, the original
 * getRenderType runs unchanged. require = 0 keeps a missing target from failing the load.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.client.renderer.ClothesGear5ArmorRenderer;
import net.mcreator.hakminepiece.item.ClothesGear5Item;
import net.mcreator.voidcentury.client.Gear5Fade;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

@Mixin(value = ClothesGear5ArmorRenderer.class, remap = false)
public abstract class Gear5ClothesRenderTypeMixin
{
    @Inject(method = "getRenderType(Lnet/mcreator/hakminepiece/item/ClothesGear5Item;Lnet/minecraft/resources/ResourceLocation;Lnet/minecraft/client/renderer/MultiBufferSource;F)Lnet/minecraft/client/renderer/RenderType;",
            at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void voidcentury$gearFifthClothes(ClothesGear5Item animatable, ResourceLocation texture,
                                          MultiBufferSource bufferSource, float partialTick,
                                          CallbackInfoReturnable<RenderType> callbackInfo)
    {
        // The (Object) cast is needed because the mixin class is not declared a GeoArmorRenderer;
        // at runtime this is the target renderer instance, so the cast holds only if that renderer
        // is one.
        GeoArmorRenderer<?> renderer = (GeoArmorRenderer<?>) (Object) this;
        // The base texture path is passed to Gear5Fade with the current entity and slot; a null
        // result keeps the default render type.
        ResourceLocation faded = Gear5Fade.getTexture("hakminepiece:textures/item/clothes_gear5.png",
                renderer.getCurrentEntity(), renderer.getCurrentSlot());
        // Setting a return value cancels the original method, so the faded texture fully replaces
        // the default one.
        if (faded != null) callbackInfo.setReturnValue(RenderType.m_110473_(faded));
    }
}
