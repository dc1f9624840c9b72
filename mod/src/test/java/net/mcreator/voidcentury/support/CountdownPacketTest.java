/*
 * Sends CountdownPacket to the session player and reads CountdownTimer's static remainingTicks by
 * reflection to see what reached the client.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.client.CountdownTimer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The countdown sync (also part 003's HakiSyncPacket): ticks reach the client timer, NONE survives the +1 wire shift. */
class CountdownPacketTest {

    @Test
    void ticksAndNoneReachTheClientTimer() throws ReflectiveOperationException {
        Session session = Launcher.start();
        // The field is not public, so setAccessible is needed. getInt(null) works because the
        // field is static.
        Field shown = CountdownTimer.class.getDeclaredField("remainingTicks");
        shown.setAccessible(true);
        CountdownPacket.sendToPlayer(session.player(), 1250);
        assertEquals(1250, shown.getInt(null));
        // NONE must arrive on the client timer as -1, the value checked below.
        CountdownPacket.sendToPlayer(session.player(), CountdownPacket.NONE);
        assertEquals(-1, shown.getInt(null));
    }
}
