// Stand-in for net.minecraft.client.renderer.MultiBufferSource (written from the mod's callers): buffers accept vertices and draw nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * In this stub every render type gets one shared counting consumer and endBatch flushes nothing,
 * unlike Minecraft, which keeps a buffer per type and draws on endBatch.
 */
public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType renderType);

    /** immediate: a buffer source of its own over the given builder */
    static BufferSource m_109898_(com.mojang.blaze3d.vertex.BufferBuilder builder) {
        // Ignores the builder, unlike Minecraft, which writes into it.
        return new BufferSource();
    }

    class BufferSource implements MultiBufferSource {
        private static final VertexConsumer DISCARD = new VertexConsumer() {
        };

        private int vertices;
        private final VertexConsumer counting = new VertexConsumer() {
            @Override
            public VertexConsumer m_252986_(org.joml.Matrix4f matrix, float x, float y, float z) {
                vertices++;
                return this;
            }

            @Override
            public VertexConsumer m_5483_(double x, double y, double z) {
                vertices++;
                return this;
            }
        };

        /** Vertices written through its buffers so far (the stand-in draws nothing, but counts them). */
        public int verticesWritten() {
            return vertices;
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return counting;
        }

        /** endBatch: flushes every buffer */
        public void m_109911_() {
        }

        /** endBatch: flushes the buffer of one render type */
        public void m_109912_(RenderType renderType) {
        }
    }
}
