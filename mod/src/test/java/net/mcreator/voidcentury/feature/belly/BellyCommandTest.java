/*
 * Sends the Belly command as text through a session, then checks the balance with Belly.getBelly
 * and the lines the command prints back. Each test starts a fresh session whose balance reads 0,
 * and the refused negative amount relies on that starting value.
 */
package net.mcreator.voidcentury.feature.belly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.launcher.Launcher;
import standin.launcher.Session;

/** The Belly command, typed through the stand-in launcher as the player (names are table placeholders). */
class BellyCommandTest {

    @Test
    void addsToOwnBalanceThenShowsIt() {
        Session session = Launcher.start();
        assertNotNull(Launcher.loadedMod().modInstance(), "the @Mod class was constructed");
        session.run("/s255 s1366 @s 250");
        assertEquals(250, Belly.getBelly(session.player()));
        List<String> shown = session.run("/s255");
        // The expected line is built with Belly.formatBelly, so it stays in step with any change
        // to the number format.
        assertEquals(List.of("s1372 " + Belly.formatBelly(250)), shown);
    }

    @Test
    void setsThenTakesAway() {
        Session session = Launcher.start();
        session.run("/s255 s1368 @s 100");
        assertEquals(100, Belly.getBelly(session.player()));
        // The reply is compared exactly, so its text is checked along with the new balance of 100
        // − 30 = 70.
        assertEquals(List.of("s1371 1"), session.run("/s255 s1367 @s 30"));
        assertEquals(70, Belly.getBelly(session.player()));
    }

    @Test
    void negativeAmountIsRefusedByTheArgumentCheck() {
        Session session = Launcher.start();
        // The refused amount must appear in the output and the balance must stay 0, so the
        // argument check stops the command before any write.
        List<String> out = session.run("/s255 s1366 @s -5");
        assertEquals(0, Belly.getBelly(session.player()));
        assertTrue(out.stream().anyMatch(line -> line.contains("-5")), String.valueOf(out));
    }
}
