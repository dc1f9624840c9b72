// Stand-in for com.mojang.blaze3d.vertex.VertexSorting (written from the mod's callers): the sortings the mod names.
package com.mojang.blaze3d.vertex;

/**
 * These sortings sort nothing, unlike the real ones.
 */
public interface VertexSorting {
    /** ORTHOGRAPHIC_Z */
    VertexSorting f_276633_ = new VertexSorting() {
    };
    /** DISTANCE_TO_ORIGIN */
    VertexSorting f_276450_ = new VertexSorting() {
    };
}
