package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.launcher.Launcher;
import standin.launcher.Session;

/** The set-skill command (placeholders: s3 the root, s1505 the group, s1521 one character). */
class ProcedureCommandsTest {

    @Test
    void runsTheNamedSelectionAndSaysWhich() {
        Session session = Launcher.start();
        List<String> out = session.run("/s3 s1505 s1521");
        assertTrue(out.stream().anyMatch(line -> line.contains("s1507") && line.contains("s1521")), String.valueOf(out));
    }

    @Test
    void unknownCharacterIsRefused() {
        Session session = Launcher.start();
        assertEquals(0, session.runCommand("s3 s1505 nobody"));
    }
}
