// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat (written from the mod's callers): the formats the mod names.
package com.mojang.blaze3d.vertex;

/**
 * These formats carry only a name and no vertex elements, unlike the real ones.
 */
public class DefaultVertexFormat {
    /** POSITION_COLOR */
    public static final VertexFormat f_85815_ = new VertexFormat("position_color");
    public static final VertexFormat f_85812_ = new VertexFormat("f_85812_");
    public static final VertexFormat f_85813_ = new VertexFormat("f_85813_");
    public static final VertexFormat f_85814_ = new VertexFormat("f_85814_");
    public static final VertexFormat f_85817_ = new VertexFormat("f_85817_");
    public static final VertexFormat f_85818_ = new VertexFormat("f_85818_");
}
