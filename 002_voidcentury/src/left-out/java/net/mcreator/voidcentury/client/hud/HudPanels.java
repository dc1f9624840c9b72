/*
 * Sizes and paints each configurable HUD panel from a HudValues snapshot. paint() asks width() and
 * height() for the panel size, draws the frame and optional grid through HudShapes, then hands an
 * inset origin (6,6) and an inner width to the drawer for that panel. The widths of COMBAT, STATUS
 * and HAKI depend on the text being shown, so size and content stay in step. COMBAT and HAKI can
 * route their fill values through HudMotion.chase under separate keys when smoothing is on.
 */
package net.mcreator.voidcentury.client.hud;

import java.text.NumberFormat;
import java.util.Locale;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class HudPanels {

    private static final int LINE = 10;
    private static final int GLYPH = 9;
    private static final int ICON = 10;

    private static final int RING_RADIUS = 15;
    private static final int RING_THICKNESS = 3;
    private static final int KEY_BOX = 18;
    private static final int KEY_GAP = 3;

    private static final int TAG_PAD = 2;
    private static final int TAG_GAP = 3;

    private static final int HAKI_BAR_WIDTH = 8;
    private static final int HAKI_BAR_HEIGHT = 72;

    private static final int TRACK = 0x60000000;
    private static final int POSTER_PAPER = 0x33C8A060;

    private static final int RED = 0xFFC7443A;
    private static final int GREEN = 0xFF5FBF5F;

    private static final int COMBAT_MIN = 152;
    private static final int COMBAT_MAX = 280;
    private static final int STATUS_MIN = 94;
    private static final int STATUS_MAX = 200;

    private HudPanels() {
    }

    /**
     * MOVEMENT, DEFENSIVE and ABILITIES have fixed widths. HAKI is 12 plus the wider of the bar
     * and its label.
     */
    public static int width(VoidCenturyClientConfig.Panel panel, HudValues values) {
        return switch (panel) {
            case COMBAT -> combatWidth(values);
            case MOVEMENT -> 98;
            case DEFENSIVE -> 84;
            case ABILITIES -> 93;
            case STATUS -> statusWidth(values);
            case HAKI -> 12 + Math.max(HAKI_BAR_WIDTH, Minecraft.m_91087_().f_91062_.m_92852_(Component.m_237115_("gui.voidcentury.hud.haki")));
        };
    }

    /**
     * Text width is the widest of the bounty line (icon plus gap adds 13), the technique line with
     * its page tag, and the cost line. Adding 50 leaves room for the ring. For example, a text
     * width of 80 gives 130, which is raised to 152.
     */
    private static int combatWidth(HudValues values) {
        Font font = Minecraft.m_91087_().f_91062_;
        int text = 13 + font.m_92895_(berries(values.bounty()));
        if (values.hasTechnique() && HudValues.has(values.technique())) {
            text = Math.max(text, tagWidth(font, values) + font.m_92895_(values.technique()));
            text = Math.max(text, font.m_92852_(Component.m_237110_("gui.voidcentury.hud.cost", (long) values.cost())));
        }
        return clamp(50 + text, COMBAT_MIN, COMBAT_MAX);
    }

    /**
     * Starts from the header width so that an empty status list still has a sensible size, then
     * adds the 6-pixel inset on both sides before clamping to 94..200.
     */
    private static int statusWidth(HudValues values) {
        Font font = Minecraft.m_91087_().f_91062_;
        int text = font.m_92852_(Component.m_237115_("gui.voidcentury.hud.status"));
        for (String line : values.status()) {
            text = Math.max(text, font.m_92895_(line));
        }
        return clamp(12 + text, STATUS_MIN, STATUS_MAX);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * pad is twice the 6-pixel inset that paint() uses. For example, COMBAT is 45 without key
     * hints and 56 with them, MOVEMENT is 12 + 39 - 3 = 48, and HAKI is 12 + 9 + 3 + 72 = 96.
     */
    public static int height(VoidCenturyClientConfig.Panel panel, HudValues values) {
        int pad = 12;
        return switch (panel) {
            case COMBAT -> pad + 30 + 3 + (VoidCenturyClientConfig.keyHints() ? LINE + 1 : 0);
            case MOVEMENT -> pad + (LINE + 3) * 3 - 3;
            case DEFENSIVE -> pad + (ICON + 2 + GLYPH);
            case ABILITIES -> pad + (GLYPH + 4 + KEY_BOX);
            // With three status lines this is 12 + 11 + 30 = 53.
            case STATUS -> pad + (GLYPH + 2 + lines(values) * LINE);
            case HAKI -> pad + (GLYPH + 3 + HAKI_BAR_HEIGHT);
        };
    }

    /**
     * An empty list still reserves one line, which holds the dash that status() draws.
     */
    private static int lines(HudValues values) {
        return Math.max(1, values.status().size());
    }

    public static void paint(GuiGraphics graphics, VoidCenturyClientConfig.Panel panel, HudValues values) {
        VoidCenturyClientConfig.Theme theme = VoidCenturyClientConfig.theme(panel);
        VoidCenturyClientConfig.Style style = VoidCenturyClientConfig.style(panel);
        int width = width(panel, values);
        int height = height(panel, values);

        HudShapes.frame(graphics, width, height, theme, style);
        if (VoidCenturyClientConfig.grid()) {
            HudShapes.grid(graphics, width, height, theme.accent);
        }

        Font font = Minecraft.m_91087_().f_91062_;
        int x = 6;
        int y = 6;
        // The inner width matches the 12 pixels of padding counted in height(), so content keeps
        // the same 6-pixel margin on each side.
        int inner = width - 12;

        switch (panel) {
            case COMBAT -> combat(graphics, font, x, y, inner, values, theme);
            case MOVEMENT -> movement(graphics, font, x, y, inner, values, theme);
            case DEFENSIVE -> defensive(graphics, font, x, y, inner, values, theme);
            case ABILITIES -> abilities(graphics, font, x, y, inner, values, theme);
            case STATUS -> status(graphics, font, x, y, inner, values, theme);
            case HAKI -> haki(graphics, font, x, y, inner, values, theme);
        }
    }

    private static void combat(GuiGraphics graphics, Font font, int x, int y, int inner, HudValues values, VoidCenturyClientConfig.Theme theme) {
        int centerX = x + RING_RADIUS;
        int centerY = y + RING_RADIUS;
        // Any cooldown turns the ring red and moves the energy number up to leave room for the
        // cooldown text under the centre.
        boolean waiting = values.combatCooldown() || values.magicCooldown() || cooldown(values);
        // This fill is the energy ratio, for example 30 of 120 gives 0.25. When smoothing is on,
        // the ring instead shows the chased value, which eases toward the ratio over several
        // frames.
        double filled = values.energy() / values.energyMax();
        if (VoidCenturyClientConfig.smooth()) {
            filled = HudMotion.chase("combat.energy", (float) filled);
        }
        HudShapes.ring(graphics, centerX, centerY, RING_RADIUS, RING_THICKNESS, filled, TRACK, waiting ? RED : theme.accent);

        String energy = String.valueOf((long) values.energy());
        int line = waiting ? centerY - GLYPH : centerY - 4;
        graphics.m_280056_(font, energy, centerX - font.m_92895_(energy) / 2, line, theme.bright, true);
        if (waiting && cooldown(values)) {
            String left = values.cooldown();
            graphics.m_280056_(font, left, centerX - font.m_92895_(left) / 2, centerY + 1, RED, true);
        }

        // The text column starts right of the ring: with x = 6 this is 6 + 30 + 8 = 44. room is
        // what remains up to the inner edge.
        int right = x + RING_RADIUS * 2 + ICON - 2;
        int room = x + inner - right;
        int row = y;

        if (values.hasTechnique() && HudValues.has(values.technique())) {
            int tag = tagWidth(font, values);
            if (tag > 0) {
                tag(graphics, font, right, row, tag - TAG_GAP, values, theme);
            }
            // The technique name is trimmed to the space left after the tag, so a long name cannot
            // run past the panel.
            graphics.m_280056_(font, font.m_92834_(values.technique(), room - tag), right + tag, row, theme.bright, true);
            row += LINE;
            boolean affordable = values.energy() >= values.cost();
            graphics.m_280614_(font, Component.m_237110_("gui.voidcentury.hud.cost", (long) values.cost()), right, row, affordable ? theme.accent : RED, true);
            row += LINE;
        }

        // The bounty is trimmed to leave space for the belly icon and its gap. The poster
        // backdrop, when enabled, is drawn before the icon and text so it sits behind them.
        String bounty = font.m_92834_(berries(values.bounty()), room - ICON - TAG_GAP);
        if (VoidCenturyClientConfig.poster()) {
            HudShapes.poster(graphics, right - TAG_PAD, row - TAG_PAD, room + TAG_PAD, LINE + TAG_PAD, POSTER_PAPER, theme.accent);
        }
        HudShapes.icon(graphics, "icon_belly", right, row - 1, ICON);
        graphics.m_280056_(font, bounty, right + ICON + TAG_GAP, row, VoidCenturyClientConfig.poster() ? theme.bright : theme.muted, true);

        if (!VoidCenturyClientConfig.keyHints()) {
            return;
        }
        // The hint line sits below the ring's bottom edge (2 * RING_RADIUS + 5), which is the
        // extra LINE + 1 that height() adds for COMBAT.
        graphics.m_280614_(font, Component.m_237115_("gui.voidcentury.hud.hints"), x, y + RING_RADIUS * 2 + 3 + 2, theme.muted, true);
    }

    private static boolean cooldown(HudValues values) {
        return HudValues.has(values.cooldown());
    }

    /**
     * The result includes the trailing TAG_GAP, so callers can add it straight to an x position.
     * tag() receives the width without the gap. It is 0 when there is no page.
     */
    private static int tagWidth(Font font, HudValues values) {
        if (!HudValues.has(values.page())) {
            return 0;
        }
        return font.m_92852_(Component.m_237115_(values.page())) + TAG_PAD * 2 + TAG_GAP;
    }

    private static void tag(GuiGraphics graphics, Font font, int x, int y, int width, HudValues values, VoidCenturyClientConfig.Theme theme) {
        graphics.m_280509_(x, y - 1, x + width, y + GLYPH - 1, theme.accent);
        // & binds before |, so this keeps the panel colour's RGB and forces full alpha, giving a
        // label that contrasts with the accent box.
        graphics.m_280614_(font, Component.m_237115_(values.page()), x + TAG_PAD, y, 0xFF000000 | theme.panel & 0x00FFFFFF, false);
    }

    private static void movement(GuiGraphics graphics, Font font, int x, int y, int inner, HudValues values, VoidCenturyClientConfig.Theme theme) {
        int row = y;
        row = ability(graphics, font, x, row, inner, theme, "icon_fly", "gui.voidcentury.hud.fly", values.fly(), values.flyTime());
        row = ability(graphics, font, x, row, inner, theme, "icon_double_jump", "gui.voidcentury.hud.jump", values.doubleJump(), values.jumpTime());
        ability(graphics, font, x, row, inner, theme, "icon_backstep", "gui.voidcentury.hud.backstep", true, values.backstepTime());
    }

    /**
     * A time counts as waiting only when HudValues.has accepts it and it is not "0" after
     * trimming. Otherwise the row shows the ready text, green if unlocked and muted if not.
     * Returns the next row's y, 13 pixels lower, which matches (LINE + 3) in height().
     */
    private static int ability(GuiGraphics graphics, Font font, int x, int y, int inner, VoidCenturyClientConfig.Theme theme, String icon, String key, boolean unlocked, String time) {
        HudShapes.icon(graphics, icon, x, y, ICON);
        int color = unlocked ? theme.bright : theme.muted;
        graphics.m_280614_(font, Component.m_237115_(key), x + ICON + TAG_PAD * 2, y + 1, color, true);

        boolean waiting = HudValues.has(time) && !"0".equals(time.trim());
        Component state = waiting ? Component.m_237113_(time) : Component.m_237115_("gui.voidcentury.hud.ready");
        int width = font.m_92852_(state);
        graphics.m_280614_(font, state, x + inner - width, y + 1, waiting ? RED : unlocked ? GREEN : theme.muted, true);
        return y + LINE + 3;
    }

    private static void defensive(GuiGraphics graphics, Font font, int x, int y, int inner, HudValues values, VoidCenturyClientConfig.Theme theme) {
        // A just guard takes priority over a cooldown for the icon. The state text instead checks
        // the cooldown first, then an active guard, and falls back to ready.
        String icon = values.justGuard() ? "guard_just" : values.guardCooldown() ? "icon_guard_cooldown" : "guard";
        HudShapes.icon(graphics, icon, x, y, ICON);
        Component label = Component.m_237115_(values.justGuard() ? "gui.voidcentury.hud.guard_just" : "gui.voidcentury.hud.guard");
        graphics.m_280614_(font, label, x + ICON + TAG_PAD * 2, y + 1, values.justGuard() ? theme.accent : theme.bright, true);

        Component state = Component.m_237115_(values.guardCooldown() ? "gui.voidcentury.hud.waiting" : values.guard() ? "gui.voidcentury.hud.active" : "gui.voidcentury.hud.ready");
        int color = values.guardCooldown() ? RED : values.guard() ? theme.accent : GREEN;
        graphics.m_280614_(font, state, x, y + LINE + 2, color, true);
        int width = font.m_92852_(state);
        // The bar fills whatever space the state text leaves. It is empty while cooling down and
        // full otherwise, and it is skipped when the text already uses the whole width.
        if (width < inner) {
            HudShapes.bar(graphics, x + width + TAG_PAD * 2, y + LINE + 5, inner - width - TAG_PAD * 2, 2, values.guardCooldown() ? 0.0 : 1.0, TRACK, color);
        }
    }

    private static void abilities(GuiGraphics graphics, Font font, int x, int y, int inner, HudValues values, VoidCenturyClientConfig.Theme theme) {
        Component label = Component.m_237115_("gui.voidcentury.hud.combo");
        graphics.m_280614_(font, label, x, y, theme.muted, true);
        int from = x + font.m_92852_(label) + TAG_PAD * 2;
        // A negative combo level shows an empty bar. Level 0 gives 0.25, level 1 gives 0.5, and
        // level 3 gives 1.0.
        double filled = values.comboLevel() < 0 ? 0.0 : (values.comboLevel() + 1.0) / 4.0;
        HudShapes.bar(graphics, from, y + 2, x + inner - from, 4, filled, TRACK, theme.accent);

        int row = y + GLYPH + TAG_PAD * 2;
        // Slots sit 21 pixels apart (KEY_BOX + KEY_GAP): x, x+21, x+42 and x+63. The hard-coded 6
        // and 9 are 2 and 3 gaps.
        key(graphics, font, x, row, theme, "icon_default", "Z", values.keyZ());
        key(graphics, font, x + KEY_BOX + KEY_GAP, row, theme, "icon_magic", "G", values.keyG());
        key(graphics, font, x + KEY_BOX * 2 + 6, row, theme, "icon_transform", "M", values.keyM());
        key(graphics, font, x + KEY_BOX * 3 + 9, row, theme, "icon_conquer", "N", values.keyN());
    }

    /**
     * An available key gets a 1-pixel accent line along the bottom of its box and a bright letter
     * in the lower-right corner.
     */
    private static void key(GuiGraphics graphics, Font font, int x, int y, VoidCenturyClientConfig.Theme theme, String icon, String letter, String available) {
        boolean on = HudValues.has(available);
        graphics.m_280509_(x, y, x + KEY_BOX, y + KEY_BOX, TRACK);
        if (on) {
            graphics.m_280509_(x, y + KEY_BOX - 1, x + KEY_BOX, y + KEY_BOX, theme.accent);
        }
        HudShapes.icon(graphics, icon, x + 4, y + 2, ICON);
        graphics.m_280056_(font, letter, x + KEY_BOX - font.m_92895_(letter) - 1, y + KEY_BOX - 8, on ? theme.bright : theme.muted, true);
    }

    private static void status(GuiGraphics graphics, Font font, int x, int y, int inner, HudValues values, VoidCenturyClientConfig.Theme theme) {
        graphics.m_280614_(font, Component.m_237115_("gui.voidcentury.hud.status"), x, y, theme.muted, true);
        int row = y + GLYPH + TAG_PAD;
        if (values.status().isEmpty()) {
            graphics.m_280056_(font, "—", x, row, theme.muted, true);
            return;
        }
        // Each line is trimmed to the inner width, and rows are 10 pixels apart, which is the
        // lines(values) * LINE term in height().
        for (String line : values.status()) {
            graphics.m_280056_(font, font.m_92834_(line, inner), x, row, theme.bright, true);
            row += LINE;
        }
    }

    private static void haki(GuiGraphics graphics, Font font, int x, int y, int inner, HudValues values, VoidCenturyClientConfig.Theme theme) {
        boolean exhausted = values.hakiExhausted();
        Component label = Component.m_237115_("gui.voidcentury.hud.haki");
        graphics.m_280614_(font, label, x + (inner - font.m_92852_(label)) / 2, y, exhausted ? RED : theme.muted, true);

        double filled = values.hakiEnergy();
        if (VoidCenturyClientConfig.smooth()) {
            filled = HudMotion.chase("haki.energy", (float) filled);
        }
        int left = x + (inner - HAKI_BAR_WIDTH) / 2;
        int top = y + GLYPH + TAG_GAP;
        int bottom = top + HAKI_BAR_HEIGHT;
        graphics.m_280509_(left, top, left + HAKI_BAR_WIDTH, bottom, TRACK);
        // The fill is clamped to 0..1 and grows up from the bottom. For example, 0.5 gives
        // round(72 * 0.5) = 36 pixels. A span of 0 draws only the track.
        int span = (int) Math.round(HAKI_BAR_HEIGHT * Math.max(0.0, Math.min(1.0, filled)));
        if (span > 0) {
            graphics.m_280509_(left, bottom - span, left + HAKI_BAR_WIDTH, bottom, exhausted ? RED : theme.accent);
        }
    }

    /**
     * The integer cast drops any fraction, and the root locale's grouping gives, for example,
     * 1234567.9 shown as "1,234,567".
     */
    private static String berries(double bounty) {
        return NumberFormat.getIntegerInstance(Locale.ROOT).format((long) bounty);
    }
}
