// Stand-in for net.minecraftforge.client.gui.overlay.ForgeGui (written from the mod's callers).
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
