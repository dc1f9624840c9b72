package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.support.HakiOverlayState.HudOption;
import net.mcreator.voidcentury.support.HakiOverlayState.HudValue;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the low-level shapes that every HUD panel is built from.
 *
 * These are pure geometry helpers: they draw rectangles, masks, rings and icons
 * at a given origin using the supplied palette.
 */
public final class PanelDrawer {
	/**
	 * This also serves as the spacing of the grid lines.
	 */
	public static final int STEP = 6;

	private static final int CORNER_SIZE = 5; // chamfer / rounding radius
	private static final int ARM_LENGTH = 7; // length of each bracket arm

	private PanelDrawer() {
	}

	// =========================================================================
	// PANEL STYLE
	// =========================================================================

	/** Draws the panel background, border and style decoration. */
	public static void drawPanel(GuiGraphics graphics, int width, int height, HudOption option, HudValue style) {
		// Everything in this batch is drawn as one group, so the many one-pixel-tall scanline
		// fills are sent together.
		graphics.m_286007_(() -> {
			switch (style) {
			case SLANTED -> drawSlantedPanel(graphics, width, height, option);
			case ROUNDED -> drawRoundedPanel(graphics, width, height, option);
			case HEX -> drawHexPanel(graphics, width, height, option);
			case MINIMAL -> graphics.m_280509_(0, 0, width, height, option.panel);
			case BRACKETS -> drawBracketPanel(graphics, width, height, option);
			}
		});
	}

	/** Flat panel with the top-left and bottom-right corners cut at 45 degrees. */
	private static void drawSlantedPanel(GuiGraphics graphics, int width, int height, HudOption option) {
		int span = CORNER_SIZE;
		for (int row = 0; row < height; row++) {
			// The cut shrinks by one pixel on each row, from 5 pixels at row 0 down to 0 at row 5.
			int left = row < span ? span - row : 0; // top-left chamfer
			// The inset grows toward the bottom. For example, in the last row (height - 1) right
			// is width - 4.
			int right = row >= height - span ? width - span + (height - row) : width; // bottom-right chamfer
			graphics.m_280509_(left, row, right, row + 1, option.panel);
		}
		// Border lines, then an accent stripe along the top.
		graphics.m_280509_(span, 0, width, 1, option.border);
		graphics.m_280509_(0, height - 1, width - span, height, option.border);
		graphics.m_280509_(0, span, 1, height, option.border);
		graphics.m_280509_(width - 1, 0, width, height - span, option.border);
		// The accent stripe covers a quarter of the width, starting just after the chamfer.
		graphics.m_280509_(span, 0, span + width / 4, 1, option.accent);
	}

	/** Panel with rounded corners built from circular cut-outs. */
	private static void drawRoundedPanel(GuiGraphics graphics, int width, int height, HudOption option) {
		for (int row = 0; row < height; row++) {
			int inset = cornerInset(row, height);
			graphics.m_280509_(inset, row, width - inset, row + 1, option.panel);
		}
		// The edges are drawn in a second pass, so the panel fill never covers them.
		for (int row = 0; row < height; row++) {
			int inset = cornerInset(row, height);
			graphics.m_280509_(inset, row, inset + 1, row + 1, option.border);
			graphics.m_280509_(width - inset - 1, row, width - inset, row + 1, option.border);
		}
		graphics.m_280509_(CORNER_SIZE, 0, width - CORNER_SIZE, 1, option.border);
		graphics.m_280509_(CORNER_SIZE, height - 1, width - CORNER_SIZE, height, option.border);
	}

	/** Horizontal inset of a rounded-corner scanline, using a quarter circle. */
	private static int cornerInset(int row, int height) {
		// The distance counts from the nearest top or bottom edge, so one formula shapes both the
		// upper and lower corners.
		int distance = Math.min(row, height - 1 - row);
		if (distance >= CORNER_SIZE)
			return 0;
		int gap = CORNER_SIZE - distance - 1;
		// For example, at row 0 the gap is 4, sqrt(25 - 16) = 3, and the inset is 2. At row 4 the
		// gap is 0 and the inset is 0.
		return CORNER_SIZE - (int) Math.round(Math.sqrt(CORNER_SIZE * CORNER_SIZE - gap * gap));
	}

	/** Panel with all four corners cut at 45 degrees. */
	private static void drawHexPanel(GuiGraphics graphics, int width, int height, HudOption option) {
		for (int row = 0; row < height; row++) {
			// The inset is 5 on the edge rows and shrinks by one per row toward the middle, to 0
			// from the sixth row in.
			int inset = Math.min(row, height - 1 - row) < CORNER_SIZE ? CORNER_SIZE - Math.min(row, height - 1 - row) : 0;
			graphics.m_280509_(inset, row, width - inset, row + 1, option.panel);
			graphics.m_280509_(inset, row, inset + 1, row + 1, option.border);
			graphics.m_280509_(width - inset - 1, row, width - inset, row + 1, option.border);
		}
		graphics.m_280509_(CORNER_SIZE, 0, width - CORNER_SIZE, 1, option.accent);
		graphics.m_280509_(CORNER_SIZE, height - 1, width - CORNER_SIZE, height, option.border);
	}

	/** Bare panel with only L-shaped corner ticks in the accent colour. */
	private static void drawBracketPanel(GuiGraphics graphics, int width, int height, HudOption option) {
		graphics.m_280509_(0, 0, width, height, option.panel);
		drawCornerMark(graphics, 0, 0, 1, 1, option.accent);
		drawCornerMark(graphics, width - 1, 0, -1, 1, option.accent);
		drawCornerMark(graphics, 0, height - 1, 1, -1, option.accent);
		drawCornerMark(graphics, width - 1, height - 1, -1, -1, option.accent);
	}

	/** Draws one L-shaped corner tick starting at {@code (x0, y0)}. */
	private static void drawCornerMark(GuiGraphics graphics, int x0, int y0, int dx, int dy, int color) {
		int x1 = x0 + dx * ARM_LENGTH;
		int y1 = y0 + dy * ARM_LENGTH;
		// Arms point inward through dx and dy. min and max keep each rectangle's corners in order,
		// and the + 1 counts the end pixel.
		graphics.m_280509_(Math.min(x0, x1), y0, Math.max(x0, x1) + 1, y0 + 1, color);
		graphics.m_280509_(x0, Math.min(y0, y1), x0 + 1, Math.max(y0, y1) + 1, color);
	}

	// =========================================================================
	// RING / GRID
	// =========================================================================

	/**
	 * Draws a progress ring made of small squares, filling clockwise from the top.
	 *
	 * @param radius distance from centre to the middle of each square
	 * @param size   square edge length
	 */
	public static void drawRing(GuiGraphics graphics, int centreX, int centreY, int radius, int size, double fraction, int track, int fill) {
		int segments = 90;
		// Segment i is filled while i < fraction * 90. For example, 0.5 fills segments 0 to 44.
		double filled = Math.max(0.0, Math.min(1.0, fraction)) * segments;
		graphics.m_286007_(() -> {
			for (int i = 0; i < segments; i++) {
				// Angle 0 points right, so starting from -PI/2 puts the first segment at the top.
				// Screen y grows downward, so the ring fills clockwise.
				double angle = -Math.PI / 2 + 2 * Math.PI * i / segments;
				int sx = centreX + (int) Math.round(Math.cos(angle) * radius);
				int sy = centreY + (int) Math.round(Math.sin(angle) * radius);
				// Each square is centred on its point on the ring. size / 2 uses integer division,
				// so an odd size leans toward the top-left.
				graphics.m_280509_(sx - size / 2, sy - size / 2, sx - size / 2 + size, sy - size / 2 + size,
						i < filled ? fill : track);
			}
		});
	}

	/** Overlays a faint grid that fades out toward the panel's right and bottom. */
	public static void drawGridFade(GuiGraphics graphics, int width, int height, int color) {
		graphics.m_286007_(() -> drawGridLines(graphics, width, height, color));
	}

	private static void drawGridLines(GuiGraphics graphics, int width, int height, int color) {
		int spacing = STEP;
		// Vertical dividers: brightest near the left edge, fading to the right.
		for (int x = spacing; x < width; x += spacing) {
			int alpha = gridFadeAlpha(x, width);
			if (alpha > 0)
				graphics.m_280509_(x, 1, x + 1, height - 1, (alpha << 24) | (color & 0xFFFFFF));
		}
		// Horizontal dividers: brightest near the top, fading over twice the height.
		for (int y = spacing; y < height; y += spacing) {
			// Doubling the span makes horizontal lines fade more slowly, so they are still faint
			// at the bottom.
			int alpha = gridFadeAlpha(y, height * 2);
			if (alpha > 0)
				graphics.m_280509_(1, y, width - 1, y + 1, (alpha << 24) | (color & 0xFFFFFF));
		}
	}

	/** Linear fade: full strength at {@code position 0}, none at {@code span}. */
	private static int gridFadeAlpha(int position, int span) {
		// The peak alpha is 22 out of 255. For example, halfway along the span gives 11, and it
		// reaches 0 at the span or beyond.
		return (int) (22.0 * Math.max(0.0, 1.0 - (double) position / span));
	}

	// =========================================================================
	// PRIMITIVES
	// =========================================================================

	/** Filled box with a top and bottom border line — used for selection glows. */
	public static void drawFramedBox(GuiGraphics graphics, int x, int y, int width, int height, int fill, int border) {
		graphics.m_280509_(x, y, x + width, y + height, fill);
		graphics.m_280509_(x, y, x + width, y + 1, border);
		graphics.m_280509_(x, y + height - 1, x + width, y + height, border);
	}

	/** Horizontal progress bar: a track with the filled portion drawn on the left. */
	public static void drawBar(GuiGraphics graphics, int x, int y, int width, int height, double fraction, int track, int fill) {
		graphics.m_280509_(x, y, x + width, y + height, track);
		// The fraction is clamped to 0..1, so the fill never spills past the track.
		int filled = (int) Math.round(width * Math.max(0.0, Math.min(1.0, fraction)));
		if (filled > 0)
			graphics.m_280509_(x, y, x + filled, y + height, fill);
	}

	/** Blits a HUD icon texture. The asset namespace is a decoded string. */
	public static void drawIcon(GuiGraphics graphics, String iconId, int x, int y, int size) {
		// The source is a 16x16 texture, scaled to size by size on screen.
		graphics.m_280411_(new ResourceLocation(StringDecoder.lookup(165), "textures/screens/" + iconId + ".png"), x,
				y, size, size, 0.0F, 0.0F, 16, 16, 16, 16);
	}
}
