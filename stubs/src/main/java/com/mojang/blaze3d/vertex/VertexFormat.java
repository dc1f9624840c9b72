// Stand-in for com.mojang.blaze3d.vertex.VertexFormat (written from the mod's callers): a named format and its draw modes.
package com.mojang.blaze3d.vertex;

/**
 * Holds only a name, with no elements or byte size.
 */
public class VertexFormat {
    public enum Mode { LINES, LINE_STRIP, DEBUG_LINES, DEBUG_LINE_STRIP, TRIANGLES, TRIANGLE_STRIP, TRIANGLE_FAN, QUADS }

    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
