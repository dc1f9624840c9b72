package net.mcreator.voidcentury.feature.sky;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Climbing above 350 in the overworld takes the player to the sky level; with no ground found there they arrive at
 *  y 260 with slow falling. Below 350 nothing happens. */
class SkyTravelHandlerTest {

    @Test
    void risingAboveTheThresholdReachesTheSky() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        player.m_6021_(4.5, 340, 4.5);
        session.tick(10);
        assertSame(Level.f_46428_, player.m_9236_().m_46472_());
        player.m_6021_(4.5, 360, 4.5);
        session.tick(10);
        assertSame(SkyTravel.skyLevelKey, player.m_9236_().m_46472_());
        assertEquals(260.0, player.m_20186_(), 1e-6);
        assertTrue(player.m_21023_(MobEffects.f_19591_));
    }
}
