// Stand-in for net.minecraft.core.particles.ParticleOptions (written from the mod's callers).
package net.minecraft.core.particles;

/** A particle to show: its type and any data it carries. */
public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
