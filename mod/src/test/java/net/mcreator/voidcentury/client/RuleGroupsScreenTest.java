/*
 * Walks the hub's screen chain with real button presses. It opens the main menu, presses the rules
 * row, picks the player group, checks the rule list's title and its gamerule buttons in order,
 * then closes the list and expects the exact same groups screen back.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.MainMenuScreen;
import net.mcreator.voidcentury.support.RuleListScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import standin.launcher.Launcher;

/** The hub's rules row opens the rule groups; a group opens the rule list of just its rules, which returns to the groups. */
class RuleGroupsScreenTest {

	@Test
	void aGroupListsItsOwnRules() {
		Launcher.start();
		Minecraft mc = Minecraft.m_91087_();
		// The finally block clears the current screen, so later tests do not start with a screen
		// left open by this one.
		try {
			MainMenuScreen menu = new MainMenuScreen();
			mc.m_91152_(menu);
			// Buttons are found by the exact label string they carry, so "s775" must match the
			// menu row's label as it stands.
			press(menu, "s775");
			Screen groups = assertInstanceOf(RuleGroupsScreen.class, mc.f_91080_);
			press(groups, "gui.voidcentury.rules.group.player");
			Screen list = assertInstanceOf(RuleListScreen.class, mc.f_91080_);
			assertEquals("gui.voidcentury.rules.group.player", list.getTitle().getString());
			// Only buttons whose label starts with "gamerule." are kept, which leaves out
			// navigation buttons; List.of equality also checks the order of the four rules.
			assertEquals(List.of("gamerule.voidcenturyInfiniteFlight", "gamerule.voidcenturyCrewBounty",
					"gamerule.voidcenturyCrewRaids", "gamerule.voidcenturyDodgeInPlace"),
					list.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().startsWith("gamerule."))
							.map(w -> ((Button) w).m_6035_().getString()).toList());
			list.m_7379_();
			// assertSame requires that closing the list returns to the groups instance that opened
			// it, not to a rebuilt copy.
			assertSame(groups, mc.f_91080_);
		} finally {
			mc.m_91152_(null);
		}
	}

	/**
	 * Presses the first child Button whose label equals the given text by calling m_5691_ on it;
	 * if none matches, an AssertionError naming the label makes the failure point to the missing
	 * button.
	 */
	private static void press(Screen screen, String label) {
		screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals(label)).map(w -> (Button) w)
				.findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
	}
}
