/*
 * Gives the player a 20-tick flight effect with amplifier 1 and runs five server ticks with the
 * INFINITE_FLIGHT game rule off. With the rule off the duration read stays at 20. Five more ticks
 * then run with the rule on, after which the duration must read 54 while amplifier 1 is kept.
 */
package net.mcreator.voidcentury.feature.flight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** InfiniteFlight: with its game rule on, a flight effect about to end is renewed on the server tick; off, it runs down. */
class InfiniteFlightTest {

    @Test
    void flightEffectIsRenewedOnlyWhileRuleIsOn() {
        Session session = Launcher.start();
        ResourceLocation flightKey = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(1654));
        MobEffect flight = ForgeRegistries.MOB_EFFECTS.getValue(flightKey);
        // Registers a plain effect under the key only if none exists, so the test works either
        // way.
        if (flight == null) {
            flight = new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF);
            ForgeRegistries.MOB_EFFECTS.register(flightKey, flight);
        }
        ServerPlayer player = session.player();
        player.m_7292_(new MobEffectInstance(flight, 20, 1));
        session.tick(5);
        assertEquals(20, player.m_21124_(flight).m_19557_(), "rule off: the effect is left alone");

        // Turns the rule on through the overworld's game rules for this server.
        session.server().m_129783_().m_46469_().m_46170_(VoidCenturyGameRules.INFINITE_FLIGHT).m_46246_(true, session.server());
        session.tick(5);
        // The exact value 54 depends on the renewal length and on how many of the five ticks run
        // after it, so a change to either moves it.
        assertEquals(54, player.m_21124_(flight).m_19557_());
        assertEquals(1, player.m_21124_(flight).m_19564_());
    }
}
