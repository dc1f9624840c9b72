/*
 * Calls SeaAreas directly with the session's server and level, with GRAND_LINE as the only area.
 * The area starts reset to its default bands, then gets a marked rectangle, and is reset again at
 * the end so no mark is left for other tests. applyArea uses the mark when there is one,
 * fallbackArea always uses the default bands, and areaName names the area at a position.
 */
package net.mcreator.voidcentury.feature.sea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.sea.SeaAreas.SeaAreaId;
import net.minecraft.server.level.ServerLevel;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The sea-area answers the host's sea procedures get through the Sea*Mixin and SeaLocateMixin hooks. */
class SeaAreasTest {

    @Test
    void markedSeaIsRedrawnAndNamed() {
        Session session = Launcher.start();
        ServerLevel level = session.player().m_284548_();
        // A reset at the start removes any mark left by an earlier run.
        SeaAreas.resetArea(session.server(), SeaAreaId.GRAND_LINE);
        assertFalse(SeaAreas.isEnabled(SeaAreaId.GRAND_LINE), "default bands only");
        // With only the default bands, 0.5, 3000.5 counts as grand line.
        assertTrue(SeaAreas.fallbackArea(SeaAreaId.GRAND_LINE, level, 0.5, 3000.5));
        // At -2000, 0 the default bands give no sea name at all.
        assertNull(SeaAreas.areaName(level, -2000, 0), "the Red Line gap is no sea");

        // The mark covers -2500 to -1500 on one axis and -100 to 100 on the other.
        SeaAreas.setArea(session.server(), SeaAreaId.GRAND_LINE, -2500, -100, -1500, 100);
        assertTrue(SeaAreas.isEnabled(SeaAreaId.GRAND_LINE));
        // -2000.3, 0.7 falls inside both ranges, so the marked area contains it.
        assertTrue(SeaAreas.applyArea(SeaAreaId.GRAND_LINE, level, -2000.3, 0.7));
        assertFalse(SeaAreas.applyArea(SeaAreaId.GRAND_LINE, level, 0.5, 3000.5), "the mark replaces the bands");
        assertTrue(SeaAreas.fallbackArea(SeaAreaId.GRAND_LINE, level, 0.5, 3000.5), "the fallback keeps them");
        // Inside the mark, the position the bands left unnamed now gets the grand-line key.
        assertEquals("voidcentury.sea.grandline", SeaAreas.areaName(level, -2000, 0));
        SeaAreas.resetArea(session.server(), SeaAreaId.GRAND_LINE);
    }
}
