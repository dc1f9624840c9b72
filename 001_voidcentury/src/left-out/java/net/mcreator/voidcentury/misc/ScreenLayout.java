/*
 * Static layout math for one client panel. The getters turn a screen size into panel coordinates,
 * and the two base ones clamp so the panel never starts off screen. The draw methods build on
 * getLeftX and getTopY for the background, the title and the numbered text lines.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ScreenLayout {

	public static final ResourceLocation BACKGROUND_TEXTURE =
			new ResourceLocation(StringTable.getString(72), StringTable.getString(1462));
	public static final ResourceLocation ICON_TEXTURE =
			new ResourceLocation(StringTable.getString(72), StringTable.getString(1463));
	public static final int PANEL_WIDTH = 256;
	public static final int PANEL_HEIGHT = 200;
	public static final int HEADER_HEIGHT = 16;
	public static final int FOOTER_HEIGHT = 40;
	public static final int CONTENT_HEIGHT = 224;
	public static final int CONTENT_WIDTH = 190;
	public static final int ICON_SIZE = 16;
	public static final int BORDER_SIZE = 2;
	public static final int ROW_GAP = 6;
	public static final int BUTTON_HEIGHT = 58;
	public static final int LINE_GAP = 4;
	public static final int TITLE_COLOR = 0x3B2A17;
	public static final int TEXT_COLOR = 0x6B553A;

	private static final int BASE_WIDTH = 200;

	private ScreenLayout() {
	}

	public static int getLeftX(int width) {
		// Centers the panel together with a side strip of BUTTON_HEIGHT + LINE_GAP. For width 400
		// this gives (400 - 318) / 2 = 41. Any width below 318 clamps to 0.
		int leftX = (width - (PANEL_WIDTH + BUTTON_HEIGHT + LINE_GAP)) / 2;
		return Math.max(0, leftX);
	}

	public static int getTopY(int height) {
		// Centers vertically, then lifts the panel by ROW_GAP. For height 300 this gives (300 -
		// 200) / 2 - 6 = 44. The result never goes above LINE_GAP, so small heights give 4.
		int topY = (height - PANEL_HEIGHT) / 2 - ROW_GAP;
		return Math.max(LINE_GAP, topY);
	}

	public static int getInnerLeftX(int width) {
		return getLeftX(width) + 33;
	}

	public static int getCenterTop(int width) {
		return getTopY(width) + 72;
	}

	public static int getRightEdgeX(int width) {
		return getTopY(width) + PANEL_HEIGHT + ROW_GAP;
	}

	public static int getRightLimitX(int width) {
		int rightLimit = getLeftX(width) + PANEL_WIDTH + LINE_GAP;
		// Keeps the limit at least BUTTON_HEIGHT + BORDER_SIZE from the right screen edge. For
		// width 400 this gives min(41 + 256 + 4 = 301, 340) = 301. For width 300 this gives
		// min(260, 240) = 240.
		return Math.min(rightLimit, width - BUTTON_HEIGHT - BORDER_SIZE);
	}

	public static int getLowerY(int width) {
		return getTopY(width) + 44;
	}

	public static void drawBackground(GuiGraphics graphics, int width, int height) {
		graphics.m_280218_(BACKGROUND_TEXTURE, getLeftX(width), getTopY(height), 0, 0, PANEL_WIDTH, PANEL_HEIGHT);
	}

	/** Wide titles are drawn at normal size; shorter ones are drawn at double scale. */
	public static void drawTitle(GuiGraphics graphics, Font font, Component title, int width, int height) {
		int centerX = getLeftX(width) + PANEL_WIDTH / 2;
		int titleWidth = font.m_92852_(title);
		// Doubling is tested against BASE_WIDTH. A 120-pixel title gives 240 > 200 and is drawn
		// unscaled. An 80-pixel title gives 160 and is drawn at double size.
		if (titleWidth * 2 > BASE_WIDTH) {
			graphics.m_280614_(font, title, centerX - titleWidth / 2, getTopY(height) + ICON_SIZE + 2, TITLE_COLOR, false);
			return;
		}
		graphics.m_280168_().m_85836_();
		graphics.m_280168_().m_252880_(centerX, getTopY(height) + HEADER_HEIGHT - 2, 0.0f);
		graphics.m_280168_().m_85841_(2.0f, 2.0f, 1.0f);
		// After the 2x scale, drawing at -titleWidth / 2 centers the scaled text on centerX. The
		// calls before and after bracket the transform so it ends with the title.
		graphics.m_280614_(font, title, -titleWidth / 2, 0, TITLE_COLOR, false);
		graphics.m_280168_().m_85849_();
	}

	public static void drawLine(GuiGraphics graphics, Font font, Component line, int width, int height, int index, int color) {
		int centerX = getLeftX(width) + HEADER_HEIGHT + 112;
		// Lines sit 11 pixels apart, starting 49 pixels below the panel top. For index 2 with top
		// 44: 44 + 40 + 8 + 1 + 22 = 115. centerX is left + 128, the panel's middle.
		int y = getTopY(height) + FOOTER_HEIGHT + LINE_GAP * 2 + 1 + index * (HEADER_HEIGHT - 5);
		graphics.m_280614_(font, line, centerX - font.m_92852_(line) / 2, y, color, false);
	}
}
