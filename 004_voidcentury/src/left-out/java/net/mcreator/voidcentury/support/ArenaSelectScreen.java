package net.mcreator.voidcentury.support;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

@OnlyIn(Dist.CLIENT)
public class ArenaSelectScreen extends Screen {
	private static final ResourceLocation background = new ResourceLocation(StringTable.lookup(3), StringTable.lookup(828));
	private static final int TEXTURE_WIDTH = 512;
	private static final int TEXTURE_HEIGHT = 320;
	private static final int PADDING = 4;
	private static int selectedIndex = 0;
	private static int page = 0;

	private ShipDefinition selectedEntry;
	private final Map<ResourceLocation, Entity> entityCache = new HashMap<>();
	private final List<int[]> slotBounds = new ArrayList<>();
	private int panelLeft;
	private int panelTop;
	private int panelWidth;
	private int panelHeight;

	public ArenaSelectScreen() {
		super(Component.m_237115_(StringTable.lookup(819)));
	}

	private List<RaidDefinition> getArenas() {
		return ScreenState.getEntries();
	}

	private RaidDefinition getCurrentArena() {
		List<RaidDefinition> list = getArenas();
		if (list.isEmpty())
			return null;
		// Clamps the index into range so the prev/next buttons can step past either end and wrap;
		// with 3 arenas, -1 becomes 2 and 3 becomes 0. The index is static, so the wrapped value
		// is kept for the next screen opened.
		selectedIndex = Math.floorMod(selectedIndex, list.size());
		return list.get(selectedIndex);
	}

	@Override
	protected void m_7856_() {
		this.panelWidth = Math.min(this.f_96543_ - 16, 470);
		this.panelHeight = Math.min(this.f_96544_ - 50, this.panelWidth * 320 / TEXTURE_WIDTH);
		this.panelLeft = (this.f_96543_ - this.panelWidth) / 2;
		this.panelTop = (this.f_96544_ - this.panelHeight) / 2 - 12;
		RaidDefinition arena = getCurrentArena();
		int bottomButtonY = this.panelTop + this.panelHeight + PADDING;
		// While a card is open only the detail buttons are added and init returns early, so the
		// arena, paging and bottom buttons stay off the screen.
		if (selectedEntry != null && arena != null) {
			int centerX = this.f_96543_ / 2;
			int detailButtonY = this.panelTop + (this.panelHeight / 2) + 30;
			m_142416_(StyledButton.create(centerX - 124, detailButtonY, 120, 16,
					Component.m_237115_(StringTable.lookup(820)),
					btn -> sendAction(ContainerRegistry.Action.ARENA, arena, selectedEntry)));
			m_142416_(StyledButton.create(centerX + 4, detailButtonY, 120, 16,
					Component.m_237115_(StringTable.lookup(821)),
					btn -> sendAction(ContainerRegistry.Action.START, arena, selectedEntry)));
			m_142416_(StyledButton.create(centerX - 60, detailButtonY + 16 + PADDING, 120, 16,
					Component.m_237115_(StringTable.lookup(241)),
					btn -> {
						// Clearing the selection and re-running init swaps the detail buttons back
						// for the normal set.
						selectedEntry = null;
						m_232761_();
					}));
			return;
		}
		if (getArenas().size() > 1) {
			m_142416_(StyledButton.create(this.panelLeft + 22, this.panelTop + 20, 20, 16,
					Component.m_237113_(StringTable.lookup(250)),
					btn -> {
						selectedIndex--;
						// Switching arena resets paging so the new arena opens on its first page
						// of cards.
						page = 0;
						m_232761_();
					}));
			m_142416_(StyledButton.create(this.panelLeft + this.panelWidth - 42, this.panelTop + 20, 20, 16,
					Component.m_237113_(StringTable.lookup(251)),
					btn -> {
						selectedIndex++;
						page = 0;
						m_232761_();
					}));
		}
		// Ceiling division by four cards per page, at least one page; 5 steps give (5 + 3) / 4 = 2
		// pages, 0 steps or no arena give 1.
		int totalPages = Math.max(1, (arena == null ? 0 : arena.steps.size() + 4 - 1) / 4);
		// The page is static and may come from another arena or be stepped past either end, so it
		// is wrapped here before any slice uses it.
		page = Math.floorMod(page, totalPages);
		if (totalPages > 1) {
			m_142416_(StyledButton.create(this.panelLeft + 22, this.panelTop + this.panelHeight - 34, 20, 16,
					Component.m_237113_(StringTable.lookup(250)),
					btn -> {
						page--;
						m_232761_();
					}));
			m_142416_(StyledButton.create(this.panelLeft + this.panelWidth - 42, this.panelTop + this.panelHeight - 34, 20, 16,
					Component.m_237113_(StringTable.lookup(251)),
					btn -> {
						page++;
						m_232761_();
					}));
		}
		List<StyledButton> buttons = new ArrayList<>();
		if (ScreenState.isLoaded()) {
			buttons.add(StyledButton.create(0, bottomButtonY, 90, 16,
					Component.m_237115_(StringTable.lookup(822)),
					btn -> {
						VoidCenturyMod.PACKET_HANDLER.sendToServer(
								new ContainerRegistry.ActionPacket(ContainerRegistry.Action.CANCEL, null, 0));
						ScreenState.resetLoaded();
						m_7379_();
					}));
		}
		if (ScreenState.isDirty()) {
			buttons.add(StyledButton.create(0, bottomButtonY, 90, 16,
					Component.m_237115_(StringTable.lookup(823)),
					btn -> VoidCenturyMod.PACKET_HANDLER.sendToServer(
							new ContainerRegistry.ActionPacket(ContainerRegistry.Action.EDIT_OPEN, null, 0))));
			buttons.add(StyledButton.create(0, bottomButtonY, 90, 16,
					Component.m_237115_(StringTable.lookup(805)),
					btn -> VoidCenturyMod.PACKET_HANDLER.sendToServer(
							new ContainerRegistry.ActionPacket(ContainerRegistry.Action.CUSTOM_OPEN, null, 0))));
		}
		buttons.add(StyledButton.create(0, bottomButtonY, 90, 16,
				Component.m_237115_(StringTable.lookup(252)),
				btn -> m_7379_()));
		// Centers the row of 90-wide buttons with a 4 gap (94 per step, minus the trailing gap); 3
		// buttons span 278, starting 139 left of center.
		int x = this.f_96543_ / 2 - (buttons.size() * 94 - 4) / 2;
		for (StyledButton b : buttons) {
			b.m_252865_(x);
			x += 94;
			m_142416_(b);
		}
	}

	/**
	 * Closes the screen right after sending, so each press sends only one packet for this screen.
	 */
	private void sendAction(ContainerRegistry.Action action, RaidDefinition arena, ShipDefinition entry) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(
				new ContainerRegistry.ActionPacket(action, arena.name, entry.level));
		m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
		m_280273_(gui);
		gui.m_280411_(background, this.panelLeft, this.panelTop, this.panelWidth, this.panelHeight,
				0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
		RaidDefinition arena = getCurrentArena();
		// The hit boxes are rebuilt on every frame, so clicks always match the cards drawn in the
		// last frame.
		slotBounds.clear();
		if (arena == null) {
			gui.m_280653_(this.f_96547_, Component.m_237115_(StringTable.lookup(824)),
					this.f_96543_ / 2, this.panelTop + this.panelHeight / 2, 0xFFFFFF);
			super.m_88315_(gui, mouseX, mouseY, partialTick);
			return;
		}
		String lang = ScreenState.getScreenTitle();
		MutableComponent title = Component.m_237113_(arena.label.translate(lang));
		int boxWidth = this.f_96547_.m_92852_(title) + 16;
		gui.m_280509_(this.f_96543_ / 2 - boxWidth / 2, this.panelTop + 18,
				this.f_96543_ / 2 + boxWidth / 2, this.panelTop + 36, 0xFFE9DCC0);
		gui.m_280637_(this.f_96543_ / 2 - boxWidth / 2, this.panelTop + 18, boxWidth, 18, 0xFF6B553A);
		gui.m_280614_(this.f_96547_, title,
				this.f_96543_ / 2 - this.f_96547_.m_92852_(title) / 2, this.panelTop + 23,
				0x3B2A17, false);
		drawKnot(gui, this.f_96543_ / 2, this.panelTop + 17);
		int hintY = this.panelTop + 46;
		int availableHeight = this.panelHeight - (hintY - this.panelTop) - 40;
		// cards keep a 507x723 aspect ratio
		int slotWidth = Math.min((this.panelWidth - 60 - 36) / 4, availableHeight * 507 / 723);
		int slotHeight = slotWidth * 723 / 507;
		List<ShipDefinition> pageEntries = arena.steps.subList(
				Math.min(arena.steps.size(), page * 4),
				Math.min(arena.steps.size(), (page + 1) * 4));
		// Gaps of 12 sit between cards only; one card has no gap, and an empty page gives -12,
		// which the loop never reaches.
		int totalWidth = pageEntries.size() * slotWidth + (pageEntries.size() - 1) * 12;
		int startX = this.f_96543_ / 2 - totalWidth / 2;
		for (ShipDefinition entry : pageEntries) {
			// Hover is only shown while no detail panel is open, matching the click handler, which
			// ignores cards then.
			boolean hovered = selectedEntry == null
					&& mouseX >= startX && mouseX < startX + slotWidth
					&& mouseY >= hintY && mouseY < hintY + slotHeight;
			renderLevelCard(gui, entry,
					ScreenState.getState(arena.name, entry.level),
					startX, hintY, slotWidth, slotHeight, hovered, mouseX, mouseY, lang);
			slotBounds.add(new int[]{startX, hintY, slotWidth, slotHeight});
			startX += slotWidth + 12;
		}
		if (selectedEntry != null) {
			renderDetail(gui, lang);
			// Buttons are raised to z 400 so they draw over the detail panel, which sits at z 300.
			gui.m_280168_().m_85836_();
			gui.m_280168_().m_252880_(0, 0, 400);
			super.m_88315_(gui, mouseX, mouseY, partialTick);
			gui.m_280168_().m_85849_();
			return;
		}
		super.m_88315_(gui, mouseX, mouseY, partialTick);
	}

	private void renderLevelCard(GuiGraphics gui, ShipDefinition entry,
								 ContainerRegistry.SlotState state,
								 int x, int y, int w, int h,
								 boolean hovered,
								 int mouseX, int mouseY, String lang) {
		gui.m_280509_(x + 3, y + 3, x + w + 3, y + h + 3, 0x55000000);
		EntityType<?> entityType = entry.sourceId == null ? null
				: ForgeRegistries.ENTITY_TYPES.getValue(entry.sourceId);
		Entity entity = getPreviewEntity(entry.sourceId, entityType);
		EntityPreviewScreen.drawPreview(gui, this.f_96547_, x, y, w, h,
				entityType, entity, (long) entry.stats.previewValue, mouseX, mouseY);
		MutableComponent label = Component.m_237113_(entry.type.translate(lang));
		// The label is shrunk to fit the card width minus 8, up to 0.75; Math.max guards against a
		// zero-width label.
		float scale = Math.min(0.75F, (float) (w - 8) / Math.max(1, this.f_96547_.m_92852_(label)));
		gui.m_280168_().m_85836_();
		gui.m_280168_().m_252880_(x + w / 2f, y + h - 9, 0);
		gui.m_280168_().m_85841_(scale, scale, 1);
		gui.m_280614_(this.f_96547_, label, -this.f_96547_.m_92852_(label) / 2, -4, 0xFF3B2414, false);
		gui.m_280168_().m_85849_();
		drawKnot(gui, x + w / 2, y + 2);
		if (state == ContainerRegistry.SlotState.LOCKED) {
			gui.m_280509_(x, y, x + w, y + h, 0xB0101010);
			gui.m_280653_(this.f_96547_, Component.m_237115_(StringTable.lookup(825)),
					x + w / 2, y + h / 2 - 4, 0xAAAAAA);
		} else if (state == ContainerRegistry.SlotState.CLEARED) {
			// The stamp grows with the card, one unit per 60 pixels of width, but never below 1.
			renderTitle(gui, x + w / 2, y + h / 2, Math.max(1, w / 60f));
		}
		// Locked cards get no hover border, as clicking them does nothing.
		if (hovered && state != ContainerRegistry.SlotState.LOCKED) {
			gui.m_280637_(x - 1, y - 1, w + 2, h + 2, 0xFFFFE08A);
		}
	}

	private void renderTitle(GuiGraphics gui, int x, int y, float scale) {
		MutableComponent text = Component.m_237115_(StringTable.lookup(826)).m_130940_(ChatFormatting.BOLD);
		gui.m_280168_().m_85836_();
		// z 200 lifts the stamp over the preview and the card label.
		gui.m_280168_().m_252880_(x, y, 200);
		gui.m_280168_().m_252781_(Axis.f_252403_.m_252977_(-18.0F));
		gui.m_280168_().m_85841_(scale, scale, 1);
		int w = this.f_96547_.m_92852_(text);
		gui.m_280637_(-w / 2 - 3, -7, w + 6, 14, 0xFFC01818);
		gui.m_280614_(this.f_96547_, text, -w / 2, -4, 0xFFC01818, false);
		gui.m_280168_().m_85849_();
	}

	private static void drawKnot(GuiGraphics gui, int x, int y) {
		gui.m_280509_(x - 3, y - 3, x + 3, y + 3, 0xFF8E1212);
		gui.m_280509_(x - 2, y - 2, x + 2, y + 2, 0xFFD02626);
		gui.m_280509_(x - 2, y - 2, x, y, 0xFFFF8A8A);
	}

	private void renderDetail(GuiGraphics gui, String lang) {
		int width = 260;
		int height = 132;
		int x = this.f_96543_ / 2 - width / 2;
		int y = this.panelTop + this.panelHeight / 2 - height / 2;
		gui.m_280168_().m_85836_();
		gui.m_280168_().m_252880_(0, 0, 300);
		gui.m_280509_(x, y, x + width, y + height, 0xF0E9DCC0);
		gui.m_280637_(x, y, width, height, 0xFF6B553A);
		gui.m_280653_(this.f_96547_,
				Component.m_237113_(selectedEntry.type.translate(lang)).m_130940_(ChatFormatting.BOLD),
				this.f_96543_ / 2, y + 8, 0x3B2A17);
		gui.m_280614_(this.f_96547_,
				Component.m_237110_(StringTable.lookup(827), new Object[]{selectedEntry.slots}),
				x + 10, y + 24, 0x3B2A17, false);
		int lineY = y + 36;
		for (LocalizedText line : selectedEntry.stats.lines) {
			// Stops once fewer than 50 pixels are left at the bottom, so the lines never overlap
			// the buttons placed there.
			if (lineY > y + height - 50)
				break;
			gui.m_280614_(this.f_96547_, Component.m_237113_("+ " + line.translate(lang)), x + 10, lineY, 0x6B553A, false);
			lineY += 10;
		}
		drawKnot(gui, this.f_96543_ / 2, y + 1);
		gui.m_280168_().m_85849_();
	}

	private Entity getPreviewEntity(ResourceLocation id, EntityType<?> type) {
		if (id == null || type == null || this.f_96541_ == null || this.f_96541_.f_91073_ == null)
			return null;
		// One preview entity is built per id and reused on later frames rather than made anew each
		// frame.
		return entityCache.computeIfAbsent(id, key -> type.m_20615_(this.f_96541_.f_91073_));
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// Widgets go first, so a button drawn over a card takes the click.
		if (super.m_6375_(mouseX, mouseY, button))
			return true;
		RaidDefinition arena = getCurrentArena();
		if (selectedEntry != null || arena == null || button != 0)
			return false;
		for (int i = 0; i < slotBounds.size(); i++) {
			int[] bounds = slotBounds.get(i);
			if (mouseX >= bounds[0] && mouseX < bounds[0] + bounds[2]
					&& mouseY >= bounds[1] && mouseY < bounds[1] + bounds[3]) {
				// slotBounds holds the current page's cards in order, so slot i maps to step page
				// * 4 + i.
				ShipDefinition entry = arena.steps.get(page * 4 + i);
				// A click on a locked card is consumed but does not open the detail panel.
				if (ScreenState.getState(arena.name, entry.level) == ContainerRegistry.SlotState.LOCKED)
					return true;
				selectedEntry = entry;
				m_232761_();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
