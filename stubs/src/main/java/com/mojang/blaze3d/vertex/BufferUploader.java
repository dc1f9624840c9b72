// Stand-in for com.mojang.blaze3d.vertex.BufferUploader (written from the mod's callers): counts the batches drawn; no GL.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    private static int draws;
    private static int vertices;

    private BufferUploader() {
    }

    /** drawWithShader */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        // Only tallies; the real method uploads the batch and draws it with the current shader.
        draws++;
        vertices += buffer.vertexCount();
    }

    public static int draws() {
        return draws;
    }

    public static int vertices() {
        return vertices;
    }
}
