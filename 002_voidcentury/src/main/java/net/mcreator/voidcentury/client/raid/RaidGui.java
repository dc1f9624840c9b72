package net.mcreator.voidcentury.client.raid;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Layout and drawing helpers shared by the raid screens. */
@OnlyIn(Dist.CLIENT)
public final class RaidGui {

	private RaidGui() {
	}

	public static final ResourceLocation PANEL = new ResourceLocation("voidcentury", "textures/screens/raid_panel.png");
	public static final ResourceLocation BUTTON = new ResourceLocation("voidcentury", "textures/screens/raid_button.png");

	// Sprite canvases.
	public static final int PANEL_W = 256;
	public static final int PANEL_H = 200;

	// The card inside the panel.
	public static final int CARD_X = 16;
	public static final int CARD_Y = 40;
	public static final int CARD_W = 224;
	public static final int ROW_WIDTH = 190;
	public static final int ROW_HEIGHT = 16;
	public static final int ROW_GAP = 2;
	public static final int ROWS_PER_PAGE = 6;

	public static final int SPECIAL_W = 58;
	public static final int SPECIAL_GAP = 4;

	public static final int INK = 0x3B2A17;
	public static final int INK_SOFT = 0x6B553A;

	/** Widest a title may be when drawn at double size. */
	private static final int TITLE_ROOM = 200;

	/**
	 * Example: a width of 480 leaves (480 - 318) / 2 = 81. Narrow screens clamp to 0 rather than
	 * going negative.
	 */
	public static int panelX(int screenWidth) {
		// The panel plus the special column to its right, centred as one.
		int composition = PANEL_W + SPECIAL_GAP + SPECIAL_W;
		return Math.max(0, (screenWidth - composition) / 2);
	}

	/**
	 * Sits 6 pixels above true centre but never closer than 4 pixels to the top.
	 */
	public static int panelY(int screenHeight) {
		return Math.max(4, (screenHeight - PANEL_H) / 2 - 6);
	}

	public static int rowsX(int screenWidth) {
		// Centres the 190 wide rows in the 224 wide card: panelX + 16 + 17.
		return panelX(screenWidth) + CARD_X + (CARD_W - ROW_WIDTH) / 2;
	}

	public static int rowsY(int screenHeight) {
		return panelY(screenHeight) + CARD_Y + 32;
	}

	/** Just below the panel. */
	public static int footerY(int screenHeight) {
		return panelY(screenHeight) + PANEL_H + 6;
	}

	/** Just right of the panel, kept on screen. */
	public static int specialX(int screenWidth) {
		// Clamped so the special column stays 2 pixels inside the right edge even when the panel
		// is pushed left.
		return Math.min(panelX(screenWidth) + PANEL_W + SPECIAL_GAP, screenWidth - SPECIAL_W - 2);
	}

	public static int specialY(int screenHeight) {
		return panelY(screenHeight) + CARD_Y + 4;
	}

	public static void drawPanel(GuiGraphics g, int screenWidth, int screenHeight) {
		g.m_280218_(PANEL, panelX(screenWidth), panelY(screenHeight), 0, 0, PANEL_W, PANEL_H);
	}

	/** Draws the title at double size when it fits, otherwise at normal size. */
	public static void drawTitle(GuiGraphics g, Font font, Component title, int screenWidth, int screenHeight) {
		int cx = panelX(screenWidth) + PANEL_W / 2;
		int w = font.m_92852_(title);
		// Example: a title 90 pixels wide doubles to 180 and fits. At 110 wide it doubles to 220
		// and is drawn at normal size.
		boolean fits = w * 2 <= TITLE_ROOM;
		if (!fits) {
			g.m_280614_(font, title, cx - w / 2, panelY(screenHeight) + 18, INK, false);
			return;
		}
		// Push and pop keep the scale from leaking into later drawing.
		g.m_280168_().m_85836_();
		g.m_280168_().m_252880_(cx, panelY(screenHeight) + 14, 0);
		g.m_280168_().m_85841_(2, 2, 1);
		// After the translate, x = -w / 2 in scaled units centres the title on cx.
		g.m_280614_(font, title, -w / 2, 0, INK, false);
		g.m_280168_().m_85849_();
	}

	/** Draws a centred line of text on the card. */
	public static void drawHeader(GuiGraphics g, Font font, Component text, int screenWidth, int screenHeight,
			int line, int color) {
		int cx = panelX(screenWidth) + CARD_X + CARD_W / 2;
		// Lines are 11 pixels apart. Line 0 starts 9 pixels into the card.
		int y = panelY(screenHeight) + CARD_Y + 9 + line * 11;
		g.m_280614_(font, text, cx - font.m_92852_(text) / 2, y, color, false);
	}
}
