// Stand-in for mod.chloeprime.aaaparticles.api.common.AAALevel (AAA particles; written from the mod's callers): no rendering, the emitters sent are kept.
package mod.chloeprime.aaaparticles.api.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

public final class AAALevel {
    private static final List<ParticleEmitterInfo> SENT = new ArrayList<>();

    private AAALevel() {
    }

    /** Sends an emitter to the players within range of it; the stand-in keeps it. */
    public static void addParticle(Level level, double range, ParticleEmitterInfo info) {
        // The level and range go unused here, so every emitter is kept, however far away.
        SENT.add(info);
    }

    /** The emitters sent so far, oldest first. */
    public static List<ParticleEmitterInfo> sent() {
        return SENT;
    }
}
