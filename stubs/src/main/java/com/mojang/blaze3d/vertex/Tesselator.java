// Stand-in for com.mojang.blaze3d.vertex.Tesselator (written from the mod's callers): one shared builder; end() closes its batch.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    private int lastVertexCount;

    /** getInstance */
    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    /** getBuilder */
    public BufferBuilder m_85915_() {
        return builder;
    }

    /** end: draws the batch (here: closes it) */
    public void m_85914_() {
        // Only closes the batch; the real end() also uploads and draws it.
        lastVertexCount = builder.finish();
    }

    public int lastVertexCount() {
        return lastVertexCount;
    }
}
