/*
 * Tests the BURST and BOLT_GOLD particle kinds. Two things are checked. First, a kind's registered
 * provider builds a VoidParticle whose size follows the requested scale, or returns null and adds
 * a vanilla particle when the client particles setting is off. Second, a kind's spawn parameters
 * come back unchanged when read from a network buffer, from command text and from the type's
 * codec. Each test calls Launcher.start() before touching registries or event buses.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.StringReader;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** Part 001's particle kinds (AllParticles, registered at start): each has a provider that makes a VoidParticle of its family at the asked scale; with the particles switch off, a vanilla particle stands in. */
class VoidParticleTest {

    @Test
    void aKindsProviderDrawsItOrAVanillaStandIn() {
        Launcher.start();
        // The kind's registry object must be the same instance the Forge registry holds under its
        // id, which shows the kind was registered at start.
        assertSame(ParticleKinds.BURST.type.get(), ForgeRegistries.PARTICLE_TYPES.getValue(ParticleKinds.BURST.type.getId()));
        RegisterParticleProvidersEvent event = new RegisterParticleProvidersEvent();
        // Posting the event on the mod's own bus lets the mod register its providers, so the BURST
        // provider can be fetched back by its particle type.
        Launcher.loadedMod().container().getEventBus().post(event);
        VoidParticle.Provider provider = (VoidParticle.Provider) event.getProvider(ParticleKinds.BURST.type.get());
        // Scale 2.0 goes in through create(), and the particle spawns at (0, 64, 0) with zero
        // velocity.
        VoidParticle particle = (VoidParticle) provider.createParticle(ParticleKinds.BURST.create(2.0), new ClientLevel(), 0, 64, 0, 0, 0, 0);
        // The size is read at partial tick 0; a base of 0.5 to 0.9 doubled by scale 2.0 gives the
        // range 1.0 up to, but not including, 1.8.
        assertEquals(true, particle.m_5902_(0F) >= 1.0F && particle.m_5902_(0F) < 1.8F, "burst size 0.5-0.9, doubled: " + particle.m_5902_(0F));
        assertEquals(true, particle.m_107273_() >= 6 && particle.m_107273_() <= 8);

        // The try/finally turns the setting back on, so later tests still get real particles.
        VoidCenturyClientConfig.PARTICLES.set(false);
        try {
            assertNull(provider.createParticle(ParticleKinds.BURST.create(2.0), new ClientLevel(), 0, 64, 0, 0, 0, 0));
            // The particle engine's record of added particles must end with this vanilla type,
            // which shows the provider queued it in place of its own particle.
            assertSame(ParticleTypes.f_123797_, Minecraft.m_91087_().f_91061_.added().get(Minecraft.m_91087_().f_91061_.added().size() - 1));
        } finally {
            VoidCenturyClientConfig.PARTICLES.set(true);
            // Clearing the record keeps this vanilla particle out of later checks.
            Minecraft.m_91087_().f_91061_.added().clear();
        }
    }

    @Test
    void aKindsParticleIsReadBackAsSentAndAsTyped() throws Exception {
        Launcher.start();
        ParticleKinds.KindType type = ParticleKinds.BOLT_GOLD.type.get();
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // Writes scale 1.5 to the buffer, which the type's deserializer then reads back; the kind
        // and the float scale must survive the round trip.
        ParticleKinds.BOLT_GOLD.create(1.5).m_7711_(buf);
        ParticleKinds.SpawnParams sent = type.m_123743_().m_6507_(type, buf);
        assertSame(ParticleKinds.BOLT_GOLD, sent.kind);
        assertEquals(1.5F, sent.scale);

        // The text form is the type id, one space, then the scale, so scale 0.5 yields "<id> 0.5".
        String text = ParticleKinds.BOLT_GOLD.create(0.5).m_5942_();
        assertEquals(ParticleKinds.BOLT_GOLD.type.getId() + " 0.5", text);
        StringReader reader = new StringReader(text);
        // The cursor is placed on the space after the id, where a command parser would stand, so
        // the deserializer reads " 0.5".
        reader.setCursor(text.indexOf(' '));
        assertEquals(0.5F, type.m_123743_().m_5739_(type, reader).scale);
        // The type's codec also turns a bare float straight into parameters with that scale.
        assertEquals(2.0F, type.m_7652_().decode(2.0F).scale);
    }
}
