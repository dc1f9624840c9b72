// Stand-in for net.mcreator.minepiece.client.screens.OverlayKeyOverlay (a host HUD layer the mod's mixins target).
package net.mcreator.minepiece.client.screens;

public class OverlayKeyOverlay {
}
