/*
 * Computes the size of each HUD block and draws its contents from a HudSnapshot, one block per
 * HudConfig.HudElement. Callers can ask panelWidth and panelHeight for layout, and render computes
 * both again itself. render then draws the background and the optional grid through PanelShapes,
 * and hands the element's own render method an inner area inset by PanelShapes.PANEL_CORNER. The
 * sizes in the first two methods must match the offsets and row heights that the render methods
 * use. Colors and styles come from HudConfig for each element, and energy and haki ratios can be
 * smoothed through HudEasing under fixed keys.
 */
package net.mcreator.voidcentury.ability;

import java.text.NumberFormat;
import java.util.Locale;

import net.mcreator.voidcentury.feature.belly.Belly;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Каркас HUD-блоков: размеры блоков и отрисовка их содержимого (иконки, прогресс-бары,
 * слоты). Ширина части блоков считается от измеренного текста.
 */
public final class HudPanel {
	private static final int ICON_SIZE = 10;
	private static final int FONT_HEIGHT = 9;
	private static final int LINE_SPACING = 10;
	/**
	 * The corner inset gives this value: 6 * 5 / 2 = 15, so the energy ring spans 30 pixels.
	 */
	private static final int RING_RADIUS = PanelShapes.PANEL_CORNER * 5 / 2;
	private static final int RING_DOT_SIZE = 3;
	/**
	 * 18 pixels. Four slots plus three ITEM_GAP gaps take 4 * 18 + 3 * 3 = 81, exactly the inner
	 * width of the 93-wide ABILITIES panel.
	 */
	private static final int SLOT_SIZE = PanelShapes.PANEL_CORNER * 3;
	private static final int SECTION_GAP = 3;
	private static final int PADDING = 2;
	private static final int ITEM_GAP = 3;
	/**
	 * The haki bar is vertical: 8 pixels wide here and 6 * 12 = 72 pixels tall below.
	 */
	private static final int HAKI_BAR_WIDTH = PanelShapes.PANEL_CORNER + 2;
	private static final int HAKI_BAR_HEIGHT = PanelShapes.PANEL_CORNER * 12;

	/**
	 * Colors are ARGB ints. BAR_BACKGROUND is black at partial alpha and sits under bars, ring
	 * dots and slots.
	 */
	private static final int BAR_BACKGROUND = 0x60000000;
	private static final int BELLY_HIGHLIGHT = 0x33C8A060;
	private static final int ALERT_COLOR = 0xFFC7443A;
	private static final int READY_COLOR = 0xFF5FBF5F;

	private HudPanel() {
	}

	/**
	 * MOVEMENT, DEFENSIVE and ABILITIES have fixed widths, and the others are measured from text.
	 * The 12 added for HAKI and BELLY is the two PANEL_CORNER margins. The ICON_SIZE + 4 for BELLY
	 * matches the text offset in renderBelly, so a belly string 80 wide gives 12 + max(60, 94) =
	 * 106.
	 */
	public static int panelWidth(HudConfig.HudElement element, HudSnapshot hud) {
		return switch (element) {
			case COMBAT -> combatWidth(hud);
			case MOVEMENT -> 98;
			case DEFENSIVE -> 84;
			case ABILITIES -> 93;
			case STATUS -> statusWidth(hud);
			case HAKI -> 12 + Math.max(HAKI_BAR_WIDTH, Minecraft.m_91087_().f_91062_.m_92852_(Component.m_237115_("gui.voidcentury.hud.haki")));
			case BELLY -> 12 + Math.max(60, ICON_SIZE + 4 + Minecraft.m_91087_().f_91062_.m_92895_(bellyText()));
		};
	}

	/**
	 * The 50 added reserves room for the ring and margins. renderCombat starts its text at x + 30
	 * + 8 = 44, so its text column is the panel width minus 50, and width here is the widest text
	 * line. Cost lines count only under the same condition renderCombat uses to draw them. The
	 * result is kept within 152..280, so a measured 60 still gives 152.
	 */
	private static int combatWidth(HudSnapshot hud) {
		Font font = Minecraft.m_91087_().f_91062_;
		int width = ICON_SIZE + ITEM_GAP + font.m_92895_(formatBelly(hud.getBelly()));
		if (hud.hasCost() && HudSnapshot.hasText(hud.getCostText())) {
			int textWidth = costWidth(font, hud) + font.m_92895_(hud.getCostText());
			width = Math.max(width, textWidth);
			width = Math.max(width, font.m_92852_(Component.m_237110_("gui.voidcentury.hud.cost", (long) hud.getCost())));
		}
		return clamp(50 + width, 152, 280);
	}

	/** Ширина панели статуса: по самой длинной строке, в ограниченном диапазоне. */
	private static int statusWidth(HudSnapshot hud) {
		Font font = Minecraft.m_91087_().f_91062_;
		int width = font.m_92852_(Component.m_237115_("gui.voidcentury.hud.status"));
		for (String line : hud.getStatusLines()) {
			width = Math.max(width, font.m_92895_(line));
		}
		// ICON_SIZE + 2 equals the 12 pixels of left and right margin. The result is kept within
		// 94..200.
		return clamp(ICON_SIZE + 2 + width, 94, 200);
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Every height starts from a 13-pixel base (two paddings plus one font line) and adds the
	 * element's own rows. For example, COMBAT is 13 + 30 + 3 = 46, plus 11 when hints are shown.
	 * MOVEMENT is 13 + 3 * 13 - 3 = 49, without the gap after the last row. HAKI is 13 + 9 + 3 +
	 * 72 = 97.
	 */
	public static int panelHeight(HudConfig.HudElement element, HudSnapshot hud) {
		int header = PADDING * 2 + FONT_HEIGHT;
		return switch (element) {
			case COMBAT -> header + RING_RADIUS * 2 + SECTION_GAP + (HudConfig.showHints() ? FONT_HEIGHT + PADDING : 0);
			case MOVEMENT -> header + (ICON_SIZE + ITEM_GAP) * 3 - SECTION_GAP;
			case DEFENSIVE -> header + ICON_SIZE + PADDING + FONT_HEIGHT;
			case ABILITIES -> header + FONT_HEIGHT + 4 + SLOT_SIZE;
			case STATUS -> header + FONT_HEIGHT + PADDING + statusLineCount(hud) * LINE_SPACING;
			case HAKI -> header + FONT_HEIGHT + SECTION_GAP + HAKI_BAR_HEIGHT;
			case BELLY -> header + ICON_SIZE;
		};
	}

	/**
	 * At least one line is reserved, so the dash that renderStatus draws for an empty list still
	 * fits.
	 */
	private static int statusLineCount(HudSnapshot hud) {
		return Math.max(1, hud.getStatusLines().size());
	}

	public static void render(GuiGraphics graphics, HudConfig.HudElement element, HudSnapshot hud) {
		HudConfig.HudColor colors = HudConfig.colorFor(element);
		HudConfig.HudStyle style = HudConfig.styleFor(element);
		int width = panelWidth(element, hud);
		int height = panelHeight(element, hud);
		// The background goes first, then the grid, then the contents, so each later draw lands on
		// top of the earlier ones.
		PanelShapes.drawPanel(graphics, width, height, colors, style);
		if (HudConfig.showAccent()) {
			PanelShapes.drawShadow(graphics, width, height, colors.accent);
		}

		Font font = Minecraft.m_91087_().f_91062_;
		// Contents start PANEL_CORNER pixels in from the top-left corner, and innerWidth removes
		// that margin from both sides. For example, a 98-wide panel leaves 86.
		int x = PanelShapes.PANEL_CORNER;
		int y = PanelShapes.PANEL_CORNER;
		int innerWidth = width - x * 2;
		switch (element) {
			case COMBAT -> renderCombat(graphics, font, x, y, innerWidth, hud, colors);
			case MOVEMENT -> renderMovement(graphics, font, x, y, innerWidth, hud, colors);
			case DEFENSIVE -> renderDefensive(graphics, font, x, y, innerWidth, hud, colors);
			case ABILITIES -> renderAbilities(graphics, font, x, y, innerWidth, hud, colors);
			case STATUS -> renderStatus(graphics, font, x, y, innerWidth, hud, colors);
			case HAKI -> renderHaki(graphics, font, x, y, innerWidth, hud, colors);
			case BELLY -> renderBelly(graphics, font, x, y, colors);
		}
	}

	private static void renderCombat(GuiGraphics graphics, Font font, int x, int y, int width, HudSnapshot hud,
			HudConfig.HudColor colors) {
		int size = RING_RADIUS * 2;
		int centerX = x + RING_RADIUS;
		int centerY = y + RING_RADIUS;
		// alert turns the ring and the subtitle to ALERT_COLOR and lifts the energy number, so a
		// subtitle fits under it.
		boolean alert = hud.isEngaged() || hud.isCharging() || hasSubtitle(hud);
		// The ratio is not clamped here; drawRing clamps it to 0..1 after any easing.
		double ratio = hud.getEnergy() / hud.getMaxEnergy();
		if (HudConfig.isEasingEnabled()) {
			ratio = HudEasing.ease("combat.energy", (float) ratio);
		}
		PanelShapes.drawRing(graphics, centerX, centerY, RING_RADIUS, RING_DOT_SIZE, ratio, BAR_BACKGROUND,
				alert ? ALERT_COLOR : colors.accent);
		String number = String.valueOf((long) hud.getEnergy());
		// In alert the number sits a full line above the center (centerY - 9) instead of being
		// centered (centerY - 4). This leaves the space just below the center for the subtitle.
		int numberY = alert ? centerY - FONT_HEIGHT : centerY - FONT_HEIGHT / 2;
		graphics.m_280056_(font, number, centerX - font.m_92895_(number) / 2, numberY, colors.bright, true);
		if (alert && hasSubtitle(hud)) {
			String subtitle = hud.getSubtitle();
			graphics.m_280056_(font, subtitle, centerX - font.m_92895_(subtitle) / 2, centerY + PADDING / 2, ALERT_COLOR, true);
		}

		int textX = x + size + PADDING * 4;
		// textX is x + 38, and textWidth works out to the panel width minus 50, the same 50 that
		// combatWidth adds.
		int textWidth = x + width - textX;
		int lineY = y;

		if (hud.hasCost() && HudSnapshot.hasText(hud.getCostText())) {
			int costWidth = costWidth(font, hud);
			if (costWidth > 0) {
				// The badge is 3 pixels narrower than costWidth. This leaves the ITEM_GAP before
				// the cost text, which starts at textX + costWidth.
				drawCostBadge(graphics, font, textX, lineY, costWidth - 3, hud, colors);
			}
			// The cost text is limited by measured width to the space left after the badge,
			// textWidth - costWidth pixels.
			graphics.m_280056_(font, font.m_92834_(hud.getCostText(), textWidth - costWidth), textX + costWidth, lineY, colors.bright, true);
			lineY += LINE_SPACING;
			// The cost line uses the accent color while energy covers the cost and ALERT_COLOR
			// otherwise. For example, energy 40 against a cost of 50 shows in alert.
			boolean reserve = hud.getEnergy() >= hud.getCost();
			graphics.m_280614_(font, Component.m_237110_("gui.voidcentury.hud.cost", (long) hud.getCost()), textX, lineY, reserve ? colors.accent : ALERT_COLOR, true);
			lineY += LINE_SPACING;
		}

		String belly = formatBelly(hud.getBelly());
		String row = font.m_92834_(belly, textWidth - ICON_SIZE - ITEM_GAP);
		if (HudConfig.isBellyHighlighted()) {
			// The highlight box reaches PADDING pixels beyond the belly line on the left, top and
			// bottom.
			PanelShapes.drawBorderedRect(graphics, textX - PADDING, lineY - PADDING, textWidth + PADDING, FONT_HEIGHT + PADDING * 2 - 1, BELLY_HIGHLIGHT, colors.accent);
		}
		PanelShapes.drawIcon(graphics, "icon_belly", textX, lineY - 1, ICON_SIZE);
		graphics.m_280056_(font, row, textX + ICON_SIZE + ITEM_GAP, lineY, HudConfig.isBellyHighlighted() ? colors.bright : colors.muted, true);

		if (HudConfig.showHints()) {
			// The hints line sits under the ring at y + 30 + 3 + 2, inside the 11 pixels that
			// panelHeight adds when hints are on.
			graphics.m_280614_(font, Component.m_237115_("gui.voidcentury.hud.hints"), x, y + size + SECTION_GAP + PADDING, colors.muted, true);
		}
	}

	private static boolean hasSubtitle(HudSnapshot hud) {
		return HudSnapshot.hasText(hud.getSubtitle());
	}

	/**
	 * Returns 0 when no ability key is set, so no badge is drawn and the cost text starts at
	 * textX. Otherwise it returns the badge label width plus two paddings and the trailing gap.
	 */
	private static int costWidth(Font font, HudSnapshot hud) {
		if (!HudSnapshot.hasText(hud.getAbilityKey())) {
			return 0;
		}
		return font.m_92852_(Component.m_237115_(hud.getAbilityKey())) + PADDING * 2 + ITEM_GAP;
	}

	private static void drawCostBadge(GuiGraphics graphics, Font font, int x, int y, int width, HudSnapshot hud, HudConfig.HudColor colors) {
		graphics.m_280509_(x, y - 1, x + width, y + FONT_HEIGHT - 1, colors.accent);
		// The label takes the panel color forced to full opacity, drawn on the accent-filled
		// badge.
		graphics.m_280614_(font, Component.m_237115_(hud.getAbilityKey()), x + PADDING, y, 0xFF000000 | (colors.panel & 0xFFFFFF), false);
	}

	private static void renderMovement(GuiGraphics graphics, Font font, int x, int y, int width, HudSnapshot hud,
			HudConfig.HudColor colors) {
		int rowY = y;
		// Each drawAbilityRow returns the y of the next row, 13 pixels further down.
		rowY = drawAbilityRow(graphics, font, x, rowY, width, colors, "icon_fly", "gui.voidcentury.hud.fly", hud.isFlying(), hud.getFlyCooldown());
		rowY = drawAbilityRow(graphics, font, x, rowY, width, colors, "icon_double_jump", "gui.voidcentury.hud.jump", hud.isJumpReady(), hud.getJumpCooldown());
		// Backstep passes ready as true, so it shows READY_COLOR whenever it is not cooling down.
		drawAbilityRow(graphics, font, x, rowY, width, colors, "icon_backstep", "gui.voidcentury.hud.backstep", true, hud.getBackstepCooldown());
	}

	private static int drawAbilityRow(GuiGraphics graphics, Font font, int x, int y, int width, HudConfig.HudColor colors,
			String texture, String labelKey, boolean ready, String cooldown) {
		PanelShapes.drawIcon(graphics, texture, x, y, ICON_SIZE);
		int labelColor = ready ? colors.bright : colors.muted;
		graphics.m_280614_(font, Component.m_237115_(labelKey), x + ICON_SIZE + 4, y + 1, labelColor, true);
		// A blank cooldown, or one that trims to "0" (such as " 0 "), counts as not cooling down
		// and shows the localized ready label.
		boolean onCooldown = HudSnapshot.hasText(cooldown) && !"0".equals(cooldown.trim());
		MutableComponent status = onCooldown ? Component.m_237113_(cooldown) : Component.m_237115_("gui.voidcentury.hud.ready");
		// The status is right-aligned to the inner width. Its color is ALERT_COLOR while cooling
		// down; otherwise it is READY_COLOR when ready and muted when not.
		graphics.m_280614_(font, status, x + width - font.m_92852_(status), y + 1, onCooldown ? ALERT_COLOR : (ready ? READY_COLOR : colors.muted), true);
		return y + ICON_SIZE + ITEM_GAP;
	}

	private static void renderDefensive(GuiGraphics graphics, Font font, int x, int y, int width, HudSnapshot hud,
			HudConfig.HudColor colors) {
		// Icon and label both give the just-guard state priority. The icon then checks cooldown
		// before falling back to the plain guard icon.
		PanelShapes.drawIcon(graphics, hud.isGuardJust() ? "guard_just" : (hud.isGuardCooldown() ? "icon_guard_cooldown" : "guard"), x, y, ICON_SIZE);
		graphics.m_280614_(font, Component.m_237115_(hud.isGuardJust() ? "gui.voidcentury.hud.guard_just" : "gui.voidcentury.hud.guard"), x + ICON_SIZE + 4, y + 1, hud.isGuardJust() ? colors.accent : colors.bright, true);
		// Cooldown wins over active, and active wins over ready; stateColor follows the same
		// order.
		MutableComponent state = Component.m_237115_(hud.isGuardCooldown() ? "gui.voidcentury.hud.waiting"
				: (hud.isGuardActive() ? "gui.voidcentury.hud.active" : "gui.voidcentury.hud.ready"));
		int stateColor = hud.isGuardCooldown() ? ALERT_COLOR : (hud.isGuardActive() ? colors.accent : READY_COLOR);
		graphics.m_280614_(font, state, x, y + ICON_SIZE + PADDING, stateColor, true);
		int stateWidth = font.m_92852_(state);
		// The bar fills the space to the right of the state text, starting 4 pixels after it. It
		// is skipped when the text takes the whole inner width. It is empty during cooldown and
		// full otherwise.
		if (stateWidth < width) {
			PanelShapes.drawProgressBar(graphics, x + stateWidth + ITEM_GAP + 1, y + ICON_SIZE + 5, width - stateWidth - ITEM_GAP - 1, 2,
					hud.isGuardCooldown() ? 0.0 : 1.0, BAR_BACKGROUND, stateColor);
		}
	}

	private static void renderAbilities(GuiGraphics graphics, Font font, int x, int y, int width, HudSnapshot hud,
			HudConfig.HudColor colors) {
		MutableComponent label = Component.m_237115_("gui.voidcentury.hud.combo");
		graphics.m_280614_(font, label, x, y, colors.muted, true);
		int barX = x + font.m_92852_(label) + ITEM_GAP + 1;
		int barWidth = (x + width) - barX;
		// Combo step n fills (n + 1) / 4 of the bar, so step 0 shows a quarter and step 3 a full
		// bar. A negative step shows an empty bar, and steps above 3 are clamped by
		// drawProgressBar.
		double progress = hud.getComboStep() < 0 ? 0.0 : (hud.getComboStep() + 1.0) / 4.0;
		PanelShapes.drawProgressBar(graphics, barX, y + 2, barWidth, 4, progress, BAR_BACKGROUND, colors.accent);

		int rowY = y + FONT_HEIGHT + 4;
		// Slots are spaced SLOT_SIZE + ITEM_GAP apart. The letter in each slot is fixed text and
		// is not localized.
		drawSlot(graphics, font, x, rowY, colors, "icon_default", "Z", hud.getSkillZ());
		drawSlot(graphics, font, x + SLOT_SIZE + ITEM_GAP, rowY, colors, "icon_magic", "G", hud.getSkillG());
		drawSlot(graphics, font, x + SLOT_SIZE * 2 + ITEM_GAP * 2, rowY, colors, "icon_transform", "M", hud.getSkillM());
		drawSlot(graphics, font, x + SLOT_SIZE * 3 + ITEM_GAP * 3, rowY, colors, "icon_conquer", "N", hud.getSkillN());
	}

	private static void drawSlot(GuiGraphics graphics, Font font, int x, int y, HudConfig.HudColor colors,
			String texture, String key, String status) {
		int size = SLOT_SIZE;
		// A slot counts as bound when its status string has text. A bound slot gets an accent line
		// on its bottom pixel row and a bright key letter.
		boolean bound = HudSnapshot.hasText(status);
		graphics.m_280509_(x, y, x + size, y + size, BAR_BACKGROUND);
		if (bound) {
			graphics.m_280509_(x, y + size - 1, x + size, y + size, colors.accent);
		}
		PanelShapes.drawIcon(graphics, texture, x + PADDING * 2, y + PADDING, ICON_SIZE);
		// The letter is right-aligned one pixel from the slot's right edge and drawn 8 pixels
		// above its bottom.
		graphics.m_280056_(font, key, x + size - font.m_92895_(key) - 1, y + size - 8, bound ? colors.bright : colors.muted, true);
	}

	private static void renderStatus(GuiGraphics graphics, Font font, int x, int y, int width, HudSnapshot hud,
			HudConfig.HudColor colors) {
		MutableComponent title = Component.m_237115_("gui.voidcentury.hud.status");
		graphics.m_280614_(font, title, x, y, colors.muted, true);
		int lineY = y + FONT_HEIGHT + PADDING;
		// An empty list draws a dash placeholder, which matches the single line that
		// statusLineCount reserves.
		if (hud.getStatusLines().isEmpty()) {
			graphics.m_280056_(font, "—", x, lineY, colors.muted, true);
			return;
		}
		for (String line : hud.getStatusLines()) {
			// Each line is limited to the inner width, and statusWidth has already capped the
			// panel at 200.
			graphics.m_280056_(font, font.m_92834_(line, width), x, lineY, colors.bright, true);
			lineY += LINE_SPACING;
		}
	}

	private static void renderHaki(GuiGraphics graphics, Font font, int x, int y, int width, HudSnapshot hud,
			HudConfig.HudColor colors) {
		boolean active = hud.isHakiActive();
		MutableComponent label = Component.m_237115_("gui.voidcentury.hud.haki");
		// The label is centered over the inner width, and it turns ALERT_COLOR while haki is
		// active.
		graphics.m_280614_(font, label, x + (width - font.m_92852_(label)) / 2, y, active ? ALERT_COLOR : colors.muted, true);
		double ratio = hud.getHakiRatio();
		// The ratio is eased under its own key, separate from the combat energy ring.
		if (HudConfig.isEasingEnabled()) {
			ratio = HudEasing.ease("haki.energy", (float) ratio);
		}
		int barX = x + (width - HAKI_BAR_WIDTH) / 2;
		int barY = y + FONT_HEIGHT + SECTION_GAP;
		graphics.m_280509_(barX, barY, barX + HAKI_BAR_WIDTH, barY + HAKI_BAR_HEIGHT, BAR_BACKGROUND);
		// The fill grows upward from the bottom of the bar. A ratio of 0.5 fills round(72 * 0.5) =
		// 36 pixels, and the clamp keeps out-of-range ratios inside the bar.
		int filled = (int) Math.round(HAKI_BAR_HEIGHT * Math.max(0.0, Math.min(1.0, ratio)));
		if (filled > 0) {
			graphics.m_280509_(barX, barY + HAKI_BAR_HEIGHT - filled, barX + HAKI_BAR_WIDTH, barY + HAKI_BAR_HEIGHT, active ? ALERT_COLOR : colors.accent);
		}
	}

	private static void renderBelly(GuiGraphics graphics, Font font, int x, int y, HudConfig.HudColor colors) {
		PanelShapes.drawIcon(graphics, "icon_belly", x, y, ICON_SIZE);
		graphics.m_280056_(font, bellyText(), x + ICON_SIZE + 4, y + 1, colors.bright, true);
	}

	/**
	 * The belly panel reads its value from SharedCounter through Belly.formatBelly, while the
	 * combat panel formats the snapshot value with formatBelly below.
	 */
	private static String bellyText() {
		return Belly.formatBelly(SharedCounter.getValue());
	}

	/**
	 * The value is truncated toward zero first and then formatted with root-locale grouping. So
	 * 1234567.9 becomes "1,234,567" and -0.5 becomes "0".
	 */
	private static String formatBelly(double value) {
		return NumberFormat.getIntegerInstance(Locale.ROOT).format((long) value);
	}
}
