/*
 * Lays the given entries out in a four-column grid sized in m_7856_. Each cell is drawn as a
 * poster with an entity preview and a Belly price, and the hovered cell also gets a tooltip. A
 * left click on a cell sends that whole entry in a SelectEntityPacket and closes the screen. The
 * cell fields are set only in m_7856_, and both drawing and hit testing read them, so both must
 * run after it.
 */
package net.mcreator.voidcentury.support;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * Grid picker of entities, each cell rendering the entity with its Belly price.
 * Clicking a cell sends {@link ClashReset.SelectEntityPacket}.
 */
@OnlyIn(Dist.CLIENT)
public class EntityGridScreen extends Screen {

	private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation(StringDecoder.lookup(780),
			StringDecoder.lookup(1104));
	private static final int COLUMNS = 4;
	private static final int CELL_GAP = 6;

	private final List<ClashReset.EntityEntry> entries;
	private final int count;
	/**
	 * Keyed by entity id, so entries that share an id share one preview entity.
	 */
	private final Map<String, Entity> entityCache = new HashMap<>();

	private int cellWidth;
	private int cellHeight;
	private int gridLeft;
	private int gridTop;

	public EntityGridScreen(List<ClashReset.EntityEntry> entries, int count) {
		super(Component.m_237115_(StringDecoder.lookup(1099)));
		this.entries = entries;
		this.count = count;
	}

	/** Opens the picker. */
	public static void open(List<ClashReset.EntityEntry> entries, int count) {
		Minecraft.m_91087_().m_91152_(new EntityGridScreen(entries, count));
	}

	@Override
	protected void m_7856_() {
		// Ceiling division into rows, where an empty list still counts as one row.
		int rows = Math.max(1, (entries.size() + COLUMNS - 1) / COLUMNS);
		// Cell height is what is left after 70 pixels of header and footer and the row gaps,
		// capped at 150. With a 480-pixel screen and 5 entries there are 2 rows and (480−70−6)/2 =
		// 202, so cells are 150 high and 150·507/723 = 105 wide, making a 438 by 306 grid.
		cellHeight = Math.min(150, (f_96544_ - 70 - CELL_GAP * (rows - 1)) / rows);
		// Cells keep a 507:723 aspect ratio.
		cellWidth = cellHeight * 507 / 723;
		int gridWidth = COLUMNS * cellWidth + (COLUMNS - 1) * CELL_GAP;
		int gridHeight = rows * cellHeight + (rows - 1) * CELL_GAP;
		gridLeft = (f_96543_ - gridWidth) / 2;
		// The grid is centred, then moved 6 pixels down.
		gridTop = (f_96544_ - gridHeight) / 2 + 6;

		m_142416_(GuiPanels.createCenteredButton(f_96543_ / 2 - 50, gridTop + gridHeight + 12, 100, 18,
				Component.m_237115_(StringDecoder.lookup(285)), b -> m_7379_()));
	}

	/**
	 * Scans the unshifted cell rectangles in order, so a hovered card drawn 3 pixels higher is
	 * still hit-tested at its normal place.
	 */
	private int cellAt(double mouseX, double mouseY) {
		for (int i = 0; i < entries.size(); i++) {
			int cx = gridLeft + (i % COLUMNS) * (cellWidth + CELL_GAP);
			int cy = gridTop + (i / COLUMNS) * (cellHeight + CELL_GAP);
			if (mouseX >= cx && mouseX < cx + cellWidth && mouseY >= cy && mouseY < cy + cellHeight)
				return i;
		}
		return -1;
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
		m_280273_(g);

		// Recomputed each frame from the fields set in m_7856_ rather than stored.
		int rows = Math.max(1, (entries.size() + COLUMNS - 1) / COLUMNS);
		int gridWidth = COLUMNS * cellWidth + (COLUMNS - 1) * CELL_GAP;
		int gridHeight = rows * cellHeight + (rows - 1) * CELL_GAP;

		g.m_280509_(gridLeft - 10, gridTop - 10, gridLeft + gridWidth + 10, gridTop + gridHeight + 10, 0xFF1E1408);
		g.m_280163_(BACKGROUND_TEXTURE, gridLeft - 8, gridTop - 8, 0, 0, gridWidth + 16, gridHeight + 16, 32, 32);

		GuiPanels.drawTooltip(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, gridTop - 34);
		GuiPanels.drawCenteredText(g, this.f_96547_,
				Component.m_237110_(
						entries.isEmpty() ? StringDecoder.lookup(1100)
								: StringDecoder.lookup(1101),
						count),
				this.f_96543_ / 2, gridTop - 22);

		int hovered = cellAt(mouseX, mouseY);

		// Preview entities are cached per entity id.
		for (int i = 0; i < entries.size(); i++) {
			ClashReset.EntityEntry entry = entries.get(i);
			EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(entry.entityId()));
			// computeIfAbsent stores no null result, so an unknown type or a missing level is
			// tried again on later frames.
			Entity preview = entityCache.computeIfAbsent(entry.entityId(),
					id -> type != null && f_96541_.f_91073_ != null ? type.m_20615_(f_96541_.f_91073_) : null);

			int cx = gridLeft + (i % COLUMNS) * (cellWidth + CELL_GAP);
			int cy = gridTop + (i / COLUMNS) * (cellHeight + CELL_GAP);
			boolean hot = i == hovered;
			// The hovered card lifts 3 pixels, and its shadow lifts with it.
			int top = cy - (hot ? 3 : 0);

			// Shadow first, then the card.
			g.m_280509_(cx + 2, top + 3, cx + cellWidth + 2, top + cellHeight + 3, 0x66000000);
			net.mcreator.voidcentury.ability.WantedPosterScreen.drawPoster(g, this.f_96547_, cx, top, cellWidth, cellHeight, type, preview, entry.price(),
					mouseX, mouseY);
		}
		super.m_88315_(g, mouseX, mouseY, partialTicks);

		// Drawn after the widgets so the tooltip sits on top.
		if (hovered >= 0) {
			ClashReset.EntityEntry entry = entries.get(hovered);
			EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(entry.entityId()));
			g.m_280666_(this.f_96547_,
					List.of(type == null ? Component.m_237113_(entry.entityId()) : type.m_20676_().m_6881_(),
							Component
									.m_237110_(StringDecoder.lookup(1102),
											Belly.formatBelly(entry.price()))
									.m_130940_(ChatFormatting.GOLD),
							Component.m_237115_(StringDecoder.lookup(1103))
									.m_130940_(ChatFormatting.GRAY)),
					mouseX, mouseY);
		}
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		int index = cellAt(mouseX, mouseY);
		// Only button 0 over a cell selects; every other click, including one on the close button,
		// goes to the default handling.
		if (index >= 0 && button == 0) {
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new ClashReset.SelectEntityPacket(entries.get(index)));
			m_7379_();
			return true;
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
