// Stand-in for net.minecraft.client.gui.Font (written from the mod's callers).
package net.minecraft.client.gui;

public class Font {
}
