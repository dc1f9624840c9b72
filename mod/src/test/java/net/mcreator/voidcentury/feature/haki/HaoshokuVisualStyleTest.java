package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** /voidcenturyhaoshokuvisual set N stores the style, turns its rule on and reaches clients; a login sends the world's style. */
class HaoshokuVisualStyleTest {

    @Test
    void setStyleReachesTheClientAndLoginResends() {
        Session session = Launcher.start();
        assertEquals(List.of("voidcentury.command.haoshoku_visual_set 2", "voidcentury.command.haoshoku_visual_enabled"),
                session.run("/voidcenturyhaoshokuvisual set 2"));
        assertTrue(session.server().m_129900_().m_46207_(VoidCenturyGameRules.HAOSHOKU_VISUAL));
        assertTrue(HaoshokuVisualStyle.classicOnClient());
        Launcher.start(); // a fresh world: its login sends MODERN
        assertFalse(HaoshokuVisualStyle.classicOnClient());
    }

    @Test
    void styleOutOfRangeIsRefused() {
        Session session = Launcher.start();
        session.run("/voidcenturyhaoshokuvisual set 3");
        assertEquals(HaoshokuVisualStyle.MODERN, HaoshokuVisualStyle.styleOf(session.server()));
    }
}
