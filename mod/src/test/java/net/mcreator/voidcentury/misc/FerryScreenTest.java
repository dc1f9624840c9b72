/*
 * Opens the ferry screen for ferry 7 with two destinations and clicks the second child widget. It
 * then checks that the screen has closed, that the server player's record holds "west" for ferry
 * 7, and that ferry 8 has no pick.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The ferry screen (unjoined: opened directly): a destination's button sends the pick, which the server keeps for that ferry. */
class FerryScreenTest {

	@Test
	void destinationButtonStoresThePickForTheFerry() {
		ServerPlayer player = Launcher.start().player();
		// Each entry is a three-string array, and the assertion below shows that its first string
		// is the value the server records.
		FerryScreen.open(7, "m", List.of(new String[]{"east", "E", "e"}, new String[]{"west", "W", "w"}));
		((Button) Minecraft.m_91087_().f_91080_.children().get(1)).m_5691_();
		assertNull(Minecraft.m_91087_().f_91080_, "a pick closes the screen");
		assertEquals("west", PacketTypes.getFerryDestination(player, 7));
		assertEquals("", PacketTypes.getFerryDestination(player, 8), "another ferry has no pick");
	}
}
