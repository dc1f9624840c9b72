/*
 * Opens MainMenuScreen as the client's screen and presses its rows by label. It checks that each
 * row replaces the menu with the expected sub-screen, and that GuideScreen's close button puts
 * back the same menu instance. Before each row is pressed, the menu is made current again, because
 * each sub-screen replaces it.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import standin.launcher.Launcher;

/** The main menu's rows open their sub-screens with the menu as parent; a sub-screen's close button comes back to it. */
class MainMenuScreenTest {

	@Test
	void rowsOpenSubScreensThatReturnToTheMenu() {
		Launcher.start();
		Minecraft mc = Minecraft.m_91087_();
		try {
			MainMenuScreen menu = new MainMenuScreen();
			mc.m_91152_(menu);
			press(menu, "s770");
			assertInstanceOf(MorphSizeScreen.class, mc.f_91080_);
			mc.m_91152_(menu);
			press(menu, "s769");
			// The s252 button on GuideScreen must return the exact menu object passed as parent,
			// which assertSame checks, not just any MainMenuScreen.
			press(assertInstanceOf(GuideScreen.class, mc.f_91080_), "s252");
			assertSame(menu, mc.f_91080_);
			press(menu, "s775");
			assertInstanceOf(net.mcreator.voidcentury.client.RuleGroupsScreen.class, mc.f_91080_);
		} finally {
			mc.m_91152_(null);
		}
	}

	/**
	 * Clicks the first Button among the screen's children whose label text equals label; the
	 * AssertionError names the label, so a renamed row shows up clearly.
	 */
	private static void press(Screen screen, String label) {
		screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals(label)).map(w -> (Button) w)
				.findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
	}
}
