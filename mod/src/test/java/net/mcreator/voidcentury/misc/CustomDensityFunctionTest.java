/*
 * Checks the density function decoded from the mod's registered codec. At the map centre on the
 * Red Line its value must equal its declared maximum. At a sea point offset by 5000 and 9000
 * blocks it must lie at or above the minimum and below the maximum.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.SeaWorld;
import net.minecraft.world.level.levelgen.DensityFunction;
import standin.launcher.Launcher;

/** The registered density codec gives the function; it reads the map's land value: top of its range on the Red Line, within its range at sea. */
class CustomDensityFunctionTest {

    @Test
    void registeredFunctionSamplesTheMap() {
        Launcher.start();
        // Takes the first registered codec entry and decodes it with a null argument.
        DensityFunction f = CustomDensityFunction.DENSITY_FUNCTION_CODECS.getEntries().iterator().next().get().decode(null);
        // The tolerance of 1e-9 makes this an equality check against the function's own maximum,
        // not a rough match.
        assertEquals(f.m_207401_(), f.m_207386_(new DensityFunction.SinglePointContext(SeaWorld.CENTER_X, 64, 0)), 1e-9);
        double sea = f.m_207386_(new DensityFunction.SinglePointContext(SeaWorld.CENTER_X + 5000, 64, 9000));
        assertTrue(sea >= f.m_207402_() && sea < f.m_207401_(), "off the Red Line: " + sea);
    }
}
