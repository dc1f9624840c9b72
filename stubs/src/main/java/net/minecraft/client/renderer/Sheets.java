// Stand-in for net.minecraft.client.renderer.Sheets (written from the mod's callers): the block-atlas render types.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureAtlas;

public class Sheets {
    /**
     * Minecraft builds this type as entityTranslucentCull over the block atlas.
     */
    private static final RenderType TRANSLUCENT_CULL_BLOCK = new RenderType("m_110792_", TextureAtlas.f_118259_);

    /** translucentCullBlockSheet */
    public static RenderType m_110792_() {
        return TRANSLUCENT_CULL_BLOCK;
    }
}
