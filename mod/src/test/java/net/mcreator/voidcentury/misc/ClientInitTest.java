/*
 * Checks the mod's config registration and the mode switch behind ConfigGate. After start, the
 * loaded container must list a SERVER config that uses ClientInit.SPEC, and no two configs may use
 * the same file name. The secondary mode is then set to OTHER, read back through ClientInit and
 * ConfigGate, and restored in finally.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;
import standin.launcher.Launcher;

/** 001's switches: registered by the built constructor, and read by ConfigGate. */
class ClientInitTest {

	@Test
	void constructorRegistersTheSwitchesBesideTheOtherConfigs() {
		Launcher.start();
		List<ModConfig> configs = Launcher.loadedMod().container().configs;
		assertTrue(configs.stream().anyMatch(c -> c.getType() == ModConfig.Type.SERVER && c.getSpec() == ClientInit.SPEC));
		// Comparing the count of distinct file names with the list size finds any pair of configs
		// that share a file.
		assertEquals(configs.size(), configs.stream().map(ModConfig::getFileName).distinct().count(), "no two configs share a file");
		// The other mod is absent here, so a setting that picks it still leaves the feature to this mod.
		ClientInit.SECONDARY_MODE.set(ClientInit.ConfigMode.OTHER);
		try {
			assertFalse(ClientInit.isSecondaryModeEnabled());
			assertTrue(ConfigGate.matchesVoidCentury(ConfigGate.secondaryOption));
		} finally {
			ClientInit.SECONDARY_MODE.set(ClientInit.ConfigMode.VOIDCENTURY);
		}
	}
}
