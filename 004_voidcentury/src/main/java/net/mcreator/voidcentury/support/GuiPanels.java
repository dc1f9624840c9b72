/*
 * Static drawing helpers and widget subclasses give the mod's screens one shared look. Each public
 * draw method builds its result from three private primitives: drawOutline for one-pixel frames,
 * drawTex for textured fills, and drawCorner for the corner brackets. Calls within a method paint
 * in order, so each later fill covers the earlier ones where they overlap. StyledButton and
 * StyledSlider override the widget render hook to draw with drawSlot and drawRow, and the factory
 * methods fix their layout flags. The only state is final constants, and the three texture
 * locations are resolved once when the class loads.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side drawing helpers for the mod's screens: an ornate panel
 * (drop shadow, glow halo, textured body, fading frame, corner brackets),
 * textured slot/row backgrounds, title banners, tabs, buttons and sliders.
 */
@OnlyIn(Dist.CLIENT)
public final class GuiPanels {

    private GuiPanels() {}

    private static final ResourceLocation PANEL_TEX =
        new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(1065));
    private static final ResourceLocation GLOW_TEX =
        new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(1066));
    private static final ResourceLocation SLOT_TEX =
        new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(1067));

    // ── Colour palette ────────────────────────────────────────────────
    public static final int COLOR_SHADOW        = 0xF0E2CDA0;
    public static final int COLOR_GOLD_BORDER   = 0xFF6B4A2A;
    /**
     * Zero is the "no tint" value, and drawSlot skips its tint fill when it sees it.
     */
    public static final int COLOR_CLEAR         = 0;
    public static final int COLOR_ROW_TINT      = 0x1A000000;
    public static final int COLOR_HOVER_FILL    = 0x55A83224;
    public static final int COLOR_BUTTON_FILL   = 0x10FFFFFF;
    public static final int COLOR_TEXT          = 0xFFF0E2C0;
    public static final int COLOR_TEXT_SOFT     = 0xFFC2AE88;
    public static final int COLOR_TEXT_DISABLED = 0xFF8E7C62;
    public static final int COLOR_TITLE         = 0xFF2B1A0E;
    public static final int COLOR_EDGE          = 0xFF6B5034;
    public static final int COLOR_DARK_EDGE     = 0xFF7A5200;
    public static final int COLOR_SLOT          = 0xFF8E1F18;
    public static final int COLOR_LINE          = 0xFFC9A048;
    public static final int COLOR_BORDER        = 0xFF7A5A20;
    public static final int COLOR_BG_DEEP       = 0xFF2F5A2A;
    public static final int COLOR_ACCENT        = 0xFF7A1F1F;
    public static final int COLOR_HEADER        = 0xFF4A4038;
    public static final int COLOR_PANEL         = 0xFFC03A30;

    /** standard button height. */
    public static final int BUTTON_HEIGHT = 18;
    public static final int BORDER_WIDTH  = 1;
    public static final int PADDING       = 6;
    public static final int PANEL_WIDTH   = 320;
    public static final int TAB_WIDTH     = 44;
    public static final int TEXT_HEIGHT   = 8;

    /** Draw the ornate panel chrome behind a content area. */
    public static void drawPanel(GuiGraphics g, int cx, int cy, int w, int h) {
        // The content box is grown by PADDING on every side. For example, cx=100, cy=50, w=200,
        // h=100 gives a frame at (94,44) that is 212 by 112.
        int padX = PADDING, padY = PADDING;
        int fx = cx - padX, fy = cy - padY;
        int fw = w + padX * 2, fh = h + padY * 2;
        int borderT = 1;
        // The shadow extends 6 px to the right and below but only 2 px above and to the left. With
        // the example above it spans (92,42) to (313,163). The textured body later covers most of
        // it, so mainly an offset edge stays visible.
        int shadowOff = 6;

        // Drop shadow
        g.m_280509_(fx - 2, fy - 2, fx + fw + shadowOff + 1, fy + fh + shadowOff + 1, 0x66000000);

        // Glow halo around the panel
        drawTex(g, GLOW_TEX, fx - 5, fy - 5, fw + 10, fh + 10, 32);

        // Outer border + frame fill
        drawOutline(g, fx - borderT, fy - borderT,
            fx + fw + borderT, fy + fh + borderT, COLOR_BORDER);
        // The body is drawn after the border because the border rectangle encloses the body and
        // would otherwise hide it.
        drawTex(g, PANEL_TEX, fx, fy, fw, fh, 128);

        // Soft fade frame around the body
        int fadePx = 6;
        for (int i = 0; i < fadePx; i++) {
            // Alpha falls linearly from the outer edge inward. At i=0 it is 70, at i=1 it is 58
            // (70·5/6 truncated), and at i=5 it is 11. This gives a six-pixel gradient painted on
            // all four inner edges.
            int a = (int) (70 * (1.0 - i / (double) fadePx));
            int c = (a << 24) | 0x3a2410;
            g.m_280509_(fx + i,        fy,        fx + i + 1,        fy + fh,    c);
            g.m_280509_(fx + fw - i - 1, fy,      fx + fw - i,       fy + fh,    c);
            g.m_280509_(fx,             fy + i,  fx + fw,           fy + i + 1, c);
            g.m_280509_(fx,             fy + fh - i - 1, fx + fw,   fy + fh - i, c);
        }

        // Corner brackets
        int corner = 3;
        // Each bracket spans 3 px and ends one pixel short of the frame edge, so it sits
        // diagonally outside the one-pixel border without overlapping it.
        drawCorner(g, fx - corner - 1, fy - corner - 1);
        drawCorner(g, fx + fw + 1, fy - corner - 1);
        drawCorner(g, fx - corner - 1, fy + fh + 1);
        drawCorner(g, fx + fw + 1, fy + fh + 1);
    }

    /**
     * Three nested squares of size 3, 2 and 1 share the top-left point. Each smaller, lighter
     * square is drawn later and covers part of the larger one, which leaves a stepped highlight.
     */
    private static void drawCorner(GuiGraphics g, int x, int y) {
        g.m_280509_(x,     y,     x + 3,     y + 3,     COLOR_BORDER);
        g.m_280509_(x,     y,     x + 2,     y + 2,     COLOR_LINE);
        g.m_280509_(x,     y,     x + 1,     y + 1,     0xFFF4DC90);
    }

    /**
     * x2 and y2 are exclusive, so all four one-pixel bands lie inside the rectangle from (x1,y1)
     * to (x2,y2).
     */
    private static void drawOutline(GuiGraphics g, int x1, int y1, int x2, int y2, int color) {
        g.m_280509_(x1, y1, x2, y1 + 1, color);
        g.m_280509_(x1, y2 - 1, x2, y2, color);
        g.m_280509_(x1, y1, x1 + 1, y2, color);
        g.m_280509_(x2 - 1, y1, x2, y2, color);
    }

    /**
     * Sizes of zero or less draw nothing. Otherwise the region is sampled from the texture's
     * origin, with texSize given as both texture dimensions.
     */
    private static void drawTex(GuiGraphics g, ResourceLocation tex, int x, int y, int w, int h, int texSize) {
        if (w <= 0 || h <= 0) return;
        g.m_280163_(tex, x, y, 0f, 0f, w, h, texSize, texSize);
    }

    /** Slot / list-row background, optionally tinted. */
    public static void drawSlot(GuiGraphics g, int cx, int cy, int w, int h, int tint) {
        drawTex(g, SLOT_TEX, cx, cy, w, h, 0x40);
        // A tint is laid over the texture before the outline, so the frame stays visible above any
        // tint colour.
        if (tint != COLOR_CLEAR) g.m_280509_(cx, cy, cx + w, cy + h, tint);
        drawOutline(g, cx, cy, cx + w, cy + h, 0xAA9C7A34);
        // A faint one-pixel highlight runs just inside the top edge.
        g.m_280509_(cx + 1, cy + 1, cx + w - 1, cy + 2, 0x22FFFFFF);
    }

    /** Hover-aware row inside the panel; the parity of {@code tint} picks the alternating shade. */
    public static void drawRow(GuiGraphics g, int x, int y, int w, int h, boolean hovered, int tint) {
        int bg;
        // Hover takes priority over the stripe. Otherwise an even index leaves the row untinted
        // and an odd one, such as 3, gets COLOR_ROW_TINT. A negative odd index also counts as odd,
        // because its remainder is not zero.
        if (hovered)              bg = COLOR_HOVER_FILL;
        else                       bg = (tint % 2 == 0) ? COLOR_CLEAR : COLOR_ROW_TINT;
        drawSlot(g, x, y, w, h, bg);
    }

    /** Title banner with ribbon ends, centered on (cx, cy). */
    public static void drawTooltip(GuiGraphics g, Font font, Component text, int cx, int cy) {
        // For text 40 px wide, halfW is 38, so the banner is 76 px wide and 16 px tall (cy-4 to
        // cy+12).
        int halfW = font.m_92852_(text) / 2 + 18; // reserve room for banner cap
        int top = cy - 4;
        int bot = cy + 12;
        // Ribbon ends on both sides
        int bCol = 0xFF8A6A3E;
        for (int i = 0; i < 4; i++) {
            // Each step is 3 px tall and moves 1 px toward the banner. On the left the steps run
            // from 8 px out at i=0 to 5 px out at i=3, which gives a stepped ribbon tail on each
            // side.
            g.m_280509_(cx - halfW - 8 + i, top + 3 + i*3, cx - halfW, top + 6 + i*3, bCol);
            g.m_280509_(cx + halfW,         top + 3 + i*3, cx + halfW + 8 - i, top + 6 + i*3, bCol);
        }
        // Mid square
        g.m_280509_(cx - halfW + 2, top + 2, cx + halfW + 2, bot + 2, 0x66000000); // shadow
        drawTex(g, PANEL_TEX, cx - halfW, top, halfW * 2, bot - top, 0x80);
        drawOutline(g, cx - halfW, top, cx + halfW, bot, COLOR_BORDER);
        // The text starts half its own width left of cx, which centres it on the same axis as the
        // banner.
        g.m_280614_(font, text, cx - font.m_92852_(text) / 2, cy, COLOR_TITLE, false);
    }

    /** Centered text in the light label colour. */
    public static void drawCenteredText(GuiGraphics g, Font font, Component text, int cx, int y) {
        g.m_280653_(font, text, cx, y, 0xE8D9B8);
    }

    /**
     * Draws a tab button at (x, y) — caller computes hit-boxes.
     */
    public static void drawTab(GuiGraphics g, Font font, int x, int y, int h, Component label, int color) {
        g.m_280509_(x, y, x + TAB_WIDTH, y + h, color);
        drawOutline(g, x, y, x + TAB_WIDTH, y + h, COLOR_LINE);
        g.m_280509_(x + 1, y + 1, x + TAB_WIDTH - 1, y + 2, 0x30FFFFFF);
        // The label is centred in the fixed TAB_WIDTH. Its y uses an 8-pixel text height, so h=20
        // places it at y+6.
        g.m_280653_(font, label, x + TAB_WIDTH / 2, y + (h - 8) / 2, 0xF4E6C4);
    }

    /** Trim a Component to fit within maxWidth pixels (returns the trimmed text). */
    public static String trimText(Font font, Component text, int maxWidth) {
        // The Component is reduced to its plain string before trimming, so the result keeps no
        // styling.
        return font.m_92834_(text.getString(), maxWidth);
    }

    // ── StyledButton ──

    public static class StyledButton extends Button {
        protected final int color;      // row index for the alternating row shade
        protected final boolean centered;

        public StyledButton(int x, int y, int w, int h, Component msg,
                OnPress press, int color, boolean centered) {
            super(x, y, w, h, msg, press, f_252438_);
            this.color = color;
            this.centered = centered;
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
            // Centred buttons draw a slot that takes a stronger red fill on hover. Row buttons
            // hand their stored row index to drawRow for the alternating shade.
            int x = m_252754_(), y = m_252907_();
            Font font = Minecraft.m_91087_().f_91062_;
            if (centered) {
                int bg = m_274382_() ? 0x66A83224 : COLOR_BUTTON_FILL;
                GuiPanels.drawSlot(g, x, y, f_93618_, f_93619_, bg);
            } else {
                GuiPanels.drawRow(g, x, y, f_93618_, f_93619_, m_274382_(), color);
            }
            // When f_93623_ is false, the disabled colour is used whether or not the button is
            // centred.
            int textCol = !f_93623_ ? COLOR_TEXT_DISABLED
                : centered ? 0xFFE8C77A : COLOR_TEXT;
            // With BUTTON_HEIGHT 18 this places the 8-pixel text line at y+5.
            int textY = y + (f_93619_ - 8) / 2;
            if (centered) {
                g.m_280653_(font, m_6035_(), x + f_93618_ / 2, textY, textCol);
            } else {
                g.m_280614_(font, m_6035_(), x + 8, textY, textCol, false);
            }
        }
    }

    /** Row button with the standard height. */
    public static StyledButton createSmallButton(int x, int y, int w, Component msg,
            Button.OnPress press, int color) {
        // Same as createButton, but the height is fixed at BUTTON_HEIGHT.
        return new StyledButton(x, y, w, BUTTON_HEIGHT, msg, press, color, false);
    }

    public static StyledButton createButton(int x, int y, int w, int h, Component msg,
            Button.OnPress press, int color) {
        return new StyledButton(x, y, w, h, msg, press, color, false);
    }

    public static StyledButton createCenteredButton(int x, int y, int w, int h,
            Component msg, Button.OnPress press) {
        // The row index is 0 because centred mode never reads it.
        return new StyledButton(x, y, w, h, msg, press, 0, true);
    }

    /**
     * AbstractSliderButton drawn on the slot background, with a fill bar
     * showing the current value.
     */
    public abstract static class StyledSlider extends AbstractSliderButton {
        protected StyledSlider(int x, int y, int w, int h, Component msg, double v) {
            super(x, y, w, h, msg, v);
        }

        @Override
        public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
            int x = m_252754_(), y = m_252907_();
            GuiPanels.drawSlot(g, x, y, f_93618_, f_93619_,
                m_274382_() ? COLOR_HOVER_FILL : COLOR_CLEAR);
            // The bar width is the widget width scaled by f_93577_. For example, w=100 and 0.25
            // give 25, so the bar runs from x+1 to x+25 in the strip 3 to 1 px above the bottom
            // edge.
            int filled = (int) (f_93618_ * f_93577_);
            g.m_280509_(x + 1, y + f_93619_ - 3, x + filled, y + f_93619_ - 1, COLOR_LINE);
            g.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(),
                x + f_93618_ / 2, y + (f_93619_ - 8) / 2, COLOR_TEXT);
        }
    }
}
