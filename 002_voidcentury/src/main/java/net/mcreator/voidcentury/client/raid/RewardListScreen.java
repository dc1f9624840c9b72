/*
 * Screen that lists ClientRaids' reward rows, six to a page, with the same paging arithmetic as
 * the region list. Each row button opens a RewardEditScreen for that row, and Back opens a new
 * RegionScreen. label turns a row into "region - stage" text from the stored arcs, falling back to
 * raw ids. RewardEditScreen also uses label for its title.
 */
package net.mcreator.voidcentury.client.raid;

import java.util.List;

import net.mcreator.voidcentury.feature.raid.RaidArc;
import net.mcreator.voidcentury.feature.raid.RaidNetwork;
import net.mcreator.voidcentury.feature.raid.RaidStage;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Lists every stage's rewards, a page at a time, for editing. */
@OnlyIn(Dist.CLIENT)
public class RewardListScreen extends Screen {

	/**
	 * The page survives rebuilds and is wrapped back into range on each layout.
	 */
	private int page;

	public RewardListScreen() {
		super(Component.m_237115_("gui.voidcentury.raid.rewards"));
	}

	@Override
	protected void m_7856_() {
		List<RaidNetwork.RewardRow> rows = ClientRaids.rewardRows();
		int pages = Math.max(1, (rows.size() + RaidGui.ROWS_PER_PAGE - 1) / RaidGui.ROWS_PER_PAGE);
		this.page = Math.floorMod(this.page, pages);

		int x = RaidGui.rowsX(this.f_96543_);
		int y = RaidGui.rowsY(this.f_96544_);
		for (int i = this.page * RaidGui.ROWS_PER_PAGE;
				i < Math.min(rows.size(), (this.page + 1) * RaidGui.ROWS_PER_PAGE); i++) {
			RaidNetwork.RewardRow r = rows.get(i);
			this.m_142416_(MapButton.of(x, y, RaidGui.ROW_WIDTH, RaidGui.ROW_HEIGHT, label(r),
					b -> this.f_96541_.m_91152_(new RewardEditScreen(r))));
			y += RaidGui.ROW_HEIGHT + RaidGui.ROW_GAP;
		}

		int footer = RaidGui.footerY(this.f_96544_);
		int panelX = RaidGui.panelX(this.f_96543_);
		if (pages > 1) {
			this.m_142416_(MapButton.of(panelX + 4, footer, 20, RaidGui.ROW_HEIGHT, Component.m_237113_("\u003C"),
					b -> flip(-1, pages)));
			this.m_142416_(MapButton.of(panelX + RaidGui.PANEL_W - 24, footer, 20, RaidGui.ROW_HEIGHT,
					Component.m_237113_("\u003E"), b -> flip(1, pages)));
		}
		this.m_142416_(MapButton.of(panelX + 68, footer, 120, RaidGui.ROW_HEIGHT,
				Component.m_237115_("gui.back"), b -> this.f_96541_.m_91152_(new RegionScreen())));
	}

	static Component label(RaidNetwork.RewardRow r) {
		RaidArc arc = ClientRaids.arc(r.arc());
		// An arc that is not found falls back to its raw id, so a missing arc with stage 3 reads
		// "id - 3".
		String region = arc == null ? r.arc() : arc.name.get(ClientRaids.language());
		String stage = String.valueOf(r.stage());
		// The loop has no break, so if several stages share the id, the last match names the
		// stage.
		if (arc != null)
			for (RaidStage s : arc.stages)
				if (s.id == r.stage())
					stage = s.name.get(ClientRaids.language());
		Component text = Component.m_237113_(region + " - " + stage);
		// Edited rows get a "* " prefix, and the yellow colour applies to the whole combined line.
		return r.edited() ? Component.m_237113_("* ").m_7220_(text).m_130940_(ChatFormatting.YELLOW) : text;
	}

	private void flip(int by, int pages) {
		this.page = Math.floorMod(this.page + by, pages);
		this.m_232761_();
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		RaidGui.drawPanel(g, this.f_96543_, this.f_96544_);
		RaidGui.drawTitle(g, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_);
		super.m_88315_(g, mouseX, mouseY, partialTick);
	}
}
