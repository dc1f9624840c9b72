/*
 * Draws a config tab texture in a GUI, choosing the texture sheet size by category.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class GuiBlitHelper {

    private GuiBlitHelper() {}

    // blits the texture, skipping the columns left of the anchor
    public static void drawSideTab(GuiGraphics guiGraphics, ResourceLocation texture, TabLayout.ConfigCategory type, int x, int y) {
        int crop = Math.max(0, -type.anchorX); // number of px cropped to the left
        int srcX = crop;

        // The crop shifts both the screen x and the source u, e.g. anchorX -10 draws at x+10
        // starting from column 10.
        guiGraphics.m_280411_(texture, x + crop, y, type.width, type.height,
            srcX, 0f,
            type.width, type.height,
            getTextureWidth(type), getTextureHeight(type));
    }

    /**
     * MAIN samples from a 256 by 96 sheet, every other category from 128 by 48.
     */
    private static int getTextureWidth(TabLayout.ConfigCategory type) { return (type == TabLayout.ConfigCategory.MAIN) ? 256 : 128; }

    private static int getTextureHeight(TabLayout.ConfigCategory type) { return (type == TabLayout.ConfigCategory.MAIN) ? 96 : 48; }

}
