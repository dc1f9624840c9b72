/*
 * Sends /s3 commands through Session.run, which returns the lines sent back, and checks both those
 * lines and the area stored in SeaAreas.getArea. The first test needs its steps in this order,
 * because the list and reset steps expect the area that the mark step saved.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.mcreator.voidcentury.feature.sea.SeaAreas.SeaAreaId;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** /s3 s1368 marks a sea between two corners, /s3 s2422 lists, /s3 s1470 resets; an unknown sea is refused. */
class SeaCommandsTest {

    @Test
    void marksListsAndResetsASea() {
        Session session = Launcher.start();
        // The corners (10, -20) and (-5, 30) are stored as -5 -20 10 30: the smaller x and z come
        // first, then the larger x and z, and the y values are dropped.
        assertEquals(List.of("s2426 voidcentury.sea.eastblue -5 -20 10 30"), session.run("/s3 s1368 eastblue 10 64 -20 -5 64 30"));
        assertArrayEquals(new int[] {-5, -20, 10, 30}, SeaAreas.getArea(SeaAreaId.EAST_BLUE));
        assertTrue(session.run("/s3 s2422").contains("s2424 voidcentury.sea.eastblue -5 -20 10 30"));
        assertEquals(List.of("s2425 voidcentury.sea.eastblue"), session.run("/s3 s1470 eastblue"));
        assertNull(SeaAreas.getArea(SeaAreaId.EAST_BLUE));
    }

    @Test
    void unknownSeaIsRefused() {
        Session session = Launcher.start();
        List<String> out = session.run("/s3 s1368 redline 0 64 0 5 64 5");
        assertTrue(out.get(0).startsWith("Incorrect argument"), String.valueOf(out));
    }
}
