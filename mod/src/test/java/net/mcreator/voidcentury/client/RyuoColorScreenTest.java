/*
 * Drives the Ryuo colour screens from the hub. It picks the sword part and a green preset, checks
 * that only the sword's hue and saturation change and that going back writes them to the
 * properties file. It then picks the Haoshoku part with the blue preset and checks that
 * HaoshokuColors' red turns blue-dominant. Shared config, the red glow and the saved file are all
 * restored after each test.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.haki.HaoshokuColors;
import net.mcreator.voidcentury.support.MainMenuScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.loading.FMLPaths;
import standin.launcher.Launcher;

/** The hub's Ryuo row opens the part list; a part opens its colour picker, whose presets set and save that part's colour
 *  (the Haoshoku part also re-tints the discharge red). */
class RyuoColorScreenTest {

	/**
	 * Runs even when the test fails, so a preset chosen here never leaks into other tests through
	 * the static config, the red glow or the file in the config directory.
	 */
	@AfterEach
	void reset() throws Exception {
		RyuoColorConfig.reset();
		// Resets the discharge red to 0xFF2828, the value this test expects to find before it
		// changes the colour.
		HaoshokuColors.setRed(0xFF2828);
		Files.deleteIfExists(FMLPaths.CONFIGDIR.get().resolve("voidcentury-ryuo.properties"));
	}

	@Test
	void aPresetPaintsTheChosenPartAndBackSavesIt() throws Exception {
		Launcher.start();
		Minecraft mc = Minecraft.m_91087_();
		try {
			MainMenuScreen menu = new MainMenuScreen();
			mc.m_91152_(menu);
			press(menu, "s772");
			Screen targets = assertInstanceOf(HakiColorTargetScreen.class, mc.f_91080_);
			press(targets, "gui.voidcentury.ryuo.part.sword");
			Screen picker = assertInstanceOf(RyuoColorScreen.class, mc.f_91080_);
			press(picker, "gui.voidcentury.ryuo.preset.green");
			// The green preset sets the sword's hue to 130 degrees and its saturation to full (1).
			assertEquals(130F, RyuoColorConfig.hue(RyuoColorConfig.Part.SWORD));
			assertEquals(1F, RyuoColorConfig.saturation(RyuoColorConfig.Part.SWORD));
			// The other parts keep their colour.
			assertNotEquals(130F, RyuoColorConfig.hue(RyuoColorConfig.Part.HAOSHOKU));
			// The colour is saved when leaving the picker, so the file is read only after this
			// back press.
			press(mc.f_91080_, "gui.back");
			assertSame(targets, mc.f_91080_);
			// The saved hue is written as a float, so 130 appears as "sword.hue=130.0".
			assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("voidcentury-ryuo.properties")).contains("sword.hue=130.0"));
			// The Haoshoku part re-tints the discharge red the renderers read (HaoshokuTint through RyuoTextures.apply).
			press(targets, "gui.voidcentury.ryuo.part.haoshoku");
			press(mc.f_91080_, "gui.voidcentury.ryuo.preset.blue");
			HaoshokuColors.Glow red = HaoshokuColors.chosenRed();
			// Blue must beat both red and green in the chosen glow; the record's string form is
			// the failure message.
			assertTrue(red.b() > red.r() && red.b() > red.g(), String.valueOf(red));
			press(mc.f_91080_, "gui.back");
			// One back press leaves the picker and a second leaves the part list, which lands on
			// the original menu.
			press(targets, "gui.back");
			assertSame(menu, mc.f_91080_);
		} finally {
			mc.m_91152_(null);
		}
	}

	private static void press(Screen screen, String label) {
		screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals(label)).map(w -> (Button) w)
				.findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
	}
}
