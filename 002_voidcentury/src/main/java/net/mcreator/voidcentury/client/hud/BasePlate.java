/*
 * Draws a base panel from its texture, skipping the columns that a negative anchorX would place
 * off the left edge. The main panel reads from a 256x96 texture and the others from 128x48.
 */
package net.mcreator.voidcentury.client.hud;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class BasePlate {

    private BasePlate() {
    }

    public static void trim(GuiGraphics guiGraphics, ResourceLocation texture, VoidCenturyClientConfig.BasePanel panel, int x, int y) {
        // For example, anchorX = -4 gives cut 4, which shifts both the screen x and the texture u
        // offset by 4. An anchor of 0 or more gives no cut.
        int cut = Math.max(0, -panel.anchorX);
        guiGraphics.m_280411_(texture, x + cut, y, panel.width, panel.height, cut, 0.0F, panel.width, panel.height, textureWidth(panel), textureHeight(panel));
    }

    private static int textureWidth(VoidCenturyClientConfig.BasePanel panel) {
        return panel == VoidCenturyClientConfig.BasePanel.MAIN ? 256 : 128;
    }

    private static int textureHeight(VoidCenturyClientConfig.BasePanel panel) {
        return panel == VoidCenturyClientConfig.BasePanel.MAIN ? 96 : 48;
    }
}
