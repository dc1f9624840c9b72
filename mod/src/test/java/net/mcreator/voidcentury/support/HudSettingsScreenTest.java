/*
 * Opens HudSettingsScreen with a null parent and presses buttons by label fragment, reopening the
 * settings screen when a press replaces it. Order matters here. The s743 row is pressed while
 * still in VOID mode, then s732 switches to MINEPIECE before the layer row s733.main and the edit
 * button s744. The finally block toggles MAIN back and restores VOID.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

/** The HUD settings screen: the mode row switches to MinePiece's HUD and its layer rows; the edit button opens the layout editor. */
class HudSettingsScreenTest {
	@Test
	void modeRowSwitchesToMinePieceLayers() {
		Minecraft mc = Minecraft.m_91087_();
		HudSettingsScreen screen = new HudSettingsScreen(null);
		try {
			mc.m_91152_(screen);
			press(screen, "s743");
			assertInstanceOf(TrackSpeedScreen.class, mc.f_91080_, "VOID mode: the full-width row opens the section scales");
			// The s743 press left a TrackSpeedScreen open, so the settings screen is set again
			// before the next press.
			mc.m_91152_(screen);
			press(screen, "s732");
			assertEquals(HakiOverlayState.CombatMode.MINEPIECE, HakiOverlayState.getCombatMode());
			// This row is pressed after the switch to MINEPIECE. The label is matched with
			// contains, so s733.main must appear in the button's message.
			press(screen, "s733.main");
			assertFalse(VoidCenturyClientConfig.show(VoidCenturyClientConfig.BasePanel.MAIN), "the MAIN layer row hides it");
			press(screen, "s744");
			assertInstanceOf(HudEditScreen.class, mc.f_91080_);
			assertTrue(HudEditScreen.active, "the combat HUD is hidden while the editor is open");
			// Closing the screen with null must clear HudEditScreen.active again.
			mc.m_91152_(null);
			assertFalse(HudEditScreen.active);
		} finally {
			// MAIN is toggled once to undo the single toggle made by the s733.main press.
			VoidCenturyClientConfig.toggle(VoidCenturyClientConfig.BasePanel.MAIN);
			HakiOverlayState.setCombatMode(HakiOverlayState.CombatMode.VOID);
			mc.m_91152_(null);
		}
	}

	/**
	 * Presses the first Button whose message contains the label. If none matches, it throws an
	 * AssertionError naming the label.
	 */
	private static void press(Screen screen, String label) {
		screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().contains(label)).map(w -> (Button) w)
				.findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
	}
}
