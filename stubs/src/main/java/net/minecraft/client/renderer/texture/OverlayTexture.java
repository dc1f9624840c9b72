// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture (written from the mod's callers).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
}
