/*
 * Intercepts particle creation in ParticleEngine for one particle type. The particle is replaced
 * only when ClientRules' rule H is on and the spawn point passes a test against the local player's
 * box widened by OWN_REACH. In that case HakiSparkRenderer draws a trail there and the engine call
 * returns null; otherwise the original particle is created.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.HakiSparkRenderer;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.mcreator.voidcentury.support.StringDecoder;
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

/**
 * When the rule is enabled, a black-thunder particle spawned close to the local
 * player is replaced by the mod's own haki sparks.
 */
@Mixin(value = ParticleEngine.class, remap = false)
public class HakiSparkParticleMixin {

    /**
     * Uses the same decoded namespace as the key in FlowerParticleMixin; only the path differs.
     */
    private static final ResourceLocation THUNDER_BLACK
            = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(3101));
    /**
     * Amount passed to m_82400_ on the player's box before the spawn point is tested with
     * m_82393_.
     */
    private static final double OWN_REACH = 1.5d;

    @Inject(method = "m_107370_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$drawnSpark(ParticleOptions opts, double x, double y, double z,
                                        double xSpeed, double ySpeed, double zSpeed,
                                        CallbackInfoReturnable<Particle> cir) {
        // The type is matched first, so other particles skip the rule lookup and player access
        // entirely.
        if (opts == null || !THUNDER_BLACK.equals(ForgeRegistries.PARTICLE_TYPES.getKey(opts.m_6012_()))) return;
        if (!ClientRules.isRuleHEnabled()) {
            return;
        }
        // The client's player field; when it is null, the particle is left alone.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.m_20191_().m_82400_(OWN_REACH).m_82393_(x, y, z)) {
            HakiSparkRenderer.spawnTrail(x, y, z);
            // Setting a return value also cancels, so only the sparks appear at that point.
            cir.setReturnValue(null);
        }
    }
}
