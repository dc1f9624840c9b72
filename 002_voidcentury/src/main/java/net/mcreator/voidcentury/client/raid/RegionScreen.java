/*
 * Screen that lists the non-special raid arcs, six to a page, from ClientRaids. Each row opens a
 * StageScreen for its arc. The layout rebuilds every button from the current page and the
 * ClientRaids data. A footer holds the page arrows, Done, and Cancel while raiding. A side column
 * holds a button for the first special arc, and for operators two more buttons that send open
 * requests to the server. flip changes the page and triggers a rebuild.
 */
package net.mcreator.voidcentury.client.raid;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.raid.RaidArc;
import net.mcreator.voidcentury.feature.raid.RaidNetwork;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Lists the raid regions, a page at a time. */
@OnlyIn(Dist.CLIENT)
public class RegionScreen extends Screen {

	/**
	 * The page persists across rebuilds and is wrapped into range at the start of each layout.
	 */
	private int page;

	public RegionScreen() {
		super(Component.m_237115_("gui.voidcentury.raid.regions"));
	}

	@Override
	protected void m_7856_() {
		// Built fresh on every layout, so nothing below needs guarding against duplicates.
		List<RaidArc> normal = ClientRaids.arcs().stream().filter(arc -> !arc.special).toList();
		List<RaidArc> special = ClientRaids.arcs().stream().filter(arc -> arc.special).toList();
		// This is ceiling division. For example, 13 arcs give (13 + 5) / 6 = 3 pages, and 0 arcs
		// give max(1, 0) = 1, so floorMod never divides by zero.
		int pages = Math.max(1, (normal.size() + RaidGui.ROWS_PER_PAGE - 1) / RaidGui.ROWS_PER_PAGE);
		// Keeps the page in range when the list shrinks.
		page = Math.floorMod(page, pages);

		int x = RaidGui.rowsX(this.f_96543_);
		int y = RaidGui.rowsY(this.f_96544_);
		// With 13 arcs, page 2 runs i from 12 up to min(13, 18), which yields a single button.
		for (int i = page * RaidGui.ROWS_PER_PAGE;
				i < Math.min(normal.size(), (page + 1) * RaidGui.ROWS_PER_PAGE); i++) {
			RaidArc arc = normal.get(i);
			this.m_142416_(MapButton.of(x, y, RaidGui.ROW_WIDTH, RaidGui.ROW_HEIGHT,
					Component.m_237113_(arc.name.get(ClientRaids.language())),
					b -> this.f_96541_.m_91152_(new StageScreen(arc.id))));
			y += RaidGui.ROW_HEIGHT + RaidGui.ROW_GAP;
		}

		int footer = RaidGui.footerY(this.f_96544_);
		int panelX = RaidGui.panelX(this.f_96543_);
		if (pages > 1) {
			// The arrows are 20 wide at the panel's left and right edges, each 4 pixels in from
			// the edge.
			this.m_142416_(MapButton.of(panelX + 4, footer, 20, RaidGui.ROW_HEIGHT, Component.m_237113_("\u003C"),
					b -> flip(-1, pages)));
			this.m_142416_(MapButton.of(panelX + RaidGui.PANEL_W - 24, footer, 20, RaidGui.ROW_HEIGHT,
					Component.m_237113_("\u003E"), b -> flip(1, pages)));
		}
		// Only the first special arc gets a button, whatever the number of special arcs.
		if (!special.isEmpty())
			this.m_142416_(MapButton.of(RaidGui.specialX(this.f_96543_), RaidGui.specialY(this.f_96544_),
					RaidGui.SPECIAL_W, RaidGui.ROW_HEIGHT, Component.m_237115_("gui.voidcentury.raid.special"),
					b -> this.f_96541_.m_91152_(new StageScreen(special.get(0).id))));

		// An x of 68 centres the 120-wide button on the 256-wide panel, since (256 - 120) / 2 =
		// 68.
		this.m_142416_(MapButton.of(panelX + 68, footer, 120, RaidGui.ROW_HEIGHT,
				Component.m_237115_("gui.done"), b -> this.m_7379_()));

		// This is one row below the footer.
		int extras = RaidGui.footerY(this.f_96544_) + RaidGui.ROW_HEIGHT + RaidGui.ROW_GAP;
		if (ClientRaids.raiding())
			this.m_142416_(MapButton.of(panelX + 68, extras, 120, RaidGui.ROW_HEIGHT,
					Component.m_237115_("gui.voidcentury.raid.cancel"), b -> cancel()));
		// The operator buttons stack in the special column one and two rows below its first slot,
		// and they keep those positions even when no special button is shown.
		if (ClientRaids.op())
			this.m_142416_(MapButton.of(RaidGui.specialX(this.f_96543_),
					RaidGui.specialY(this.f_96544_) + RaidGui.ROW_HEIGHT + RaidGui.ROW_GAP, RaidGui.SPECIAL_W,
					RaidGui.ROW_HEIGHT, Component.m_237115_("gui.voidcentury.raid.rewards"),
					b -> VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.Request(
							RaidNetwork.Action.EDIT_OPEN, null, 0))));
		// The custom raid groups, under the rewards button (004's ArenaListScreen).
		if (ClientRaids.op())
			this.m_142416_(MapButton.of(RaidGui.specialX(this.f_96543_),
					RaidGui.specialY(this.f_96544_) + (RaidGui.ROW_HEIGHT + RaidGui.ROW_GAP) * 2, RaidGui.SPECIAL_W,
					RaidGui.ROW_HEIGHT, Component.m_237115_(net.mcreator.voidcentury.support.StringDecoder.lookup(805)),
					b -> VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.Request(
							RaidNetwork.Action.CUSTOM_OPEN, null, 0))));
	}

	private void cancel() {
		// The request is sent first, then the local flag is cleared, so a screen reopened from
		// stored data no longer shows Cancel.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.Request(RaidNetwork.Action.CANCEL, null, 0));
		ClientRaids.forgetRaid();
		this.m_7379_();
	}

	/** Turns the page and rebuilds the buttons. */
	private void flip(int by, int pages) {
		this.page = Math.floorMod(this.page + by, pages);
		this.m_232761_();
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		RaidGui.drawPanel(g, this.f_96543_, this.f_96544_);
		RaidGui.drawTitle(g, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_);
		RaidGui.drawHeader(g, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_, 0, RaidGui.INK_SOFT);
		// The check covers all arcs, so when only special arcs exist no empty message appears even
		// though the list has no rows.
		if (ClientRaids.arcs().isEmpty())
			RaidGui.drawHeader(g, this.f_96547_, Component.m_237115_("gui.voidcentury.raid.empty"),
					this.f_96543_, this.f_96544_, 1, RaidGui.INK_SOFT);
		super.m_88315_(g, mouseX, mouseY, partialTick);
	}
}
