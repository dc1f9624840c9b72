/*
 * Lets a player reorder two lists of integer values on the client and submit them. Each tab edits
 * its own Order copy built from the arrays given to open. Row buttons swap neighbours and Sort
 * orders by value. Both tabs share one scroll offset, which resets when the tab changes. Widgets
 * are rebuilt after every change so that the row buttons' captured indices match the current
 * scroll window.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.GuiPanels;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

/**
 * One screen with two tabs, each holding an ordered list. Up/Down buttons per row
 * swap an entry with its neighbour, Sort orders the list by value, and the confirm
 * button sends each list that was changed or sorted to the server.
 */
public class ListOrderScreen extends Screen {

	/**
	 * One working copy of an order: parallel lists of values (row position
	 * is the order) and labels (display only).
	 */
	static final class Order {
		/**
		 * The values and labels lists must stay the same length and in step. Every move and every
		 * sort applies one permutation to both.
		 */
		final List<Integer> values = new ArrayList<>();
		final List<String> labels = new ArrayList<>();
		/**
		 * A move sets modified and clears sorted; a sort does the reverse. So sendOrder only ever
		 * picks one packet form per list.
		 */
		boolean modified;
		boolean sorted;

		/**
		 * There must be one label for each value, because rows read labels by the same index as
		 * values.
		 */
		Order(int[] values, List<String> labels) {
			for (int v : values)
				this.values.add(v);
			this.labels.addAll(labels);
		}
	}

	private final Order primaryOrder;
	private final Order secondaryOrder;
	private boolean secondSelected;
	/**
	 * Index of the first visible row, shared by both tabs. The scroll handler may push it out of
	 * range; the next widget rebuild clamps it back.
	 */
	private int scrollOffset;

	/**
	 * The arrays and names are copied into fresh lists, so later changes to the caller's lists do
	 * not reach the screen.
	 */
	public static void open(int[] primaryOptions, List<String> primaryNames, int[] secondaryOptions,
			List<String> secondaryNames) {
		Minecraft.m_91087_().m_91152_(new ListOrderScreen(new Order(primaryOptions, primaryNames),
				new Order(secondaryOptions, secondaryNames)));
	}

	private ListOrderScreen(Order primaryOrder, Order secondaryOrder) {
		super(Component.m_237115_(StringTable.getString(1308)));
		this.primaryOrder = primaryOrder;
		this.secondaryOrder = secondaryOrder;
		// Open on the second tab only when the first is empty and the second isn't.
		this.secondSelected = primaryOrder.values.isEmpty() && !secondaryOrder.values.isEmpty();
	}

	private Order activeOrder() {
		return secondSelected ? secondaryOrder : primaryOrder;
	}

	private static final int panelWidth = 260;
	private static final int rowHeight = 18;
	private static final int scrollStep = 1;
	// Layout: list starts below the tabs; button row anchored above the bottom margin.
	private static final int listTop = 72;
	private static final int bottomMargin = 42;
	private static final int buttonSize = 18;

	/**
	 * Each row takes rowHeight plus a 1-pixel gap. A screen 240 high gives (240-72-42)/19 = 6
	 * rows, and there is never less than one row.
	 */
	private int visibleRows() {
		return Math.max(1, (this.f_96544_ - listTop - bottomMargin) / (rowHeight + 1));
	}

	private int panelLeft() {
		return (this.f_96543_ - panelWidth) / 2;
	}

	@Override
	protected void m_7856_() {
		int x = panelLeft();
		Order w = activeOrder();
		int visible = visibleRows();
		// The clamp runs first so the loop below only makes buttons for real rows: 10 values with
		// 6 visible rows allow offsets 0 to 4.
		this.scrollOffset = Mth.m_14045_(this.scrollOffset, 0, Math.max(0, w.values.size() - visible));
		// Tabs
		for (int i = 0; i < 2; i++) {
			boolean second = i == 1;
			MutableComponent tabName = Component.m_237115_(second ? StringTable.getString(1712) : StringTable.getString(1713));
			if (second == this.secondSelected)
				tabName = tabName.m_6881_().m_130940_(ChatFormatting.GREEN);
			// Tabs are 128 wide on a 132-pixel step. Switching resets the scroll and rebuilds, so
			// the green highlight and the row buttons follow the new list.
			this.m_142416_(GuiPanels.createCenteredButton(x + i * 132, 46, 128, 18, tabName, b -> {
				this.secondSelected = second;
				this.scrollOffset = 0;
				this.m_232761_();
			}));
		}
		// Per-row reorder buttons for the visible window; each swaps the entry with its neighbour.
		for (int row = 0; row < visible && this.scrollOffset + row < w.values.size(); row++) {
			// Each button captures its index when it is built. The rebuild after every move keeps
			// that index matched to the row shown.
			final int index = this.scrollOffset + row;
			int y = listTop + row * (rowHeight + 1);
			// The left button moves the entry up (delta -1, toward index 0); the right button
			// moves it down (delta +1).
			this.m_142416_(GuiPanels
					.createCenteredButton(
							x + panelWidth - buttonSize * 2 - 2, y, buttonSize, buttonSize, Component.m_237113_(StringTable.getString(1714)),
							b -> moveEntry(index, -1)));
			this.m_142416_(GuiPanels
					.createCenteredButton(x + panelWidth - buttonSize, y, buttonSize, buttonSize, Component.m_237113_(StringTable.getString(1715)),
							b -> moveEntry(index, 1)));
		}
		// Bottom row: Sort + confirm-and-apply.
		int bottomY = this.f_96544_ - bottomMargin + 14;
		GuiPanels.StyledButton sort = this.m_142416_(
				GuiPanels.createCenteredButton(x, bottomY, 128, 18, Component.m_237115_(StringTable.getString(1716)), b -> {
					Order ord = activeOrder();
					ord.sorted = true;
					ord.modified = false;
					// Sort by value ascending.
					List<Integer> order = new ArrayList<>();
					for (int i = 0; i < ord.values.size(); i++)
						order.add(i);
					order.sort((a, b2) -> Integer.compare(ord.values.get(a), ord.values.get(b2)));
					List<Integer> sortedValues = order.stream().map(ord.values::get).toList();
					List<String> sortedLabels = order.stream().map(ord.labels::get).toList();
					// The results of toList are copied back into the existing lists, which must
					// stay mutable for later swaps.
					ord.values.clear();
					ord.values.addAll(sortedValues);
					ord.labels.clear();
					ord.labels.addAll(sortedLabels);
					this.m_232761_();
				}));
		// Sort is disabled when the active list is empty.
		sort.f_93623_ = !w.values.isEmpty();
		// Confirm sends both tabs, not just the active one, and then closes the screen.
		this.m_142416_(GuiPanels.createCenteredButton(x + 130 + 2, bottomY, 128, 18, Component.m_237115_(StringTable.getString(551)), b -> {
			sendOrder(false, this.primaryOrder);
			sendOrder(true, this.secondaryOrder);
			this.m_7379_();
		}));
	}

	private void moveEntry(int index, int delta) {
		Order w = activeOrder();
		int target = index + delta;
		// A move past either end does nothing, so Up on the first row and Down on the last row are
		// no-ops.
		if (target < 0 || target >= w.values.size())
			return;
		Collections.swap(w.values, index, target);
		Collections.swap(w.labels, index, target);
		w.modified = true;
		w.sorted = false;
		// Keep the moved entry visible when it crosses the scroll window.
		if (target < this.scrollOffset)
			this.scrollOffset = target;
		else if (target >= this.scrollOffset + visibleRows())
			this.scrollOffset = target - visibleRows() + 1;
		// The rebuild recreates the row buttons with indices for the new scroll window.
		this.m_232761_();
	}

	private static void sendOrder(boolean secondList, Order order) {
		// A sorted list is sent as an empty array rather than its values. A list that was neither
		// sorted nor modified sends no packet.
		if (order.sorted)
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new DevilFruitGuard.OrderPacket(secondList, new int[0]));
		else if (order.modified)
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new DevilFruitGuard.OrderPacket(secondList,
					order.values.stream().mapToInt(Integer::intValue).toArray()));
	}

	/**
	 * A translation key when one is registered, the text itself otherwise.
	 */
	private static Component textOf(String value) {
		return I18n.m_118936_(value) ? Component.m_237115_(value) : Component.m_237113_(value);
	}

	@Override
	public boolean m_6050_(double x, double y, double delta) {
		// Scrolls one row per wheel notch, moving up for a positive delta. The offset is not
		// bounded here; the rebuild clamps it.
		this.scrollOffset -= (int) Math.signum(delta);
		this.m_232761_();
		return true;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(graphics);
		int x = panelLeft();
		Order w = activeOrder();
		// The panel's top is fixed at 18, and its height grows with the screen height.
		GuiPanels.drawPanel(graphics, x - 8, 18, panelWidth + 16, this.f_96544_ - listTop - bottomMargin + 90);
		GuiPanels.drawCenteredText(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 22);
		if (w.values.isEmpty()) {
			int ey = listTop + 6;
			MutableComponent empty = Component
					.m_237115_(this.secondSelected
							? StringTable.getString(1717)
							: StringTable.getString(1718));
			for (FormattedCharSequence line : this.f_96547_.m_92923_(empty, panelWidth - 8)) {
				// Wrapped lines of the empty-list message are 11 pixels apart.
				graphics.m_280649_(this.f_96547_, line, x + 4, ey, 0xFF2B1A0E, false);
				ey += 11;
			}
		} else {
			graphics.m_280653_(this.f_96547_, Component.m_237115_(StringTable.getString(1719)), this.f_96543_ / 2, this.f_96544_
					- bottomMargin + 2, 0xFF6B5034);
			// Rows leave room on the right for the two 18-pixel buttons plus a gap: 260 - 36 - 6 =
			// 218 pixels.
			int entryWidth = panelWidth - buttonSize * 2 - 6;
			for (int row = 0; row < visibleRows() && this.scrollOffset + row < w.values.size(); row++) {
				int index = this.scrollOffset + row;
				int y = listTop + row * (rowHeight + 1);
				boolean hovered = mouseX >= x && mouseX < x + entryWidth && mouseY >= y && mouseY < y + rowHeight;
				GuiPanels.drawRow(graphics, x, y, entryWidth, rowHeight, hovered, index);
				// Numbering is 1-based and does not depend on the stored values.
				MutableComponent entry = Component.m_237113_((index + 1) + ".  ")
						.m_130940_(ChatFormatting.GOLD).m_7220_(textOf(w.labels.get(index)));
				// Only the first wrapped line is drawn, so long labels are cut to the row width.
				var lines = this.f_96547_.m_92923_(entry, entryWidth - 8);
				if (!lines.isEmpty())
					graphics.m_280649_(this.f_96547_, lines.get(0), x + 4, y + 5, 0xFFF0E2C0, true);
			}
		}
		// Widgets are drawn last, on top of the panel and the rows.
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		// The game keeps running while this screen is open.
		return false;
	}
}
