package net.mcreator.voidcentury.mixins;

import com.kleiders.kleidersplayerrenderer.KleidersSkinRenderer;

import net.mcreator.voidcentury.misc.ArmLayerHook;
import net.mcreator.voidcentury.misc.FlameLegLayer;
import net.mcreator.voidcentury.misc.HakiAuraLayer;
import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.misc.PlayerArmLayer;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Adds the mod's render layers to Kleiders' skin renderer and may replace
// the skin texture it resolves.
@Mixin(value = KleidersSkinRenderer.class, remap = false)
public abstract class KleidersSkinGear5Mixin {

	// the renderer clears its layers here, so ours are added again afterwards
	@Inject(method = "clearLayers", at = @At("RETURN"), remap = false, require = 0)
	private void voidcentury$gear5Layer(CallbackInfo ci) {
		// The double cast is needed because the mixin class is not a KleidersSkinRenderer at
		// compile time.
		KleidersSkinRenderer renderer = (KleidersSkinRenderer) (Object) this;
		// Every clearLayers call adds these four again, in this order, so a clear never drops them
		// for good.
		renderer.m_115326_(new ArmLayerHook(renderer, true));
		renderer.m_115326_(new HakiAuraLayer(renderer));
		renderer.m_115326_(new FlameLegLayer(renderer));
		renderer.m_115326_(new PlayerArmLayer(renderer));
	}

	/**
	 * At RETURN Kleiders has already picked its skin; this only overrides that choice.
	 */
	@Inject(method = "m_5478_(Lnet/minecraft/client/player/AbstractClientPlayer;)Lnet/minecraft/resources/ResourceLocation;",
		at = @At("RETURN"), cancellable = true, remap = false, require = 0)
	private void voidcentury$gear5Skin(AbstractClientPlayer player,
			CallbackInfoReturnable<ResourceLocation> cir) {
		// textures whose path contains this marker keep their own skin
		ResourceLocation current = cir.getReturnValue();
		// A null base result skips the marker test and can still be replaced below.
		if (current != null
				&& current.m_135815_().contains(StringTable.getString(237))) return;
		ResourceLocation skin = ArmLayerHook.skinFor(player);
		// A null skin keeps the renderer's own result.
		if (skin != null) cir.setReturnValue(skin);
	}
}
