/*
 * Form for one stage's rewards, built from the row it was opened with: bounty, experience and item
 * text boxes, with labels drawn 10 pixels above each. Save and Reset both send a RewardEdit for
 * the row's arc and stage, differing only in the reset flag, and neither one closes the screen.
 * Back opens a new RewardListScreen, which reads ClientRaids' stored rows again, so edits made
 * here do not appear there until new rows are stored.
 */
package net.mcreator.voidcentury.client.raid;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.raid.RaidNetwork;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Edits one stage's rewards and sends them to the server. */
@OnlyIn(Dist.CLIENT)
public class RewardEditScreen extends Screen {

	/**
	 * This is the row as received, and it is only read to prefill the boxes and address the
	 * packet.
	 */
	private final RaidNetwork.RewardRow row;
	private EditBox bounty;
	private EditBox experience;
	private EditBox items;

	public RewardEditScreen(RaidNetwork.RewardRow row) {
		super(RewardListScreen.label(row));
		this.row = row;
	}

	@Override
	protected void m_7856_() {
		int x = RaidGui.rowsX(this.f_96543_);
		int y = RaidGui.rowsY(this.f_96544_);
		// The boxes sit at y, y + 28 and y + 56, which leaves room for the labels render draws at
		// y - 10 of each.
		int step = RaidGui.ROW_HEIGHT + RaidGui.ROW_GAP + 10;

		this.bounty = field(x, y, "gui.voidcentury.raid.reward_bounty", fmt(row.bounty()));
		this.experience = field(x, y + step, "gui.voidcentury.raid.reward_xp", String.valueOf(row.experience()));
		this.items = field(x, y + step * 2, "gui.voidcentury.raid.reward_items", row.items());
		// The value is set again after the limit is raised to 512, because field() set it while
		// the box still had its earlier limit, and longer text may have been cut then.
		this.items.m_94199_(512);
		this.items.m_94144_(row.items());

		int footer = RaidGui.footerY(this.f_96544_);
		int panelX = RaidGui.panelX(this.f_96543_);
		// Two 124-wide buttons starting at panelX + 4 end at panelX + 252, which leaves 4 pixels
		// on the 256-wide panel.
		int half = 124;
		this.m_142416_(MapButton.of(panelX + 4, footer, half, RaidGui.ROW_HEIGHT,
				Component.m_237115_("gui.voidcentury.raid.reward_save"), b -> save(false)));
		this.m_142416_(MapButton.of(panelX + 4 + half, footer, half, RaidGui.ROW_HEIGHT,
				Component.m_237115_("gui.voidcentury.raid.reward_reset"), b -> save(true)));
		this.m_142416_(MapButton.of(panelX + 68, footer + RaidGui.ROW_HEIGHT + RaidGui.ROW_GAP, 120,
				RaidGui.ROW_HEIGHT, Component.m_237115_("gui.back"),
				b -> this.f_96541_.m_91152_(new RewardListScreen())));
	}

	private EditBox field(int x, int y, String hintKey, String value) {
		EditBox box = new EditBox(this.f_96547_, x, y, RaidGui.ROW_WIDTH, RaidGui.ROW_HEIGHT,
				Component.m_237115_(hintKey));
		box.m_94144_(value);
		this.m_142416_(box);
		return box;
	}

	private void save(boolean reset) {
		// The experience value is truncated toward zero after parsing, so "12.9" sends 12. The
		// item text is sent exactly as typed.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.RewardEdit(row.arc(), row.stage(),
				number(bounty.m_94155_()), (int) number(experience.m_94155_()), items.m_94155_(), reset));
	}

	/** Text that is not a number reads as zero; negatives are clamped to zero. */
	private static double number(String text) {
		try {
			// For example, " 7.5 " gives 7.5, "-3" gives 0, and "abc" gives 0 through the catch.
			return Math.max(0, Double.parseDouble(text.trim()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String fmt(double value) {
		// Whole values drop the decimal part, so 150.0 shows "150" while 2.5 shows "2.5".
		return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		RaidGui.drawPanel(g, this.f_96543_, this.f_96544_);
		RaidGui.drawTitle(g, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_);

		int x = RaidGui.rowsX(this.f_96543_);
		int y = RaidGui.rowsY(this.f_96544_);
		int step = RaidGui.ROW_HEIGHT + RaidGui.ROW_GAP + 10;
		// The label offsets match the box positions set up in the layout method.
		g.m_280614_(this.f_96547_, Component.m_237115_("gui.voidcentury.raid.reward_bounty"), x, y - 10, RaidGui.INK, false);
		g.m_280614_(this.f_96547_, Component.m_237115_("gui.voidcentury.raid.reward_xp"), x, y + step - 10, RaidGui.INK, false);
		g.m_280614_(this.f_96547_, Component.m_237115_("gui.voidcentury.raid.reward_items"), x, y + step * 2 - 10, RaidGui.INK, false);
		super.m_88315_(g, mouseX, mouseY, partialTick);
	}
}
