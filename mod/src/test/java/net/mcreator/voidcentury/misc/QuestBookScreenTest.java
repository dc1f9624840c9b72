/*
 * Drives the quest book end to end. It loads a one-chapter book into PacketHandler.BOOK and sends
 * a RequestPacket so the screen opens. It then presses buttons by their index among the screen's
 * children and reads each step's status byte from the player's server-side book. Step 1 needs two
 * item_bullet items, and the statuses must move from (1, 0) to (3, 2) once they are handed in. The
 * finally block empties BOOK and closes the screen, so later tests start with no quests and no
 * open screen.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;

/** The quest book: the request opens it; accepting a step and handing in its items (only once the player holds them) moves the player along the chapter. */
class QuestBookScreenTest {

	/**
	 * Presses by position, so the indexes used below depend on the order in which the screen adds
	 * its widgets; a changed layout makes the cast or the index fail.
	 */
	private static void press(int widget) {
		((Button) Minecraft.m_91087_().f_91080_.children().get(widget)).m_5691_();
	}

	private static List<Byte> statuses(ServerPlayer player) {
		// Only chapter 0 is read, which is the one chapter this book holds.
		return PacketHandler.bookFor(player).get(0).getSteps().stream().map(PacketHandler.QuestStep::getStatus).toList();
	}

	@Test
	void acceptThenHandInTheItems() {
		ServerPlayer player = Launcher.start().player();
		// Step 1 asks for 2 minepiece:item_bullet and step 2 asks for no items, so handing in step
		// 1 is the only gate before step 2 opens.
		PacketHandler.BOOK.m_5787_(Map.of(new ResourceLocation("voidcentury", "quests/test"), JsonParser.parseString(
				"{\"title\":\"c\",\"steps\":[{\"id\":1,\"title\":\"a\",\"goal\":0,\"items\":[\"minepiece:item_bullet\"],\"counts\":[2]},{\"id\":2,\"title\":\"b\",\"goal\":1}]}")), null, null);
		try {
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new PacketHandler.RequestPacket());
			// The chapter's row, then the open step's accept button.
			press(1);
			assertEquals(List.of((byte) 1, (byte) 0), statuses(player));
			// Row, drop, hand in, close.
			press(2);
			assertEquals(List.of((byte) 1, (byte) 0), statuses(player), "no items: nothing is handed in");
			// Three bullets, one more than the count of 2, so the single leftover shows that only
			// the required count is taken.
			player.m_150109_().m_36054_(new ItemStack(MinepieceModItems.ITEM_BULLET.get(), 3));
			press(2);
			assertEquals(List.of((byte) 3, (byte) 2), statuses(player), "done, and the next step opens");
			assertEquals(1, player.m_150109_().f_35974_.get(0).m_41613_(), "two of the three are taken");
		} finally {
			PacketHandler.BOOK.m_5787_(Map.of(), null, null);
			Minecraft.m_91087_().m_91152_(null);
		}
	}
}
