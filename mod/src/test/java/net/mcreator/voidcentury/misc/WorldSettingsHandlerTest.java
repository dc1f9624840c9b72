/*
 * Sets the world's game type and the player's to CREATIVE right after the start, runs one server
 * tick, and expects both to be back at SURVIVAL.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 001's world settings guard: a game type changed in the first ticks after the start is put back, for the world and its players. */
class WorldSettingsHandlerTest {

    @Test
    void aGameTypeChangedRightAfterTheStartIsPutBack() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        session.server().m_129910_().m_5458_(GameType.CREATIVE);
        player.m_143403_(GameType.CREATIVE);
        // A single tick is enough, since the change falls within the first ticks after the start.
        session.tick(1);
        assertEquals(GameType.SURVIVAL, session.server().m_129910_().m_5464_());
        assertEquals(GameType.SURVIVAL, player.f_8941_.m_9290_());
    }
}
