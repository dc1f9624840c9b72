/*
 * Shows a paged list of the non-hidden module entries, either all of DimensionCheck or one
 * category's, each as a button that displays its synced on/off flag and asks the server to flip
 * it. m_7856_ rebuilds every widget for the current page and is re-run through m_232761_ when the
 * page changes, while pageIndex survives rebuilds. Editing needs canEdit; without it the buttons
 * still render and click, but toggleEntry sends nothing, and the colors and status line change.
 * The close button and m_7379_ return to the parent screen.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class ToggleListScreen extends Screen {
	private static final int LIST_WIDTH = 320;
	private static final int ENTRY_HEIGHT = 18;
	private static final int INITIAL_PAGE = 1;
	private static final int LIST_TOP = 48;
	private static final int FOOTER_HEIGHT = 42;
	private final Screen parent;
	private final List<ToggleEntryButton> entryButtons = new ArrayList<>();
	private int pageIndex;
	private int entriesPerPage = 1;
	private int pageCount = 1;

	private final ModuleCategories.ModuleCategory category;

	public ToggleListScreen(Screen parent) {
		this(parent, null);
	}

	public ToggleListScreen(Screen parent, ModuleCategories.ModuleCategory category) {
		super(category == null ? Component.m_237115_(JarIntegrity.getString(849)) : category.getTitle());
		this.parent = parent;
		this.category = category;
	}

	/**
	 * Both f_96541_ and its f_91074_ are null-checked first; only then does m_20310_(2) decide.
	 */
	boolean canEdit() {
		return f_96541_ != null && f_96541_.f_91074_ != null && f_96541_.f_91074_.m_20310_(2);
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		this.entryButtons.clear();

		// Determine all modules (excluding hidden), then current-page slice
		List<DimensionCheck.ModuleEntry> moduleEntries = ((category == null) ? DimensionCheck.getEntries() : category.getEntries()).stream()
				.filter((entry) -> !entry.isHidden())
				.toList();
		// Rows are 19 pixels apart (18 plus a 1-pixel gap). Example: f_96544_ of 240 gives
		// (240-48-42)/19 = 7 per page, and 20 entries then make (20+6)/7 = 3 pages; both stay at
		// least 1 for tiny values or an empty list.
		this.entriesPerPage = Math.max(INITIAL_PAGE, (this.f_96544_ - LIST_TOP - FOOTER_HEIGHT) / (ENTRY_HEIGHT + 1));
		this.pageCount = Math.max(INITIAL_PAGE, (moduleEntries.size() + this.entriesPerPage - 1) / this.entriesPerPage);
		// Clamped because a rebuild after a resize can lower pageCount below the kept index.
		this.pageIndex = Math.min(this.pageIndex, this.pageCount - 1);
		int startIndex = this.pageIndex * this.entriesPerPage;
		int endIndex = Math.min(moduleEntries.size(), startIndex + this.entriesPerPage);

		int buttonLeft = this.f_96543_ / 2 - LIST_WIDTH / 2;
		int buttonTop = LIST_TOP;

		// Create entry buttons for current page
		for (int i = startIndex; i < endIndex; i++) {
			DimensionCheck.ModuleEntry moduleEntry = moduleEntries.get(i);
			// The button carries the entry's index in the full DimensionCheck list, not in this
			// filtered or category list, since flags and packets are keyed by it; i - startIndex
			// is only its row on the page.
			ToggleEntryButton moduleEntryButton = new ToggleEntryButton(buttonLeft, buttonTop, DimensionCheck.getEntries().indexOf(moduleEntry), i - startIndex,
					Component.m_237115_(moduleEntry.getNameKey()));
			moduleEntryButton.m_257544_(Tooltip.m_257550_(Component.m_237115_(moduleEntry.getTooltipKey())));
			this.entryButtons.add(moduleEntryButton);
			this.m_142416_(moduleEntryButton);
			buttonTop += ENTRY_HEIGHT + 1;
		}

		// Create page navigation buttons
		int pageButtonY = this.f_96544_ - 30;
		// Prev/next buttons exist only when there is more than one page.
		if (this.pageCount > 1) {
			this.m_142416_(ScreenWidgets.createButton(buttonLeft, pageButtonY, 20, 20, Component.m_237113_(JarIntegrity.getString(549)), (button) -> {
				this.changePage(-1);
			}));
			this.m_142416_(ScreenWidgets.createButton(buttonLeft + LIST_WIDTH - 20, pageButtonY, 20, 20, Component.m_237113_(JarIntegrity.getString(550)), (button) -> {
				this.changePage(1);
			}));
		}

		// Create close button
		this.m_142416_(ScreenWidgets.createButton(this.f_96543_ / 2 - 60, pageButtonY, 120, 20, Component.m_237115_(JarIntegrity.getString(551)), (button) -> {
			this.m_7379_();
		}));
	}

	private void changePage(int delta) {
		// Wrap-around paging for prev/next buttons
		this.pageIndex = Math.floorMod(this.pageIndex + delta, this.pageCount);
		this.m_232761_(); // Refresh widgets
	}

	/**
	 * Checked client-side too, so a click without permission sends nothing. The target is the
	 * negation of the client's current copy of the flag, so the packet carries the wanted state.
	 */
	void toggleEntry(int moduleIndex) {
		if (!this.canEdit())
			return;
		// Send a server packet to flip the synced flag
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new TogglePacket(moduleIndex, !SyncedFlagsPacket.getFlag(moduleIndex)));
	}

	/**
	 * Drawing order matters: background, panel, title and status go under the widgets drawn by
	 * super, and the page indicator goes on top.
	 */
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(graphics);
		// Panel and header
		this.renderListBackground(graphics);
		ScreenWidgets.drawCenteredTitle(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 18);
		// Permission/status message
		MutableComponent status = this.canEdit() ? Component.m_237115_(JarIntegrity.getString(850))
				: Component.m_237115_(JarIntegrity.getString(851)).m_130940_(ChatFormatting.RED);
		ScreenWidgets.drawCenteredText(graphics, this.f_96547_, status, this.f_96543_ / 2, 32);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		if (this.pageCount > 1)
			ScreenWidgets.drawCenteredText(graphics, this.f_96547_, Component.m_237113_((this.pageIndex + 1) + " / " + this.pageCount), this.f_96543_ / 2, this.f_96544_ - 12);

	}

	private void renderListBackground(GuiGraphics graphics) {
		int panelLeft = this.f_96543_ / 2 - LIST_WIDTH / 2;
		// Panel height follows the rows on this page: 7 buttons give 7*19-2 = 131.
		ScreenWidgets.drawPanel(graphics, panelLeft, LIST_TOP, LIST_WIDTH, this.entryButtons.size() * (ENTRY_HEIGHT + 1) - 2);
	}

	public void m_7379_() {
		this.f_96541_.m_91152_(this.parent);
	}

	public boolean m_7043_() {
		return false;
	}

	final class ToggleEntryButton extends ScreenWidgets.EntryButton {
		private final int index;
		private final Component label;

		ToggleEntryButton(int x, int y, int index, int renderIndex, Component label) {
			super(x, y, ToggleListScreen.LIST_WIDTH, ToggleListScreen.ENTRY_HEIGHT, label, (button) -> ToggleListScreen.this.toggleEntry(index), renderIndex, false);
			this.index = index;
			this.label = label;
		}

		/**
		 * The flag is read every frame, so the shown state follows synced updates without a
		 * rebuild.
		 */
		protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			boolean on = SyncedFlagsPacket.getFlag(this.index);
			boolean canEdit = ToggleListScreen.this.canEdit();
			int x = this.m_252754_();
			int y = this.m_252907_();
			ScreenWidgets.drawButtonBackground(graphics, x, y, this.f_93618_, this.f_93619_, this.m_274382_(), this.renderIndex);

			// Label text color depends on edit permission
			int labelWidth = this.f_93618_ - 44 - 16 - 8;
			int labelColor = canEdit ? -990528 : -7439262;
			// Vertically centered for 8-pixel text: (18-8)/2 = 5 pixels down.
			graphics.m_280056_(ToggleListScreen.this.f_96547_, ScreenWidgets.trimText(ToggleListScreen.this.f_96547_, this.label, labelWidth), x + 8, y + (this.f_93619_ - 8) / 2, labelColor, false);

			MutableComponent toggleText = Component.m_237115_(on ? JarIntegrity.getString(588) : JarIntegrity.getString(589));
			// Three fills: on, off, and a single one for either state when editing is not allowed.
			int fill = canEdit ? (on ? -13673942 : -8773857) : -11911112;
			// The state label sits 52 pixels from the right edge, 44 wide plus an 8-pixel margin.
			ScreenWidgets.drawLabel(graphics, ToggleListScreen.this.f_96547_, x + this.f_93618_ - 44 - 8, y + 3, 12, toggleText, fill);
		}
	}
}
