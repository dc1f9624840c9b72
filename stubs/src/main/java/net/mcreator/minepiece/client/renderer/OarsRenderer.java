// Stand-in for net.mcreator.minepiece.client.renderer.OarsRenderer (a class the mod's mixins target).
package net.mcreator.minepiece.client.renderer;

public class OarsRenderer {
}
