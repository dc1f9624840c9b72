/*
 * Shows one row for each rule group that has at least one rule, plus a done button, and each row
 * opens a RuleGroupScreen for its group. Groups are built by filtering DimensionCheck.rules().
 * Themed groups keep rules whose key is in their fixed set, and MISC keeps every rule found in no
 * themed set. The layout pass stores how many rows it added, and the render pass uses that to size
 * the frame behind them. Closing returns to the screen that opened this one.
 */
package net.mcreator.voidcentury.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Menu de regras organizado em seções. Cada tópico abre uma sub-página
 * (RuleGroupScreen) daquele grupo. As regras vêm de {@link DimensionCheck}.
 */
@OnlyIn(Dist.CLIENT)
public class RulesScreen extends Screen {

	/** Grupos temáticos de regras + a categoria genérica de tudo que não foi alocado. */
	public enum RuleGroup {
		/**
		 * Keys are matched against DimensionCheck.Rule.key(); a listed key that matches no rule
		 * adds nothing.
		 */
		GAMEPLAY("gameplay", Set.of(
				"voidcenturyUniqueDevilFruits", "voidcenturyStealFruitOnKill", "voidcenturySkyTravel",
				"voidcenturyJoyBoyRope", "voidcenturyMissions", "voidcenturyRaidPersist", "voidcenturyFreeRaidOrder", "voidcenturyNpcScaling")),
		SKILLS("skills", Set.of(
				"voidcenturyGear5Unlock", "voidcenturyGear5Buff", "voidcenturyRocksBuff", "voidcenturyBeastBuff", "voidcenturyJoyBoySkill",
				"voidcenturyHaoshokuLimit", "voidcenturyHaoshokuOverwhelm", "voidcenturyRocksSkills", "voidcenturyMihawkSkills", "voidcenturyHakiEnergy")),
		PLAYER("player", Set.of("voidcenturyInfiniteFlight", "voidcenturyCrewBounty", "voidcenturyCrewRaids", "voidcenturyDodgeInPlace")),
		PRESENTATION("presentation", Set.of("voidcenturyHaoshokuVisual", "voidcenturyGear5Music", "voidcenturyNpcHybridModel", "voidcenturyHaoshokuSound", "voidcenturyHaoshokuClash", "voidcenturyHideRyuoButton", "voidcenturyVFX")),
		MISC("misc", null); // null = tudo que não foi alocado acima

		private final String id;
		/**
		 * Package-visible so isUngrouped can read every group's set; null marks the catch-all
		 * group.
		 */
		final Set<String> rules;

		RuleGroup(String id, Set<String> rules) {
			this.id = id;
			this.rules = rules;
		}

		public Component getTitle() {
			return Component.m_237115_("gui.voidcentury.rules.group." + id);
		}

		public Component getHint() {
			return Component.m_237115_("gui.voidcentury.rules.group." + id + ".hint");
		}

		public List<DimensionCheck.Rule> getRules() {
			List<DimensionCheck.Rule> grouped = new ArrayList<>();
			// Picks the filter once per call; the result keeps the order of
			// DimensionCheck.rules().
			java.util.function.Predicate<DimensionCheck.Rule> predicate = this.rules != null
					? rule -> this.rules.contains(rule.key()) : RulesScreen::isUngrouped;
			for (DimensionCheck.Rule rule : DimensionCheck.rules())
				if (predicate.test(rule))
					grouped.add(rule);
			return grouped;
		}
	}

	/** Uma regra entra no grupo genérico se não foi alocada em nenhuma seção temática. */
	private static boolean isUngrouped(DimensionCheck.Rule rule) {
		// Checks every group on each call and skips the null set of the catch-all group.
		for (RuleGroup group : RuleGroup.values())
			if (group.rules != null && group.rules.contains(rule.key()))
				return false;
		return true;
	}

	private static final int panelWidth = 320;
	private static final int headerY = 22;
	private static final int margin = 2;
	private static final int listTop = 56;

	private final Screen parent;
	private int groupCount;

	public RulesScreen(Screen parent) {
		super(Component.m_237115_("gui.voidcentury.rules.title"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		int x = this.f_96543_ / 2 - panelWidth / 2;
		int y = listTop;
		int index = 0;
		for (RuleGroup group : RuleGroup.values()) {
			// Counting calls getRules, so the full rule list is filtered once per group on every
			// layout.
			int count = group.getRules().size();
			// Empty groups get no row and advance neither index nor y, so groupCount equals the
			// number of rows shown.
			if (count == 0)
				continue;
			RuleGroupButton button = new RuleGroupButton(x, y, group, count, index++);
			button.m_257544_(Tooltip.m_257550_(group.getHint()));
			this.m_142416_(button);
			// Rows are 22 px high with a 2 px margin, which gives a 24 px step.
			y += 22 + margin;
		}
		this.groupCount = index;
		// The done button sits 14 px below the slot after the last row.
		this.m_142416_(UiStyle.centeredButton(this.f_96543_ / 2 - 120 / 2, y + 14, 120, 20, Component.m_237115_("gui.done"), b -> this.m_7379_()));
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(guiGraphics);
		// The frame is drawn before the header texts and widgets, so they are drawn over it.
		this.renderBackground(guiGraphics);
		UiStyle.drawText(guiGraphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, headerY);
		UiStyle.drawSubtleText(guiGraphics, this.f_96547_, Component.m_237115_("gui.voidcentury.rules.group.hint"), this.f_96543_ / 2, 36);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
	}

	/** Moldura que agrupa a lista de seções, feita 1x reutilizando UiStyle.drawFrame. */
	private void renderBackground(GuiGraphics guiGraphics) {
		int x = this.f_96543_ / 2 - panelWidth / 2;
		// Height spans all rows without the trailing margin: 5 rows give 5*24-2 = 118, which is
		// the last top at 96 plus 22.
		UiStyle.drawFrame(guiGraphics, x, listTop, panelWidth, this.groupCount * (22 + margin) - margin);
	}

	@Override
	public void m_7379_() {
		// Switches to the parent screen instead of closing, so backing out of the rules returns to
		// the menu that opened it.
		this.f_96541_.m_91152_(this.parent);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	/** Linha de uma seção: "título" + contagem de regras, com hover via UiStyle.fillRow. */
	final class RuleGroupButton extends UiStyle.StyledButton {
		private final RuleGroup group;
		private final int ruleCount;

		RuleGroupButton(int x, int y, RuleGroup group, int ruleCount, int index) {
			// Pressing the row opens its group's sub-page; index and false are handed to
			// StyledButton as given.
			super(x, y, panelWidth, 22, group.getTitle(),
					b -> RulesScreen.this.openGroup(group), index, false);
			this.group = group;
			this.ruleCount = ruleCount;
		}

		@Override
		protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
			int left = this.m_252754_();
			int top = this.m_252907_();
			// Frame sempre visível, destacado quando em hover/foco.
			UiStyle.fillRow(guiGraphics, left, top, this.f_93618_, this.f_93619_, this.m_274382_(), headerY);
			guiGraphics.m_280614_(RulesScreen.this.f_96547_, this.group.getTitle(),
					left + 8, top + (this.f_93619_ - 8) / 2, 0xFFE6E1EA, false);
			MutableComponent count = Component.m_237113_(String.valueOf(this.ruleCount)).m_130940_(ChatFormatting.GRAY);
			// Right-aligns the rule count 8 px from the row's right edge by subtracting its
			// rendered width.
			guiGraphics.m_280614_(RulesScreen.this.f_96547_, count, left + this.f_93618_ - 8 - RulesScreen.this.f_96547_.m_92852_(count),
					top + (this.f_93619_ - 8) / 2, 0xFF9A8FA5, false);
		}
	}

	void openGroup(RuleGroup group) {
		// Passes this screen as parent so the sub-page can come back here.
		this.f_96541_.m_91152_(new RuleGroupScreen(this, group));
	}
}
