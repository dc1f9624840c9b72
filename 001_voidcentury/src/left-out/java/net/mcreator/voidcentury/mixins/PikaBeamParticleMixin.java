/*
 * Suppresses selected particles of one type, ParticleTypes.f_123810_, when ParticleEngine's
 * m_107370_ creates them. Before the engine builds the particle, LaserDotFilter decides from the
 * spawn position alone whether it is hidden.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.LaserDotFilter;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ParticleEngine.class, remap = false)
public class PikaBeamParticleMixin {

    @Inject(method = "m_107370_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$hideNativeLaserDots(ParticleOptions type, double x, double y, double z,
                                                 double xSpeed, double ySpeed, double zSpeed,
                                                 CallbackInfoReturnable<Particle> info) {
        // The null test guards the m_6012_ call; any other particle type leaves the engine
        // untouched.
        if (type == null || type.m_6012_() != ParticleTypes.f_123810_) {
            return;
        }
        if (LaserDotFilter.shouldHide(x, y, z)) {
            // Setting a return value on a cancellable head hook skips the engine body, so the
            // caller receives null and no particle is made.
            info.setReturnValue(null);
        }
    }
}
