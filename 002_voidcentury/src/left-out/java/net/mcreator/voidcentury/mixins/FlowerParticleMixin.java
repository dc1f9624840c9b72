/*
 * Suppresses the minepiece pink flower particle in the client particle engine while StrikeBolts
 * reports active. The hook runs at the head of m_107370_, which returns a Particle, and setting a
 * null return value cancels it so no particle is made. Other particle types, a null type, or an
 * inactive StrikeBolts fall through unchanged.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.client.vfx.StrikeBolts;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ParticleEngine.class, remap = false)
public class FlowerParticleMixin
{
    private static final ResourceLocation FLOWER = new ResourceLocation("minepiece", "particle_flower_pink");

    @Inject(method = "m_107370_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$dropRyuoFlowers(ParticleOptions type, double x, double y, double z,
                                             double velX, double velY, double velZ, CallbackInfoReturnable<Particle> callbackInfo)
    {
        if (type == null || !StrikeBolts.isActive()) return;
        // Matches on the particle type's registry key, so every instance of that type is dropped
        // whatever its position or velocity.
        if (FLOWER.equals(ForgeRegistries.PARTICLE_TYPES.getKey(type.m_6012_())))
            callbackInfo.setReturnValue(null);
    }
}
