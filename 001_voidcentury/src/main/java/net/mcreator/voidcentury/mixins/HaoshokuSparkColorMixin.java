/*
 * Replaces a particle provider's output with a coloured dust-transition particle when
 * HaoshokuDischargeRenderer has an arc colour config for the spawn position. With no config the
 * provider runs unchanged.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.client.particle.ParticleThunderBlackParticle;
import net.mcreator.voidcentury.feature.haki.HaoshokuColors;
import net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.SimpleParticleType;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ParticleThunderBlackParticle.ParticleThunderBlackParticleProvider.class, remap = false)
public class HaoshokuSparkColorMixin {

    @Inject(method = "createParticle(Lnet/minecraft/core/particles/SimpleParticleType;Lnet/minecraft/client/multiplayer/ClientLevel;DDDDDD)Lnet/minecraft/client/particle/Particle;", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$painted(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz, CallbackInfoReturnable<Particle> callback) {
        HaoshokuColors.Glow cfg = HaoshokuDischargeRenderer.getArcConfig(level, x, y, z);
        if (cfg == null) {
            return;
        }
        // The config channels are scaled from 0–255 to 0–1: a channel of 128 becomes about 0.50,
        // and the dark tip is then 0.50 × 0.15, about 0.075. The particle size is 1.4.
        float r = cfg.r() / 255f;
        float g = cfg.g() / 255f;
        float b = cfg.b() / 255f;
        // dark tip blended from the same colour
        level.m_7106_(new DustColorTransitionOptions(
                new Vector3f(r, g, b),
                new Vector3f(r * 0.15f, g * 0.15f, b * 0.15f),
                1.4f), x, y, z, vx, vy, vz);
        // The dust particle has already been added to the level, so returning null keeps the
        // provider from creating its own particle as well.
        callback.setReturnValue(null);
    }
}
