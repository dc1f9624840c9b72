/*
 * Starts the launcher and filters the loaded mod's configs down to the CLIENT type, expecting
 * exactly one.
 */
package net.mcreator.voidcentury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraftforge.fml.config.ModConfig;
import standin.launcher.Launcher;

/** Part 002's client config (HUD, panels, wheel scroll) is the one CLIENT config the constructed mod registers. */
class VoidCenturyClientConfigTest {

    @Test
    void clientSpecIsRegisteredOnce() {
        Launcher.start();
        List<ModConfig> client = Launcher.loadedMod().container().configs.stream()
                .filter(c -> c.getType() == ModConfig.Type.CLIENT).toList();
        assertEquals(1, client.size());
        // assertSame checks identity, so a separately built spec that happened to be equal would
        // still fail.
        assertSame(VoidCenturyClientConfig.SPEC, client.get(0).getSpec());
    }
}
