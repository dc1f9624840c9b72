/*
 * Both tests read the stored value with SecondSkillCommand.getSkillValue, so a reply line alone
 * cannot make them pass. The console test skips Session.run and calls brigadier's execute
 * directly, so the refusal shows up as a thrown CommandSyntaxException rather than a reply line.
 * The player's value must still be empty afterwards, because nothing was saved for it.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** /s262 saves the player's second skill value, /s262 s1470 clears it; a source that is no player is refused. */
class SecondSkillCommandTest {

    @Test
    void savesThenClearsTheValue() {
        Session session = Launcher.start();
        assertEquals(List.of("s1498"), session.run("/s262"));
        assertTrue(SecondSkillCommand.getSkillValue(session.player()).isPresent());
        assertEquals(List.of("s1497"), session.run("/s262 s1470"));
        assertFalse(SecondSkillCommand.getSkillValue(session.player()).isPresent());
    }

    @Test
    void consoleIsRefused() {
        Session session = Launcher.start();
        assertThrows(CommandSyntaxException.class,
                () -> session.server().m_129892_().m_82094_().execute("s262", session.server().m_129893_()));
        assertFalse(SecondSkillCommand.getSkillValue(session.player()).isPresent());
    }
}
