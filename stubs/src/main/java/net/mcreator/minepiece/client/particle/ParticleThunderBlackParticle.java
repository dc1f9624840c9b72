// Stand-in for net.mcreator.minepiece.client.particle.ParticleThunderBlackParticle (the host's black lightning spark, a class the mod's mixins target; bare).
package net.mcreator.minepiece.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.SimpleParticleType;

public class ParticleThunderBlackParticle extends Particle {
    @Override
    public net.minecraft.client.particle.ParticleRenderType m_7556_() {
        return net.minecraft.client.particle.ParticleRenderType.f_107431_;
    }

    public static class ParticleThunderBlackParticleProvider {
        /** createParticle: the host's spark (the stand-in makes none) */
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            return null;
        }
    }
}
