/*
 * Replaces the minepiece black thunder particle with HakiSparks effects when the spark rule is
 * enabled on the client and the particle appears near the local player. Nearness is tested against
 * a region built from the local player's box widened by OWN_REACH. Inside it, sparks spawn at the
 * same point and the original particle is cancelled by a null return. With the rule off, no local
 * player, or a point outside the region, the particle is created as usual.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.ability.WorldRules;
import net.mcreator.voidcentury.client.vfx.HakiSparks;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ParticleEngine.class, remap = false)
public class HakiSparkParticleMixin
{
    private static final ResourceLocation THUNDER_BLACK = new ResourceLocation("minepiece", "particle_thunder_black");
    private static final double OWN_REACH = 1.5;

    @Inject(method = "m_107370_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$drawnSpark(ParticleOptions type, double x, double y, double z,
                                        double velX, double velY, double velZ, CallbackInfoReturnable<Particle> callbackInfo)
    {
        // Other types return before the rule lookup, so unrelated particles cost only one registry
        // key comparison.
        if (type == null || !THUNDER_BLACK.equals(ForgeRegistries.PARTICLE_TYPES.getKey(type.m_6012_())))
            return;
        if (!ClientRules.isEnabled(WorldRules.sparkRule)) return;
        // The client's player field can be null, for example before a world is joined, which the
        // check below handles.
        Player own = Minecraft.m_91087_().f_91074_;
        if (own != null && own.m_20191_().m_82400_(OWN_REACH).m_82393_(x, y, z))
        {
            // Sparks use the particle's own x, y, z; its velocity is ignored.
            HakiSparks.spawnSparks(x, y, z);
            callbackInfo.setReturnValue(null);
        }
    }
}
