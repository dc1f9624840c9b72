// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder (written from the mod's callers): counts the vertices of the current batch, draws nothing.
package com.mojang.blaze3d.vertex;

/**
 * Only counts the vertices of each batch and stores no vertex data, unlike the real builder, which
 * fills a byte buffer.
 */
public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private int vertices;
    private boolean building;

    public BufferBuilder() {
    }

    /** A builder with a starting capacity in bytes (the stand-in only counts vertices). */
    public BufferBuilder(int capacity) {
    }

    /** building */
    public boolean m_85732_() {
        return building;
    }

    /** end: closes the batch and hands it over */
    public RenderedBuffer m_231175_() {
        return new RenderedBuffer(mode, format, finish());
    }

    /** A finished batch: its mode, format and vertex count. */
    public static final class RenderedBuffer {
        private final VertexFormat.Mode mode;
        private final VertexFormat format;
        private final int vertexCount;

        RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, int vertexCount) {
            this.mode = mode;
            this.format = format;
            this.vertexCount = vertexCount;
        }

        public VertexFormat.Mode mode() {
            return mode;
        }

        public VertexFormat format() {
            return format;
        }

        public int vertexCount() {
            return vertexCount;
        }
    }

    /** begin(Mode, VertexFormat) */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building)
            throw new IllegalStateException("Already building!");
        this.mode = mode;
        this.format = format;
        this.vertices = 0;
        this.building = true;
    }

    @Override
    public void m_5752_() {
        // Counts the vertex whatever elements were set; the real endVertex throws if the format's
        // elements are not all filled.
        vertices++;
    }

    public boolean isBuilding() {
        return building;
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    public VertexFormat format() {
        return format;
    }

    public int vertexCount() {
        return vertices;
    }

    /** Ends the batch (what Tesselator.end does) and gives its vertex count. */
    public int finish() {
        if (!building)
            throw new IllegalStateException("Not building!");
        building = false;
        return vertices;
    }
}
