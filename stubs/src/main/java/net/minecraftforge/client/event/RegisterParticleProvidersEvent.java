// Stand-in for net.minecraftforge.client.event.RegisterParticleProvidersEvent (written from the mod's callers): the mod-bus event on which particle providers are registered; the stand-in keeps each type's provider.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

public class RegisterParticleProvidersEvent extends Event implements net.minecraftforge.fml.event.IModBusEvent {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();

    /** Builds the type's provider with its sprite set (the stand-in's has no sprites). */
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        // The sprite set given here returns null, while Forge gives one backed by loaded sprites
        // and registers the provider with the particle engine.
        providers.put(type, registration.m_107419_((age, lifetime) -> null));
    }

    /** Stand-in only: the provider registered for a type. */
    public ParticleProvider<?> getProvider(ParticleType<?> type) {
        return providers.get(type);
    }
}
