// Stand-in for net.minecraft.client.renderer.RenderType (written from the mod's callers).
package net.minecraft.client.renderer;

public class RenderType {
}
