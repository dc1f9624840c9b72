/*
 * Lists the rule groups as striped rows that show a title, a tooltip hint and the number of rules
 * in the group, and opens a RuleListScreen for the row clicked. Membership comes from fixed sets
 * of rule ids matched against VoidCenturyGameRules.all(), and MISC takes every rule that no set
 * lists. A group with no matching rules gets no row. The number of rows built is kept so the panel
 * drawn each frame fits them.
 */
package net.mcreator.voidcentury.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.GuiPanels;
import net.mcreator.voidcentury.support.RuleListScreen;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Picks a group of game rules, then opens that group's rule list.
 */
@OnlyIn(Dist.CLIENT)
public class RuleGroupsScreen extends Screen {
	private static final int PANEL_WIDTH = 320;
	private static final int ROW_HEIGHT = 22;
	private static final int GAP = 2;
	private static final int TOP = 56;

	private final Screen parent;
	/**
	 * Rows actually built, which can be fewer than the number of groups because empty groups are
	 * skipped.
	 */
	private int rows;

	/** Game rule groups; MISC collects every rule no other group lists. */
	public enum Group {
		GAMEPLAY("gameplay", Set.of(
				"voidcenturyUniqueDevilFruits",
				"voidcenturyStealFruitOnKill",
				"voidcenturySkyTravel",
				"voidcenturyJoyBoyRope",
				"voidcenturyMissions",
				"voidcenturyRaidPersist",
				"voidcenturyFreeRaidOrder",
				"voidcenturyNpcScaling")),
		SKILLS("skills", Set.of(
				"voidcenturyGear5Unlock",
				"voidcenturyGear5Buff",
				"voidcenturyRocksBuff",
				"voidcenturyBeastBuff",
				"voidcenturyJoyBoySkill",
				"voidcenturyHaoshokuLimit",
				"voidcenturyHaoshokuOverwhelm",
				"voidcenturyRocksSkills",
				"voidcenturyMihawkSkills",
				"voidcenturyHakiEnergy")),
		PLAYER("player", Set.of(
				"voidcenturyInfiniteFlight",
				"voidcenturyCrewBounty",
				"voidcenturyCrewRaids",
				"voidcenturyDodgeInPlace")),
		PRESENTATION("presentation", Set.of(
				"voidcenturyHaoshokuVisual",
				"voidcenturyGear5Music",
				"voidcenturyNpcHybridModel",
				"voidcenturyHaoshokuSound",
				"voidcenturyClashVisualOnly",
				"voidcenturyHideRyuoButton")),
		MISC("misc", null);

		private final String id;
		/**
		 * Null only for MISC, which both entries() and orphan() use to tell MISC apart.
		 */
		private final Set<String> rules;

		Group(String id, Set<String> rules) {
			this.id = id;
			this.rules = rules;
		}

		public Component title() {
			return Component.m_237115_("gui.voidcentury.rules.group." + id);
		}

		public Component hint() {
			return Component.m_237115_("gui.voidcentury.rules.group." + id + ".hint");
		}

		/** This group's rules, in the flat list's order. */
		public List<VoidCenturyGameRules.Entry> entries() {
			List<VoidCenturyGameRules.Entry> found = new ArrayList<>();
			// A null set switches to the orphan test, so a rule id missing from every set still
			// shows under MISC; a listed id with no matching registered rule is never found.
			Predicate<VoidCenturyGameRules.Entry> mine = rules != null
					? entry -> rules.contains(entry.id())
					: RuleGroupsScreen::orphan;
			for (VoidCenturyGameRules.Entry entry : VoidCenturyGameRules.all())
				if (mine.test(entry))
					found.add(entry);
			return found;
		}
	}

	// A rule no group lists falls into MISC.
	private static boolean orphan(VoidCenturyGameRules.Entry entry) {
		// Scans every group for each rule; an id listed in two sets is not an orphan and appears
		// in both groups.
		for (Group group : Group.values())
			if (group.rules != null && group.rules.contains(entry.id()))
				return false;
		return true;
	}

	public RuleGroupsScreen(Screen parent) {
		super(Component.m_237115_("gui.voidcentury.rules.title"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		int x = f_96543_ / 2 - PANEL_WIDTH / 2;
		int y = TOP;
		int stripe = 0;
		for (Group group : Group.values()) {
			// The list is built here only for its size, so the count shown stays fixed until this
			// method runs again.
			int count = group.entries().size();
			if (count == 0)
				continue;
			// stripe advances only for groups that get a row, so stripe indexes run over the
			// visible rows with no gaps.
			GroupRow row = new GroupRow(x, y, group, count, stripe++);
			row.m_257544_(Tooltip.m_257550_(group.hint()));
			m_142416_(row);
			y += ROW_HEIGHT + GAP;
		}
		rows = stripe;
		// The Done button sits 14 pixels below the last row's slot.
		m_142416_(GuiPanels.createCenteredButton(f_96543_ / 2 - 60, y + 14, 120, 20,
				Component.m_237115_("gui.done"), b -> m_7379_()));
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		panel(graphics);
		GuiPanels.drawTooltip(graphics, f_96547_, f_96539_, f_96543_ / 2, 22);
		GuiPanels.drawCenteredText(graphics, f_96547_, Component.m_237115_("gui.voidcentury.rules.group.hint"), f_96543_ / 2, 36);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	private void panel(GuiGraphics graphics) {
		// Subtracts the trailing GAP; five rows give 5 * 24 - 2 = 118.
		GuiPanels.drawPanel(graphics, f_96543_ / 2 - PANEL_WIDTH / 2, TOP, PANEL_WIDTH, rows * (ROW_HEIGHT + GAP) - GAP);
	}

	@Override
	public void m_7379_() {
		f_96541_.m_91152_(parent);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	private final class GroupRow extends GuiPanels.StyledButton {
		private final Group group;
		private final int count;

		GroupRow(int x, int y, Group group, int count, int stripe) {
			super(x, y, PANEL_WIDTH, ROW_HEIGHT, group.title(),
					b -> RuleGroupsScreen.this.open(group), stripe, false);
			this.group = group;
			this.count = count;
		}

		@Override
		protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			int x = m_252754_();
			int y = m_252907_();
			GuiPanels.drawRow(graphics, x, y, f_93618_, f_93619_, m_274382_(), color);
			// Offsetting by (height - 8) / 2 centres 8-pixel text; a 22-pixel row puts it at y +
			// 7.
			graphics.m_280614_(RuleGroupsScreen.this.f_96547_, group.title(),
					x + 8, y + (f_93619_ - 8) / 2, 0xFFE6E1EA, false);
			Component tally = Component.m_237113_(String.valueOf(count)).m_130940_(ChatFormatting.GRAY);
			// Right-aligns the count by subtracting its measured width and an 8-pixel margin from
			// the row's right edge.
			graphics.m_280614_(RuleGroupsScreen.this.f_96547_, tally,
					x + f_93618_ - 8 - RuleGroupsScreen.this.f_96547_.m_92852_(tally),
					y + (f_93619_ - 8) / 2, 0xFF9A8FA5, false);
		}
	}

	private void open(Group group) {
		// Passes this screen and the group, so the list can return here.
		f_96541_.m_91152_(new RuleListScreen(this, group));
	}
}
