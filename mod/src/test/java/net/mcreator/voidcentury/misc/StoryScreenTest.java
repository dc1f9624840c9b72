/*
 * Feeds the client a story quest book as if it came from the server, opens the story screen and
 * clicks its second card, first with the missions rule off and then with it on. The result is read
 * back from which screen is current. The finally block turns missions on, empties the book and
 * closes the screen, resetting shared client state.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import standin.launcher.Launcher;

/** The story screen (unjoined: its opener, 001 ClientHooks, is out): the quest book's card asks the server for the book, whose reply shows it, only while the missions rule is on. */
class StoryScreenTest {

	private static void missions(MinecraftServer server, boolean on) {
		server.m_129900_().m_46170_(VoidCenturyGameRules.MISSIONS).m_46246_(on, server);
		// Each change is synced to all clients straight away, before the next click reads it.
		ClientRules.syncToAll(server);
	}

	@Test
	void questCardShowsTheServersBookWhileMissionsAreOn() {
		MinecraftServer server = Launcher.start().server();
		Minecraft mc = Minecraft.m_91087_();
		PacketHandler.BOOK.m_5787_(Map.of(new ResourceLocation("voidcentury", "quests/story"),
				JsonParser.parseString("{\"title\":\"c\",\"steps\":[{\"id\":1,\"title\":\"a\"}]}")), null, null);
		try {
			missions(server, false);
			StoryScreen story = new StoryScreen();
			mc.m_91152_(story);
			// The second card at 427 x 240: x 231 to 339, y 56 to 192.
			story.m_6375_(285, 124, 0);
			assertEquals(story, mc.f_91080_, "missions off: the card is locked");
			missions(server, true);
			// The same point clicked again now replaces the story screen with the book screen,
			// whose first button carries the chapter title from the fed JSON.
			story.m_6375_(285, 124, 0);
			QuestBookScreen book = assertInstanceOf(QuestBookScreen.class, mc.f_91080_);
			assertEquals("c", ((Button) book.children().get(0)).m_6035_().getString(), "the server's chapter");
		} finally {
			missions(server, true);
			PacketHandler.BOOK.m_5787_(Map.of(), null, null);
			mc.m_91152_(null);
		}
	}
}
