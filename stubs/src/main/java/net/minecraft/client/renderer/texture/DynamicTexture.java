// Stand-in for net.minecraft.client.renderer.texture.DynamicTexture (written from the mod's callers): a texture made from an image the code fills.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;

    public DynamicTexture(NativeImage pixels) {
        // Uploads nothing; Minecraft sends the image to the GPU.
        this.pixels = pixels;
    }

    /** getPixels */
    public NativeImage m_117991_() {
        return pixels;
    }

    @Override
    public void close() {
        if (pixels != null)
            pixels.close();
        pixels = null;
    }
}
