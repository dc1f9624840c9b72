/*
 * While BaseLayerFiller reports itself active, cancels the Red Line feature's placement at its
 * start and returns BaseLayerFiller.fillFloor's result for the context's level and origin instead.
 * Otherwise the feature places as usual.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.world.features.FeatureRedLineFeature;
import net.mcreator.voidcentury.ability.BaseLayerFiller;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While {@link BaseLayerFiller} is active, the Red Line feature's placement is replaced by its fill.
 */
@Mixin(value = FeatureRedLineFeature.class, remap = false)
public class RedLineMixin {

	/**
	 * require = 0 means a missing target method does not fail loading; the hook is simply not
	 * applied.
	 */
	@Inject(method = "m_142674_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private void voidcentury$size(FeaturePlaceContext<?> context, CallbackInfoReturnable<Boolean> cir) {
		if (BaseLayerFiller.isActive())
			cir.setReturnValue(BaseLayerFiller.fillFloor(context.m_159774_(), context.m_159777_()));
	}
}
