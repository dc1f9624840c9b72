/*
 * Client screen for choosing an entity type to request from the server. init builds the full list
 * from the registry once, then a search box narrows it into filteredEntries, and eight fixed slot
 * buttons show one page of that at a time. Typing resets to the first page; clicking a slot or the
 * random button sends a ChooseLocationPacket and closes the screen. page, searchText and the entry
 * list live on the instance, so they survive init running again.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public class SpawnEntityScreen extends Screen {

	private static final Set<String> ALLOWED_MOD_IDS = Set.of(JarIntegrity.getString(262), JarIntegrity.getString(883), JarIntegrity.getString(72));

	private static boolean isFromDependentMod(ResourceLocation k, EntityType<?> v) {
		// A type qualifies only if it has a spawn egg and its namespace's mod declares a
		// dependency whose id, after one substring is removed, contains the required mod id; a
		// namespace with no mod container gives false.
		return ForgeSpawnEggItem.fromEntityType(v) != null && ModList.get().getModContainerById(k.m_135827_()).map(mc -> mc.getModInfo().getDependencies().stream().anyMatch(dep -> dep.getModId().replace(JarIntegrity.getString(381), "").contains(JarIntegrity.getString(262)))).orElse(false);
	}

	private static final int SLOTS_PER_PAGE = 8;
	private static final int BUTTON_WIDTH = 200;
	private static final int BUTTON_HEIGHT = 18;

	private final List<EntityType<?>> entries = new ArrayList<>();
	private List<EntityType<?>> filteredEntries = new ArrayList<>();
	/**
	 * This registry id is dropped from the list even though its namespace is allowed.
	 */
	private static final ResourceLocation EXCLUDED_ID = new ResourceLocation(JarIntegrity.getString(72), JarIntegrity.getString(3590));
	private final List<GuiHelper.EntryButton> entryButtons = new ArrayList<>();

	private EditBox searchBox;
	private String searchText = "";
	private int page = 0;
	private final Screen parentScreen;

	public SpawnEntityScreen() {
		this(null);
	}

	public SpawnEntityScreen(Screen parentScreen) {
		super(Component.m_237115_(JarIntegrity.getString(3868)));
		this.parentScreen = parentScreen;
	}

	/**
	 * Closing returns to the screen that opened this one, or closes normally when there is none.
	 */
	@Override
	public void m_7379_() {
		if (this.parentScreen != null)
			this.f_96541_.m_91152_(this.parentScreen);
		else
			super.m_7379_();
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		this.entryButtons.clear();

		// The registry scan runs only on the first init, and later inits such as a resize reuse
		// the list, which is sorted by display name so pages read alphabetically.
		if (this.entries.isEmpty()) {
			ForgeRegistries.ENTITY_TYPES.getEntries().stream().filter(e -> ALLOWED_MOD_IDS.contains(e.getKey().m_135782_().m_135827_()) || isFromDependentMod(e.getKey().m_135782_(), e.getValue())).filter(e -> !e.getKey().m_135782_().equals(EXCLUDED_ID)).map(Map.Entry::getValue).sorted(Comparator.comparing(et -> et.m_20676_().getString())).forEach(this.entries::add);
		}

		int x = this.f_96543_ / 2;
		int y = 46;

		this.searchBox = new EditBox(this.f_96547_, x - 100, 24, 200, 16, Component.m_237115_(JarIntegrity.getString(3869)));
		this.searchBox.m_94199_(64);
		// Restores the previous query so a rebuilt screen keeps its filter.
		this.searchBox.m_94144_(this.searchText);
		this.searchBox.m_94151_(s -> {
			this.searchText = s;
			// Any edit jumps back to the first page, since the old page may not exist in the
			// smaller result.
			this.page = 0;
			this.applyFilter();
			this.refreshButtons();
		});
		this.m_142416_(this.searchBox);
		this.m_264313_(this.searchBox);

		// Slots sit 20 pixels apart from y 46; each button keeps its slot number, and
		// onEntryClicked maps it to an entry through the current page.
		for (int i = 0; i < SLOTS_PER_PAGE; i++) {
			final int slot = i;
			GuiHelper.EntryButton b = GuiHelper.createEntryButton(x - 100, y + i * 20, 200, 18, Component.m_237119_(), by -> this.onEntryClicked(slot), slot);
			this.entryButtons.add(b);
			this.m_142416_(b);
		}

		// Navigation goes below the slots: 46 + 8 * 20 + 6 gives y 212.
		y += SLOTS_PER_PAGE * 20 + 6;
		this.m_142416_(GuiHelper.createButton(x - 100, y, 40, 20, Component.m_237113_(JarIntegrity.getString(549)), b -> this.changePage(-1)));
		this.m_142416_(GuiHelper.createButton(x + 100 - 40, y, 40, 20, Component.m_237113_(JarIntegrity.getString(550)), b -> this.changePage(1)));
		// Passing null asks the server for a random choice.
		this.m_142416_(GuiHelper.createButton(x - 60, y, 120, 20, Component.m_237115_(JarIntegrity.getString(3870)), b -> this.sendSpawnRequest(null)));
		if (this.parentScreen != null)
			this.m_142416_(GuiHelper.createButton(x - 60, y + 22 * 2, 120, 20, Component.m_237115_(JarIntegrity.getString(433)), b -> this.m_7379_()));

		this.applyFilter();
		this.refreshButtons();
	}

	private void applyFilter() {
		String q = this.searchText.toLowerCase();
		// Case-insensitive substring match on the display name; an empty query keeps every entry.
		this.filteredEntries = this.entries.stream().filter(et -> q.isEmpty() || et.m_20676_().getString().toLowerCase().contains(q)).toList();
		// Pulls the page back when the filtered list shrinks below it.
		this.page = Math.min(this.page, this.maxPage());
	}

	private void refreshButtons() {
		int start = this.page * SLOTS_PER_PAGE;
		for (int i = 0; i < this.entryButtons.size(); i++) {
			GuiHelper.EntryButton b = this.entryButtons.get(i);
			int idx = start + i;
			// Slots past the end of the list are hidden and disabled, so a last page holding three
			// entries shows three buttons.
			boolean active = idx < this.filteredEntries.size();
			b.f_93624_ = active;
			b.f_93623_ = active;
			if (active)
				b.m_93666_(this.filteredEntries.get(idx).m_20676_());
		}
	}

	private int maxPage() {
		// Index of the last page: 0 and 8 entries both give 0, and 9 entries give 1 because (9 -
		// 1) / 8 = 1.
		return Math.max(0, (this.filteredEntries.size() - 1) / SLOTS_PER_PAGE);
	}

	private void changePage(int d) {
		// Wraps at both ends: from page 0 with three pages, floorMod(-1, 3) = 2 jumps to the last
		// page.
		this.page = Math.floorMod(this.page + d, this.maxPage() + 1);
		this.refreshButtons();
	}

	private void onEntryClicked(int slot) {
		int idx = this.page * SLOTS_PER_PAGE + slot;
		if (idx < 0 || idx >= this.filteredEntries.size())
			return;
		this.sendSpawnRequest(ForgeRegistries.ENTITY_TYPES.getKey(this.filteredEntries.get(idx)));
	}

	// A null key asks the server for a random choice
	private void sendSpawnRequest(ResourceLocation key) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new ModPackets.ChooseLocationPacket(key));
		// After sending, every screen is closed instead of returning to parentScreen.
		this.f_96541_.m_91152_(null);
	}

	@Override
	public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
		this.m_280273_(g);
		GuiHelper.drawPanel(g, this.f_96543_ / 2 - 100, 46, 200, 158);

		super.m_88315_(g, mx, my, pt);

		GuiHelper.drawCenteredTitle(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10);
		// The page counter is one-based, so an empty list shows page 1 of 1.
		GuiHelper.drawCenteredText(g, this.f_96547_, Component.m_237110_(JarIntegrity.getString(3871), this.page + 1, this.maxPage() + 1, this.filteredEntries.size()), this.f_96543_ / 2, 236);
	}

	@Override
	public boolean m_7933_(int k, int s, int m) {
		// While the search box has focus it gets keys first, except 256 (Escape in GLFW), which
		// goes straight to the screen so it can still close.
		if (this.searchBox != null && this.searchBox.m_93696_() && k != 256)
			return this.searchBox.m_7933_(k, s, m) || super.m_7933_(k, s, m);
		return super.m_7933_(k, s, m);
	}

	@Override
	public boolean m_5534_(char c, int m) {
		if (this.searchBox != null && this.searchBox.m_93696_())
			return this.searchBox.m_5534_(c, m);
		return super.m_5534_(c, m);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

}
