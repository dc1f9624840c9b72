/*
 * Paged list of the mod's game rules, either every rule or one group's entries, where each row
 * shows the rule name, its description as a tooltip and an on/off tab read from ClientRules.
 * Clicking a row asks the server to flip the rule with a GameRuleSyncPacket, but only while isOp
 * holds; the screen never sets the client value itself and just draws whatever ClientRules
 * reports. Rows per page follow the window height, the pager buttons wrap between pages, and
 * closing returns to the parent.
 */
package net.mcreator.voidcentury.support;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.RuleGroupsScreen;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RuleListScreen extends Screen {
	private static final int LIST_WIDTH = 320;
	private static final int ROW_HEIGHT = 18;
	private static final int MIN_PAGE = 1;
	private static final int LIST_TOP = 48;
	private static final int FOOTER_HEIGHT = 42;

	private final Screen parent;
	private final List<RuleEntry> rows = new ArrayList<>();
	private int page;
	private int rowsPerPage = 1;
	private int pageCount = 1;
	private final RuleGroupsScreen.Group source;

	public RuleListScreen(Screen parent) {
		this(parent, null);
	}

	public RuleListScreen(Screen parent, RuleGroupsScreen.Group source) {
		super(source == null
				? Component.m_237115_(StringDecoder.lookup(350))
				: source.title());
		this.parent = parent;
		this.source = source;
	}

	boolean isOp() {
		return f_96541_ != null && f_96541_.f_91074_ != null && f_96541_.f_91074_.m_20310_(2);
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		rows.clear();
		List<VoidCenturyGameRules.Entry> defs = source == null
				? VoidCenturyGameRules.all()
				: source.entries();
		// Each row takes 19 pixels, e.g. a 240-high window leaves 240 - 48 - 42 = 150 pixels for 7
		// rows, and at least 1 row is used on tiny windows.
		rowsPerPage = Math.max(MIN_PAGE, (f_96544_ - LIST_TOP - FOOTER_HEIGHT) / (ROW_HEIGHT + 1));
		// Ceiling division: 15 rules at 7 per page give (15 + 6) / 7 = 3 pages, and an empty list
		// still counts as one page.
		pageCount = Math.max(MIN_PAGE, (defs.size() + rowsPerPage - MIN_PAGE) / rowsPerPage);
		// Keeps the current page across rebuilds but pulls it back when a resize lowers the page
		// count.
		page = Math.min(page, pageCount - MIN_PAGE);
		int start = page * rowsPerPage;
		int end = Math.min(defs.size(), start + rowsPerPage);
		int left = f_96543_ / 2 - LIST_WIDTH / 2;
		int top = LIST_TOP;
		for (int i = start; i < end; i++) {
			VoidCenturyGameRules.Entry def = defs.get(i);
			// The rule id is the entry's index in the full list, not its place in the group, so
			// grouped and ungrouped views toggle the same rule.
			RuleEntry row = new RuleEntry(left, top, VoidCenturyGameRules.all().indexOf(def), i - start,
					Component.m_237115_(def.titleKey()));
			row.m_257544_(Tooltip.m_257550_(Component.m_237115_(def.descriptionKey())));
			rows.add(row);
			m_142416_(row);
			top += ROW_HEIGHT + 1;
		}
		int pagerTop = f_96544_ - 30;
		if (pageCount > MIN_PAGE) {
			m_142416_(GuiPanels.createCenteredButton(left, pagerTop, 20, 20,
					Component.m_237113_(StringDecoder.lookup(250)), button -> changePage(-MIN_PAGE)));
			m_142416_(GuiPanels.createCenteredButton(left + LIST_WIDTH - 20, pagerTop, 20, 20,
					Component.m_237113_(StringDecoder.lookup(251)), button -> changePage(MIN_PAGE)));
		}
		m_142416_(GuiPanels.createCenteredButton(f_96543_ / 2 - 60, pagerTop,
				120, 20,
				Component.m_237115_(StringDecoder.lookup(252)), button -> m_7379_()));
	}

	private void changePage(int delta) {
		// floorMod wraps, e.g. going back from page 0 of 3 lands on page 2, and going forward from
		// page 2 returns to 0.
		page = Math.floorMod(page + delta, pageCount);
		m_232761_();
	}

	void toggleRule(int ruleId) {
		// Non-operators can still click rows, but nothing is sent.
		if (!isOp())
			return;
		VoidCenturyMod.PACKET_HANDLER.sendToServer(
				new GameRuleSyncPacket(ruleId, !ClientRules.isRuleEnabled(ruleId)));
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(guiGraphics);
		drawListBackground(guiGraphics);
		GuiPanels.drawTooltip(guiGraphics, f_96547_, f_96539_, f_96543_ / 2, LIST_TOP - 30);
		net.minecraft.network.chat.MutableComponent info = isOp()
				? Component.m_237115_(StringDecoder.lookup(351))
				: Component.m_237115_(StringDecoder.lookup(352))
				.m_130940_(net.minecraft.ChatFormatting.RED);
		GuiPanels.drawCenteredText(guiGraphics, f_96547_, info,
				f_96543_ / 2, LIST_TOP - 16);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
		if (pageCount > MIN_PAGE)
			GuiPanels.drawCenteredText(guiGraphics, f_96547_,
					Component.m_237113_((page + MIN_PAGE) + " / " + pageCount),
					f_96543_ / 2, f_96544_ - 12);
	}

	private void drawListBackground(GuiGraphics guiGraphics) {
		GuiPanels.drawPanel(guiGraphics, f_96543_ / 2 - LIST_WIDTH / 2, LIST_TOP,
				LIST_WIDTH, rows.size() * (ROW_HEIGHT + 1) - 2);
	}

	@Override
	public void m_7379_() {
		f_96541_.m_91152_(parent);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	final class RuleEntry extends GuiPanels.StyledButton {
		private final int ruleId;
		private final Component label;

		RuleEntry(int x, int y, int ruleId, int row, Component label) {
			super(x, y, LIST_WIDTH, ROW_HEIGHT, label,
					button -> toggleRule(ruleId), row, false);
			this.ruleId = ruleId;
			this.label = label;
		}

		@Override
		protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
			// State and permission are read on every draw, so the tab and colours follow
			// ClientRules changes without a rebuild.
			boolean enabled = ClientRules.isRuleEnabled(ruleId);
			boolean op = isOp();
			int left = m_252754_();
			int top = m_252907_();
			GuiPanels.drawRow(guiGraphics, left, top, f_93618_, f_93619_, m_274382_(), color);
			// leave room on the right for the on/off tab
			int labelMax = f_93618_ - 44 - 16 - 8;
			// On a 320-wide row the label is trimmed to 252 pixels, and its colour is dimmed for
			// players who fail isOp.
			guiGraphics.m_280056_(f_96547_, GuiPanels.trimText(f_96547_, label, labelMax),
					left + 8, top + (f_93619_ - 8) / 2,
					op ? -990528 : -7439262, false);
			net.minecraft.network.chat.MutableComponent toggleLabel =
					Component.m_237115_(enabled ? StringDecoder.lookup(348) : StringDecoder.lookup(349));
			// The tab starts 52 pixels from the row's right edge; operators see one of two colours
			// by rule state, while everyone else gets a single third colour.
			GuiPanels.drawTab(guiGraphics, f_96547_, left + f_93618_ - 44 - 8, top + 3, 12, toggleLabel,
					op ? (enabled ? -13673942 : -8773857) : -11911112);
		}
	}
}
