// Stand-in for net.minecraft.client.gui.GuiGraphics (written from the mod's callers).
package net.minecraft.client.gui;

public class GuiGraphics {
}
