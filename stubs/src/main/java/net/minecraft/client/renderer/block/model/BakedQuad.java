// Stand-in for net.minecraft.client.renderer.block.model.BakedQuad (written from the mod's callers): one quad's packed vertex data (8 ints per vertex, colour at 3).
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    private final int[] vertices;
    private final int tintIndex;
    private final Direction direction;
    private final TextureAtlasSprite sprite;
    private final boolean shade;
    private final boolean ambientOcclusion;

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade, boolean ambientOcclusion) {
        this.vertices = vertices;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.sprite = sprite;
        this.shade = shade;
        this.ambientOcclusion = ambientOcclusion;
    }

    /** getVertices */
    public int[] m_111303_() { return vertices; }
    /** getTintIndex */
    public int m_111305_() { return tintIndex; }
    /** getDirection */
    public Direction m_111306_() { return direction; }
    /** getSprite */
    public TextureAtlasSprite m_173410_() { return sprite; }
    /** isShade */
    public boolean m_111307_() { return shade; }
    public boolean hasAmbientOcclusion() { return ambientOcclusion; }
}
