// Stand-in for com.mojang.blaze3d.pipeline.RenderTarget (written from the mod's callers): a frame buffer's size, clear colour and binding; no GL.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    /** The target bound for writing (the stand-in has no GPU, so the binding is recorded). */
    private static RenderTarget boundForWrite;

    public int f_83915_;
    public int f_83916_;
    private final float[] clearColor = new float[4];
    private int clears;
    private RenderTarget depthSource;

    public RenderTarget(int width, int height) {
        this.f_83915_ = width;
        this.f_83916_ = height;
    }

    /** setClearColor */
    public void m_83931_(float red, float green, float blue, float alpha) {
        clearColor[0] = red;
        clearColor[1] = green;
        clearColor[2] = blue;
        clearColor[3] = alpha;
    }

    /** clear */
    public void m_83954_(boolean onOsx) {
        // Only counts the call; Minecraft's clear fills the buffer with the clear colour.
        clears++;
    }

    /** copyDepthFrom */
    public void m_83945_(RenderTarget other) {
        depthSource = other;
    }

    /** bindWrite */
    public void m_83947_(boolean setViewport) {
        boundForWrite = this;
    }

    /** resize */
    public void m_83941_(int width, int height, boolean onOsx) {
        // Only the size changes here; Minecraft's resize rebuilds the buffers, which gives a new
        // colour texture id.
        this.f_83915_ = width;
        this.f_83916_ = height;
    }

    private static int nextTextureId = 1;
    private int colorTextureId = nextTextureId++;

    /** getColorTextureId */
    public int m_83975_() {
        return colorTextureId;
    }

    /** destroyBuffers */
    public void m_83930_() {
        colorTextureId = -1;
    }

    public int clears() {
        return clears;
    }

    public RenderTarget depthSource() {
        return depthSource;
    }

    public static RenderTarget boundForWrite() {
        return boundForWrite;
    }
}
