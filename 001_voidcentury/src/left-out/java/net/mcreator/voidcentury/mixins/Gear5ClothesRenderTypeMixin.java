/*
 * Swaps the render type of the Gear 5 clothes armour renderer when Gear5FadeHandler supplies a
 * fade texture. At the head of getRenderType it asks the handler with a string-table key, the
 * entity being rendered and the slot being rendered. When a texture comes back, it returns a new
 * render type built on that texture. A null answer lets the renderer build its own type.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.client.renderer.ClothesGear5ArmorRenderer;
import net.mcreator.hakminepiece.item.ClothesGear5Item;
import net.mcreator.voidcentury.misc.JarIntegrity;
import net.mcreator.voidcentury.misc.Gear5FadeHandler;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

@Mixin(value = ClothesGear5ArmorRenderer.class, remap = false)
public abstract class Gear5ClothesRenderTypeMixin {

	@Inject(method = "getRenderType(Lnet/mcreator/hakminepiece/item/ClothesGear5Item;Lnet/minecraft/resources/ResourceLocation;Lnet/minecraft/client/renderer/MultiBufferSource;F)Lnet/minecraft/client/renderer/RenderType;", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
	private void gearFifthClothes(ClothesGear5Item item, ResourceLocation texture, MultiBufferSource bufferSource,
			float partialTick, CallbackInfoReturnable<RenderType> cir) {
		// The cast goes through Object because the mixin class is not declared as a
		// GeoArmorRenderer, but at runtime this object is the renderer.
		GeoArmorRenderer<?> renderer = (GeoArmorRenderer<?>) (Object) this;
		ResourceLocation swap = Gear5FadeHandler.getFadeTexture(JarIntegrity.getString(6291),
				renderer.getCurrentEntity(), renderer.getCurrentSlot());
		// A null texture means no swap is wanted, so the original method body still runs.
		if (swap != null)
			cir.setReturnValue(RenderType.m_110473_(swap));
	}
}
