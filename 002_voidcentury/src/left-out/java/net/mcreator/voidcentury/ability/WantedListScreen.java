/*
 * Client screen that lays the server's wanted entries out as a four-column grid of posters and
 * turns a left click on one into a TakePosterPacket. m_7856_ derives the cell size and grid origin
 * from the screen size. Rendering, hit testing and clicks all reuse those fields and the same
 * column and row arithmetic. Each card is drawn by WantedPosterScreen.drawPoster, with a preview
 * entity created lazily per entity id.
 */
package net.mcreator.voidcentury.ability;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.belly.Belly;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The "Wanted" board: a grid of posters sent by the server. Clicking one asks the server for that poster.
 */
@OnlyIn(Dist.CLIENT)
public class WantedListScreen extends Screen {

	private static final ResourceLocation backgroundTexture = new ResourceLocation("minecraft", "textures/block/dark_oak_planks.png");

	private static final int COLUMNS = 4;
	private static final int GAP = 6;

	private final List<ServerFeatureReset.WantedEntry> entries;
	private final int count;
	/** Preview entity per entity id, built on demand; not cached while the type is unknown or there is no level. */
	private final Map<String, Entity> entityCache = new HashMap<>();

	private int cellWidth;
	private int cellHeight;
	private int gridLeft;
	private int gridTop;

	public WantedListScreen(List<ServerFeatureReset.WantedEntry> entries, int count) {
		super(Component.m_237115_("gui.voidcentury.wanted.title"));
		this.entries = entries;
		this.count = count;
	}

	public static void open(List<ServerFeatureReset.WantedEntry> entries, int count) {
		Minecraft.m_91087_().m_91152_(new WantedListScreen(entries, count));
	}

	@Override
	protected void m_7856_() {
		// Four columns; the cell height shrinks (up to 150px) so that all rows fit on the screen.
		int rows = Math.max(1, (this.entries.size() + COLUMNS - 1) / COLUMNS);
		// Screen height minus 70px for the title and button, minus the gaps, split over the rows
		// and capped at 150. Example: height 400 with 6 entries gives rows = (6+3)/4 = 2, then
		// (400-70-6)/2 = 162, capped to 150.
		this.cellHeight = Math.min(150, (this.f_96544_ - 70 - GAP * (rows - 1)) / rows);
		// Keeps the poster texture's 507:723 ratio; a 150px cell gets 150*507/723 = 105px of width
		// after integer division.
		this.cellWidth = this.cellHeight * WantedPosterScreen.POSTER_WIDTH / WantedPosterScreen.POSTER_HEIGHT;
		int gridWidth = COLUMNS * this.cellWidth + (COLUMNS - 1) * GAP;
		int gridHeight = rows * this.cellHeight + (rows - 1) * GAP;
		this.gridLeft = (this.f_96543_ - gridWidth) / 2;
		// Centered vertically, then pushed 6px down to leave room for the two text lines drawn
		// above the grid.
		this.gridTop = (this.f_96544_ - gridHeight) / 2 + 6;

		// The Cancel button is centered 12px below the last row of cards.
		m_142416_(ParchmentGui.createCenteredButton(this.f_96543_ / 2 - 50, this.gridTop + gridHeight + 12, 100, 18, Component.m_237115_("gui.cancel"), b -> m_7379_()));
	}

	/** @return index of the card under the mouse, or -1. */
	private int entryAt(double mouseX, double mouseY) {
		// Cards use half-open bounds, so a point on a right or bottom edge falls in the gap and
		// returns -1.
		for (int i = 0; i < this.entries.size(); i++) {
			int x = this.gridLeft + (i % COLUMNS) * (this.cellWidth + GAP);
			int y = this.gridTop + (i / COLUMNS) * (this.cellHeight + GAP);
			if (mouseX >= x && mouseX < x + this.cellWidth && mouseY >= y && mouseY < y + this.cellHeight)
				return i;
		}
		return -1;
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
		m_280273_(g);

		// Dark frame and vanilla plank backdrop behind the grid.
		int rows = Math.max(1, (this.entries.size() + COLUMNS - 1) / COLUMNS);
		// These sizes are recomputed here and must match the arithmetic in m_7856_, or the
		// backdrop will not line up with the cards.
		int gridW = COLUMNS * this.cellWidth + (COLUMNS - 1) * GAP;
		int gridH = rows * this.cellHeight + (rows - 1) * GAP;
		// The dark fill reaches 10px past the grid and the planks only 8px, so a 2px dark border
		// stays visible.
		g.m_280509_(this.gridLeft - 10, this.gridTop - 10, this.gridLeft + gridW + 10, this.gridTop + gridH + 10, 0xFF1E1408);
		// The 32x32 plank texture is tiled over the whole area, which is larger than the texture.
		g.m_280163_(backgroundTexture, this.gridLeft - 8, this.gridTop - 8, 0, 0, gridW + 16, gridH + 16, 32, 32);

		ParchmentGui.drawTooltip(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.gridTop - 34);
		ParchmentGui.drawTitle(g, this.f_96547_, Component.m_237110_(this.entries.isEmpty() ? "gui.voidcentury.wanted.empty" : "gui.voidcentury.wanted.hint", this.count), this.f_96543_ / 2, this.gridTop - 22);

		// The hovered card is found once so that the lift and the tooltip refer to the same card.
		int hovered = entryAt(mouseX, mouseY);
		for (int i = 0; i < this.entries.size(); i++) {
			ServerFeatureReset.WantedEntry w = this.entries.get(i);
			EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(w.entityId()));
			Entity entity = this.entityCache.computeIfAbsent(w.entityId(), id -> type == null || this.f_96541_.f_91073_ == null ? null : type.m_20615_(this.f_96541_.f_91073_));

			int x = this.gridLeft + (i % COLUMNS) * (this.cellWidth + GAP);
			int y = this.gridTop + (i / COLUMNS) * (this.cellHeight + GAP);
			// The hovered card is lifted a little.
			y -= (i == hovered) ? 3 : 0;

			// Shadow
			g.m_280509_(x + 2, y + 3, x + this.cellWidth + 2, y + this.cellHeight + 3, 0x66000000);
			// The entity may be null, for example when the type is not registered or there is no
			// level.
			WantedPosterScreen.drawPoster(g, this.f_96547_, x, y, this.cellWidth, this.cellHeight, type, entity, w.reward(), mouseX, mouseY);
		}

		// The widgets are drawn after the cards so the Cancel button sits on top of them.
		super.m_88315_(g, mouseX, mouseY, partialTicks);

		// The tooltip comes last so that it covers both the cards and the button.
		if (hovered >= 0) {
			ServerFeatureReset.WantedEntry w = this.entries.get(hovered);
			EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(w.entityId()));
			// When the entity id is not registered, the raw id string is shown in place of the
			// type's name.
			g.m_280666_(this.f_96547_, List.of(type == null ? Component.m_237113_(w.entityId()) : type.m_20676_().m_6881_(), Component.m_237110_("voidcentury.wanted.reward", Belly.formatBelly(w.reward())).m_130940_(ChatFormatting.GOLD),
					Component.m_237115_("gui.voidcentury.wanted.take").m_130940_(ChatFormatting.GRAY)), mouseX, mouseY);
		}
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		int idx = entryAt(mouseX, mouseY);
		// Other buttons, and clicks outside the cards, go to super so that the Cancel button still
		// responds.
		if (idx >= 0 && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
			// Ask the server for the chosen poster.
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new ServerFeatureReset.TakePosterPacket(this.entries.get(idx)));
			// The board closes right after the request is sent, without waiting for any reply.
			m_7379_();
			return true;
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	@Override
	public boolean m_7043_() {
		// Returning false keeps the game running while the board is open.
		return false;
	}

}
