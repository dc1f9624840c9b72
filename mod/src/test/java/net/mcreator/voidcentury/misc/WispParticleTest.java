/*
 * Gets the provider for the simple particle from RegisterParticleProvidersEvent and ticks the
 * particle it creates through its whole life. Private Particle fields are read by reflection to
 * check that it rises and fades. The lifetime is read once at the start and used to stop the loops
 * at exact points.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import standin.launcher.Launcher;

/** Part 001's simple particle (client init, mod bus) is a wisp: it drifts up and fades out over its last 20 ticks. */
class WispParticleTest {

    /**
     * Reads a Particle field by name through reflection and returns it as a float.
     */
    private static float field(Particle particle, String name) throws Exception {
        var f = Particle.class.getDeclaredField(name);
        f.setAccessible(true);
        return ((Number) f.get(particle)).floatValue();
    }

    @Test
    @SuppressWarnings("unchecked")
    void theSimpleParticleRisesAndFadesOut() throws Exception {
        Launcher.start();
        RegisterParticleProvidersEvent event = new RegisterParticleProvidersEvent();
        Launcher.loadedMod().container().getEventBus().post(event);
        SimpleParticleType type = AllParticles.simpleParticle.get();
        Particle wisp = ((ParticleProvider<SimpleParticleType>) event.getProvider(type)).createParticle(type, new ClientLevel(), 0, 64, 0, 0, 0, 0);
        assertTrue(wisp instanceof WispParticle);
        int lifetime = wisp.m_107273_();
        // A single tick is enough for the height to rise above the starting 64.
        wisp.m_5989_();
        assertTrue(field(wisp, "f_107213_") > 64F, "pushed up at first");
        // Counting the first tick, this runs lifetime minus 10 ticks in total, leaving 10.
        for (int i = 1; i < lifetime - 10; i++)
            wisp.m_5989_();
        // Fading over the last 20 ticks, 10 ticks left gives 10 / 20 = 0.5.
        assertEquals(0.5F, field(wisp, "f_107230_"), 1e-6, "10 ticks left: half faded");
        for (int i = 0; i < 10; i++)
            wisp.m_5989_();
        // After exactly lifetime ticks the particle is still alive.
        assertTrue(wisp.m_107276_());
        wisp.m_5989_();
        // One more tick removes it.
        assertFalse(wisp.m_107276_(), "gone at its lifetime");
    }
}
