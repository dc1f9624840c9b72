/*
 * Opens the paged list directly with ten text entries and clicks its buttons, to check that a row
 * on a later page reports its index in the whole list and not its index on the page.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The paged list (unjoined: opened directly): the next arrow turns the page, and a row sends its entry's index in the whole list. */
class PagedListScreenTest {

	@Test
	void rowOnTheSecondPageSendsItsWholeListIndex() {
		ServerPlayer player = Launcher.start().player();
		// With ten entries and eight rows a page there are two pages: entries 0 to 7, then entries
		// 8 and 9.
		List<Component> entries = new ArrayList<>();
		for (int i = 0; i < 10; i++)
			entries.add(Component.m_237113_("e" + i));
		PagedListScreen.open(entries);
		List<? extends GuiEventListener> widgets = Minecraft.m_91087_().f_91080_.children();
		// Eight rows, then the previous and next arrows.
		assertFalse(((Button) widgets.get(8)).f_93623_, "no page before the first");
		((Button) widgets.get(9)).m_5691_();
		((Button) Minecraft.m_91087_().f_91080_.children().get(1)).m_5691_();
		assertEquals(9, PagedListNetwork.getPick(player));
		// Clears the open screen so later tests do not start with this list showing.
		Minecraft.m_91087_().m_91152_(null);
	}
}
