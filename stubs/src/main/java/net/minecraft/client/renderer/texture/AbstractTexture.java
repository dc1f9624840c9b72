// Stand-in for net.minecraft.client.renderer.texture.AbstractTexture (written from the mod's callers): a texture's filter settings; nothing is uploaded.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    protected boolean blur;
    protected boolean mipmap;

    /** setFilter(blur, mipmap) */
    public void m_117960_(boolean blur, boolean mipmap) {
        // Only stores them; Minecraft also applies both as GL filters.
        this.blur = blur;
        this.mipmap = mipmap;
    }

    private static int nextId = 1;
    private final int id = nextId++;

    /** getId: the texture's (stand-in) GL name */
    public int m_117963_() {
        return id;
    }

    @Override
    public void close() {
    }
}
