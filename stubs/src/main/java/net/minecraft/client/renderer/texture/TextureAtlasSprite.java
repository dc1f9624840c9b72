// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite (written from the mod's callers): contents placed at x, y of an atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final SpriteContents contents;
    private final int x;
    private final int y;

    public TextureAtlasSprite(SpriteContents contents, int x, int y) {
        this.contents = contents;
        this.x = x;
        this.y = y;
    }

    /** contents */
    public SpriteContents m_245424_() { return contents; }
    /** getX */
    public int m_174743_() { return x; }
    /** getY */
    public int m_174744_() { return y; }

    /** getU0: the stand-in atlas measures u and v in pixels, so u0 is the sprite's x */
    public float m_118409_() { return x; }
    /** getU1 */
    public float m_118410_() { return x + contents.m_246492_(); }
    /** getV0 */
    public float m_118411_() { return y; }
    /** getV1 */
    public float m_118412_() { return y + contents.m_245330_(); }
}
