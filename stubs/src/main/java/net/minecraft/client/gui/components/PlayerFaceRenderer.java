// Stand-in for net.minecraft.client.gui.components.PlayerFaceRenderer (written from the mod's callers): nothing is drawn.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws nothing; the game blits the face and hat.
 */
public class PlayerFaceRenderer {
    /** draw a player's face from the skin texture */
    public static void m_280354_(GuiGraphics graphics, ResourceLocation skin, int x, int y, int size) {
    }
}
