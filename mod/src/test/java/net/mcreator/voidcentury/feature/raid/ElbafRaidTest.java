/*
 * Checks the ElbafRaid countdown from start to firing. A pending raid is a CompoundTag on the
 * player's persistent data with a due tick in it; both keys come from StringDecoder. serverTick
 * posts END-phase ServerTickEvents, and the remainingTicks field of CountdownTimer shows what the
 * client was sent. Order matters: first a tick with nothing pending, then a tick that counts down,
 * then refreshRaid, then a tick that fires and clears the timer.
 */
package net.mcreator.voidcentury.feature.raid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.client.CountdownTimer;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Elbaf's raid timer: the server tick counts a pending raid down on the client; once due (refreshRaid) it fires and is cleared. */
class ElbafRaidTest {

    /** One server tick at a whole second of game time (the check runs every 20 ticks). */
    private static void serverTick(Session session) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, session.server()));
    }

    @Test
    void pendingTimerCountsDownThenFiresOnce() throws ReflectiveOperationException {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // remainingTicks is read through reflection and getInt(null), so it is a static field
        // shared by every test that runs the countdown.
        Field shown = CountdownTimer.class.getDeclaredField("remainingTicks");
        shown.setAccessible(true);
        String data = StringDecoder.lookup(1363), due = StringDecoder.lookup(2255);
        // Before any compound is stored, refreshRaid returns false.
        assertFalse(ElbafRaid.refreshRaid(player), "no timer pending");

        CompoundTag raid = new CompoundTag();
        // The due tick is the level's m_46467_ value plus 1000, so right after one tick the
        // remaining count is a little under 1000, which passes the check for more than 900.
        raid.m_128356_(due, player.m_284548_().m_46467_() + 1000);
        player.getPersistentData().m_128365_(data, raid);
        serverTick(session);
        assertTrue(shown.getInt(null) > 900, "remaining ticks reach the client");

        // refreshRaid is called while the timer is still about 1000 ticks away, so the firing on
        // the next tick comes from this call and not from time passing.
        assertTrue(ElbafRaid.refreshRaid(player));
        // The line count is taken before the firing tick, so the last assertion checks only for
        // output the firing produced.
        int seen = session.lines().size();
        serverTick(session);
        assertFalse(player.getPersistentData().m_128469_(data).m_128441_(due), "the timer fires once");
        // -1 is the value the client is left with once no raid is pending.
        assertEquals(-1, shown.getInt(null));
        assertTrue(session.lines().size() > seen, session.lines().toString());
    }
}
