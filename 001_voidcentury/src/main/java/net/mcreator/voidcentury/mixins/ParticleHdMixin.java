/*
 * Connects ParticleEngine to HdParticles at two points. After m_107395_ returns, the created
 * particle and its options are handed to HdParticles.trackParticle. Later, inside m_107388_, the
 * render type the engine reads from a particle comes from HdParticles.overrideRenderType instead
 * of from the particle itself.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.client.vfx.HdParticles;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.core.particles.ParticleOptions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ParticleEngine.class, remap = false)
public class ParticleHdMixin {

    @Inject(method = "m_107395_", at = @At("RETURN"), remap = false, require = 0)
    private void voidcentury$mark(ParticleOptions type, double x, double y, double z,
                                  double xSpeed, double ySpeed, double zSpeed,
                                  CallbackInfoReturnable<Particle> info) {
        HdParticles.trackParticle(type, info.getReturnValue());
    }

    /**
     * Only the first m_7556_ call in m_107388_ (ordinal 0) is redirected, and later calls in that
     * method still ask the particle directly. Whatever the override returns is used where the
     * particle's own type was.
     */
    @Redirect(method = "m_107388_", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/particle/Particle;m_7556_()Lnet/minecraft/client/particle/ParticleRenderType;", ordinal = 0), remap = false, require = 0)
    private ParticleRenderType voidcentury$type(Particle particle) {
        return HdParticles.overrideRenderType(particle);
    }
}
