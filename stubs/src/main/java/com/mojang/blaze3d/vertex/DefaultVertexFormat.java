// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat (written from the mod's callers): the formats the mod names.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** POSITION_COLOR */
    public static final VertexFormat f_85815_ = new VertexFormat("position_color");
}
