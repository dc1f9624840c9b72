// Stand-in for net.minecraft.client.renderer.texture.SpriteContents (written from the mod's callers): a sprite's name and image.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.resources.metadata.animation.AnimationMetadataSection;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.ResourceLocation;

public class SpriteContents {
    private final ResourceLocation name;
    private final NativeImage image;

    public SpriteContents(ResourceLocation name, FrameSize frameSize, NativeImage image, AnimationMetadataSection metadata) {
        // Ignores frameSize and metadata; Minecraft takes width and height from the frame size and
        // sets up animation.
        this.name = name;
        this.image = image;
    }

    /** name */
    public ResourceLocation m_246162_() { return name; }
    /** width */
    public int m_246492_() { return image.m_84982_(); }
    /** height */
    public int m_245330_() { return image.m_85084_(); }

    /** isTransparent(frame, x, y): the pixel's alpha is 0 (the stand-in has one frame) */
    public boolean m_245970_(int frame, int x, int y) {
        return (image.m_84985_(x, y) >>> 24) == 0;
    }
}
