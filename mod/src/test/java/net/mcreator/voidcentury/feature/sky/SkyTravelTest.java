/*
 * Walks a player through both directions of sky travel. Each move is followed by ten end-phase
 * server ticks, so the handler's every-tenth-tick check runs once. The player rises from the
 * overworld into the sky level, and a fall below zero right away is held back. A logout event then
 * clears the cooldown, and the return lands at the recorded rise point.
 */
package net.mcreator.voidcentury.feature.sky;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Sky travel: climbing above y 350 in the overworld leads to Skypiea; falling below 0 there leads back to where the player rose, once the 100-tick cooldown is gone (logging out clears it). */
class SkyTravelTest {

    /** Ten server ticks: the players are checked every tenth. */
    private static void tenTicks(Session session) {
        for (int i = 0; i < 10; i++)
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, session.server()));
    }

    @Test
    void climbToSkyAndFallBackHome() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerLevel overworld = session.server().m_129783_();
        // The sky level is looked up by the key SkyTravel exposes, the same level the player must
        // end up in.
        ServerLevel sky = session.server().m_129880_(SkyTravel.skyLevelKey);
        // The travel cooldown is kept per player UUID (the same in every session) until logout: start from a logout.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        // y 400 is above the 350 threshold; x 40.5 and y 400 are checked later as the return
        // point.
        player.m_8999_(overworld, 40.5, 400, 8.5, 0F, 0F);
        tenTicks(session);
        assertSame(sky, player.m_284548_());

        // y -5 is below zero in the sky level, but the cooldown from the ride up still stands.
        player.m_6021_(0.5, -5, 0.5);
        tenTicks(session);
        assertSame(sky, player.m_284548_(), "still cooling down");

        // The logout event clears the cooldown while the player stays in place, so the next check
        // sends them home.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        tenTicks(session);
        assertSame(overworld, player.m_284548_());
        // The return matches where the player rose, not a fixed spawn point.
        assertEquals(400, player.m_20186_(), 1e-9);
        assertEquals(40.5, player.m_20185_(), 1e-9);
    }
}
