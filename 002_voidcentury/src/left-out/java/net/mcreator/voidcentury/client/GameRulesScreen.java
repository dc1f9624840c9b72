/*
 * Lists Voidcentury's boolean game rules, either all of them or one group's entries, as paged
 * rows, each with an on/off pill read from ClientRules. Every init rebuilds the layout: the screen
 * height decides how many rows fit per page, the page index is clamped, and only that page's rows
 * are created. Clicking a row sends a GameRuleToggle packet with the rule's index in the full list
 * and the opposite of its client-side value. Players without permission level 2 see a red notice
 * and greyed rows, and their clicks send nothing.
 */
package net.mcreator.voidcentury.client;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.mcreator.voidcentury.feature.rules.GameRuleToggle;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The operator-facing list of Voidcentury's own game rules.
 *
 * <p>Clicking a row asks the server to flip the rule.
 */
public class GameRulesScreen extends Screen {

	private static final int PANEL_WIDTH = 320;
	private static final int ROW_HEIGHT = 18;
	private static final int GAP = 1;
	private static final int TOP = 48;
	private static final int BOTTOM = 42;

	private final Screen parent;
	private final List<RuleRow> rows = new ArrayList<>();
	private int page;
	private int perPage = 1;
	private int pages = 1;
	private final RuleGroupsScreen.Group group;

	public GameRulesScreen(Screen parent) {
		this(parent, null);
	}

	public GameRulesScreen(Screen parent, RuleGroupsScreen.Group group) {
		super(group == null ? Component.m_237115_("gui.voidcentury.rules.title")
				: group.title());
		this.parent = parent;
		this.group = group;
	}

	/**
	 * Permission level 2 is needed both to send toggles and to draw rows in their active colours.
	 */
	private boolean allowed() {
		return f_96541_ != null && f_96541_.f_91074_ != null && f_96541_.f_91074_.m_20310_(2);
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		rows.clear();

		// Paginate so the list always fits between the header and the footer.
		List<VoidCenturyGameRules.Entry> all = group == null
				? VoidCenturyGameRules.all() : group.entries();
		// Each row takes 19 pixels of the space left between header and footer. On a 240-pixel
		// screen that is 150 / 19 = 7 rows per page, so the full 32-rule list needs (32 + 6) / 7 =
		// 5 pages.
		perPage = Math.max(1, (f_96544_ - TOP - BOTTOM) / (ROW_HEIGHT + GAP));
		pages = Math.max(1, (all.size() + perPage - 1) / perPage);
		// Clamping keeps the page valid when a resize or a smaller list leaves fewer pages than
		// before.
		page = Math.min(page, pages - 1);

		int first = page * perPage;
		int last = Math.min(all.size(), first + perPage);

		int x = f_96543_ / 2 - PANEL_WIDTH / 2;
		int y = TOP;
		for (int i = first; i < last; i++) {
			VoidCenturyGameRules.Entry entry = all.get(i);
			// Rules are identified by their position in the full list, not in the group.
			int global = VoidCenturyGameRules.all().indexOf(entry);
			RuleRow row = new RuleRow(x, y, global, i - first,
					Component.m_237115_(entry.titleKey()));
			row.m_257544_(Tooltip.m_257550_(Component.m_237115_(entry.descriptionKey())));
			rows.add(row);
			m_142416_(row);
			y += ROW_HEIGHT + GAP;
		}

		int footer = f_96544_ - 30;
		if (pages > 1) {
			m_142416_(Ui.button(x, footer, 20, 20,
					Component.m_237113_("<"), b -> flip(-1)));
			m_142416_(Ui.button(x + PANEL_WIDTH - 20, footer, 20, 20,
					Component.m_237113_(">"), b -> flip(1)));
		}
		m_142416_(Ui.button(f_96543_ / 2 - 60, footer, 120, 20,
				Component.m_237115_("gui.done"), b -> m_7379_()));
	}

	private void flip(int by) {
		// floorMod wraps in both directions, so going back from page 0 of 5 lands on page 4.
		page = Math.floorMod(page + by, pages);
		m_232761_();
	}

	private void toggle(int index) {
		if (!allowed()) {
			return;
		}
		// The requested value is the inverse of what ClientRules holds for this index on this
		// client.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(
				new GameRuleToggle(index, !ClientRules.byIndex(index)));
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		panel(graphics);
		Ui.title(graphics, f_96547_, f_96539_, f_96543_ / 2, 18);

		Component hint = allowed()
				? Component.m_237115_("gui.voidcentury.rules.hint")
				: Component.m_237115_("gui.voidcentury.rules.no_permission")
						.m_130940_(ChatFormatting.RED);
		Ui.hint(graphics, f_96547_, hint, f_96543_ / 2, 32);

		super.m_88315_(graphics, mouseX, mouseY, partialTick);

		if (pages > 1) {
			Ui.hint(graphics, f_96547_, Component.m_237113_((page + 1) + " / " + pages),
					f_96543_ / 2, f_96544_ - 12);
		}
	}

	private void panel(GuiGraphics graphics) {
		Ui.panel(graphics, f_96543_ / 2 - PANEL_WIDTH / 2, TOP,
				PANEL_WIDTH, rows.size() * (ROW_HEIGHT + GAP) - GAP * 2);
	}

	@Override
	public void m_7379_() {
		f_96541_.m_91152_(parent);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	/**
	 * A row showing the rule's name, with an on/off pill at its right edge.
	 */
	private final class RuleRow extends Ui.Row {

		private final int index;
		private final Component name;
		private RuleRow(int x, int y, int index, int stripe, Component name) {
			super(x, y, PANEL_WIDTH, ROW_HEIGHT, name,
					b -> GameRulesScreen.this.toggle(index), stripe, false);
			this.index = index;
			this.name = name;
		}

		@Override
		protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			boolean on = ClientRules.byIndex(index);
			boolean can = allowed();
			int x = m_252754_();
			int y = m_252907_();

			Ui.stripe(graphics, x, y, this.f_93618_, this.f_93619_, this.m_274382_(), stripe);

			// The name gets the row width minus the 44-pixel pill and 24 pixels of padding, which
			// is 252 pixels for a 320-wide row. The text is vertically centred at (18 − 8) / 2 = 5
			// pixels down.
			int room = this.f_93618_ - 44 - 16 - 8;
			graphics.m_280056_(f_96547_, Ui.fit(f_96547_, name, room),
					x + 8, y + (this.f_93619_ - 8) / 2, can ? 0xFFE6E1EA : 0xFF8A8290, false);

			Component state = Component.m_237115_(on
					? "gui.voidcentury.rules.on" : "gui.voidcentury.rules.off");
			// The pill starts 52 pixels in from the row's right edge. Green means on and red means
			// off, and grey replaces both when the player lacks permission.
			Ui.pill(graphics, f_96547_, x + this.f_93618_ - 44 - 8, y + 3,
					12, state, can ? (on ? 0xFF2E7D32 : 0xFF7A1F1F) : 0xFF3A3A3A);
		}
	}
}
