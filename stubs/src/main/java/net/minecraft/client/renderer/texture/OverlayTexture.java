// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture (written from the mod's callers).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** the packed overlay coordinates of "no overlay": u 0, v 10 */
    public static final int f_118083_ = 0 | 10 << 16;
}
