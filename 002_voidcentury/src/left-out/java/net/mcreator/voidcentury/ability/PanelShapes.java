/*
 * Draws the shared shapes behind and inside HUD panels: five panel background styles, a dotted
 * ring, a fading grid, bordered rectangles, horizontal progress bars and icons. Panel methods draw
 * over 0..width by 0..height in the current coordinates. Shaped outlines are built row by row,
 * with each row getting an inset derived from CORNER_SIZE and its distance to the top or bottom
 * edge.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Геометрия и отрисовка общих фигур для стилей панелей HUD. Заливка фигур идёт полосами
 * толщиной в пиксель, поэтому диагональные края выходят ступенчатыми.
 */
public final class PanelShapes {
	/** Отступ содержимого от края панели; также шаг линий сетки в {@link #drawShadow}. */
	public static final int PANEL_CORNER = 6;

	/**
	 * CORNER_SIZE is the 5 pixels cut from shaped corners, and BRACKET_SIZE is the 7-pixel arm
	 * length of bracket corners.
	 */
	private static final int CORNER_SIZE = PANEL_CORNER - 1;
	private static final int BRACKET_SIZE = PANEL_CORNER + 1;

	private PanelShapes() {
	}

	/**
	 * A style not listed in the switch draws nothing.
	 */
	public static void drawPanel(GuiGraphics graphics, int width, int height, HudConfig.HudColor colors, HudConfig.HudStyle style) {
		graphics.m_286007_(() -> {
			switch (style) {
				case SLANTED -> drawSlantedPanel(graphics, width, height, colors);
				case ROUNDED -> drawRoundedPanel(graphics, width, height, colors);
				case HEX -> drawHexPanel(graphics, width, height, colors);
				case MINIMAL -> graphics.m_280509_(0, 0, width, height, colors.panel);
				case BRACKETS -> drawBracketPanel(graphics, width, height, colors);
				default -> {
				}
			}
		});
	}

	private static void drawSlantedPanel(GuiGraphics graphics, int width, int height, HudConfig.HudColor colors) {
		for (int row = 0; row < height; row++) {
			// Only the top-left and bottom-right corners are cut. The first rows start 5 - row
			// pixels in: 5 at row 0 and 1 at row 4. In the last five rows the right edge is width
			// - 5 + (height - row), which is width at row height - 5 and width - 4 at the last
			// row.
			int left = row < CORNER_SIZE ? CORNER_SIZE - row : 0;
			int right = row >= height - CORNER_SIZE ? width - CORNER_SIZE + (height - row) : width;
			graphics.m_280509_(left, row, right, row + 1, colors.panel);
		}
		// The border lines stop at the cut corners, and the accent marks the first quarter of the
		// top edge after the cut.
		graphics.m_280509_(CORNER_SIZE, 0, width, 1, colors.border);
		graphics.m_280509_(0, height - 1, width - CORNER_SIZE, height, colors.border);
		graphics.m_280509_(0, CORNER_SIZE, 1, height, colors.border);
		graphics.m_280509_(width - 1, 0, width, height - CORNER_SIZE, colors.border);
		graphics.m_280509_(CORNER_SIZE, 0, CORNER_SIZE + width / 4, 1, colors.accent);
	}

	private static void drawRoundedPanel(GuiGraphics graphics, int width, int height, HudConfig.HudColor colors) {
		for (int row = 0; row < height; row++) {
			int inset = cornerInset(row, height);
			graphics.m_280509_(inset, row, width - inset, row + 1, colors.panel);
		}
		for (int row = 0; row < height; row++) {
			// The outline is one pixel at each end of every row, at the same inset as the fill.
			int inset = cornerInset(row, height);
			graphics.m_280509_(inset, row, inset + 1, row + 1, colors.border);
			graphics.m_280509_(width - inset - 1, row, width - inset, row + 1, colors.border);
		}
		graphics.m_280509_(CORNER_SIZE, 0, width - CORNER_SIZE, 1, colors.border);
		graphics.m_280509_(CORNER_SIZE, height - 1, width - CORNER_SIZE, height, colors.border);
	}

	/**
	 * The inset follows a circle of radius 5: dy = 4 - distance, and inset = 5 - round(sqrt(25 -
	 * dy²)). Distance 0 gives 5 - 3 = 2 and distance 1 gives 1. From distance 2 on, the root
	 * rounds to 5, so only the two outer rows at each end are pulled in.
	 */
	private static int cornerInset(int row, int height) {
		int distance = Math.min(row, height - 1 - row);
		if (distance >= CORNER_SIZE) {
			return 0;
		}
		int dy = CORNER_SIZE - distance - 1;
		return CORNER_SIZE - (int) Math.round(Math.sqrt((double) CORNER_SIZE * CORNER_SIZE - (double) dy * dy));
	}

	private static void drawHexPanel(GuiGraphics graphics, int width, int height, HudConfig.HudColor colors) {
		for (int row = 0; row < height; row++) {
			int distance = Math.min(row, height - 1 - row);
			// The inset falls by one per row, from 5 on the outer rows to 1 at distance 4, which
			// gives 45-degree edges at both ends.
			int inset = distance < CORNER_SIZE ? CORNER_SIZE - distance : 0;
			graphics.m_280509_(inset, row, width - inset, row + 1, colors.panel);
			graphics.m_280509_(inset, row, inset + 1, row + 1, colors.border);
			graphics.m_280509_(width - inset - 1, row, width - inset, row + 1, colors.border);
		}
		graphics.m_280509_(CORNER_SIZE, 0, width - CORNER_SIZE, 1, colors.accent);
		graphics.m_280509_(CORNER_SIZE, height - 1, width - CORNER_SIZE, height, colors.border);
	}

	private static void drawBracketPanel(GuiGraphics graphics, int width, int height, HudConfig.HudColor colors) {
		graphics.m_280509_(0, 0, width, height, colors.panel);
		drawCornerBracket(graphics, 0, 0, 1, 1, colors.accent);
		drawCornerBracket(graphics, width - 1, 0, -1, 1, colors.accent);
		drawCornerBracket(graphics, 0, height - 1, 1, -1, colors.accent);
		drawCornerBracket(graphics, width - 1, height - 1, -1, -1, colors.accent);
	}

	/**
	 * dx and dy point each arm inward from the corner pixel, and each arm covers BRACKET_SIZE + 1
	 * = 8 pixels including the corner. The min and max calls keep the rectangle corners in order
	 * when a direction is negative.
	 */
	private static void drawCornerBracket(GuiGraphics graphics, int x, int y, int dx, int dy, int color) {
		int endX = x + dx * BRACKET_SIZE;
		int endY = y + dy * BRACKET_SIZE;
		graphics.m_280509_(Math.min(x, endX), y, Math.max(x, endX) + 1, y + 1, color);
		graphics.m_280509_(x, Math.min(y, endY), x + 1, Math.max(y, endY) + 1, color);
	}

	/**
	 * Рисует кольцо из 90 точек вокруг центра, начиная сверху: заполненная доля окрашена
	 * цветом fill, остальные точки — цветом background.
	 */
	public static void drawRing(GuiGraphics graphics, int centerX, int centerY, int radius, int dotSize, double ratio, int background, int fill) {
		int segments = 90;
		// A ratio of 0.5 gives 45.0, so indices 0..44 take the fill color. 0.51 gives 45.9, and
		// index 45 fills too, because every index below the fractional count is filled.
		double filledCount = Math.max(0.0, Math.min(1.0, ratio)) * segments;
		graphics.m_286007_(() -> {
			for (int index = 0; index < segments; index++) {
				// Dots are 4 degrees apart. The first sits at -90 degrees, the top of the screen
				// since y grows downward, and increasing angles run clockwise.
				double angle = -Math.PI / 2.0 + Math.PI * 2.0 * index / segments;
				int x = centerX + (int) Math.round(Math.cos(angle) * radius);
				int y = centerY + (int) Math.round(Math.sin(angle) * radius);
				// Each dot is centered on its point; with dotSize 3 it covers x - 1 through x + 1.
				graphics.m_280509_(x - dotSize / 2, y - dotSize / 2, x - dotSize / 2 + dotSize, y - dotSize / 2 + dotSize,
						index < filledCount ? fill : background);
			}
		});
	}

	/**
	 * Полупрозрачная сетка линий цвета color с шагом {@link #PANEL_CORNER}, угасающая
	 * к правому и нижнему краю панели.
	 */
	public static void drawShadow(GuiGraphics graphics, int width, int height, int color) {
		graphics.m_286007_(() -> {
			int step = PANEL_CORNER;
			// Vertical lines at x = 6, 12, ... fade across the full width with alpha 22 * (1 - x /
			// width). For example, x = 6 in a 98-wide panel gives 20.
			for (int row = step; row < width; row += step) {
				int alpha = shadowFalloff(row, width);
				if (alpha > 0) {
					// The falloff alpha replaces the color's own alpha, and the lines stop one
					// pixel short of the top and bottom edges.
					graphics.m_280509_(row, 1, row + 1, height - 1, (alpha << 24) | (color & 0x00FFFFFF));
				}
			}
			for (int column = step; column < height; column += step) {
				// Horizontal lines fade against twice the height, so they are only half faded at
				// the bottom edge. Row 24 in a 49-tall panel still gets 22 * (1 - 24 / 98) = 16.
				int alpha = shadowFalloff(column, height * 2);
				if (alpha > 0) {
					graphics.m_280509_(1, column, width - 1, column + 1, (alpha << 24) | (color & 0x00FFFFFF));
				}
			}
		});
	}

	private static int shadowFalloff(int position, int max) {
		// The result is truncated to an int and reaches 0 at or beyond max, so the callers skip
		// that line.
		return (int) (22.0 * Math.max(0.0, 1.0 - (double) position / max));
	}

	/** Прямоугольник с заливкой и линиями цвета border сверху и снизу. */
	public static void drawBorderedRect(GuiGraphics graphics, int x, int y, int width, int height, int fill, int border) {
		graphics.m_280509_(x, y, x + width, y + height, fill);
		graphics.m_280509_(x, y, x + width, y + 1, border);
		graphics.m_280509_(x, y + height - 1, x + width, y + height, border);
	}

	public static void drawProgressBar(GuiGraphics graphics, int x, int y, int width, int height, double ratio, int background, int fill) {
		graphics.m_280509_(x, y, x + width, y + height, background);
		// The fill grows from the left and is the width times the clamped ratio, rounded. Width 50
		// at 0.25 gives 12.5, which rounds to 13. A zero fill leaves only the background.
		int filled = (int) Math.round(width * Math.max(0.0, Math.min(1.0, ratio)));
		if (filled > 0) {
			graphics.m_280509_(x, y, x + filled, y + height, fill);
		}
	}

	public static void drawIcon(GuiGraphics graphics, String name, int x, int y, int size) {
		// Textures are looked up under the "minepiece" namespace at textures/screens/<name>.png,
		// with 16 passed for both the region and texture dimensions.
		graphics.m_280411_(new ResourceLocation("minepiece", "textures/screens/" + name + ".png"), x, y, size, size, 0.0F, 0.0F, 16, 16, 16, 16);
	}
}
