/*
 * Hooks two GeckoLib item-renderer methods. One swaps the returned texture for a tinted one that
 * ItemGlowRenderer chooses from the stack being rendered. The other draws an extra glow pass after
 * rendering finishes. The texture hook reads the shadowed currentItemStack, so it depends on the
 * renderer having set that field before it asks for the texture.
 */
package net.mcreator.voidcentury.mixins;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.misc.ItemGlowRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.renderer.GeoItemRenderer;

@Mixin(value = GeoItemRenderer.class, remap = false)
public abstract class GeoBladeTextureMixin {

    @Shadow
    protected ItemStack currentItemStack;

    @Inject(method = "getTextureLocation(Lnet/minecraft/world/item/Item;)Lnet/minecraft/resources/ResourceLocation;", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void voidcentury$hakiBlade(Item item, CallbackInfoReturnable<ResourceLocation> callback) {
        ResourceLocation original = callback.getReturnValue();
        ResourceLocation recoloured = ItemGlowRenderer.getTintedTexture(original, currentItemStack);
        // This is an identity comparison: the return value is replaced only when the helper hands
        // back a different object, so an unchanged texture leaves the callback untouched.
        if (recoloured != original) {
            callback.setReturnValue(recoloured);
        }
    }

    @Inject(method = "m_108829_(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V", at = @At("RETURN"), remap = false, require = 0)
    private void voidcentury$infusionOutline(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay, CallbackInfo callback) {
        // Runs at RETURN so the glow is drawn over the model already rendered, using the same pose
        // stack and buffers.
        ItemGlowRenderer.renderGlow((GeoItemRenderer<?>) (Object) this, stack, displayContext, poseStack, buffers);
    }
}
