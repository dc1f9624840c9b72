// Stand-in for net.mcreator.hakminepiece.client.screens.OverlayEffectOverlay (a class the mod's mixins target).
package net.mcreator.hakminepiece.client.screens;

public class OverlayEffectOverlay {
}
