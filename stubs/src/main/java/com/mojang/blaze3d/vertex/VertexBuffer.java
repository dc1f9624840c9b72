// Stand-in for com.mojang.blaze3d.vertex.VertexBuffer (written from the mod's callers): an uploaded batch and the draws made of it; no GL.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.ShaderInstance;

/**
 * Uploads and draws are only recorded, with no GPU buffer; drawWithShader ignores its matrices and
 * shader, which the real class applies.
 */
public class VertexBuffer implements AutoCloseable {
    public enum Usage {
        STATIC, DYNAMIC
    }

    private static VertexBuffer bound;

    private final Usage usage;
    private BufferBuilder.RenderedBuffer uploaded;
    private int draws;
    private boolean closed;

    public VertexBuffer(Usage usage) {
        this.usage = usage;
    }

    /** bind */
    public void m_85921_() {
        bound = this;
    }

    /** unbind */
    public static void m_85931_() {
        bound = null;
    }

    /** upload */
    public void m_231221_(BufferBuilder.RenderedBuffer buffer) {
        uploaded = buffer;
    }

    /** drawWithShader */
    public void m_253207_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        draws++;
    }

    /** draw (with the shader already set) */
    public void m_166882_() {
        draws++;
    }

    @Override
    public void close() {
        closed = true;
    }

    public Usage usage() {
        return usage;
    }

    public BufferBuilder.RenderedBuffer uploaded() {
        return uploaded;
    }

    public int draws() {
        return draws;
    }

    public boolean isClosed() {
        return closed;
    }

    public static VertexBuffer bound() {
        return bound;
    }
}
