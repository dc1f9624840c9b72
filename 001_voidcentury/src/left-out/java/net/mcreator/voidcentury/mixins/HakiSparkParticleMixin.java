/*
 * Intercepts particle creation in the client particle engine and, for one particle type, replaces
 * the particle with a trail from HakiSparkRenderer. The replacement happens only when a synced
 * flag is on, the particle spawns within reach of the local player's bounding box, and that player
 * has the ability or the story effect checked below. Otherwise creation proceeds unchanged.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.AbilityHelper;
import net.mcreator.voidcentury.misc.DimensionCheck;
import net.mcreator.voidcentury.misc.JarIntegrity;
import net.mcreator.voidcentury.misc.StoryEffects;
import net.mcreator.voidcentury.misc.SyncedFlagsPacket;
import net.mcreator.voidcentury.misc.HakiSparkRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ParticleEngine.class, remap = false)
public class HakiSparkParticleMixin {

    private static final ResourceLocation THUNDER_BLACK = new ResourceLocation(JarIntegrity.getString(262), JarIntegrity.getString(4385));
    /**
     * Margin by which the local player's bounding box is grown before testing whether the particle
     * position falls inside it.
     */
    private static final double OWN_REACH = 1.5D;

    @Inject(method = "m_107370_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$drawnSpark(ParticleOptions options, double x, double y, double z, double vx, double vy, double vz, CallbackInfoReturnable<Particle> callback) {
        // Compares registry keys rather than types; a null options object returns early instead of
        // being dereferenced.
        if (options == null || !THUNDER_BLACK.equals(ForgeRegistries.PARTICLE_TYPES.getKey(options.m_6012_()))) {
            return;
        }
        if (!SyncedFlagsPacket.isEnabled(DimensionCheck.HAKI_SPARKS)) {
            return;
        }
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || !player.m_20191_().m_82400_(OWN_REACH).m_82393_(x, y, z)) {
            return;
        }
        if (AbilityHelper.hasGuraGura(player) || StoryEffects.hasStoryEffect((LivingEntity) player)) {
            HakiSparkRenderer.spawnTrail(x, y, z);
            // Setting the return value to null cancels the normal particle, so only the trail is
            // shown.
            callback.setReturnValue(null);
        }
    }
}
