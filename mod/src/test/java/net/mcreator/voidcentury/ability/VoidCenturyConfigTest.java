package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraftforge.fml.config.ModConfig;
import standin.launcher.Launcher;

/** The gameplay config spec is registered with the mod when it is constructed. */
class VoidCenturyConfigTest {

    @Test
    void specIsRegisteredAsCommon() {
        Launcher.start();
        assertTrue(Launcher.loadedMod().container().configs.stream()
                .anyMatch(c -> c.getSpec() == VoidCenturyConfig.spec && c.getType() == ModConfig.Type.COMMON));
    }
}
