/*
 * Lists the custom raid presets held by RaidClientState, six per page, each as a button that opens
 * the editor for that preset. Further buttons start a new preset or go back by asking the server
 * with an OPEN mission message.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Paged list of the custom raid presets. */
@OnlyIn(Dist.CLIENT)
public class RaidListScreen extends Screen {
	private int page;

	public RaidListScreen() {
		super(Component.m_237115_("gui.voidcentury.raid.custom"));
	}

	@Override
	protected void m_7856_() {
		List<net.mcreator.voidcentury.ability.CustomRaidSource.RaidPreset> all = RaidClientState.getCustomRaids();
		int max = 6;
		int pages = Math.max(1, (all.size() + max - 1) / max);
		// Wraps the page, so changePage(-1) on the first page shows the last, and a list that
		// shrank never leaves an empty page.
		page = Math.floorMod(page, pages);
		int x = RaidLayout.leftColumnX(f_96543_);
		int y = RaidLayout.listY(f_96544_);
		for (int i = page * max; i < Math.min(all.size(), (page + 1) * max); i++) {
			net.mcreator.voidcentury.ability.CustomRaidSource.RaidPreset raid = all.get(i);
			// The label shows the preset name and its wave count, for example "Siege  (3)".
			m_142416_(RaidButton.create(x, y, 190, 16,
					Component.m_237113_(raid.name() + "  (" + raid.waves().size() + ")"),
					b -> f_96541_.m_91152_(new RaidCustomScreen(raid))));
			y += 18;
		}
		int bottomY = RaidLayout.footerY(f_96544_);
		int leftEdge = RaidLayout.panelLeft(f_96543_);
		if (pages > 1) {
			m_142416_(RaidButton.create(leftEdge + 4, bottomY, 20, 16, Component.m_237113_("<"),
					b -> changePage(-1)));
			m_142416_(RaidButton.create(leftEdge + 256 - 24, bottomY, 20, 16,
					Component.m_237113_(">"), b -> changePage(1)));
		}
		// A null preset opens the editor for a new raid with id 0.
		m_142416_(RaidButton.create(leftEdge + 68, bottomY, 120, 16,
				Component.m_237115_("gui.voidcentury.raid.custom_new"),
				b -> f_96541_.m_91152_(new RaidCustomScreen(null))));
		m_142416_(RaidButton.create(leftEdge + 68, bottomY + 16 + 2,
				120, 16, Component.m_237115_("gui.back"),
				b -> VoidCenturyMod.PACKET_HANDLER.sendToServer(
						new RaidMessages.RaidMissionMessage(RaidMessages.RaidAction.OPEN, null, 0))));
	}

	private void changePage(int delta) {
		page += delta;
		m_232761_();
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		RaidLayout.drawPanel(graphics, f_96543_, f_96544_);
		RaidLayout.drawTitle(graphics, f_96547_, f_96539_, f_96543_, f_96544_);
		if (RaidClientState.getCustomRaids().isEmpty())
			RaidLayout.drawLine(graphics, f_96547_,
					Component.m_237115_("gui.voidcentury.raid.custom_empty"), f_96543_, f_96544_, 1, 0x6B553A);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}
}
