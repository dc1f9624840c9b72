/*
 * Runs the command line "/s3 s1505 s1530" through the session and checks its effect through
 * JoyBoy.isActive on the player, as well as its output. At full permission, the named procedure
 * runs and one line "s1507 s1530" is returned. At permission level 1, the procedure does not run
 * and that line is absent.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.character.JoyBoy;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The set-skill command (also part 003's SetSkillCommand), typed by its placeholders: /s3 s1505 <procedure>. */
class ProcedureCommandsTest {

    @Test
    void namedProcedureRunsOnThePlayerAndIsReported() {
        Session session = Launcher.start();
        List<String> out = session.run("/s3 s1505 s1530");
        assertTrue(JoyBoy.isActive(session.player()));
        // The output must be exactly this one line, so any extra feedback line fails the test.
        assertEquals(List.of("s1507 s1530"), out);
    }

    @Test
    void playerBelowOpLevelTwoIsRefused() {
        Session session = Launcher.start();
        // Level 1 is just below the required 2; the output is passed as the assertion message so a
        // failure shows what was printed instead.
        session.player().setPermissionLevel(1);
        List<String> out = session.run("/s3 s1505 s1530");
        assertFalse(JoyBoy.isActive(session.player()));
        assertFalse(out.contains("s1507 s1530"), String.valueOf(out));
    }
}
