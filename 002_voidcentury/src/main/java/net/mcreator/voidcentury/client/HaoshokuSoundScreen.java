/*
 * Lists the sound entries as a paged column of buttons, with as many rows per page as the window
 * height allows. Tapping a row sends the chosen index to the server and does not change anything
 * locally. The marker instead comes from the synced client haki state, and labels are reread every
 * frame, so it moves once the server's reply arrives. Page arrows wrap around and rebuild the
 * screen for the new page.
 */
package net.mcreator.voidcentury.client;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.EntitySounds;
import net.mcreator.voidcentury.support.GuiPanels;
import net.mcreator.voidcentury.support.HakiClientState;
import net.mcreator.voidcentury.support.HakiSyncMessage;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Paged picker for the Haoshoku sound: tapping a row sends the choice to the
 * server, and the current choice is marked.
 */
public class HaoshokuSoundScreen extends Screen {

	private static final int ROW_WIDTH = 240;
	private static final int ROW_HEIGHT = 18;
	private static final int GAP = 1;
	private static final int TOP = 46;
	private static final int BOTTOM = 40;

	private final Screen parent;
	private final List<Row> rows = new ArrayList<>();
	private int page;

	public HaoshokuSoundScreen(Screen parent) {
		super(Component.m_237115_("gui.voidcentury.haoshoku_sound.title"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Cleared because a page flip or resize rebuilds the widgets and the row list must match
		// them.
		rows.clear();

		List<EntitySounds.SoundEntry> voices = EntitySounds.ENTRIES;
		// Rows per page; e.g. height 240 gives (240 - 86) / 19 = 8, with at least one row.
		int scale = Math.max(1, (f_96544_ - TOP - BOTTOM) / (ROW_HEIGHT + GAP));
		int pages = Math.max(1, (voices.size() + scale - 1) / scale);
		// Clamps a page kept from before a resize that left fewer pages.
		page = Math.min(page, pages - 1);
		int first = page * scale;
		int last = Math.min(voices.size(), first + scale);

		int x = f_96543_ / 2 - ROW_WIDTH / 2;
		int y = TOP;
		for (int i = first; i < last; i++) {
			// A per-iteration copy for the lambda, since the loop variable changes.
			int index = i;
			GuiPanels.StyledButton button = GuiPanels.createSmallButton(x, y, ROW_WIDTH, label(index), b -> choose(index), i - first);
			rows.add(new Row(index, button));
			m_142416_(button);
			y += ROW_HEIGHT + GAP;
		}

		int bottom = f_96544_ - BOTTOM + 12;
		if (pages > 1) {
			m_142416_(GuiPanels.createCenteredButton(x, bottom, 20, 20, Component.m_237113_("<"), b -> flip(-1, pages)));
			m_142416_(GuiPanels.createCenteredButton(x + ROW_WIDTH - 20, bottom, 20, 20, Component.m_237113_(">"), b -> flip(1, pages)));
		}
		m_142416_(GuiPanels.createCenteredButton(f_96543_ / 2 - 60, bottom, 120, 20, Component.m_237115_("gui.done"), b -> m_7379_()));
	}

	private void flip(int by, int pages) {
		// floorMod wraps both ways: going back from page 0 lands on the last page.
		page = Math.floorMod(page + by, pages);
		m_232761_();
	}

	private void choose(int index) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new HakiSyncMessage(index));
	}

	private Component label(int index) {
		boolean selected = f_96541_ != null && f_96541_.f_91074_ != null
				&& HakiClientState.getLevelOf(f_96541_.f_91074_.m_20148_()) == index;
		Component name = EntitySounds.ENTRIES.get(index).name();
		return selected
				? Component.m_237113_("\u25b6 ").m_7220_(name).m_130940_(ChatFormatting.GREEN)
				: name;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		// The height drops the trailing gap after the last row.
		GuiPanels.drawPanel(graphics, f_96543_ / 2 - ROW_WIDTH / 2, TOP, ROW_WIDTH, rows.size() * (ROW_HEIGHT + GAP) - GAP);
		// Relabeled every frame so the marker follows server updates without a rebuild.
		for (Row row : rows)
			row.button().m_93666_(label(row.index()));
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		GuiPanels.drawTooltip(graphics, f_96547_, f_96539_, f_96543_ / 2, 18);
		GuiPanels.drawCenteredText(graphics, f_96547_, Component.m_237115_("gui.voidcentury.haoshoku_sound.hint"), f_96543_ / 2, 32);
	}

	@Override
	public void m_7379_() {
		// Without a client instance, the default close runs instead.
		if (f_96541_ != null)
			f_96541_.m_91152_(parent);
		else
			super.m_7379_();
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	private record Row(int index, GuiPanels.StyledButton button) {
	}
}
