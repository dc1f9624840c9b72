/*
 * Lets BiomeOverride replace the biome holder returned by MultiNoiseBiomeSource's m_204269_. The
 * original lookup always completes first. Its result is passed in together with the biome source
 * and two values from the climate target point.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.BiomeOverride;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MultiNoiseBiomeSource.class, remap = false)
public class OceanBiomeMixin {

    @Inject(method = "m_204269_", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void voidcentury$seaOnly(Climate.TargetPoint sampler, CallbackInfoReturnable<Holder<Biome>> info) {
        // A null override keeps the original holder; cancellable = true is what allows
        // setReturnValue to replace it.
        Holder<Biome> override = BiomeOverride.overrideBiome(this, info.getReturnValue(), sampler.f_187005_(), sampler.f_187003_());
        if (override != null) {
            info.setReturnValue(override);
        }
    }
}
