// Stand-in for net.minecraft.client.renderer.RenderBuffers (written from the mod's callers).
package net.minecraft.client.renderer;

/**
 * Holds only the main buffer source, unlike Minecraft.
 */
public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    /** bufferSource */
    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }
}
