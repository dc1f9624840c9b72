/*
 * Exercises the client countdown that MirrorKatakuri drives from player ticks. The test reads
 * CountdownTimer's private static remainingTicks by reflection, moves the player between the
 * mirror world and the overworld, and posts one reused end-phase player tick after each move. Each
 * assertion therefore sees the value after exactly one tick.
 */
package net.mcreator.voidcentury.feature.mirror;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.client.CountdownTimer;
import net.mcreator.voidcentury.support.CommonConfig;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The mirror world's boss timer: it counts down on the client while the player is inside, runs out early on refresh, and is dropped on leaving. */
class MirrorKatakuriTest {

    @Test
    void timerRunsInsideAndStopsOutside() throws ReflectiveOperationException {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // remainingTicks is static, hence getInt(null); -1 is the value for a hidden countdown.
        Field shown = CountdownTimer.class.getDeclaredField("remainingTicks");
        shown.setAccessible(true);
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);

        player.m_8999_(session.server().m_129880_(DimensionKeys.MIRROR_WORLD), 0, 70, 0, 0F, 0F);
        MinecraftForge.EVENT_BUS.post(tick);
        // One tick inside starts the timer at the configured cooldown and counts it down once,
        // hence the minus one.
        assertEquals(CommonConfig.getCooldownSeaE() - 1, shown.getInt(null));
        // refreshIfActive returns true while the timer runs, and the next tick then runs it out.
        assertTrue(MirrorKatakuri.refreshIfActive(player));
        MinecraftForge.EVENT_BUS.post(tick);
        assertEquals(-1, shown.getInt(null), "run out: the countdown is hidden");
        assertFalse(MirrorKatakuri.refreshIfActive(player), "a run-out timer is left alone");

        // One tick in the overworld drops the run-out timer, so entering again starts a fresh
        // countdown instead of keeping the hidden one.
        player.m_8999_(session.server().m_129783_(), 0, 70, 0, 0F, 0F);
        MinecraftForge.EVENT_BUS.post(tick);
        player.m_8999_(session.server().m_129880_(DimensionKeys.MIRROR_WORLD), 0, 70, 0, 0F, 0F);
        MinecraftForge.EVENT_BUS.post(tick);
        assertEquals(CommonConfig.getCooldownSeaE() - 1, shown.getInt(null), "re-entering restarts the countdown");
        // Leaving drops the timer, which would otherwise hold the next "Dev" (its next tick outside hides that test's countdown).
        player.m_8999_(session.server().m_129783_(), 0, 70, 0, 0F, 0F);
        MinecraftForge.EVENT_BUS.post(tick);
    }
}
