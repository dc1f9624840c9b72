/*
 * Looks up a flight effect by a key from StringDecoder, registering a plain beneficial effect
 * under that key if none exists. It gives the effect to the player and posts end-phase player
 * ticks. Without the flag the effect must survive. With the flag set to true, a single tick must
 * remove both the effect and the flag.
 */
package net.mcreator.voidcentury.feature.flight;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** FormFlight: a player flagged as given flight by a flight location loses the effect (and the flag) once outside; unflagged, it stays. */
class FormFlightTest {

    @Test
    void flaggedPlayerOutsideLosesFlight() {
        Session session = Launcher.start();
        ResourceLocation flightKey = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(1654));
        MobEffect flight = ForgeRegistries.MOB_EFFECTS.getValue(flightKey);
        // Registering only when the key is absent lets the test run whether or not the effect
        // already exists.
        if (flight == null) {
            flight = new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF);
            ForgeRegistries.MOB_EFFECTS.register(flightKey, flight);
        }
        ServerPlayer player = session.player();
        player.m_7292_(new MobEffectInstance(flight, 400, 0));
        player.f_19797_ = 0;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertNotNull(player.m_21124_(flight), "not flagged: the effect is not ours to take");

        // Only the flag differs from the tick above, so the change in outcome comes from it alone.
        player.getPersistentData().m_128379_(StringDecoder.lookup(1653), true);
        player.f_19797_ = 0;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertNull(player.m_21124_(flight));
        // The flag is cleared together with the effect on that same tick.
        assertFalse(player.getPersistentData().m_128471_(StringDecoder.lookup(1653)));
    }
}
