/*
 * Post-processes the biome picked by the multi-noise biome source. After the original returns,
 * OnePieceBiomes.pickBiome receives the source, the picked biome and two values from the climate
 * target point, and a non-null result replaces the pick. A null result keeps the original choice,
 * and require = 0 makes the hook optional.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.ability.OnePieceBiomes;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MultiNoiseBiomeSource.class, remap = false)
public class OceanBiomeMixin
{
    @Inject(method = "m_204269_", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void voidcentury$seaOnly(Climate.TargetPoint point, CallbackInfoReturnable<Holder<Biome>> callbackInfo)
    {
        // Passing this hands pickBiome the biome source instance; the two point values come from
        // f_187005_ and f_187003_ in that order.
        Holder<Biome> picked = OnePieceBiomes.pickBiome(this,
                callbackInfo.getReturnValue(), point.f_187005_(), point.f_187003_());
        if (picked != null) callbackInfo.setReturnValue(picked);
    }
}
