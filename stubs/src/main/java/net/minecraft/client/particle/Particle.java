// Stand-in for net.minecraft.client.particle.Particle (a class the mod's mixins target).
package net.minecraft.client.particle;

public abstract class Particle {
    /** Ticks lived so far and the tick count at which the particle is removed. */
    protected int f_107224_;
    protected int f_107225_;

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();
}
