// Stand-in for net.minecraft.client.renderer.RenderType (written from the mod's callers): named render types, optionally with a texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType LIGHTNING = new RenderType("m_110502_", null);
    private static final RenderType RENDER_TYPE_269166 = new RenderType("m_269166_", null);
    private static final RenderType LINES = new RenderType("m_110504_", null);

    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public String getName() {
        return name;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    /** entityTranslucentEmissive(texture) */
    public static RenderType m_110470_(ResourceLocation texture) {
        return new RenderType("m_110470_", texture);
    }

    public static RenderType m_110502_() {
        return LIGHTNING;
    }

    public static RenderType m_269166_() {
        return RENDER_TYPE_269166;
    }

    /** lines */
    public static RenderType m_110504_() {
        return LINES;
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("m_110458_", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("m_110473_", texture);
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return new RenderType("m_234338_", texture);
    }

    /** armorCutoutNoCull */
    public static RenderType m_110431_(ResourceLocation texture) {
        return new RenderType("m_110431_", texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
