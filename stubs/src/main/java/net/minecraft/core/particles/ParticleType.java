// Stand-in for net.minecraft.core.particles.ParticleType (written from the mod's callers).
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;

public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;
    private final ParticleOptions.Deserializer<T> deserializer;

    protected ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) {
        this.overrideLimiter = overrideLimiter;
        this.deserializer = deserializer;
    }

    /** How a client reads the type's options back from the network or a command. */
    public ParticleOptions.Deserializer<T> m_123743_() {
        return deserializer;
    }

    public boolean getOverrideLimiter() {
        return overrideLimiter;
    }

    public abstract Codec<T> m_7652_();
}
