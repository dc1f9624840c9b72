/*
 * Client screen that lists the raid roster from RaidClientState in pages of six buttons. Each
 * button opens a RewardEditScreen for its player, and there are arrow buttons plus a back button
 * to RaidMenuScreen. m_7856_ builds the widgets from pageIndex, which persists between builds and
 * is moved by changePage. m_88315_ draws the panel and title before the widgets.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RaidRewardsScreen extends Screen {
	private int pageIndex;

	public RaidRewardsScreen() {
		super(Component.m_237115_("gui.voidcentury.raid.rewards"));
	}

	@Override
	protected void m_7856_() {
		List<RaidMessages.RaidPlayer> players = RaidClientState.getRoster();
		// Ceiling division by six with a minimum of one page, so an empty roster still gives 1
		// page. For example, 13 players give (13 + 5) / 6 = 3 pages, and 0 players give max(1, 0)
		// = 1.
		int pages = Math.max(1, (players.size() + 6 - 1) / 6);
		// The stored index is wrapped again because the roster can shrink between builds. With
		// pageIndex 2 and now only 2 pages, floorMod gives 0.
		this.pageIndex = Math.floorMod(this.pageIndex, pages);
		int left = RaidLayout.leftColumnX(f_96543_);
		int y = RaidLayout.listY(f_96544_);
		int start = pageIndex * 6;
		int end = Math.min(players.size(), start + 6);
		for (int index = start; index < end; index++) {
			RaidMessages.RaidPlayer player = players.get(index);
			// The lambda captures this player, so the edit screen gets the entry as it was when
			// the list was built.
			m_142416_(RaidButton.create(left, y, 190, 16, rewardText(player), button -> f_96541_.m_91152_(new RewardEditScreen(player))));
			y += 18;
		}
		int footerY = RaidLayout.footerY(f_96544_);
		int panelLeft = RaidLayout.panelLeft(f_96543_);
		if (pages > 1) {
			m_142416_(RaidButton.create(panelLeft + 4, footerY, 20, 16, Component.m_237113_("<"), button -> changePage(-1, pages)));
			m_142416_(RaidButton.create(panelLeft + 256 - 24, footerY, 20, 16, Component.m_237113_(">"), button -> changePage(1, pages)));
		}
		m_142416_(RaidButton.create(panelLeft + 68, footerY, 120, 16,
				Component.m_237115_("gui.back"), button -> f_96541_.m_91152_(new RaidMenuScreen())));
	}

	static Component rewardText(RaidMessages.RaidPlayer player) {
		RaidArc arc = RaidClientState.findRaid(player.getRaidId());
		String arcName = arc == null ? player.getRaidId() : arc.displayName.translate(RaidClientState.getWorldName());
		String stageName = String.valueOf(player.getStageId());
		// An unknown raid id shows the raw id, and an unmatched stage id shows its number. If
		// several stages share the id, the last match in arc.stages wins.
		if (arc != null) {
			for (RaidStage stage : arc.stages) {
				if (stage.stageId == player.getStageId())
					stageName = stage.name.translate(RaidClientState.getWorldName());
			}
		}
		MutableComponent line = Component.m_237113_(arcName + " - " + stageName);
		return player.isSpecial() ? Component.m_237113_("* ").m_7220_(line).m_130940_(ChatFormatting.YELLOW) : line;
	}

	private void changePage(int delta, int pages) {
		// floorMod wraps in both directions, so "<" on page 0 of 3 goes to page 2.
		pageIndex = Math.floorMod(pageIndex + delta, pages);
		m_232761_();
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		RaidLayout.drawPanel(graphics, f_96543_, f_96544_);
		RaidLayout.drawTitle(graphics, f_96547_, f_96539_, f_96543_, f_96544_);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}
}
