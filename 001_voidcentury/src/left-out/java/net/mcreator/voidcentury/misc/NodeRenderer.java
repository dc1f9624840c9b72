/*
 * Measures and draws one HUD panel per ClientConfig.UiNode section from an AbilityData snapshot.
 * render takes the section's palette and style and sizes the panel with sectionWidth and
 * sectionHeight. It then draws the frame and passes a 6-pixel inset origin and content width to
 * one per-section renderer; STORY skips all of this. Sizes are computed from the same data the
 * renderers draw, so any layout change in a renderer must be matched in its size case. Several
 * widths measure text with the client font, so these methods need a running Minecraft client.
 */
package net.mcreator.voidcentury.misc;

import java.text.NumberFormat;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Static size and render functions for the individual HUD sections.
 * Each section is drawn at its own panel-local origin, sized via {@code sectionWidth}/{@code sectionHeight}.
 */
public final class NodeRenderer {

    // Vertical pitch between text rows
    private static final int rowGap = 10;
    // Font line height
    private static final int lineHeight = 9;
    private static final int rowPadding = 10;
    // Offset and size of the combat gauge
    private static final int barSize = 15;
    // Gap between rows inside one section
    private static final int smallGap = 3;
    // Per-ability glyph box
    private static final int slotSize = 18;
    /**
     * Spacing used around the ability tag and between ability slots.
     */
    private static final int tinyGap = 3;
    private static final int hairline = 2;
    /**
     * Inset passed to the combat gauge, also used to nudge text rows down.
     */
    private static final int innerPad = 3;
    /**
     * Width of the gauge column's right margin, the HAKI bar and the slot label offset.
     */
    private static final int iconSize = 8;
    // Height of the HAKI bar
    private static final int barLength = 72;
    // Track tints
    private static final int dimOverlay = 0x60000000;
    /**
     * Translucent fill behind the bounty row when highlighting is enabled.
     */
    private static final int panelShade = 0x33C8A060;
    // Warning red and ready green
    private static final int alertColor = 0xFFC7443A;
    private static final int mutedColor = 0xFF5FBF5F;
    // Width limits of the COMBAT, STATUS and BELLY sections
    private static final int minCombatWidth = 152;
    private static final int maxCombatWidth = 280;
    private static final int minStatusWidth = 94;
    private static final int minBellyWidth = 60;
    private static final int maxStatusWidth = 200;

    private NodeRenderer() {
    }

    // ── per-section geometry ─────────────────────────────────────────────────

    public static int sectionWidth(ClientConfig.UiNode section, AbilityData data) {
        return switch (section) {
            // ABILITIES at 93 fits four 18-pixel slots with three 3-pixel gaps (72 + 9 = 81), plus
            // 12 pixels of side insets.
            case COMBAT -> combatWidth(data);
            case MOVEMENT -> 98;
            case DEFENSIVE -> 84;
            case ABILITIES -> 93;
            case STATUS -> statusWidth(data);
            // The floor of 8 matches the HAKI bar's width, so a narrow label never makes the panel
            // thinner than the bar; 12 covers both side insets.
            case HAKI -> 12 + Math.max(8, Minecraft.m_91087_().f_91062_.m_92852_(
                    Component.m_237115_(JarIntegrity.getString(1235))));
            // 14 is the 10-pixel icon plus the 4-pixel gap before renderBelly's text, and the
            // content width never drops below 60.
            case BELLY -> 12 + Math.max(60,
                    14 + Minecraft.m_91087_().f_91062_.m_92895_(bellyText()));
            case STORY -> StoryStateOverlay.sampleWidth();
        };
    }

    public static int sectionHeight(ClientConfig.UiNode section, AbilityData data) {
        // off is the 6-pixel top inset plus the 6-pixel bottom inset that render applies through
        // py.
        int off = 12;
        return switch (section) {
            // 12 + 30 + 3 = 45, or 56 with the hint row; renderCombat draws that hint at py + 35,
            // so with its 9-pixel line it ends 6 pixels above the bottom edge.
            case COMBAT -> off + barSize * 2 + smallGap + (ClientConfig.showCombatHint() ? 11 : 0);
            // Three 10-pixel rows, each followed by a 3-pixel gap, minus the last gap: 12 + 39 − 3
            // = 48. This matches renderStatRow advancing y by 13 per row.
            case MOVEMENT -> off + (10 + smallGap) * 3 - smallGap;
            case DEFENSIVE -> off + 10 + hairline + lineHeight;
            // Matches renderAbilities placing the slots at py + lineHeight + 4.
            case ABILITIES -> off + lineHeight + 4 + slotSize;
            // Header line plus 2, then 10 per status line; for example, 3 lines give 12 + 9 + 2 +
            // 30 = 53.
            case STATUS -> off + lineHeight + 2 + statusLineCount(data) * 10;
            // 12 + 9 + 3 + 72 = 96, the label row above the vertical bar.
            case HAKI -> off + lineHeight + smallGap + barLength;
            case BELLY -> off + 10;
            case STORY -> StoryStateOverlay.sampleHeight();
        };
    }

    private static int combatWidth(AbilityData data) {
        net.minecraft.client.gui.Font font = Minecraft.m_91087_().f_91062_;
        // The base row is the bounty text plus 13: a 10-pixel icon and smallGap, as renderCombat
        // draws it.
        int w = 13 + font.m_92895_(formatNumber(data.getBounty()));
        // The name and cost rows count only when renderCombat will draw them, under the same
        // condition.
        if (data.hasSelection() && AbilityData.hasText(data.getSelectedName())) {
            int row2 = combatLabelWidth(font, data) + font.m_92895_(data.getSelectedName());
            int row3 = font.m_92852_(Component.m_237110_(JarIntegrity.getString(1236), new Object[]{(long) data.getRequiredAmount()}));
            w = Math.max(Math.max(w, row2), row3);
        }
        // 50 is the gauge column (px + 2·15 + 8 = 44) plus the 6-pixel right inset. For example, a
        // 60-pixel bounty gives 50 + 73 = 123, which is raised to 152.
        return clampWidth(50 + w, 152, 280);
    }

    private static int statusWidth(AbilityData data) {
        net.minecraft.client.gui.Font font = Minecraft.m_91087_().f_91062_;
        // Starts from the header width so an empty list still fits the title; longer lines are
        // capped at 200 in total here and cut to cw by renderStatus.
        int content = font.m_92852_(Component.m_237115_(JarIntegrity.getString(1237)));
        for (String s : data.getStatusLines()) content = Math.max(content, font.m_92895_(s));
        return clampWidth(12 + content, 94, 200);
    }

    private static int clampWidth(int w, int min, int max) {
        return Math.max(min, Math.min(max, w));
    }

    private static int statusLineCount(AbilityData data) {
        // Never less than 1, so an empty list still reserves the row where renderStatus draws its
        // placeholder.
        return Math.max(1, data.getStatusLines().size());
    }

    // ── dispatch + frame ─────────────────────────────────────────────────────

    public static void render(GuiGraphics g, ClientConfig.UiNode section, AbilityData d) {
        // STORY has no palette panel; StoryStateOverlay draws and sizes it.
        if (section == ClientConfig.UiNode.STORY) {
            StoryStateOverlay.drawSample(g);
            return;
        }
        ClientConfig.ConfigSetting p = ClientConfig.getPalette(section);
        ClientConfig.ConfigValue s = ClientConfig.getStyle(section);
        // Uses the same size functions as layout, so the frame matches what the renderers below
        // assume.
        int w = sectionWidth(section, d);
        int h = sectionHeight(section, d);
        GuiDrawUtil.drawPanel(g, w, h, p, s);
        // Drawn after the panel fill so the border sits on top of it.
        if (ClientConfig.showAccentBorder()) GuiDrawUtil.drawBorder(g, w, h, p.accent);
        net.minecraft.client.gui.Font font = Minecraft.m_91087_().f_91062_;
        // cw is the width left after the 6-pixel inset on both sides.
        int px = 6, py = 6, cw = w - 12;
        switch (section) {
            case COMBAT -> renderCombat(g, font, px, py, cw, d, p);
            case MOVEMENT -> renderMovement(g, font, px, py, cw, d, p);
            case DEFENSIVE -> renderDefensive(g, font, px, py, cw, d, p);
            case ABILITIES -> renderAbilities(g, font, px, py, cw, d, p);
            case STATUS -> renderStatus(g, font, px, py, cw, d, p);
            case HAKI -> renderHaki(g, font, px, py, cw, d, p);
            case BELLY -> renderBelly(g, font, px, py, p);
        }
    }

    // ── COMBAT ───────────────────────────────────────────────────────────────

    private static void renderCombat(GuiGraphics g, Font font, int px, int py, int cw,
                                     AbilityData d, ClientConfig.ConfigSetting p) {
        // The gauge's reference point is barSize in from the origin on both axes, and the counter
        // and subtitle are centred on barX.
        int barX = px + barSize;
        int barY = py + barSize;
        // Alert state turns the gauge red and moves the counter up a full line to make room for a
        // subtitle.
        boolean inAlert = d.isExhausted() || d.isOnCooldown() || hasSubtitle(d);

        double ratio = d.getCurrentValue() / d.getMaxValue();
        // Smoothing goes through a float under a fixed key, so the bar eases between frames
        // instead of jumping.
        if (ClientConfig.smoothBars()) ratio = Smoothing.smooth(JarIntegrity.getString(1238), (float) ratio);
        GuiDrawUtil.drawGauge(g, barX, barY, barSize, innerPad, ratio, dimOverlay,
                inAlert ? alertColor : p.accent);

        String counter = String.valueOf((long) d.getCurrentValue());
        // In alert the counter sits one line above barY; otherwise it sits 4 pixels above (tinyGap
        // + 1).
        int anchor = inAlert ? barY - lineHeight : barY - tinyGap - 1;
        // Centred by subtracting half the text width; for example, a 20-pixel counter starts at
        // barX − 10.
        g.m_280056_(font, counter, barX - font.m_92895_(counter) / 2, anchor, p.bright, true);
        if (inAlert && hasSubtitle(d)) {
            String sub = d.getSubtitle();
            g.m_280056_(font, sub, barX - font.m_92895_(sub) / 2, barY + 1, alertColor, true);
        }

        // The text column starts to the right of the gauge: px + 30 + 8.
        int col1end = px + barSize * 2 + iconSize;
        int rowWidth = px + cw - col1end;
        int row1 = py;
        if (d.hasSelection() && AbilityData.hasText(d.getSelectedName())) {
            int labelW = combatLabelWidth(font, d);
            // The tag box is labelW minus its trailing gap, which leaves tinyGap between the box
            // and the name.
            if (labelW > 0) drawTag(g, font, col1end, row1, labelW - tinyGap, d, p);
            // The width passed for the name is rowWidth minus the label width, so name and tag
            // share one row.
            g.m_280056_(font, font.m_92834_(d.getSelectedName(), rowWidth - labelW),
                    col1end + labelW, row1 + innerPad - tinyGap, p.bright, true);
            row1 += rowGap;
            // The cost line is accent-coloured once the current value reaches the requirement, and
            // red otherwise.
            boolean ready = d.getCurrentValue() >= d.getRequiredAmount();
            g.m_280614_(font, Component.m_237110_(JarIntegrity.getString(1236), new Object[]{(long) d.getRequiredAmount()}),
                    col1end, row1 + innerPad - tinyGap,
                    ready ? p.accent : alertColor, true);
            row1 += rowGap;
        }

        // The limit subtracts the 10-pixel icon and smallGap that sit in front of the bounty text.
        String credits = font.m_92834_(formatNumber(d.getBounty()), rowWidth - 10 - smallGap);
        if (ClientConfig.highlightBounty())
            GuiDrawUtil.drawHighlight(g, col1end - 2, row1 - 2, rowWidth + 2, lineHeight + 3, panelShade, p.accent);
        // Zero influence picks the same icon as positive influence.
        GuiDrawUtil.drawIcon(g, BountyInfluence.getInfluence() >= 0
                        ? JarIntegrity.getString(1239) : JarIntegrity.getString(1240),
                col1end, row1 - 1, 10);
        g.m_280056_(font, credits, col1end + 10 + smallGap, row1 + innerPad - tinyGap,
                ClientConfig.highlightBounty() ? p.bright : p.muted, true);

        // Same switch that adds 11 pixels in sectionHeight, so the hint row and the panel height
        // stay in step.
        if (!ClientConfig.showCombatHint()) return;
        // Placed below the full gauge height plus a hairline gap.
        int hpY = py + barSize * 2 + smallGap + hairline;
        g.m_280614_(font, Component.m_237115_(JarIntegrity.getString(1241)), px, hpY,
                p.muted, true);
    }

    private static boolean hasSubtitle(AbilityData d) {
        return AbilityData.hasText(d.getSubtitle());
    }

    private static int combatLabelWidth(Font font, AbilityData d) {
        // Returns 0 when there is no tag key, so the name starts at col1end. combatWidth and
        // renderCombat both use this result, so measuring and drawing agree.
        if (!AbilityData.hasText(d.getSelectedTagKey())) return 0;
        return font.m_92852_(Component.m_237115_(d.getSelectedTagKey())) + 4 + tinyGap;
    }

    private static void drawTag(GuiGraphics g, Font font, int tx, int ty, int width,
                                AbilityData d, ClientConfig.ConfigSetting p) {
        // Box spans from 1 pixel above the text to lineHeight − 1 below ty.
        g.m_280509_(tx, ty - 1, tx + width, ty + lineHeight - 1, p.accent);
        g.m_280614_(font, Component.m_237115_(d.getSelectedTagKey()), tx + 2, ty,
                0xFF000000 | (p.panel & 0x00FFFFFF), false);
    }

    // ── MOVEMENT ─────────────────────────────────────────────────────────────

    private static void renderMovement(GuiGraphics g, Font font, int px, int py, int cw,
                                       AbilityData d, ClientConfig.ConfigSetting p) {
        int y = py;
        // Each call returns the next row's y, so the three rows chain. The dash row below always
        // passes a lit box.
        y = renderStatRow(g, font, px, y, cw, p, JarIntegrity.getString(1242), JarIntegrity.getString(1243), d.isAttackSpeedReady(), d.getAttackSpeedStatus());
        y = renderStatRow(g, font, px, y, cw, p, JarIntegrity.getString(1244), JarIntegrity.getString(1245), d.isTechSpeedReady(), d.getTechSpeedStatus());
        renderStatRow(g, font, px, y, cw, p, JarIntegrity.getString(1246), JarIntegrity.getString(1247), true, d.getDashStatus());
    }

    private static int renderStatRow(GuiGraphics g, Font font, int px, int y, int cw,
                                     ClientConfig.ConfigSetting p, String glyph, String label,
                                     boolean lightBox, String status) {
        GuiDrawUtil.drawIcon(g, glyph, px, y, 10);
        int txtX = px + 10 + 4;
        int txtCol = lightBox ? p.bright : p.muted;
        g.m_280614_(font, Component.m_237115_(label), txtX, y + 1, txtCol, true);

        // A blank status or the idle marker shows the default label instead
        boolean active = AbilityData.hasText(status) && !JarIntegrity.getString(1248).equals(status.trim());
        Component tail = active ? Component.m_237113_(status) : Component.m_237115_(JarIntegrity.getString(1249));
        // Right-aligned against the content edge by subtracting the text width from px + cw.
        g.m_280614_(font, tail, px + cw - font.m_92852_(tail), y + 1,
                active ? alertColor : (lightBox ? mutedColor : p.muted), true);
        // Advances 13 pixels, the row pitch that sectionHeight's MOVEMENT case assumes.
        return y + 10 + smallGap;
    }

    // ── DEFENSIVE ────────────────────────────────────────────────────────────

    private static void renderDefensive(GuiGraphics g, Font font, int px, int py, int cw,
                                        AbilityData d, ClientConfig.ConfigSetting p) {
        // Guarding takes priority over guard-broken when choosing the icon.
        String glyph = d.isGuarding() ? JarIntegrity.getString(1250)
                : d.isGuardBroken() ? JarIntegrity.getString(1251) : JarIntegrity.getString(294);
        GuiDrawUtil.drawIcon(g, glyph, px, py, 10);
        g.m_280614_(font, Component.m_237115_(d.isGuarding() ? JarIntegrity.getString(1252) : JarIntegrity.getString(1253)),
                px + 10 + 4, py + 1, d.isGuarding() ? p.accent : p.bright, true);

        Component status = Component.m_237115_(
                d.isGuardBroken() ? JarIntegrity.getString(1254)
                        : d.isGuardReady() ? JarIntegrity.getString(1255) : JarIntegrity.getString(1249));
        int col = d.isGuardBroken() ? alertColor : (d.isGuardReady() ? p.accent : mutedColor);
        g.m_280614_(font, status, px, py + 10 + hairline, col, true);
        int tw = font.m_92852_(status);
        // The bar is drawn only when the status text leaves room. It is empty when the guard is
        // broken and full otherwise.
        if (tw < cw)
            GuiDrawUtil.drawBar(g, px + tw + 4, py + 10 + 5, cw - tw - 4, 2,
                    d.isGuardBroken() ? 0.0 : 1.0, dimOverlay, col);
    }

    // ── ABILITIES ────────────────────────────────────────────────────────────

    private static void renderAbilities(GuiGraphics g, Font font, int px, int py, int cw,
                                        AbilityData d, ClientConfig.ConfigSetting p) {
        Component lbl = Component.m_237115_(JarIntegrity.getString(1256));
        g.m_280614_(font, lbl, px, py, p.muted, true);
        int barX = px + font.m_92852_(lbl) + 4;
        int barW = cw - (barX - px);
        // Level -1 shows an empty bar, levels 0..3 fill it in quarters
        GuiDrawUtil.drawBar(g, barX, py + 2, barW, 4, d.getAbilityLevel() < 0 ? 0.0 : (d.getAbilityLevel() + 1.0) / 4.0,
                dimOverlay, p.accent);

        int sy = py + lineHeight + 4;
        // Slots step by slotSize + tinyGap = 21 pixels, four in a row.
        drawAbilitySlot(g, font, px, sy, p, JarIntegrity.getString(1257), JarIntegrity.getString(1258), d.getFirstSlotBinding());
        drawAbilitySlot(g, font, px + slotSize + tinyGap, sy, p, JarIntegrity.getString(1259), JarIntegrity.getString(1260), d.getSecondSlotBinding());
        drawAbilitySlot(g, font, px + (slotSize + tinyGap) * 2, sy, p, JarIntegrity.getString(1261), JarIntegrity.getString(1262), d.getThirdSlotBinding());
        drawAbilitySlot(g, font, px + (slotSize + tinyGap) * 3, sy, p, JarIntegrity.getString(1239), JarIntegrity.getString(1263), d.getFourthSlotBinding());
    }

    private static void drawAbilitySlot(GuiGraphics g, Font font, int x, int y,
                                        ClientConfig.ConfigSetting p,
                                        String glyph, String access, String binding) {
        boolean bound = AbilityData.hasText(binding);
        g.m_280509_(x, y, x + slotSize, y + slotSize, dimOverlay);
        // A bound slot gets a 1-pixel accent underline along its bottom edge.
        if (bound) g.m_280509_(x, y + slotSize - 1, x + slotSize, y + slotSize, p.accent);
        GuiDrawUtil.drawIcon(g, glyph, x + smallGap + 1, y + 2, 10);
        // The access text is right-aligned 1 pixel inside the slot and sits iconSize above its
        // bottom.
        g.m_280056_(font, access, x + slotSize - font.m_92895_(access) - 1,
                y + slotSize - iconSize, bound ? p.bright : p.muted, true);
    }

    // ── STATUS ───────────────────────────────────────────────────────────────

    private static void renderStatus(GuiGraphics g, Font font, int px, int py, int cw,
                                     AbilityData d, ClientConfig.ConfigSetting p) {
        g.m_280614_(font, Component.m_237115_(JarIntegrity.getString(1237)),
                px, py, p.muted, true);
        int y = py + lineHeight + 2;
        // The placeholder row matches the single row that statusLineCount reserves for an empty
        // list.
        if (d.getStatusLines().isEmpty()) {
            g.m_280056_(font, JarIntegrity.getString(1264), px, y, p.muted, true);
            return;
        }
        for (String row : d.getStatusLines()) {
            // Each line is limited to cw, because statusWidth caps the panel at 200.
            g.m_280056_(font, font.m_92834_(row, cw), px, y, p.bright, true);
            y += rowGap;
        }
    }

    // ── HAKI ─────────────────────────────────────────────────────────────────

    private static void renderHaki(GuiGraphics g, Font font, int px, int py, int cw,
                                   AbilityData d, ClientConfig.ConfigSetting p) {
        boolean overheat = d.isOverheated();
        Component lbl = Component.m_237115_(JarIntegrity.getString(1235));
        // The label is centred in the content width.
        int lx = px + (cw - font.m_92852_(lbl)) / 2;
        g.m_280614_(font, lbl, lx, py, overheat ? alertColor : p.muted, true);

        double v = d.getHakiFill();
        if (ClientConfig.smoothBars()) v = Smoothing.smooth(JarIntegrity.getString(1265), (float) v);

        // The bar is iconSize wide and centred horizontally under the label.
        int bx = px + (cw - iconSize) / 2;
        int byTop = py + lineHeight + smallGap;
        int byBot = byTop + barLength;
        g.m_280509_(bx, byTop, bx + iconSize, byBot, dimOverlay);
        // v is clamped to 0..1, then rounded; for example, 0.5 gives 36 of 72 pixels, growing
        // upward from byBot.
        int fill = (int) Math.round(barLength * Math.max(0, Math.min(1, v)));
        if (fill > 0)
            g.m_280509_(bx, byBot - fill, bx + iconSize, byBot,
                    overheat ? alertColor : p.accent);
    }

    // ── BELLY ────────────────────────────────────────────────────────────────

    private static void renderBelly(GuiGraphics g, Font font, int px, int py,
                                    ClientConfig.ConfigSetting p) {
        GuiDrawUtil.drawIcon(g, JarIntegrity.getString(1240), px, py, 10);

        g.m_280056_(font, bellyText(), px + 10 + 4, py + 1, p.bright, true);
    }

    private static String bellyText() {
        // Shared with sectionWidth, so the measured and drawn text come from the same formatter.
        // Each call reads TickClock anew.
        return BellyManager.formatBelly(TickClock.getTicks());
    }

    private static String formatNumber(double v) {
        // The value is truncated toward zero before grouping; for example, 1234567.9 formats as
        // "1,234,567" under Locale.ROOT.
        return NumberFormat.getIntegerInstance(Locale.ROOT).format((long) v);
    }
}
