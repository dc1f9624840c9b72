/*
 * Adds haki infusion visuals to GeckoLib item rendering through two hooks that both defer to
 * InfusionRenderHelper. After getTextureLocation returns, its result may be swapped for an overlay
 * texture chosen from the renderer's current item stack. After m_108829_ returns, a separate
 * overlay pass is drawn with the same stack, display context, pose and buffer.
 */
package net.mcreator.voidcentury.mixins;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.support.InfusionRenderHelper;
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

    /**
     * Shadowed so the texture hook can see the stack, since getTextureLocation only receives the
     * Item.
     */
    @Shadow protected ItemStack currentItemStack;

    @Inject(method = "getTextureLocation(Lnet/minecraft/world/item/Item;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void voidcentury$hakiBlade(Item item, CallbackInfoReturnable<ResourceLocation> cir) {
        // Taken at RETURN, so base is the texture the renderer would otherwise use.
        ResourceLocation base = cir.getReturnValue();
        ResourceLocation painted = InfusionRenderHelper.withHakiOverlay(base, currentItemStack);
        // Compared by reference, so only a different object from the helper replaces the result.
        // If the helper hands back base itself, the original value stays.
        if (painted != base) cir.setReturnValue(painted);
    }

    @Inject(method = "m_108829_(Lnet/minecraft/world/item/ItemStack;"
            + "Lnet/minecraft/world/item/ItemDisplayContext;"
            + "Lcom/mojang/blaze3d/vertex/PoseStack;"
            + "Lnet/minecraft/client/renderer/MultiBufferSource;II)V",
            at = @At("RETURN"), remap = false, require = 0)
    private void voidcentury$infusionOutline(ItemStack stack, ItemDisplayContext display, PoseStack pose,
                                             MultiBufferSource buffer, int light, int overlay, CallbackInfo ci) {
        // Runs after the original render finishes, so the overlay pass comes after the base item;
        // light and overlay are not passed on.
        InfusionRenderHelper.renderHakiOverlay((GeoItemRenderer<?>) (Object) this, stack, display, pose, buffer);
    }
}
