// Stand-in for net.minecraft.client.particle.ParticleEngine (a class the mod's mixins target; members written from the mod's callers): it keeps the options of the particles it is asked to add.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    private final List<ParticleOptions> added = new ArrayList<>();

    /** Adds a particle of the given options; nothing is drawn, so none is made. */
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        added.add(options);
        // Always null, where the game returns the particle its provider made.
        return null;
    }

    /** Stand-in only: the options of the particles added, in order. */
    public List<ParticleOptions> added() {
        return added;
    }

    /** Makes a type's provider from its sprite set. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }
}
