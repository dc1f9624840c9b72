package net.mcreator.voidcentury.support;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * HUD texture rendering utilities.
 */
public final class HudTextureRenderer {
	private HudTextureRenderer() {
	}

	/**
	 * Draws the texture of a HakiOverlayState HUD panel.
	 * With a negative anchorX, that many pixels are skipped on the left side
	 * of the texture and the drawing starts the same distance further right.
	 */
	public static void drawHudTexture(GuiGraphics graphics, ResourceLocation texture,
			HakiOverlayState.HudPanel panel, int x, int y) {
		// Example: anchorX -10 skips the left 10 texture pixels and draws at x + 10; zero or
		// positive anchors skip nothing.
		int offsetX = Math.max(0, -panel.anchorX);
		graphics.m_280411_(texture,
				x + offsetX, y, panel.width, panel.height,
				offsetX, 0.0F, panel.width, panel.height,
				textureWidth(panel), textureHeight(panel));
	}

	private static int textureWidth(HakiOverlayState.HudPanel panel) {
		// The MAIN panel uses a 256×96 texture sheet; every other panel uses a 128×48 sheet.
		return panel == HakiOverlayState.HudPanel.MAIN ? 256 : 128;
	}

	private static int textureHeight(HakiOverlayState.HudPanel panel) {
		return panel == HakiOverlayState.HudPanel.MAIN ? 96 : 48;
	}
}
