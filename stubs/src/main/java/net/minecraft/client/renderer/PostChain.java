// Stand-in for net.minecraft.client.renderer.PostChain (written from the mod's callers): a post-processing chain's named targets, sized with the screen; nothing is processed on a GPU.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * The constructor reads no chain definition and process only counts calls, unlike Minecraft, which
 * parses the chain's JSON and runs its shader passes.
 */
public class PostChain implements AutoCloseable {
    private final ResourceLocation location;
    private final RenderTarget screenTarget;
    private final Map<String, RenderTarget> targets = new HashMap<>();
    private int width;
    private int height;
    private int passes;
    private boolean closed;

    public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget screenTarget, ResourceLocation location) throws IOException {
        this.location = location;
        this.screenTarget = screenTarget;
        this.width = screenTarget.f_83915_;
        this.height = screenTarget.f_83916_;
    }

    /** resize */
    public void m_110025_(int width, int height) {
        this.width = width;
        this.height = height;
        for (RenderTarget target : targets.values())
            target.m_83941_(width, height, false);
    }

    /** getTempTarget: the chain's target of that name */
    public RenderTarget m_110036_(String name) {
        // An unknown name gets a new screen-sized target here, where Minecraft returns null.
        return targets.computeIfAbsent(name, n -> new RenderTarget(width, height));
    }

    /** process */
    public void m_110023_(float partialTick) {
        passes++;
    }

    @Override
    public void close() {
        closed = true;
    }

    public int passes() {
        return passes;
    }

    public boolean isClosed() {
        return closed;
    }

    public ResourceLocation location() {
        return location;
    }
}
