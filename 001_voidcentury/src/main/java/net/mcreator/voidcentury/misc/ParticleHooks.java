/*
 * shouldReroute ignores both its arguments and answers only whether the public static
 * bloomRenderType is set. One assignment turns rerouting on for every particle at once, and
 * assigning null turns it off again.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Written from its one caller (client/vfx/HdParticles.overrideRenderType, no part holds it): the hook that gets the
 * first say over a tracked particle of this mod. While a bloom render type is set, every such particle goes to it;
 * while none is, HdParticles decides by its own shader and switch.
 */
public final class ParticleHooks {
    /** The render type rerouted particles are drawn with (none until something sets it). */
    public static ParticleRenderType bloomRenderType;

    private ParticleHooks() {
    }

    public static boolean shouldReroute(Particle particle, ResourceLocation source) {
        return bloomRenderType != null;
    }
}
