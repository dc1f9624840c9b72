package net.mcreator.voidcentury.support;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ScreenLayout {
	public static final ResourceLocation TEXTURE_BACKGROUND = new ResourceLocation(StringTable.lookup(3), StringTable.lookup(829));
	public static final ResourceLocation TEXTURE_PANEL = new ResourceLocation(StringTable.lookup(3), StringTable.lookup(830));
	public static final int BG_WIDTH = 256;
	public static final int PANEL_WIDTH = 200;
	public static final int ROW_HEIGHT = 16;
	public static final int ROW_SPACING = 40;
	public static final int SECTION_HEIGHT = 224;
	public static final int BUTTON_WIDTH_WIDE = 190;
	public static final int BUTTON_HEIGHT = 16;
	public static final int MARGIN_SMALL = 2;
	public static final int MARGIN_MEDIUM = 6;
	public static final int SIDE_BUTTON_WIDTH = 58;
	public static final int GAP = 4;
	public static final int TEXT_COLOR = 0x3B2A17;
	public static final int TEXT_COLOR_DIM = 0x6B553A;
	private static final int PANEL_WIDTH_DEFAULT = 200;

	private ScreenLayout() {
	}

	public static int getLeftOffset(int screenWidth) {
		// Centers the 256-wide background plus the side button column and its gap, and clamps at 0
		// on narrow screens.
		return Math.max(0, (screenWidth - BG_WIDTH - GAP - SIDE_BUTTON_WIDTH) / 2);
	}

	public static int getTopOffset(int screenHeight) {
		// Centers a 200-high area, 6 above true center, but never above y = 4.
		return Math.max(4, (screenHeight - PANEL_WIDTH_DEFAULT) / 2 - MARGIN_MEDIUM);
	}

	public static int getListX(int screenWidth) {
		return getLeftOffset(screenWidth) + 33;
	}

	public static int getListY(int screenHeight) {
		return getTopOffset(screenHeight) + 72;
	}

	/**
	 * Despite the name this is a y value: just under the 200-high background, used for the bottom
	 * button rows.
	 */
	public static int getRightX(int screenHeight) {
		return getTopOffset(screenHeight) + PANEL_WIDTH_DEFAULT + MARGIN_MEDIUM;
	}

	public static int getEditButtonX(int screenWidth) {
		// Puts side buttons to the right of the background, pulled left when needed so they stay 2
		// pixels inside the screen edge.
		return Math.min(getLeftOffset(screenWidth) + BG_WIDTH + GAP, screenWidth - SIDE_BUTTON_WIDTH - MARGIN_SMALL);
	}

	public static int getSideY(int screenHeight) {
		return getTopOffset(screenHeight) + 12 + 32;
	}

	public static void renderBackground(GuiGraphics graphics, int screenWidth, int screenHeight) {
		graphics.m_280218_(TEXTURE_BACKGROUND, getLeftOffset(screenWidth), getTopOffset(screenHeight), 0, 0, BG_WIDTH, PANEL_WIDTH_DEFAULT);
	}

	public static void renderTitle(GuiGraphics graphics, Font font, Component title, int screenWidth, int screenHeight) {
		int cx = getLeftOffset(screenWidth) + BG_WIDTH / 2;
		int w = font.m_92852_(title);
		// Titles wider than half the panel are drawn at normal size, 4 lower; shorter ones are
		// drawn at double scale so they fit.
		if (w * 2 > PANEL_WIDTH_DEFAULT) {
			graphics.m_280614_(font, title, cx - w / 2, getTopOffset(screenHeight) + 14 + 4, TEXT_COLOR, false);
		} else {
			graphics.m_280168_().m_85836_();
			graphics.m_280168_().m_252880_(cx, getTopOffset(screenHeight) + 14, 0);
			graphics.m_280168_().m_85841_(2, 2, 1);
			graphics.m_280614_(font, title, -w / 2, 0, TEXT_COLOR, false);
			graphics.m_280168_().m_85849_();
		}
	}

	public static void renderLine(GuiGraphics graphics, Font font, Component text, int screenWidth, int screenHeight, int row, int color) {
		// The center x is left offset + 16 + 112, the middle of the text section.
		int cx = getLeftOffset(screenWidth) + ROW_HEIGHT + SECTION_HEIGHT / 2;
		// Rows are 11 pixels apart, starting 49 below the top offset.
		int y = getTopOffset(screenHeight) + ROW_SPACING + 9 + row * 11;
		graphics.m_280614_(font, text, cx - font.m_92852_(text) / 2, y, color, false);
	}
}
