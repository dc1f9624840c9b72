/*
 * Shows a world-map screen where the player picks one of the given locations and sends that choice
 * to the server. The dark flag sets the title, the text prefixes, the accent colour and which
 * packet the confirm button sends. Each frame, renderOverlay draws a weighted area circle for each
 * entry, then its marker, using the hovered entry from updateLayout and the selected one set by a
 * left click. Confirming with nothing selected does nothing.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.ChunkFilter;
import net.mcreator.voidcentury.support.GuiPanels;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MapSelectScreen extends WorldMapScreen {
	private static final int MARGIN = 7;
	private final List<ChunkFilter.Location> entries;
	private final boolean dark;
	private ChunkFilter.Location selected;

	/**
	 * @param dark whether the confirm button sends the ability packet instead of the selection packet
	 */
	private MapSelectScreen(List<ChunkFilter.Location> entries, boolean dark) {
		super(Component.m_237115_(dark ? StringTable.getString(621) : StringTable.getString(622)));
		this.entries = entries;
		this.dark = dark;
	}

	/**
	 * Only sends a request packet; it does not open a screen.
	 */
	public static void loadMapTiles() {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new SelectionPackets.Request());
	}

	public static void open(List<ChunkFilter.Location> list, boolean dark) {
		Minecraft.m_91087_().m_91152_(new MapSelectScreen(list, dark));
	}

	private String withPrefix(String s) {
		return (dark ? StringTable.getString(623) : StringTable.getString(624)) + s;
	}

	private ChatFormatting getAccentColor() {
		return dark ? ChatFormatting.DARK_PURPLE : ChatFormatting.RED;
	}

	@Override
	protected void m_7856_() {
		m_142416_(GuiPanels.createCenteredButton(
				f_96543_ - 170, 4, 160, 18,
				Component.m_237115_(withPrefix(StringTable.getString(625))).m_130940_(getAccentColor()),
				b -> confirmSelection()));
	}

	/**
	 * The selection's id goes into an activate packet when dark, otherwise a select packet, before
	 * m_7379_ runs.
	 */
	private void confirmSelection() {
		if (selected == null) return;
		VoidCenturyMod.PACKET_HANDLER.sendToServer(dark ?
				new AbilityPacket.Activate(selected.getId()) : new SelectionPackets.Select(selected.getId()));
		m_7379_();
	}

	private static Component describe(ChunkFilter.Location data) {
		return data.getName().isEmpty() ? Component.m_237115_(StringTable.getString(626)) : Component.m_237113_(data.getName());
	}

	@Override
	protected Component getHelpText() {
		if (selected == null) return Component.m_237115_(withPrefix(StringTable.getString(627)));
		else return Component.m_237110_(withPrefix(StringTable.getString(628)), describe(selected)).m_130940_(getAccentColor());
	}

	@Override
	protected void renderOverlay(GuiGraphics graphics, int mouseX, int mouseY) {
		for (ChunkFilter.Location data : entries) {
			// Entries with zero or negative weight get a marker but no area circle.
			if (data.getWeight() <= 0)
				continue;
			int x = worldToScreenX(data.getX()), y = worldToScreenZ(data.getZ());
			// Radius scales the weight by pixelsPerBlock with a floor of two pixels: weight 0.5 at
			// 2 pixels per block rounds to 1, so 2 is used.
			int radius = Math.max(2, (int) Math.round(data.getWeight() * pixelsPerBlock));
			if (isInsideMap(x, y))
				drawCircle(graphics, x, y, radius);
		}
		var lashed = updateLayout(mouseX, mouseY);
		for (ChunkFilter.Location point : entries) {
			int x = worldToScreenX(point.getX()), y = worldToScreenZ(point.getZ());
			if (!isInsideMap(x, y))
				continue;
			// Selected beats hovered when both match; either one gets a four-pixel marker and a
			// label, others three.
			int base = point == selected ? dark ? 0xFFB040FF : 0xFFFF3030 : point == lashed ? 0xFFFFE070 : 0xFFE8C070, half = (point == selected || point == lashed) ? 4 : 3;
			// A drop shadow offset by one pixel and a dark rim are drawn first, so the coloured
			// fill lands on top.
			drawCircle(graphics, x + 1, y + 1, half + 1, Integer.MIN_VALUE);
			drawCircle(graphics, x, y, half + 1, 0xFF201008);
			drawCircle(graphics, x, y, half, base);
			if (point == selected || point == lashed)
				drawCenteredLabel(graphics, describe(point), x, y - 16, base & 0xffffff);
		}
	}

	/**
	 * Span shrinks by one per row, so this draws a diamond: radius 3 gives rows 1, 3, 5, 7, 5, 3,
	 * 1 pixels wide.
	 */
	private static void drawCircle(GuiGraphics g, int cx, int cy, int rad, int color) {
		for (int dy = -rad; dy <= rad; dy++) {
			int span = rad - Math.abs(dy);
			g.m_280509_(cx - span, cy + dy, cx + span + 1, cy + dy + 1, color);
		}
	}

	/**
	 * Fills a true disc one pixel larger in the rim colour, then the inner disc; radius 2 gives a
	 * centre row 5 wide inside one 7 wide.
	 */
	private static void drawCircle(GuiGraphics g, int cx, int cy, int rad) {
		for (int dy = -rad - 1; dy <= rad + 1; dy++) {
			int span = (int) Math.floor(Math.sqrt(Math.max(0, (rad + 1) * (rad + 1) - (dy * dy))));
			g.m_280509_(cx - span, cy + dy, cx + span + 1, cy + dy + 1, 0xFF3A4A2A);
		}
		for (int dy = -rad; dy <= rad; dy++) {
			int span = (int) Math.floor(Math.sqrt(Math.max(0, rad * rad - (dy * dy))));
			g.m_280509_(cx - span, cy + dy, cx + span + 1, cy + dy + 1, 0xFF7A9A4A);
		}
	}

	// nearest entry within 7 pixels of the given screen position, or null
	private ChunkFilter.Location updateLayout(double mouseX, double mouseY) {
		ChunkFilter.Location result = null;
		double min = 7 * 7;
		for (ChunkFilter.Location data : entries) {
			double diff = worldToScreenX(data.getX()) - mouseX, norm = worldToScreenZ(data.getZ()) - mouseY;
			// Strict comparison excludes an entry exactly 7 pixels away, and on equal distances
			// the earlier entry wins.
			if (diff * diff + norm * norm < min) {
				result = data;
				min = diff * diff + norm * norm;
			}
		}
		return result;
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// Clicks the base screen handles never change the selection.
		if (super.m_6375_(mouseX, mouseY, button))
			return true;
		ChunkFilter.Location point = button == 0 ? updateLayout(mouseX, mouseY) : null;
		if (point != null) {
			selected = point;
			return true;
		}
		return false;
	}
}
