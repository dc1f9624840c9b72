/*
 * Drives the flight handler by hand. It installs a client player that has the fly effect, toggles
 * the player's on-ground flag and the space key, and posts one player tick after each change. The
 * assertions read the client player's vertical motion and the integer stored under FlightSync.KEY
 * in the server player's persistent data. That shows the mode reaches the server within the same
 * tick. The finally block releases the key and clears the client player, because both are global
 * client state.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.init.MinepieceModKeyMappings;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * Jump flight: with the flight effect, space pressed in the air lifts the local player and the mode goes to the
 * server (FlightSync); pressed on the ground it does nothing, and letting go sends the mode back to none.
 */
class FlightHandlerTest {

    @Test
    void spaceInTheAirFliesAndTellsTheServer() {
        Session session = Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        // The player is installed as the client's current player before any tick, so client code
        // that reads that field sees this one.
        mc.f_91074_ = player;
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.FLY_EFFECT.get(), 200, 0));
        try {
            player.m_6853_(true);
            MinepieceModKeyMappings.KEY_SPACE.m_7249_(true);
            tick(player);
            assertEquals(0.0, player.m_20184_().f_82480_, "pressed on the ground: no flight");

            // The key is released and the player ticked between the two presses, so the airborne
            // press below starts from a released key.
            MinepieceModKeyMappings.KEY_SPACE.m_7249_(false);
            tick(player);
            player.m_6853_(false);
            MinepieceModKeyMappings.KEY_SPACE.m_7249_(true);
            tick(player);
            assertTrue(player.m_20184_().f_82480_ > 0, "rises with nothing else held");
            // A press in the air sends mode 1. Because the server player is checked right after
            // the tick, the sync must arrive without any extra ticks.
            assertEquals(1, session.player().getPersistentData().m_128451_(FlightSync.KEY));

            MinepieceModKeyMappings.KEY_SPACE.m_7249_(false);
            tick(player);
            assertEquals(0, session.player().getPersistentData().m_128451_(FlightSync.KEY));
        } finally {
            MinepieceModKeyMappings.KEY_SPACE.m_7249_(false);
            mc.f_91074_ = null;
        }
    }

    /**
     * Only the START phase is posted, so a handler that listens only for END would never run in
     * this test.
     */
    private static void tick(LocalPlayer player) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
    }
}
