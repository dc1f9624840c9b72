/*
 * Replaces Red Line feature placement while the sea world is active. SeaWorld.generateSea builds
 * at the placement origin, and its boolean becomes the feature's result.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.support.SeaWorld;
import net.mcreator.minepiece.world.features.FeatureRedLineFeature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 紅線：Feature.place 前攔截，海世界啟用時改由 SeaWorld 在該位置生成並回傳結果。
 */
@Mixin(value = FeatureRedLineFeature.class, remap = false)
public class RedLineMixin {

    /**
     * HEAD injection on the feature's place method. require = 0 keeps the original placement if
     * the method cannot be found.
     */
    @Inject(method = "m_142674_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$size(FeaturePlaceContext<?> ctx, CallbackInfoReturnable<Boolean> cir) {
        if (!SeaWorld.isSeaWorldActive()) return;   // 未啟用時走原版
        // Passes the context's world and origin, then skips the original placement entirely.
        cir.setReturnValue(SeaWorld.generateSea(ctx.m_159774_(), ctx.m_159777_()));
    }
}
