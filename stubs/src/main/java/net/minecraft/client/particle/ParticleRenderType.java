// Stand-in for net.minecraft.client.particle.ParticleRenderType (written from the mod's callers; nothing is drawn).
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107431_ = new ParticleRenderType() {
    };
}
