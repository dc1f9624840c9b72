/*
 * Filters client particle creation. A particle of type ParticleTypes.f_123810_ requested at a
 * position that PikaBeamRenderer.shouldHide marks is never built, so the engine returns null.
 * Every other particle is created normally.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.client.vfx.PikaBeamRenderer;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 光束雷射：PikaBeamRenderer 判定要隱藏的位置上，原生雷射粒子不生成（回傳 null）。
 */
@Mixin(value = ParticleEngine.class, remap = false)
public class PikaBeamParticleMixin {

    /**
     * require = 0 lets loading continue if this method is missing, and every particle is then
     * shown.
     */
    @Inject(method = "m_107370_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$hideNativeLaserDots(ParticleOptions options, double x, double y, double z,
                                                 double xSpeed, double ySpeed, double zSpeed,
                                                 CallbackInfoReturnable<Particle> cir) {
        // The cheap type check comes first, so other particle types never reach the position
        // lookup.
        if (options == null || options.m_6012_() != ParticleTypes.f_123810_) return;
        if (!PikaBeamRenderer.shouldHide(x, y, z)) return;
        // A null return means no particle exists, and callers of the engine method receive null.
        cir.setReturnValue(null);
    }
}
