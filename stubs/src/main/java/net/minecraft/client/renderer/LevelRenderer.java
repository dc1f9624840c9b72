// Stand-in for net.minecraft.client.renderer.LevelRenderer (written from the mod's callers).
package net.minecraft.client.renderer;

public class LevelRenderer {
}
