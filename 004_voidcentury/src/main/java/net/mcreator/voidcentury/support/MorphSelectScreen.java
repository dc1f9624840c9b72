/*
 * Shows a paged, searchable list of entity types from an allowed set of namespaces, with one type
 * excluded. Picking a type sends a MorphSetPacket to the server and closes the screen. Each
 * m_7856_ rebuilds the widgets from shared state: searchText and scrollPage survive the rebuild,
 * and the type list is loaded only once per screen instance. The search box callback and scroll
 * both recompute the visible page through applyFilter, then refreshEntries, which relabels a fixed
 * set of eight row buttons.
 */
package net.mcreator.voidcentury.support;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class MorphSelectScreen extends Screen {
	private static final Set<String> ALLOWED_NAMESPACES = Set.of(StringDecoder.lookup(165), StringDecoder.lookup(375), StringDecoder.lookup(3));
	private static final int ENTRIES_PER_PAGE = 8;
	private static final int LIST_WIDTH = 200;
	private static final int ENTRY_HEIGHT = 18;
	private final List<EntityType<?>> allTypes = new ArrayList<>();
	private List<EntityType<?>> filteredTypes = new ArrayList<>();
	private static final ResourceLocation EXCLUDED_TYPE = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(1797));
	/**
	 * Holds one button per visible row. Rows are reused across pages, and only their labels and
	 * visibility change.
	 */
	private final List<GuiPanels.StyledButton> entryButtons = new ArrayList<>();
	private EditBox searchBox;
	private String searchText = "";
	private int scrollPage = 0;
	@Nullable private final Screen parentScreen;

	public MorphSelectScreen() {
		this(null);
	}

	public MorphSelectScreen(@Nullable Screen parent) {
		super(Component.m_237115_(StringDecoder.lookup(1942)));
		this.parentScreen = parent;
	}

	@Override
	public void m_7379_() {
		if (parentScreen != null)
			f_96541_.m_91152_(parentScreen);
		else
			super.m_7379_();
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Widgets are recreated on every m_7856_, so old row buttons are dropped to keep the list
		// at eight.
		entryButtons.clear();
		// The registry is read and sorted only on the first m_7856_ of this instance. Later
		// rebuilds reuse the sorted list.
		if (allTypes.isEmpty()) {
			ForgeRegistries.ENTITY_TYPES.getEntries().stream()
					.filter(entry -> ALLOWED_NAMESPACES.contains(entry.getKey().m_135782_().m_135827_()))
					.filter(entry -> !entry.getKey().m_135782_().equals(EXCLUDED_TYPE))
					.map(Map.Entry::getValue)
					.sorted(Comparator.comparing(type -> type.m_20676_().getString()))
					.forEach(allTypes::add);
		}
		int centerX = f_96543_ / 2;
		int listTop = 46;
		searchBox = new EditBox(f_96547_, centerX - 100, 24, 200, 16, Component.m_237115_(StringDecoder.lookup(1943)));
		searchBox.m_94199_(64);
		// Restores the previous query after a rebuild. Its value is set before the responder is
		// attached, so restoring it does not reset the page.
		searchBox.m_94144_(searchText);
		searchBox.m_94151_(text -> {
			// Any edit jumps back to the first page before refiltering, so the list is not left on
			// a page that the new results may not fill.
			searchText = text;
			scrollPage = 0;
			applyFilter();
			refreshEntries();
		});
		m_142416_(searchBox);
		m_264313_(searchBox);
		for (int index = 0; index < ENTRIES_PER_PAGE; index++) {
			final int rowIndex = index;
			// Rows are stacked 20 pixels apart (18 tall plus a 2-pixel gap), so row 7 starts at 46
			// + 140 = 186.
			GuiPanels.StyledButton entry = GuiPanels.createButton(centerX - 100, listTop + index * (ENTRY_HEIGHT + 2), LIST_WIDTH, ENTRY_HEIGHT,
					Component.m_237119_(), button -> selectEntry(rowIndex), index);
			entryButtons.add(entry);
			m_142416_(entry);
		}
		// The footer row sits 6 pixels below the list: 46 + 8 * 20 + 6 = 212.
		int footerY = listTop + ENTRIES_PER_PAGE * (ENTRY_HEIGHT + 2) + 6;
		m_142416_(GuiPanels.createCenteredButton(centerX - 100, footerY, 40, 20, Component.m_237113_(StringDecoder.lookup(250)), button -> scroll(-1)));
		m_142416_(GuiPanels.createCenteredButton(centerX + 100 - 40, footerY, 40, 20, Component.m_237113_(StringDecoder.lookup(251)), button -> scroll(1)));
		// The middle button sends a null location, which travels as empty text and makes the
		// server clear the morph.
		m_142416_(GuiPanels.createCenteredButton(centerX - 60, footerY, 120, 20, Component.m_237115_(StringDecoder.lookup(1944)), button -> selectType(null)));
		if (parentScreen != null)
			m_142416_(GuiPanels.createCenteredButton(centerX - 60, footerY + 22 * 2, 120, 20, Component.m_237115_(StringDecoder.lookup(241)), button -> m_7379_()));
		applyFilter();
		refreshEntries();
	}

	private void applyFilter() {
		// Matching is a case-insensitive substring test on the display name, and an empty query
		// keeps every type.
		String search = searchText.toLowerCase();
		filteredTypes = allTypes.stream()
				.filter(type -> search.isEmpty() || type.m_20676_().getString().toLowerCase().contains(search))
				.toList();
		// Clamps the page so a narrower filter never leaves it past the last page.
		scrollPage = Math.min(scrollPage, maxScrollPage());
	}

	private void refreshEntries() {
		int base = scrollPage * ENTRIES_PER_PAGE;
		for (int index = 0; index < entryButtons.size(); index++) {
			GuiPanels.StyledButton button = entryButtons.get(index);
			int typeIndex = base + index;
			// Rows past the end of the results are hidden and disabled. For example, with 20
			// results on page 2, the base is 16, so rows 0 to 3 show and rows 4 to 7 are hidden.
			boolean active = typeIndex < filteredTypes.size();
			button.f_93624_ = active;
			button.f_93623_ = active;
			// Only active rows are relabelled, so a hidden row keeps its old text until it is
			// shown again.
			if (active)
				button.m_93666_(filteredTypes.get(typeIndex).m_20676_());
		}
	}

	private int maxScrollPage() {
		// Gives the last zero-based page. With 20 results, (20 - 1) / 8 = 2. With no results, (0 -
		// 1) / 8 is 0 under integer division, so there is always at least page 0.
		return Math.max(0, (filteredTypes.size() - 1) / ENTRIES_PER_PAGE);
	}

	private void scroll(int delta) {
		// Wraps at both ends: with pages 0 to 2, going back from page 0 gives floorMod(-1, 3) = 2,
		// and going forward from page 2 gives page 0.
		scrollPage = Math.floorMod(scrollPage + delta, maxScrollPage() + 1);
		refreshEntries();
	}

	private void selectEntry(int rowIndex) {
		int typeIndex = scrollPage * ENTRIES_PER_PAGE + rowIndex;
		// Guards against a click on a row index beyond the current results.
		if (typeIndex < 0 || typeIndex >= filteredTypes.size())
			return;
		selectType(ForgeRegistries.ENTITY_TYPES.getKey(filteredTypes.get(typeIndex)));
	}

	private void selectType(@Nullable ResourceLocation location) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.MorphSetPacket(location));
		// Closes the screen right after sending, without waiting for the server to accept the
		// morph.
		f_96541_.m_91152_(null);
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		GuiPanels.drawPanel(graphics, f_96543_ / 2 - 100, 46, LIST_WIDTH, ENTRIES_PER_PAGE * (ENTRY_HEIGHT + 2) - 2);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		GuiPanels.drawTooltip(graphics, f_96547_, f_96539_, f_96543_ / 2, 10);
		// The shown page is one-based, so the text reads as page 1 of 3 on the first of three
		// pages, followed by the result count.
		GuiPanels.drawCenteredText(graphics, f_96547_, Component.m_237110_(StringDecoder.lookup(1945),
						scrollPage + 1, maxScrollPage() + 1, filteredTypes.size()),
				f_96543_ / 2, 46 + ENTRIES_PER_PAGE * (ENTRY_HEIGHT + 2) + 30);
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// 256 = tecla Escape (GLFW)
		if (searchBox != null && searchBox.m_93696_() && keyCode != 256)
			return searchBox.m_7933_(keyCode, scanCode, modifiers) || super.m_7933_(keyCode, scanCode, modifiers);
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean m_5534_(char typedChar, int modifiers) {
		// While the search box has focus, every typed character goes to it and the screen's own
		// handling is skipped.
		if (searchBox != null && searchBox.m_93696_())
			return searchBox.m_5534_(typedChar, modifiers);
		return super.m_5534_(typedChar, modifiers);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
