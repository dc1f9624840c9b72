// Stand-in for net.mcreator.minepiece.client.screens.OverlayDefaultOverlay (a host HUD layer the mod's mixins target).
package net.mcreator.minepiece.client.screens;

public class OverlayDefaultOverlay {
}
