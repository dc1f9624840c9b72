/*
 * Runs the /s261 command through a launched session. Its s1368 branch stores a max-energy value
 * for the target, which MaxEnergy and PlayerSkillHelper must then both report. The bare form
 * prints the value back as a single chat line.
 */
package net.mcreator.voidcentury.feature.character;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The max-energy command (placeholder names): an operator sets a player's max energy, which is applied to the host's value; /s261 reads it back. */
class MaxEnergyCommandTest {

    @Test
    void setsStoredAndAppliedMaxEnergy() {
        Session session = Launcher.start();
        session.run("/s261 s1368 @s 500");
        assertEquals(500.0, MaxEnergy.getEnergy(session.player()));
        assertEquals(500.0, PlayerSkillHelper.getMaxEnergy(session.player()));
        assertEquals(List.of("Dev: 500"), session.run("/s261"));
    }

    @Test
    void consoleGetsNoReading() throws Exception {
        Session session = Launcher.start();
        // Dispatches bare s261 without a player source and expects 0 as the command's return, so
        // giving no reading does not count as success.
        assertEquals(0, session.server().m_129892_().m_82094_().execute("s261", session.server().m_129893_()));
    }

    @Test
    void negativeValueIsRefused() {
        Session session = Launcher.start();
        // The value is kept from before the call, so the test shows that -3 left it unchanged
        // without assuming a fixed default.
        double before = MaxEnergy.getEnergy(session.player());
        List<String> out = session.run("/s261 s1368 @s -3");
        assertEquals(before, MaxEnergy.getEnergy(session.player()));
        // Only requires some output line to echo -3; the exact wording of the refusal is left
        // open, and the whole output is the failure message.
        assertTrue(out.stream().anyMatch(line -> line.contains("-3")), String.valueOf(out));
    }
}
