// Stand-in for net.minecraft.client.particle.SingleQuadParticle (written from the mod's callers): a particle drawn as one quad of a size.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle {
    /**
     * Fixed at 0.1; the game starts it at random between 0.1 and 0.2.
     */
    protected float f_107663_ = 0.1F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    /** getQuadSize */
    public float m_5902_(float partialTick) {
        return f_107663_;
    }
}
