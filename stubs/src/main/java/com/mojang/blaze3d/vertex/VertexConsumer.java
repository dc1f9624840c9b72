// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (written from the mod's callers): every call is accepted and nothing is drawn.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Every method is a no-op default here, whereas the real interface leaves vertex, color, uv and
 * the rest for each consumer to implement.
 */
public interface VertexConsumer {
    /** vertex(Matrix4f, float, float, float) */
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    /** color(int, int, int, int) */
    default VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    /** color(float, float, float, float) */
    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return this;
    }

    /** uv */
    default VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    /** overlay coordinates, packed */
    default VertexConsumer m_86008_(int packedOverlay) {
        return this;
    }

    /** light coordinates, packed */
    default VertexConsumer m_85969_(int packedLight) {
        return this;
    }

    /** normal(Matrix3f, float, float, float) */
    default VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
        return this;
    }

    /** endVertex */
    default void m_5752_() {
    }

    /** one whole vertex */
    default void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v,
            int overlay, int light, float normalX, float normalY, float normalZ) {
        // Position and normal are dropped here; the real method sets them as well before
        // endVertex.
        m_85950_(red, green, blue, alpha);
        m_7421_(u, v);
        m_86008_(overlay);
        m_85969_(light);
        m_5752_();
    }

    /** vertex(double, double, double) */
    default VertexConsumer m_5483_(double x, double y, double z) {
        return this;
    }

    /** normal(float, float, float) */
    default VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    /** overlayCoords(int, int) */
    default VertexConsumer m_7122_(int u, int v) {
        return this;
    }

    /** uv2(int, int): light coordinates */
    default VertexConsumer m_7120_(int u, int v) {
        return this;
    }

    /** defaultColor */
    default void m_7404_(int red, int green, int blue, int alpha) {
    }

    /** unsetDefaultColor */
    default void m_141991_() {
    }
}
