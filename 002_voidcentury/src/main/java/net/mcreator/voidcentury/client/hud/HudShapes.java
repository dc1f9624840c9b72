package net.mcreator.voidcentury.client.hud;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/* Every shape the HUD draws, kept in one place. Most outlines are drawn row by row:
   each row is filled from an inset that depends on how far it is from the top or
   bottom edge. */
public final class HudShapes {

    /* Inset from the panel edge; also the spacing of the grid lines. */
    public static final int INSET = 6;

    /* Size of a clipped or rounded corner. */
    private static final int CORNER = 5;

    /* Reach of one bracketed corner stroke. */
    private static final int BRACKET = 7;

    private HudShapes() {
    }

    /* The panel shape at the chosen style. */
    public static void frame(GuiGraphics g, int w, int h, VoidCenturyClientConfig.Theme t,
                             VoidCenturyClientConfig.Style style) {
        switch (style) {
            case SLANTED -> slanted(g, w, h, t);
            case ROUNDED -> rounded(g, w, h, t);
            case HEX -> hex(g, w, h, t);
            case MINIMAL -> g.m_280509_(0, 0, w, h, t.panel);
            case BRACKETS -> brackets(g, w, h, t);
            default -> {
                // Other styles draw no frame here.
            }
        }
    }

    /* Top-left and bottom-right corners clipped diagonally, with an accent tick on
       the top edge. */
    private static void slanted(GuiGraphics g, int w, int h, VoidCenturyClientConfig.Theme t) {
        for (int y = 0; y < h; y++) {
            // Top rows start CORNER - y in: row 0 at x 5, row 4 at x 1, row 5 and below at x 0.
            int left = y < CORNER ? CORNER - y : 0;
            // Rows in the last CORNER lines narrow from the right; at y = h - 1 with CORNER 5 the
            // row ends at w - 4, so the clip widens by one pixel per row towards the bottom.
            int right = y >= h - CORNER ? w - CORNER + (h - y) : w;
            g.m_280509_(left, y, right, y + 1, t.panel);
        }
        /* Borders run only between the clipped corners. */
        g.m_280509_(CORNER, 0, w, 1, t.border);
        // The bottom border stops CORNER short of the right edge and the right border stops CORNER
        // above the bottom, matching the clipped bottom-right corner.
        g.m_280509_(0, h - 1, w - CORNER, h, t.border);
        g.m_280509_(0, CORNER, 1, h, t.border);
        g.m_280509_(w - 1, 0, w, h - CORNER, t.border);

        /* The accent sits in from the corner as well. */
        g.m_280509_(CORNER, 0, CORNER + w / 4, 1, t.accent);
    }

    /* A quarter-arc on every corner, drawn as horizontal bands: each row is inset
       by the arc at that height. */
    private static void rounded(GuiGraphics g, int w, int h, VoidCenturyClientConfig.Theme t) {
        for (int y = 0; y < h; y++) {
            int inset = round(y, h);
            g.m_280509_(inset, y, w - inset, y + 1, t.panel);
        }
        // Side borders are drawn in a second pass so the panel fill of later rows cannot cover
        // them.
        for (int y = 0; y < h; y++) {
            int inset = round(y, h);
            g.m_280509_(inset, y, inset + 1, y + 1, t.border);
            g.m_280509_(w - inset - 1, y, w - inset, y + 1, t.border);
        }
        // Top and bottom borders span only the straight part between the arcs.
        g.m_280509_(CORNER, 0, w - CORNER, 1, t.border);
        g.m_280509_(CORNER, h - 1, w - CORNER, h, t.border);
    }

    private static int round(int y, int h) {
        // Distance to the nearer of the top and bottom rows, so both ends of the panel get the
        // same arc.
        int d = Math.min(y, h - 1 - y);
        if (d >= CORNER) return 0;
        /* Circle to the top or bottom edge, measured across from the corner arc. */
        return CORNER - (int) Math.round(Math.sqrt(CORNER * CORNER - (CORNER - d - 1) * (CORNER - d - 1)));
    }

    /* All four corners clipped diagonally, filled and outlined per row; the accent
       runs along the inset top edge. */
    private static void hex(GuiGraphics g, int w, int h, VoidCenturyClientConfig.Theme t) {
        for (int y = 0; y < h; y++) {
            int d = Math.min(y, h - 1 - y);
            // At d 0 the inset is 5 and it shrinks by one per row, giving a 45-degree cut on all
            // four corners.
            int inset = d < CORNER ? CORNER - d : 0;
            g.m_280509_(inset, y, w - inset, y + 1, t.panel);
            // The one-pixel side border follows the same inset, so the outline traces the diagonal
            // cuts.
            g.m_280509_(inset, y, inset + 1, y + 1, t.border);
            g.m_280509_(w - inset - 1, y, w - inset, y + 1, t.border);
        }
        g.m_280509_(CORNER, 0, w - CORNER, 1, t.accent);
        g.m_280509_(CORNER, h - 1, w - CORNER, h, t.border);
    }

    /* A plain fill with an accent bracket on each corner. */
    private static void brackets(GuiGraphics g, int w, int h, VoidCenturyClientConfig.Theme t) {
        g.m_280509_(0, 0, w, h, t.panel);
        bracket(g, 0, 0, 1, 1, t.accent);
        bracket(g, w - 1, 0, -1, 1, t.accent);
        bracket(g, 0, h - 1, 1, -1, t.accent);
        bracket(g, w - 1, h - 1, -1, -1, t.accent);
    }

    /* One L per corner, `len` reaching inward on each arm. */
    private static void bracket(GuiGraphics g, int x, int y, int dx, int dy, int color) {
        int len = BRACKET;
        // dx and dy are +1 or -1 and point the arms into the panel; min/max keep the rectangle's
        // coordinates ordered whichever way the arm runs.
        int xx = x + dx * len, yy = y + dy * len;
        // The +1 makes each arm BRACKET + 1 pixels long, including the corner pixel.
        g.m_280509_(Math.min(x, xx), y, Math.max(x, xx) + 1, y + 1, color);
        g.m_280509_(x, Math.min(y, yy), x + 1, Math.max(y, yy) + 1, color);
    }

    /* A ring around (cx, cy), filled clockwise from 12 o'clock up to `progress`
       of a turn. It is drawn as 90 stroke-sized squares along the circle. */
    public static void ring(GuiGraphics g, int cx, int cy, int radius, int stroke,
                            double progress, int trackColor, int fillColor) {
        int steps = 90;
        // Progress is clamped to [0, 1] before scaling, so 0.5 lights squares 0 to 44 of 90.
        double fill = Math.max(0, Math.min(1, progress)) * steps;
        for (int i = 0; i < steps; i++) {
            // Starting at -pi/2 puts square 0 at 12 o'clock; with screen y growing downward,
            // increasing angle runs clockwise.
            double ang = -Math.PI / 2 + (Math.PI * 2) * i / steps;
            int x = cx + (int) Math.round(Math.cos(ang) * radius);
            int y = cy + (int) Math.round(Math.sin(ang) * radius);
            int c = i < fill ? fillColor : trackColor;
            // Each square is centred on the circle point; for odd strokes the extra pixel falls to
            // the right and below.
            g.m_280509_(x - stroke / 2, y - stroke / 2, x - stroke / 2 + stroke, y - stroke / 2 + stroke, c);
        }
    }

    /* A grid over a region, every six pixels, fading out towards the right and
       bottom. */
    public static void grid(GuiGraphics g, int w, int h, int color) {
        int step = INSET;
        /* The lines stop one pixel short of each edge. */
        int x0 = 1, y0 = 1, x1 = w - 1, y1 = h - 1;
        for (int x = step; x < w; x += step) {
            int alpha = fade(x, w);
            // Lines whose alpha drops to 0 are skipped; the theme colour's own alpha is replaced
            // by the fade.
            if (alpha > 0) g.m_280509_(x, y0, x + 1, y1, alpha << 24 | color & 0xFFFFFF);
        }
        for (int y = step; y < h; y += step) {
            // Horizontal lines fade against twice the height, so they fade half as fast as the
            // vertical lines.
            int alpha = fade(y, h * 2);
            if (alpha > 0) g.m_280509_(x0, y, x1, y + 1, alpha << 24 | color & 0xFFFFFF);
        }
    }

    private static int fade(int pos, int dim) {
        double d = Math.max(0, 1 - (double) pos / dim);
        // Alpha runs from 22 at the top-left down to 0 at the far edge; a line at x = w/2 gets
        // alpha 11.
        return (int) (22 * d);
    }

    /* A poster-style region: fill, then a rule above and below. */
    public static void poster(GuiGraphics g, int x, int y, int w, int h, int paper, int rule) {
        g.m_280509_(x, y, x + w, y + h, paper);
        g.m_280509_(x, y, x + w, y + 1, rule);
        g.m_280509_(x, y + h - 1, x + w, y + h, rule);
    }

    /* A solid fill bar over its track. */
    public static void bar(GuiGraphics g, int x, int y, int w, int h, double fraction,
                           int track, int fill) {
        g.m_280509_(x, y, x + w, y + h, track);
        // Fraction is clamped to [0, 1]; w 50 at 0.33 gives 17 filled pixels, and nothing is drawn
        // over the track when it rounds to 0.
        int filled = (int) Math.round(w * Math.max(0, Math.min(1, fraction)));
        if (filled > 0) g.m_280509_(x, y, x + filled, y + h, fill);
    }

    /* A square glyph from the minepiece textures/screens/ icons, scaled from 16x16. */
    public static void icon(GuiGraphics g, String name, int x, int y, int size) {
        // The source region is the whole 16x16 texture, stretched to size by size.
        g.m_280411_(new ResourceLocation("minepiece", "textures/screens/" + name + ".png"),
                x, y, size, size, 0.0F, 0.0F, 16, 16, 16, 16);
    }
}
