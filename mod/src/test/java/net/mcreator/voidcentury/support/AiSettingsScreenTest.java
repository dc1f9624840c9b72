/*
 * Drives AiSettingsScreen through the Minecraft singleton: it opens the screen, types into its
 * edit boxes and presses buttons found by label text, then checks AiSettings and the file written
 * under a temporary folder. The s118 system property points that folder at the test, and both it
 * and the open screen are reset in finally. The steps build on one another, since the second save
 * relies on the key stored by the first and the last press clears it.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;

/**
 * The AI settings screen: typed address, model and key are saved to the settings file with Save, the key shown masked;
 * a second save with the key field left blank keeps the stored key.
 */
class AiSettingsScreenTest {

	@Test
	void saveStoresTheTypedSettings() throws Exception {
		// The settings file lies under the folder that system property names (entry 118).
		Path home = Files.createTempDirectory("ai");
		System.setProperty("s118", home.toString());
		Minecraft mc = Minecraft.m_91087_();
		try {
			AiSettingsScreen screen = new AiSettingsScreen(null);
			mc.m_91152_(screen);
			// Edit boxes are taken in the order the screen lists its children, with index 0, 1 and
			// 2 being address, model and key.
			List<EditBox> fields = screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
			fields.get(0).m_94144_("http://localhost:1/v1");
			fields.get(1).m_94144_("small");
			fields.get(2).m_94144_("secret-key");
			// The ten masked characters match the ten characters of secret-key.
			assertEquals("s139".repeat(10), fields.get(2).shownText(), "the key is masked");
			press(screen, "s134");
			assertTrue(AiSettings.isConfigured());
			// The saved file sits at s119 then s120 under the temporary folder and holds the key
			// as typed.
			assertTrue(Files.readString(home.resolve("s119").resolve("s120")).contains("secret-key"));
			screen = new AiSettingsScreen(null);
			mc.m_91152_(screen);
			// This new screen is saved without typing, so its key field is blank.
			press(screen, "s134");
			assertEquals("secret-key", AiSettings.getKey(AiSettings.getActiveProvider()), "a blank key field keeps the saved key");
			// The request built from the stored settings uses the saved address as its URL.
			assertEquals("http://localhost:1/v1", AiSettings.createRequest("u", "p", "").url());
			// press makes this screen current itself, since it is not yet.
			press(new AiSettingsScreen(null), "s133");
			assertFalse(AiSettings.isConfigured(), "the key is cleared");
		} finally {
			System.clearProperty("s118");
			mc.m_91152_(null);
		}
	}

	/**
	 * Makes the screen current if it is not, then finds the first button whose message contains
	 * the label, failing the test if none does, and presses it.
	 */
	private static void press(Screen screen, String label) {
		if (Minecraft.m_91087_().f_91080_ != screen)
			Minecraft.m_91087_().m_91152_(screen);
		screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().contains(label)).map(w -> (Button) w)
				.findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
	}
}
