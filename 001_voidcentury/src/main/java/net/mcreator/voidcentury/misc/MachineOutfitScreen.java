/*
 * Builds one of two pick layouts each time the screen initialises and sends the chosen id once to
 * the server. The button layout keeps outfitIcons and outfitY as parallel lists so that render can
 * draw each icon beside its button. The grid layout sizes its columns and rows to the window,
 * filters the item list from the search box, and scrolls by whole rows. Mouse and render code
 * share the grid geometry through slotAt.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Lets the player pick an outfit for a machine. {@code searchMode} swaps the
 * outfit button list for a searchable item grid; picking from either mode
 * sends the chosen id to the server.
 */
public class MachineOutfitScreen extends Screen {
	/**
	 * ROW_HEIGHT is both the button height and the grid cell size.
	 */
	private static final int SEARCH_WIDTH = 200, ROW_HEIGHT = 20, SEARCH_GAP = 24;

	private final int machineId;
	private final boolean searchMode;
	private final List<ItemStack> outfitIcons = new ArrayList<>();
	/**
	 * Holds the y of each button at the same index as its icon in outfitIcons.
	 */
	private final List<Integer> outfitY = new ArrayList<>();
	private boolean noOutfits;
	// Item browser state (searchMode).
	private EditBox searchBox;
	private List<ItemStack> filteredItems = List.of();
	/**
	 * These defaults are replaced by initSearch before the grid is used.
	 */
	private int columns = 9, rows = 6, scrollOffset, gridX, gridY;

	private MachineOutfitScreen(int machineId, boolean searchMode) {
		super(Component.m_237115_(searchMode ? StringTable.getString(816) : StringTable.getString(817)));
		this.machineId = machineId;
		this.searchMode = searchMode;
	}

	public static void open(int machineId, boolean searchMode) {
		Minecraft.m_91087_().m_91152_(new MachineOutfitScreen(machineId, searchMode));
	}

	@Override
	protected void m_7856_() {
		if (searchMode) {
			initSearch();
			return;
		}
		// Init can run again, for example after a resize, so the lists are cleared to stop entries
		// from doubling.
		outfitIcons.clear();
		outfitY.clear();
		// Counts locked outfits as well, so the list is centred as if all were shown. For example,
		// 5 outfits on a height of 240 start at y = 60.
		int totalHeight = MachineOutfits.OUTFITS.size() * 24;
		int y = this.f_96544_ / 2 - totalHeight / 2;
		for (MachineOutfits.Outfit outfit : MachineOutfits.OUTFITS) {
			if (!outfit.isUnlocked())
				continue;
			String name = outfit.getName();
			this.m_142416_(Button.m_253074_(Component.m_237115_("voidcentury.machine.outfit." + name), b -> sendOutfit(name)).m_252987_(this.f_96543_ / 2 - 100 + 12, y, 188, ROW_HEIGHT).m_253136_());
			outfitIcons.add(outfit.getIcon());
			outfitY.add(y);
			y += 24;
		}
		noOutfits = outfitIcons.isEmpty();
		// Sits below the last button but at least one row below the start, so with no unlocked
		// outfits it lands at start + 24 + 8.
		this.m_142416_(Button.m_253074_(Component.m_237115_(StringTable.getString(609)), b -> this.m_7379_()).m_252987_(this.f_96543_ / 2 - 50, Math.max(y, this.f_96544_ / 2 - totalHeight / 2 + 24) + 8, 100, ROW_HEIGHT).m_253136_());
	}

	private void initSearch() {
		// For example, a width of 320 gives 280/20 = 14 columns and a height of 240 gives 6 rows,
		// each clamped to 4–14 and 2–9.
		columns = Math.max(4, Math.min(14, (this.f_96543_ - 40) / ROW_HEIGHT));
		rows = Math.max(2, Math.min(9, (this.f_96544_ - 120) / ROW_HEIGHT));
		gridX = this.f_96543_ / 2 - columns * ROW_HEIGHT / 2;
		gridY = this.f_96544_ / 2 - rows * ROW_HEIGHT / 2 + 6;
		// The old box's text is carried into the new box so a re-init keeps the query.
		String old = searchBox == null ? "" : searchBox.m_94155_();
		searchBox = new EditBox(this.f_96547_, gridX, gridY - 22, columns * ROW_HEIGHT, 16, Component.m_237115_(StringTable.getString(818)));
		searchBox.m_257771_(Component.m_237115_(StringTable.getString(818)));
		searchBox.m_94144_(old);
		// The responder is set after setValue, so restoring the old text does not refilter; the
		// explicit refilter below does it.
		searchBox.m_94151_(s -> refilter());
		this.m_142416_(searchBox);
		this.m_264313_(searchBox);
		this.m_142416_(Button.m_253074_(Component.m_237115_(StringTable.getString(609)), b -> this.m_7379_()).m_252987_(this.f_96543_ / 2 - 50, gridY + rows * ROW_HEIGHT + 8, 100, ROW_HEIGHT).m_253136_());
		refilter();
	}

	/**
	 * An empty query keeps every item. Otherwise an item matches on its lower-cased display name
	 * or its registry key string. Scrolling resets to the top because the old offset may exceed
	 * the new list.
	 */
	private void refilter() {
		String q = searchBox.m_94155_().trim().toLowerCase(Locale.ROOT);
		List<ItemStack> list = new ArrayList<>();
		for (ItemStack stack : MachineOutfits.allItems()) {
			if (q.isEmpty() || stack.m_41786_().getString().toLowerCase(Locale.ROOT).contains(q) || ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString().contains(q))
				list.add(stack);
		}
		filteredItems = list;
		scrollOffset = 0;
	}

	private int maxScroll() {
		// Counts full rows with rounding up, minus the visible rows. For example, 100 items in 9
		// columns gives 12 rows, so with 6 rows visible the value is 6.
		return Math.max(0, (filteredItems.size() + columns - 1) / columns - rows);
	}

	private int slotAt(double mouseX, double mouseY) {
		// Needed because an int cast truncates toward zero: mouseX 5 left of the grid would
		// otherwise map to column 0.
		if (mouseX < gridX || mouseY < gridY)
			return -1;
		int col = (int) (mouseX - gridX) / ROW_HEIGHT;
		int row = (int) (mouseY - gridY) / ROW_HEIGHT;
		if (col >= columns || row >= rows)
			return -1;
		int idx = (row + scrollOffset) * columns + col;
		return idx < filteredItems.size() ? idx : -1;
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// Only a left click on a filled slot selects an item; other clicks fall through to the
		// widgets.
		if (searchMode && button == 0) {
			int idx = slotAt(mouseX, mouseY);
			if (idx >= 0) {
				sendOutfit(ForgeRegistries.ITEMS.getKey(filteredItems.get(idx).m_41720_()).toString());
				return true;
			}
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		if (searchMode && delta != 0) {
			// Moves one row per wheel event whatever the delta size. A positive delta scrolls up,
			// and the result is clamped to 0..maxScroll.
			scrollOffset = Math.max(0, Math.min(maxScroll(), scrollOffset - (int) Math.signum(delta)));
			return true;
		}
		return super.m_6050_(mouseX, mouseY, delta);
	}

	private void sendOutfit(String outfitId) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new MachineOutfits.SelectPacket(machineId, outfitId));
		this.m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(gui);
		if (searchMode) {
			renderSearch(gui, mouseX, mouseY, partialTick);
			return;
		}
		// Falls back to just above the centre when no outfit is unlocked.
		int firstRow = outfitY.isEmpty() ? this.f_96544_ / 2 - 24 : outfitY.get(0);
		gui.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, firstRow - 30, 0xFFFFFF);
		gui.m_280653_(this.f_96547_, Component.m_237115_(StringTable.getString(819)), this.f_96543_ / 2, firstRow - 18, 0xF07AB4);
		if (noOutfits)
			gui.m_280653_(this.f_96547_, Component.m_237115_(StringTable.getString(820)), this.f_96543_ / 2, firstRow, 0xBBBBBB);
		super.m_88315_(gui, mouseX, mouseY, partialTick);
		for (int i = 0; i < outfitIcons.size(); i++)
			gui.m_280480_(outfitIcons.get(i), this.f_96543_ / 2 - 100 - 10, outfitY.get(i) + 2);
	}

	private void renderSearch(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
		gui.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, gridY - 48, 0xFFFFFF);
		gui.m_280653_(this.f_96547_, Component.m_237115_(StringTable.getString(819)), this.f_96543_ / 2, gridY - 36, 0xF07AB4);
		int gw = columns * ROW_HEIGHT;
		int gh = rows * ROW_HEIGHT;
		gui.m_280509_(gridX - 2, gridY - 2, gridX + gw + 2, gridY + gh + 2, 0xC0101018);
		int hovered = slotAt(mouseX, mouseY);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				// Indices grow along the rows, so the first empty index ends the row and every
				// later row breaks at once.
				int idx = (r + scrollOffset) * columns + c;
				if (idx >= filteredItems.size())
					break;
				int x = gridX + c * ROW_HEIGHT;
				int y = gridY + r * ROW_HEIGHT;
				gui.m_280509_(x + 1, y + 1, x + ROW_HEIGHT - 1, y + ROW_HEIGHT - 1, idx == hovered ? 0x80F07AB4 : 0x40FFFFFF);
				ItemStack stack = filteredItems.get(idx);
				gui.m_280480_(stack, x + 2, y + 2);
				gui.m_280370_(this.f_96547_, stack, x + 2, y + 2);
			}
		}
		int maxScroll = maxScroll();
		if (maxScroll > 0) {
			// The knob is proportional to the visible rows and at least 10 pixels. For example, gh
			// 120, 6 rows and maxScroll 6 give a 60-pixel knob that moves over the other 60
			// pixels.
			int knobH = Math.max(10, gh * rows / (rows + maxScroll));
			int knobY = gridY + (gh - knobH) * scrollOffset / maxScroll;
			gui.m_280509_(gridX + gw + 4, gridY, gridX + gw + 7, gridY + gh, 0x60FFFFFF);
			gui.m_280509_(gridX + gw + 4, knobY, gridX + gw + 7, knobY + knobH, 0xFFF07AB4);
		}
		super.m_88315_(gui, mouseX, mouseY, partialTick);
		// Drawn after the widgets so the tooltip stays on top.
		if (hovered >= 0)
			gui.m_280153_(this.f_96547_, filteredItems.get(hovered), mouseX, mouseY);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
