package net.mcreator.voidcentury.feature.character;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The max-energy command (placeholder names): an operator sets a player's max energy, which is applied to the host's value. */
class MaxEnergyCommandTest {

    @Test
    void setsStoredAndAppliedMaxEnergy() {
        Session session = Launcher.start();
        session.run("/s261 s1368 @s 500");
        assertEquals(500.0, MaxEnergy.getEnergy(session.player()));
        assertEquals(500.0, PlayerSkillHelper.getMaxEnergy(session.player()));
    }

    @Test
    void negativeValueIsRefused() {
        Session session = Launcher.start();
        double before = MaxEnergy.getEnergy(session.player());
        List<String> out = session.run("/s261 s1368 @s -3");
        assertEquals(before, MaxEnergy.getEnergy(session.player()));
        assertTrue(out.stream().anyMatch(line -> line.contains("-3")), String.valueOf(out));
    }
}
