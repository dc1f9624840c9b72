/*
 * Runs "s2353 s2354" through session.runCommand and checks the return value 0 and the session's
 * last output line in two refusal cases. The first is an unknown target name at full permission.
 * The second is permission level 1, where the command is not found at all.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * /s2353 s2354 [target] (op level 2): the refusals, which stop before any raid is asked (SkypieaEnelTest runs the
 * check itself).
 */
class RaidCommandsTest {

    @Test
    void refusedBelowOpLevelTwoAndForAnUnknownTarget() {
        Session session = Launcher.start();
        // The target "Nobody" is not online, so argument parsing fails with "No player was found"
        // and the command returns 0.
        assertEquals(0, session.runCommand("s2353 s2354 Nobody"));
        assertEquals("No player was found", session.lines().get(session.lines().size() - 1));
        session.player().setPermissionLevel(1);
        assertEquals(0, session.runCommand("s2353 s2354"));
        // Below level 2 the command is not available to the player, so the dispatcher answers
        // "Unknown command", and the raid code is never reached.
        assertTrue(session.lines().get(session.lines().size() - 1).startsWith("Unknown command"), "refused before any raid is asked");
    }
}
