/*
 * Runs the Will command through the session, by its placeholder names, and checks
 * WillHandler.hasWill after each step. Each test first runs the remove subcommand, so it starts
 * without the will. The set test also posts a NameFormat event to see the name prefix, and uses
 * the numeric result of the query subcommand.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import standin.launcher.Launcher;
import standin.launcher.Session;

/** The Will of D operator command of WillHandler: set, query, remove (names are table placeholders). */
class WillCommandTest {

    @Test
    void setGivesTheWillAndItsNamePrefix() {
        Session session = Launcher.start();
        // Removing first means the later set is what grants the will.
        session.run("/s3663 s2496 @s");
        assertFalse(WillHandler.hasWill(session.player()));
        List<String> out = session.run("/s3663 s3664 @s");
        assertTrue(WillHandler.hasWill(session.player()), String.valueOf(out));
        // The display name only gets the prefix when a NameFormat event is posted, so one is
        // posted by hand.
        PlayerEvent.NameFormat name = new PlayerEvent.NameFormat(session.player(), session.player().m_7755_());
        MinecraftForge.EVENT_BUS.post(name);
        assertTrue(name.getDisplayname().getString().startsWith("s3660"), name.getDisplayname().getString());

        // The query answers in its result: 1 with the will, 0 after it is removed.
        assertEquals(1, session.runCommand("s3663 s3665 @s"));
        session.run("/s3663 s2496 @s");
        assertFalse(WillHandler.hasWill(session.player()));
        assertEquals(0, session.runCommand("s3663 s3665 @s"));
        // The last output line names the player whose will was queried.
        assertEquals("s3667 Dev", session.lines().get(session.lines().size() - 1));
    }

    @Test
    void unknownPlayerIsRefused() {
        Session session = Launcher.start();
        session.run("/s3663 s2496 @s");
        // The target name matches no player, so the session player stays without the will.
        List<String> out = session.run("/s3663 s3664 Nobody");
        assertFalse(WillHandler.hasWill(session.player()), String.valueOf(out));
    }
}
