// Stand-in for com.mojang.blaze3d.pipeline.TextureTarget (written from the mod's callers): an offscreen RenderTarget.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    /**
     * useDepth and clearError are ignored here, unlike in Minecraft.
     */
    public TextureTarget(int width, int height, boolean useDepth, boolean clearError) {
        super(width, height);
    }
}
