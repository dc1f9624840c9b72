// Stand-in for net.mcreator.minepiece.client.screens.Overlay1Overlay (a host HUD layer the mod's mixins target).
package net.mcreator.minepiece.client.screens;

public class Overlay1Overlay {
}
