/*
 * Starts a session so that the registers are filled, then checks each entry. The two features must
 * hold their own structure classes, the structure and piece entries must be set, and each
 * placement entry must be the very object that a new placement instance returns from m_203443_.
 * assertSame means the registry and the placement class must share one instance, not merely equal
 * ones.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import standin.launcher.Launcher;

/** Impel Down and Marineford (also part 003's ImpelDown and MarineFord classes) are filled in by the registers the constructor attaches. */
class StructureRegistryTest {

    @Test
    void impelDownAndMarineFordAreRegistered() {
        Launcher.start();
        assertInstanceOf(ImpelDownStructure.class, FeatureRegistry.impelDown.get());
        assertInstanceOf(MarineFordStructure.class, FeatureRegistry.marineFord.get());
        assertNotNull(StructureRegistry.impelDown.get());
        assertNotNull(StructureRegistry.marineFord.get());
        assertNotNull(StructureRegistry.placeholderPiece.get());
        assertSame(StructureRegistry.impelDownPlacement.get(), new ImpelDownPlacement().m_203443_());
        assertSame(StructureRegistry.marineFordPlacement.get(), new MarineFordPlacement().m_203443_());
    }
}
