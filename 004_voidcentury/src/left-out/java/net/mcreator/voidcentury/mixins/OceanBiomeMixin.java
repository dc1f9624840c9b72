/*
 * Rewrites the biome that MultiNoiseBiomeSource picks for a climate target point. SeaBiomeSelector
 * sees the original pick and may swap in a sea biome.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.support.SeaBiomeSelector;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 海世界：MultiNoiseBiomeSource#m_204269_ 回傳前，交給 SeaBiomeSelector 決定替換的 biome；
 * 回 null 時保留原結果。
 */
@Mixin(value = MultiNoiseBiomeSource.class, remap = false)
public class OceanBiomeMixin {

    /**
     * require = 0 lets loading continue if this method cannot be found. In that case biomes come
     * out exactly as the source picks them.
     */
    @Inject(method = "m_204269_", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void voidcentury$seaOnly(Climate.TargetPoint target, CallbackInfoReturnable<Holder<Biome>> cir) {
        // Passes this biome source, the original result and two values read from the target point,
        // f_187005_ then f_187003_, in that order.
        Holder<Biome> replacement = SeaBiomeSelector.selectSeaBiome(this, cir.getReturnValue(),
                target.f_187005_(), target.f_187003_());
        // A non-null replacement overrides the already computed return value.
        if (replacement != null) cir.setReturnValue(replacement);
    }
}
