/*
 * Cancels creation of one particle type in the particle engine while StrikeVisualHandler reports
 * active. At the head of m_107370_ it compares the registry key of the options' type with FLOWER,
 * and on a match returns null instead of a particle. Other types, or an inactive handler, let the
 * engine create the particle as usual.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.misc.StrikeVisualHandler;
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
public class FlowerParticleMixin {

	/**
	 * Built once at class load from two string-table entries, used as namespace and path.
	 */
	private static final ResourceLocation FLOWER = new ResourceLocation(
			StringTable.getString(262), StringTable.getString(6287));

	@Inject(method = "m_107370_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private void dropRyuoFlowers(ParticleOptions type, double minU, double maxU, double minV, double maxV,
			double w, double h, CallbackInfoReturnable<Particle> cir) {
		// A null type is skipped before any registry lookup.
		if (type == null || !StrikeVisualHandler.isActive())
			return;
		if (FLOWER.equals(ForgeRegistries.PARTICLE_TYPES.getKey(type.m_6012_())))
			cir.setReturnValue(null);
	}
}
