/*
 * Starts the launcher and reads rule values through the player's level, checking the rule count
 * and two known defaults.
 */
package net.mcreator.voidcentury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.level.Level;
import standin.launcher.Launcher;

/** The mod's 32 boolean game rules are registered by the constructed mod, with their defaults readable in a level. */
class VoidCenturyGameRulesTest {

    @Test
    void rulesAreRegisteredWithTheirDefaults() {
        Level level = Launcher.start().player().m_9236_();
        // This count pins the whole rule set, so adding or removing a rule means changing 32 here.
        assertEquals(32, VoidCenturyGameRules.all().size());
        assertTrue(VoidCenturyGameRules.skyTravel(level), "voidcenturySkyTravel defaults to true");
        assertFalse(VoidCenturyGameRules.infiniteFlight(level), "voidcenturyInfiniteFlight defaults to false");
    }
}
