/*
 * Drives the /voidcenturyhaoshokuvisual command through the session and checks both the server and
 * client views. Reading with the rule off prints style 1 and a disabled notice. Set 2 stores
 * CLASSIC, turns the visual rule on and marks the client classic. An out-of-range set 3 must name
 * 3 in its reply and leave the stored style unchanged. A second test shows a fresh world sends its
 * own MODERN style at login.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The Haoshoku visual command: setting a style stores it, turns the rule on and reaches the client; a style out of range is refused. */
class HaoshokuVisualStyleTest {

    @Test
    void setStoresStyleAndOutOfRangeIsRefused() {
        Session session = Launcher.start();
        assertEquals(List.of("voidcentury.command.haoshoku_visual_is 1", "voidcentury.command.haoshoku_visual_disabled"),
                session.run("/voidcenturyhaoshokuvisual"), "rule off: the style is read with a notice");
        // Setting a style also turns the visual rule on, so the read that follows prints no
        // disabled notice.
        session.run("/voidcenturyhaoshokuvisual set 2");
        assertEquals(List.of("voidcentury.command.haoshoku_visual_is 2"), session.run("/voidcenturyhaoshokuvisual"));
        // Style 2 is stored on the server as CLASSIC.
        assertEquals(HaoshokuVisualStyle.CLASSIC, HaoshokuVisualStyle.styleOf(session.server()));
        // The client flag changing shows the set command also reached the client.
        assertTrue(HaoshokuVisualStyle.classicOnClient());
        assertTrue(VoidCenturyGameRules.haoshokuVisual(session.player().m_9236_()));

        List<String> out = session.run("/voidcenturyhaoshokuvisual set 3");
        assertTrue(out.stream().anyMatch(l -> l.contains("3")), String.valueOf(out));
        // Still CLASSIC: the refused set left the stored style as it was.
        assertEquals(HaoshokuVisualStyle.CLASSIC, HaoshokuVisualStyle.styleOf(session.server()));
    }

    @Test
    void loginSendsTheWorldsStyle() {
        // The first world's style is pushed to the client, so the flag is true before the fresh
        // world starts.
        Launcher.start().run("/voidcenturyhaoshokuvisual set 2");
        assertTrue(HaoshokuVisualStyle.classicOnClient());
        Launcher.start(); // a fresh world: its player's login sends MODERN
        assertFalse(HaoshokuVisualStyle.classicOnClient());
    }
}
