/*
 * Measures and draws each HUD section, one category at a time. renderSection looks up the
 * category's theme and style, sizes the panel with sectionWidth and sectionHeight, draws the frame
 * and optional grid, then sends a 6-pixel-inset content origin to the category's renderer. Width
 * and height must be computed from the same data the renderers use, since the frame is drawn at
 * the measured size and the content is laid out inside it. Both the measuring and the drawing read
 * the client font from Minecraft's singleton, so they only work once the client exists.
 */
package net.mcreator.voidcentury.support;

import java.text.NumberFormat;
import java.util.Locale;

import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.support.HakiOverlayState.HudCategory;
import net.mcreator.voidcentury.VoidCenturyClientConfig.Theme;
import net.mcreator.voidcentury.VoidCenturyClientConfig.Style;
import net.mcreator.voidcentury.client.hud.HudShapes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Draws and measures each individual HUD panel section.
 *
 * Conventions used throughout:
 *  - {@code x0} is the panel's left content edge, {@code y} is the top edge of
 *    the section.
 */
public final class HudSectionRenderer {
	// ----- shared layout constants ------------------------------------------
	private static final int ROW_HEIGHT = 10;
	private static final int TEXT_HEIGHT = 9;
	private static final int ICON_SIZE = 10;
	private static final int BAR_SIZE = 15;
	private static final int BAR_THICKNESS = 3;
	private static final int CELL_SIZE = 18;
	private static final int LINE_GAP = 3;
	private static final int PAD_SMALL = 2;
	private static final int PAD_MEDIUM = 3;
	private static final int COLUMN_GAP = 8;
	private static final int GAUGE_HEIGHT = 72;

	// ----- shared colours ----------------------------------------------------
	private static final int TRACK_COLOR = 0x60000000;
	private static final int HIGHLIGHT_COLOR = 0x33C8A060; // selection glow
	private static final int ALERT_COLOR = 0xFFC7443A; // warnings and overheat
	private static final int MUTED_TEXT_COLOR = 0xFF5FBF5F; // neutral state on enabled entries

	// ----- panel sizing ------------------------------------------------------
	private static final int MIN_WIDTH = 152;
	private static final int MAX_WIDTH = 280;
	private static final int MIN_NARROW_WIDTH = 94;
	private static final int MIN_BELLY_WIDTH = 60;
	private static final int MAX_NARROW_WIDTH = 200;

	private HudSectionRenderer() {
	}

	// =========================================================================
	// SIZE MEASUREMENT
	// =========================================================================

	public static int sectionWidth(HudCategory category, HakiData data) {
		// The fixed widths match their renderers' layouts; ABILITIES at 93 leaves 81 content
		// pixels, exactly the four 18-pixel cells spaced 21 apart (63 + 18). The leading 12 on
		// HAKI and BELLY is the 6-pixel inset on each side.
		return switch (category) {
			case COMBAT -> combatWidth(data);
			case MOVEMENT -> 98;
			case DEFENSIVE -> 84;
			case ABILITIES -> 93;
			case STATUS -> statusWidth(data);
			// The max with 8 keeps the panel at least as wide as the 8-pixel gauge even when the
			// title text is narrow.
			case HAKI -> 12 + Math.max(8, Minecraft.m_91087_().f_91062_.m_92852_(Component.m_237115_(StringDecoder.lookup(681))));
			// 14 is the 10-pixel icon plus the 4-pixel gap used by renderBelly, so the measured
			// width matches the drawn row.
			case BELLY -> 12 + Math.max(MIN_BELLY_WIDTH, 14 + Minecraft.m_91087_().f_91062_.m_92895_(bellyText()));
		};
	}

	private static int combatWidth(HakiData data) {
		Font font = Minecraft.m_91087_().f_91062_;
		// Starts from the counter row (icon, gap, formatted number) and widens only if the entry
		// rows will be drawn, using the same condition as renderCombat.
		int right = ICON_SIZE + PAD_MEDIUM + font.m_92895_(formatNumber(data.counterValue()));
		if (data.showsEntry() && HakiData.hasText(data.entryName())) {
			int fruitName = labelWidth(font, data) + font.m_92895_(data.entryName());
			int power = font.m_92852_(Component.m_237110_(StringDecoder.lookup(682),
					(long) data.threshold()));
			right = Math.max(Math.max(right, fruitName), power);
		}
		// The 50 covers the ring column and inset around it; e.g. right = 40 gives 90, which the
		// clamp raises to 152, while very long names stop at 280 and are truncated when drawn.
		return clamp(50 + right, MIN_WIDTH, MAX_WIDTH);
	}

	private static int statusWidth(HakiData data) {
		Font font = Minecraft.m_91087_().f_91062_;
		// The header text counts even with no status lines, so an empty list still gets a panel
		// wide enough for its heading; the result is clamped to 94..200.
		int widest = font.m_92852_(Component.m_237115_(StringDecoder.lookup(683)));
		for (String line : data.statusLines())
			widest = Math.max(widest, font.m_92895_(line));
		return clamp(12 + widest, MIN_NARROW_WIDTH, MAX_NARROW_WIDTH);
	}

	/**
	 * Assumes min <= max, which every constant pair here satisfies; otherwise min would win.
	 */
	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	public static int sectionHeight(HudCategory category, HakiData data) {
		int title = 12;
		return switch (category) {
			// 12 + 15*2 + 3 = 45 pixels, plus 11 when the combat subtitle line is shown (56).
			case COMBAT -> title + BAR_SIZE * 2 + LINE_GAP + (HakiOverlayState.isCombatSubtitleShown() ? 11 : 0);
			// Three 10-pixel rows with 3-pixel gaps between them, not after the last: 12 + 39 - 3
			// = 48.
			case MOVEMENT -> title + (ROW_HEIGHT + LINE_GAP) * 3 - LINE_GAP;
			case DEFENSIVE -> title + ROW_HEIGHT + PAD_SMALL + TEXT_HEIGHT;
			case ABILITIES -> title + TEXT_HEIGHT + 4 + CELL_SIZE;
			// With no lines, statusLineCount still reports 1, reserving room for the placeholder
			// that renderStatus draws; e.g. three lines give 12 + 9 + 2 + 30 = 53.
			case STATUS -> title + TEXT_HEIGHT + PAD_SMALL + ROW_HEIGHT * statusLineCount(data);
			// 12 + 9 + 3 + 72 = 96, the title plus the vertical gauge.
			case HAKI -> title + TEXT_HEIGHT + PAD_MEDIUM + GAUGE_HEIGHT;
			case BELLY -> title + ROW_HEIGHT;
		};
	}

	private static int statusLineCount(HakiData data) {
		return Math.max(1, data.statusLines().size());
	}

	// =========================================================================
	// RENDER DISPATCH
	// =========================================================================

	public static void renderSection(GuiGraphics graphics, HudCategory category, HakiData data) {
		Theme option = HakiOverlayState.optionFor(category);
		Style style = HakiOverlayState.valueFor(category);
		// Measured again here rather than passed in, so the frame always matches what sectionWidth
		// and sectionHeight report for this data.
		int width = sectionWidth(category, data);
		int height = sectionHeight(category, data);

		HudShapes.frame(graphics, width, height, option, style);
		if (HakiOverlayState.isGridFadeEnabled())
			HudShapes.grid(graphics, width, height, option.accent);

		Font font = Minecraft.m_91087_().f_91062_;
		int x0 = 6;
		int yCursor = 6; // content origin
		// The content width subtracts the same 12 pixels of inset that the width measurements add.
		int contentWidth = width - 12;

		switch (category) {
			case COMBAT -> renderCombat(graphics, font, x0, yCursor, contentWidth, data, option);
			case MOVEMENT -> renderMovement(graphics, font, x0, yCursor, contentWidth, data, option);
			case DEFENSIVE -> renderDefensive(graphics, font, x0, yCursor, contentWidth, data, option);
			case ABILITIES -> renderAbilities(graphics, font, x0, yCursor, contentWidth, data, option);
			case STATUS -> renderStatus(graphics, font, x0, yCursor, contentWidth, data, option);
			case HAKI -> renderHaki(graphics, font, x0, yCursor, contentWidth, data, option);
			case BELLY -> renderBelly(graphics, font, x0, yCursor, option);
		}
	}

	// =========================================================================
	// COMBAT (health ring + side column)
	// =========================================================================

	private static void renderCombat(GuiGraphics graphics, Font font, int x0, int y, int availableWidth, HakiData data, Theme option) {
		// The ring's radius equals BAR_SIZE, so a centre 15 pixels in from the content edge places
		// its left and top edges flush with the origin.
		int ringCentreX = x0 + BAR_SIZE;
		int ringCentreY = y + BAR_SIZE;
		// Any alert, any warning, or a non-empty subtitle switches the ring to the alert colour
		// and lifts the health number to make room below it.
		boolean lowHealth = data.isHealthAlert() || data.isHealthWarning() || hasSubtitle(data);

		// The raw ratio is only smoothed when the overlay setting is on; smoothing is keyed by a
		// lookup string, so health keeps its own smoothed value apart from the haki charge.
		double healthFraction = data.health() / data.maxHealth();
		if (HakiOverlayState.isSmoothingEnabled())
			healthFraction = SmoothedValues.smooth(StringDecoder.lookup(684), (float) healthFraction);
		HudShapes.ring(graphics, ringCentreX, ringCentreY, BAR_SIZE, BAR_THICKNESS, healthFraction, TRACK_COLOR, lowHealth ? ALERT_COLOR : option.accent);

		String healthText = String.valueOf((long) data.health());
		graphics.m_280056_(font, healthText, ringCentreX - font.m_92895_(healthText) / 2,
				lowHealth ? ringCentreY - 9 : ringCentreY - 4, option.bright, true);
		if (lowHealth && hasSubtitle(data)) {
			String subtitle = data.subtitle();
			graphics.m_280056_(font, subtitle, ringCentreX - font.m_92895_(subtitle) / 2,
					ringCentreY + 1, ALERT_COLOR, true);
		}

		// ---- right column --------------------------------------------------
		int columnX = x0 + BAR_SIZE * 2 + COLUMN_GAP;
		// The column starts 38 pixels into the content (ring diameter 30 plus an 8-pixel gap), so
		// its width is the content width minus 38.
		int columnWidth = x0 + availableWidth - columnX;
		int rowY = y;

		if (data.showsEntry() && HakiData.hasText(data.entryName())) {
			int labelWidth = labelWidth(font, data);
			if (labelWidth > 0)
				drawLabelTag(graphics, font, columnX, rowY, labelWidth - LINE_GAP, data, option);
			// The entry name starts after the label tag and is cut to the remaining column width,
			// so long names cannot spill past the panel.
			graphics.m_280056_(font, font.m_92834_(data.entryName(), columnWidth - labelWidth),
					columnX + labelWidth, rowY, option.bright, true);
			rowY += ROW_HEIGHT;

			// The threshold line is drawn in the accent colour once health reaches the threshold,
			// and in the alert colour until then.
			boolean ready = data.health() >= data.threshold();
			graphics.m_280614_(font,
					Component.m_237110_(StringDecoder.lookup(682), (long) data.threshold()),
					columnX, rowY, ready ? option.accent : ALERT_COLOR, true);
			rowY += ROW_HEIGHT;
		}

		// counter row with icon
		String counter = font.m_92834_(formatNumber(data.counterValue()),
				columnWidth - (ICON_SIZE + PAD_MEDIUM));
		if (HakiOverlayState.isHighlightActive())
			HudShapes.poster(graphics, columnX - PAD_SMALL, rowY - PAD_SMALL, columnWidth + PAD_SMALL, PAD_MEDIUM + TEXT_HEIGHT, HIGHLIGHT_COLOR, option.accent);
		HudShapes.icon(graphics, StringDecoder.lookup(685), columnX, rowY - 1, ICON_SIZE);
		graphics.m_280056_(font, counter, columnX + ICON_SIZE + PAD_MEDIUM, rowY,
				HakiOverlayState.isHighlightActive() ? option.bright : option.muted, true);

		if (!HakiOverlayState.isCombatSubtitleShown())
			return;
		// Drawn below the ring at y + 35; sectionHeight adds 11 pixels only under the same flag.
		graphics.m_280614_(font, Component.m_237115_(StringDecoder.lookup(686)),
				x0, y + BAR_SIZE * 2 + LINE_GAP + PAD_SMALL, option.muted, true);
	}

	private static boolean hasSubtitle(HakiData data) {
		return HakiData.hasText(data.subtitle());
	}

	private static int labelWidth(Font font, HakiData data) {
		if (!HakiData.hasText(data.labelKey()))
			return 0;
		// Includes 4 pixels of tag padding and the 3-pixel gap; drawLabelTag receives the width
		// minus that gap, so the tag is text width + 4 and the name starts 3 pixels after it.
		return font.m_92852_(Component.m_237115_(data.labelKey())) + 4 + LINE_GAP;
	}

	private static void drawLabelTag(GuiGraphics graphics, Font font, int x, int y, int width, HakiData data, Theme option) {
		graphics.m_280509_(x, y - 1, x + width, y + TEXT_HEIGHT - 1, option.accent);
		// The panel colour is forced opaque and used as text colour, so the label reads as a
		// cut-out against the accent-filled tag.
		graphics.m_280614_(font, Component.m_237115_(data.labelKey()), x + PAD_SMALL, y,
				0xFF000000 | option.panel & 0xFFFFFF, false);
	}

	// =========================================================================
	// MOVEMENT
	// =========================================================================

	private static void renderMovement(GuiGraphics graphics, Font font, int x0, int y, int width, HakiData data, Theme option) {
		y = drawInfoRow(graphics, font, x0, y, width, option,
				StringDecoder.lookup(687), StringDecoder.lookup(688), data.isFirstMoveEnabled(), data.firstMoveValue());
		y = drawInfoRow(graphics, font, x0, y, width, option,
				StringDecoder.lookup(689), StringDecoder.lookup(690), data.isSecondMoveEnabled(), data.secondMoveValue());
		y = drawInfoRow(graphics, font, x0, y, width, option,
				StringDecoder.lookup(691), StringDecoder.lookup(692), true, data.thirdMoveValue());
	}

	/** One labelled icon row; returns the top of the next row. */
	private static int drawInfoRow(GuiGraphics graphics, Font font, int x, int y, int panelWidth, Theme option,
			String icon, String labelKey, boolean enabled, String value) {
		HudShapes.icon(graphics, icon, x, y, ICON_SIZE);
		int labelColor = enabled ? option.bright : option.muted;
		graphics.m_280614_(font, Component.m_237115_(labelKey), x + ICON_SIZE + 4, y + 1, labelColor, true);

		// A value counts as present only if it has text and, trimmed, differs from the lookup
		// sentinel; otherwise the localised fallback is shown.
		boolean hasValue = HakiData.hasText(value) && !StringDecoder.lookup(693).equals(value.trim());
		MutableComponent text = hasValue ? Component.m_237113_(value) : Component.m_237115_(StringDecoder.lookup(694));
		// The value is right-aligned to the row's right edge; present values use the alert colour,
		// absent ones green when enabled and the theme's muted colour when not.
		graphics.m_280614_(font, text, x + panelWidth - font.m_92852_(text), y + 1,
				hasValue ? ALERT_COLOR : (enabled ? MUTED_TEXT_COLOR : option.muted), true);

		// Each row advances 13 pixels (10 + 3), which the MOVEMENT height accounts for.
		return y + ROW_HEIGHT + LINE_GAP;
	}

	// =========================================================================
	// DEFENSIVE
	// =========================================================================

	private static void renderDefensive(GuiGraphics graphics, Font font, int x0, int y, int width, HakiData data, Theme option) {
		// Active takes priority over disabled when choosing the icon; the third icon covers
		// neither state.
		String icon = data.isDefenseActive() ? StringDecoder.lookup(695)
				: data.isDefenseDisabled() ? StringDecoder.lookup(696) : StringDecoder.lookup(171);
		HudShapes.icon(graphics, icon, x0, y, ICON_SIZE);

		String stateLabel = data.isDefenseActive() ? StringDecoder.lookup(697) : StringDecoder.lookup(698);
		graphics.m_280614_(font, Component.m_237115_(stateLabel), x0 + ICON_SIZE + 4, y + 1,
				data.isDefenseActive() ? option.accent : option.bright, true);

		// status line + bar
		String line = data.isDefenseDisabled() ? StringDecoder.lookup(699)
				: data.isDefensePending() ? StringDecoder.lookup(700) : StringDecoder.lookup(694);
		int lineColor = data.isDefenseDisabled() ? ALERT_COLOR : (data.isDefensePending() ? option.accent : MUTED_TEXT_COLOR);
		graphics.m_280614_(font, Component.m_237115_(line), x0, y + ROW_HEIGHT + PAD_SMALL, lineColor, true);

		int lineWidth = font.m_92852_(Component.m_237115_(line));
		// The bar fills whatever space the status text leaves, starting 4 pixels after it and
		// ending at the content edge; if the text is as wide as the content, no bar is drawn.
		if (lineWidth < width) {
			HudShapes.bar(graphics, x0 + lineWidth + PAD_MEDIUM + 1, y + ROW_HEIGHT + PAD_MEDIUM + PAD_SMALL,
					width - lineWidth - PAD_MEDIUM - 1, PAD_SMALL, data.isDefenseDisabled() ? 0.0 : 1.0, TRACK_COLOR, lineColor);
		}
	}

	// =========================================================================
	// ABILITIES (progress strip + four slots)
	// =========================================================================

	private static void renderAbilities(GuiGraphics graphics, Font font, int x0, int y, int width, HakiData data, Theme option) {
		String cooldownLabel = StringDecoder.lookup(701);
		graphics.m_280614_(font, Component.m_237115_(cooldownLabel), x0, y, option.muted, true);

		int trackX = x0 + font.m_92852_(Component.m_237115_(cooldownLabel)) + 4;
		// A negative stage means no cooldown; otherwise stages map to quarters, e.g. stage 0 gives
		// 0.25 and stage 3 gives 1.0.
		double cooldownFraction = data.cooldownStage() < 0 ? 0.0 : (data.cooldownStage() + 1.0) / 4.0;
		HudShapes.bar(graphics, trackX, y + PAD_SMALL, x0 + width - trackX, BAR_THICKNESS + 1, cooldownFraction,
				TRACK_COLOR, option.accent);

		// Slots sit at y + 13, and the 18-pixel cells end at y + 31, which matches the ABILITIES
		// height.
		int slotY = y + TEXT_HEIGHT + PAD_MEDIUM + 1;
		drawAbilityCell(graphics, font, x0, slotY, option, StringDecoder.lookup(702), StringDecoder.lookup(703), data.slotOne());
		drawAbilityCell(graphics, font, x0 + CELL_SIZE + LINE_GAP, slotY, option, StringDecoder.lookup(704), StringDecoder.lookup(705), data.slotTwo());
		// These products equal the same 21-pixel pitch as the first two slots: 36 + 6 = 42 and 54
		// + 9 = 63.
		drawAbilityCell(graphics, font, x0 + CELL_SIZE * 2 + PAD_SMALL * BAR_THICKNESS, slotY, option, StringDecoder.lookup(706), StringDecoder.lookup(707), data.slotThree());
		drawAbilityCell(graphics, font, x0 + CELL_SIZE * 3 + LINE_GAP * BAR_THICKNESS, slotY, option, StringDecoder.lookup(708), StringDecoder.lookup(709), data.slotFour());
	}

	private static void drawAbilityCell(GuiGraphics graphics, Font font, int x, int y, Theme option, String icon, String slotName, String slotValue) {
		// The slot value only decides the active look (accent underline and bright name); its text
		// is never drawn.
		boolean active = HakiData.hasText(slotValue);
		graphics.m_280509_(x, y, x + CELL_SIZE, y + CELL_SIZE, TRACK_COLOR);
		if (active)
			graphics.m_280509_(x, y + CELL_SIZE - 1, x + CELL_SIZE, y + CELL_SIZE, option.accent);
		HudShapes.icon(graphics, icon, x + PAD_SMALL * 2, y + PAD_SMALL, ICON_SIZE);
		// The slot name is right-aligned 1 pixel inside the cell, in the lower part below the
		// icon.
		graphics.m_280056_(font, slotName, x + CELL_SIZE - font.m_92895_(slotName) - 1, y + CELL_SIZE - 8, active ? option.bright : option.muted, true);
	}

	// =========================================================================
	// STATUS
	// =========================================================================

	private static void renderStatus(GuiGraphics graphics, Font font, int x0, int y, int width, HakiData data, Theme option) {
		graphics.m_280614_(font, Component.m_237115_(StringDecoder.lookup(683)), x0, y, option.muted, true);
		int lineY = y + TEXT_HEIGHT + PAD_SMALL;
		if (data.statusLines().isEmpty()) {
			graphics.m_280056_(font, StringDecoder.lookup(710), x0, lineY, option.muted, true);
			return;
		}
		for (String line : data.statusLines()) {
			// Each line is truncated to the content width, which can be narrower than the line
			// once statusWidth hits its 200-pixel cap.
			graphics.m_280056_(font, font.m_92834_(line, width), x0, lineY, option.bright, true);
			lineY += ROW_HEIGHT;
		}
	}

	// =========================================================================
	// HAKI GAUGE
	// =========================================================================

	private static void renderHaki(GuiGraphics graphics, Font font, int x0, int y, int width, HakiData data, Theme option) {
		boolean overheated = data.isOverheated();
		String title = StringDecoder.lookup(681);
		graphics.m_280614_(font, Component.m_237115_(title),
				x0 + (width - font.m_92852_(Component.m_237115_(title))) / 2, y,
				overheated ? ALERT_COLOR : option.muted, true);

		double charge = data.hakiCharge();
		if (HakiOverlayState.isSmoothingEnabled())
			charge = SmoothedValues.smooth(StringDecoder.lookup(711), (float) charge);

		int gaugeWidth = 8;
		int gaugeX = x0 + (width - gaugeWidth) / 2;
		int gaugeY = y + TEXT_HEIGHT + PAD_MEDIUM;
		graphics.m_280509_(gaugeX, gaugeY, gaugeX + gaugeWidth, gaugeY + GAUGE_HEIGHT, TRACK_COLOR);
		// The charge is clamped to 0..1 and the fill grows up from the bottom; e.g. 0.5 fills 36
		// pixels from gaugeY + 36 to gaugeY + 72.
		int fillHeight = (int) Math.round(GAUGE_HEIGHT * Math.max(0.0, Math.min(1.0, charge)));
		if (fillHeight > 0)
			graphics.m_280509_(gaugeX, gaugeY + GAUGE_HEIGHT - fillHeight, gaugeX + gaugeWidth,
					gaugeY + GAUGE_HEIGHT, overheated ? ALERT_COLOR : option.accent);
	}

	// =========================================================================
	// BELLY COUNTER
	// =========================================================================

	private static void renderBelly(GuiGraphics graphics, Font font, int x0, int y, Theme option) {
		HudShapes.icon(graphics, StringDecoder.lookup(685), x0, y, ICON_SIZE);
		graphics.m_280056_(font, bellyText(), x0 + ICON_SIZE + 4, y + 1, option.bright, true);
	}

	/** Formats the belly amount for the HUD display. */
	private static String bellyText() {
		// Shared by sectionWidth and renderBelly so the measured width and the drawn text come
		// from the same string.
		return Belly.formatBelly(Counter.getCounter());
	}

	private static String formatNumber(double value) {
		// The cast truncates toward zero before formatting, and Locale.ROOT gives fixed grouping
		// regardless of the player's locale, e.g. 12345.9 becomes "12,345".
		return NumberFormat.getIntegerInstance(Locale.ROOT).format((long) value);
	}
}
