/*
 * Cancels particle creation in ParticleEngine for one particle type while StrikeBolts reports
 * active. In that case the engine method returns null instead of running its body. Other types
 * pass through untouched, and so does every type when no strike is active.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.client.vfx.StrikeBolts;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Suppresses the flower particle while strike bolts are active. */
@Mixin(value = ParticleEngine.class, remap = false)
public class FlowerParticleMixin {

    /**
     * Namespace and path both come from StringDecoder. The pair is compared against the registry
     * key of each incoming particle's type.
     */
    private static final ResourceLocation FLOWER
            = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(3095));

    /**
     * With require = 0, a missing target method does not stop startup; the hook is simply never
     * applied.
     */
    @Inject(method = "m_107370_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$dropRyuoFlowers(ParticleOptions opts, double x, double y, double z,
                                             double xSpeed, double ySpeed, double zSpeed,
                                             CallbackInfoReturnable<Particle> cir) {
        // The null check and the cheap isActive test run before the registry lookup, so that
        // lookup happens only during a strike.
        if (opts == null || !StrikeBolts.isActive()) return;
        // Setting a return value at HEAD also cancels the call, so the caller receives null and
        // the engine body is skipped.
        if (FLOWER.equals(ForgeRegistries.PARTICLE_TYPES.getKey(opts.m_6012_()))) cir.setReturnValue(null);
    }
}
