/*
 * Full-screen view for a portal item in one of three modes. When it is built, it takes a snapshot
 * of the entry list from the radar state held by RadarOverlay. In ETERNAL mode, with entries
 * present, it makes one button per entry on the current page; each button sends the entry's id to
 * the server and closes the screen. Each tick it compares the snapshot with the live state, and
 * rebuilds when the list goes from empty to filled or back. Rendering draws the shared radar on
 * the left and, on the right, a heading over the buttons, or the mission readout and blip list.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// Full-screen portal item display for a given mode: the radar on the left, and on the
// right either the mission readout and blip list or, in ETERNAL mode once entries are
// known, a paged list of destinations that can be picked with one click.
public class PortalScreen extends Screen {

	/**
	 * Panel size in pixels; both the button layout and the render code centre this box on the
	 * screen.
	 */
	private static final int PANEL_WIDTH = 300;
	private static final int PANEL_HEIGHT = 200;
	/**
	 * Destinations per page, spaced 18 px apart.
	 */
	private static final int PAGE_SIZE = 8;

	private final PortalItem.Mode mode;
	private int page;
	/**
	 * Snapshot of the entries taken at the last build. Tick compares it with the live state, so
	 * only a change between empty and non-empty triggers a rebuild.
	 */
	private List<String[]> entries = List.of();

	public PortalScreen(PortalItem.Mode mode) {
		// The title key is built from a per-mode suffix, so each mode gets its own translated
		// title.
		super(Component.m_237115_("item.voidcentury." + titleKey(mode)));
		this.mode = mode;
	}

	private static String titleKey(PortalItem.Mode mode) {
		return switch (mode) {
			case LOG -> JarIntegrity.getString(1395);
			case NEW_WORLD -> JarIntegrity.getString(1396);
			case ETERNAL -> JarIntegrity.getString(1397);
		};
	}

	@Override
	protected void m_7856_() {
		m_169413_();
		entries = RadarOverlay.getState().getEntries();
		if (mode != PortalItem.Mode.ETERNAL || entries.isEmpty())
			return;
		// Buttons start at the right half of the panel. For example, a 400 px wide screen gives
		// left 50, so buttonX is 200.
		int buttonX = (f_96543_ - PANEL_WIDTH) / 2 + 150;
		int buttonY = (f_96544_ - PANEL_HEIGHT) / 2 + 30;
		// Index of the first entry on this page. For example, page 1 covers indexes 8 to 15, and
		// the last page may hold fewer.
		int first = page * PAGE_SIZE;
		for (int i = first; i < Math.min(entries.size(), first + PAGE_SIZE); i++) {
			// Copied into a final local so each button's action keeps its own entry. Slot 0 is the
			// id that is sent, and slot 1 is the label.
			final String[] entry = entries.get(i);
			m_142416_(Button.m_253074_(Component.m_237113_(entry[1]), button -> {
				VoidCenturyMod.PACKET_HANDLER.sendToServer(new PortalNetwork.WorldSelectPacket(entry[0]));
				// Closes the screen right after the selection is sent.
				m_7379_();
			}).m_252987_(buttonX, buttonY + (i - first) * 18, 140, 16).m_253136_());
		}
		// Ceiling division. For example, 17 entries give 3 pages and 8 entries give 1, so no
		// arrows appear for a single page.
		int pages = (entries.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		if (pages > 1) {
			m_142416_(Button.m_253074_(Component.m_237113_(JarIntegrity.getString(549)), button -> {
				// Adding pages before the modulo keeps the result non-negative. For example, page
				// 0 of 3 wraps to (0+2)%3 = 2.
				page = (page + pages - 1) % pages;
				m_7856_();
			}).m_252987_(buttonX, buttonY + PAGE_SIZE * 18 + 2, 20, 16).m_253136_());
			m_142416_(Button.m_253074_(Component.m_237113_(JarIntegrity.getString(550)), button -> {
				page = (page + 1) % pages;
				m_7856_();
			}).m_252987_(buttonX + 120, buttonY + PAGE_SIZE * 18 + 2, 20, 16).m_253136_());
		}
	}

	@Override
	public void m_86600_() {
		// Rebuild the buttons once the entry list appears or empties.
		if (this.mode == PortalItem.Mode.ETERNAL && entries.isEmpty() != RadarOverlay.getState().getEntries().isEmpty())
			m_7856_();
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		m_280273_(g);
		int left = (f_96543_ - PANEL_WIDTH) / 2;
		int top = (f_96544_ - PANEL_HEIGHT) / 2;
		ScreenWidgets.drawPanel(g, left, top, PANEL_WIDTH, PANEL_HEIGHT);
		ScreenWidgets.drawTitle(g, this.f_96547_, this.f_96539_, f_96543_ / 2, top + 8);

		// Left half: the radar.
		Minecraft mc = Minecraft.m_91087_();
		PortalNetwork.RadarState radar = RadarOverlay.getState();
		// A negative mode is the "no radar" state, which is also the initial state in
		// RadarOverlay. The disc has radius 58 and is centred in the left half.
		if (mc.f_91074_ != null && radar.getMode() >= 0)
			RadarOverlay.drawRadar(g, left + 75, top + 105, 58, mc.f_91074_, radar, partialTick);

		// Right half: destination list or mission readout.
		int x = left + 150;
		int y = top + 30;
		// With destinations listed, only a heading is drawn above the buttons. The early return
		// skips the readout, the blip list and the footer.
		if (mode == PortalItem.Mode.ETERNAL && !entries.isEmpty()) {
			g.m_280614_(this.f_96547_, Component.m_237115_(JarIntegrity.getString(1398)), x, y - 12, 0xFF2B1A0E, false);
			super.m_88315_(g, mouseX, mouseY, partialTick);
			return;
		}
		// Only LOG and NEW_WORLD show the mission readout. ETERNAL without entries falls through
		// to the blip list alone.
		if (mode != PortalItem.Mode.ETERNAL) {
			g.m_280614_(this.f_96547_, Component.m_237115_(JarIntegrity.getString(1399)), x, y, 0xFF6B5034, false);
			g.m_280614_(this.f_96547_, radar.getTitle().isEmpty() ? Component.m_237115_(JarIntegrity.getString(1400)) : Component.m_237113_(radar.getTitle()), x, y + 10, 0xFF2B1A0E, false);
			y += 26;
			if (!radar.getSubtitle().isEmpty()) {
				// The subtitle line is followed by a progress bar: a 130 px frame with a fill up
				// to 128 px wide. For example, a progress of 0.5 fills 64 px.
				g.m_280614_(this.f_96547_, Component.m_237110_(JarIntegrity.getString(1401), new Object[]{radar.getSubtitle()}), x, y, 0xFF7A5200, false);
				g.m_280509_(x, y + 11, x + 130, y + 16, 0xFF6B4A2A);
				g.m_280509_(x + 1, y + 12, x + 1 + (int) (128 * radar.getProgress()), y + 15, 0xFFC9A048);
				y += 24;
			}
		}
		g.m_280614_(this.f_96547_, Component.m_237115_(JarIntegrity.getString(1402)), x, y, 0xFF6B5034, false);
		y += 10;
		// Each blip row is 22 px tall. Its colour square uses the same palette index as its radar
		// needle.
		if (radar.getBlips().isEmpty()) {
			g.m_280614_(this.f_96547_, Component.m_237115_(JarIntegrity.getString(1393)), x, y, 0xFF2B1A0E, false);
		} else {
			for (int i = 0; i < radar.getBlips().size(); i++) {
				PortalNetwork.RadarBlip blip = radar.getBlips().get(i);
				g.m_280509_(x, y + 2, x + 5, y + 7, RadarOverlay.colors[i % 3]);
				g.m_280056_(this.f_96547_, blip.getLabel(), x + 8, y, 0xFF2B1A0E, false);
				if (mc.f_91074_ != null)
					g.m_280056_(f_96547_, RadarOverlay.distanceLabel(mc.f_91074_, blip), x + 8, y + 9, 0xFF6B5034, false);
				// Danger labels follow list position: blips 0 and 1 get levels 0 and 1, and every
				// later blip shares level 2.
				if (mode == PortalItem.Mode.NEW_WORLD)
					g.m_280614_(this.f_96547_, Component.m_237115_("voidcentury.pose.danger_" + Math.min(i, 2)), x + 70, y + 9, 0xFF8E1F18, false);
				y += 22;
			}
		}

		// The footer text depends on whether the mode is ETERNAL.
		ScreenWidgets.drawFooter(g, this.f_96547_, Component.m_237115_(mode == PortalItem.Mode.ETERNAL ? JarIntegrity.getString(1403) : JarIntegrity.getString(1404)), f_96543_ / 2, top + PANEL_HEIGHT - 14);
		super.m_88315_(g, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
