/*
 * Checks the Haoshoku voice picker reached from the mod's MainMenuScreen. The button labelled s771
 * opens it, and the s3:s3016 row moves the player's chosen index on the server from -1 to 1. The
 * gui.done button returns to the same hub instance. Buttons are found by their shown label and
 * clicked directly.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.EntitySounds;
import net.mcreator.voidcentury.support.MainMenuScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The hub's fourth row opens the Haoshoku voice picker; a row chooses that voice line on the server; Done goes back to the hub. */
class HaoshokuSoundScreenTest {

	@Test
	void aRowChoosesTheVoiceLine() {
		ServerPlayer player = Launcher.start().player();
		Minecraft mc = Minecraft.m_91087_();
		try {
			MainMenuScreen menu = new MainMenuScreen();
			mc.m_91152_(menu);
			press(menu, "s771");
			HaoshokuSoundScreen screen = assertInstanceOf(HaoshokuSoundScreen.class, mc.f_91080_);
			// Before any row is pressed the index is -1, meaning no voice line is chosen.
			assertEquals(-1, EntitySounds.chosenIndex(player));
			press(screen, "s3:s3016");
			assertEquals(1, EntitySounds.chosenIndex(player));
			press(screen, "gui.done");
			// assertSame requires the earlier hub object itself to come back, not a new screen.
			assertSame(menu, mc.f_91080_);
		} finally {
			mc.m_91152_(null);
		}
	}

	/**
	 * Clicks the first button whose label text equals the given string, and fails naming that
	 * label when none matches.
	 */
	private static void press(Screen screen, String label) {
		screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals(label)).map(w -> (Button) w)
				.findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
	}
}
