/*
 * Runs at the end of the Kleiders animated player renderer's constructor, once the instance is
 * built, and registers the mod's layers on it. The armour layer is added to every instance. The
 * worn-model layer is added only when WornModelLayer.supports accepts the model passed to that
 * constructor.
 */
package net.mcreator.voidcentury.mixins;

import com.kleiders.kleidersplayerrenderer.KleidersPlayerAnimatedRenderer;

import net.mcreator.voidcentury.misc.ArmorRenderLayer;
import net.mcreator.voidcentury.misc.WornModelLayer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Adds the mod's layers when Kleiders' animated player renderer is built; the
// worn model layer only for models it supports.
@Mixin(value = KleidersPlayerAnimatedRenderer.class, remap = false)
public abstract class KleidersWornMixin {
	/**
	 * TAIL places the hook after the constructor body, so the renderer's own setup has finished
	 * before layers are added.
	 */
	@Inject(method = "<init>",
		at = @At("TAIL"), remap = false, require = 0)
	private void voidcentury$wornLayer(EntityRendererProvider.Context ctx,
			ResourceLocation animationId,
			EntityModel<AbstractClientPlayer> model, CallbackInfo ci) {
		// Casting through Object is the mixin way of reaching the target instance from inside the
		// mixin class.
		KleidersPlayerAnimatedRenderer renderer = (KleidersPlayerAnimatedRenderer) (Object) this;
		// Layers are added in this order, so the armour layer comes before the worn-model layer in
		// the renderer's list.
		renderer.m_115326_(new ArmorRenderLayer(renderer));
		// Checked once per renderer at creation, using the constructor's model argument.
		if (WornModelLayer.supports(model)) {
			renderer.m_115326_(new WornModelLayer(renderer));
		}
	}
}
