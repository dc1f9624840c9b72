// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay (written from the mod's callers).
package net.minecraftforge.client.gui.overlay;

public class VanillaGuiOverlay {
}
