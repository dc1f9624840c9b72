/*
 * Keeps one offscreen texture per snapshot entry, each holding that entry's best preview. A render
 * is scored by the non-transparent pixel count that MobPreviewRenderer.renderAndCountPixels
 * returns. render is meant to be called each frame: it first renders every entry that has no
 * attempt yet, then retries one entry per call, round-robin, until each entry has had
 * MAX_RENDER_COUNT attempts. drawFrame paints an entry's stored texture as a quad. Render targets
 * are swapped through a single spare, and close frees every target.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/** Renders each frame into an offscreen target a few times and keeps the render with the highest score. */
@OnlyIn(Dist.CLIENT)
final class FrameTextureCache implements AutoCloseable {

    /**
     * After every entry has had four attempts, render does no more work.
     */
    private static final int MAX_RENDER_COUNT = 4;
    /**
     * Width-to-height ratio of each target. For example, a textureSize of 64 gives a target 74
     * pixels wide (round(73.6)).
     */
    private static final float ASPECT_RATIO = 1.15f;

    private final SelectionMenu.PlayerDataSnapshot source;
    private final int textureSize;
    private final float scale;
    private final TextureTarget[] targets;
    private final int[] scores;
    private final int[] renderCounts;

    /**
     * The scratch target each attempt draws into. When an attempt wins, it swaps with the entry's
     * stored target, so the losing target is reused. At most entries+1 targets ever exist.
     */
    private TextureTarget spareTarget;
    /**
     * Index where the next round-robin search starts. It may equal the entry count, which the
     * modulo in render wraps back to zero.
     */
    private int cursor;

    FrameTextureCache(SelectionMenu.PlayerDataSnapshot snapshot, float scale) {
        this.source = snapshot;
        this.scale = scale;
        // Pixel height is scale multiplied by the window value from m_85449_, with a floor of 16.
        // For example, scale 40 and a value of 2 give 80, while scale 5 and a value of 2 give 16
        // rather than 10.
        this.textureSize = Math.max(16, Math.round(scale * (float) Minecraft.m_91087_().m_91268_().m_85449_()));
        // Arrays are sized once from the entry count, and every later index is an entry position,
        // so the snapshot's list must not grow.
        int frames = snapshot.entries().size();
        this.targets = new TextureTarget[frames];
        this.scores = new int[frames];
        this.renderCounts = new int[frames];
    }

    boolean matches(SelectionMenu.PlayerDataSnapshot other, float s) {
        // Compares the snapshot by identity and the scale exactly. A rebuilt snapshot with equal
        // contents still fails to match.
        return source == other && scale == s;
    }

    void render(GuiGraphics graphics) {
        List<SelectionMenu.PlayerDataEntry> entries = source.entries();
        boolean renderedUnrated = false;
        for (int frame = 0; frame < entries.size(); frame++) {
            if (renderCounts[frame] == 0) {
                renderFrame(graphics, frame);
                renderedUnrated = true;
            }
        }
        // Stops once any entry got its first render, so a single call never also does a retry.
        if (renderedUnrated) {
            return;
        }
        for (int i = 0; i < entries.size(); i++) {
            // For example, with three entries and cursor 2, the order checked is 2, 0, 1. The
            // first entry with fewer than four attempts is rendered.
            int candidate = (cursor + i) % entries.size();
            if (renderCounts[candidate] < MAX_RENDER_COUNT) {
                renderFrame(graphics, candidate);
                cursor = candidate + 1;
                return;
            }
        }
    }

    private void renderFrame(GuiGraphics graphics, int frame) {
        graphics.m_280262_();
        if (spareTarget == null) {
            spareTarget = new TextureTarget(
                    Math.round(textureSize * ASPECT_RATIO), textureSize, true, Minecraft.f_91002_);
        }
        // The attempt is counted before rendering, so an attempt that throws still uses up one of
        // the four.
        renderCounts[frame]++;
        int nonTransparent;
        try {
            nonTransparent = MobPreviewRenderer.renderAndCountPixels(
                    spareTarget, source.entries().get(frame), source.options());
        } catch (RuntimeException e) {
            // A failed render is caught. m_83947_(true) is called on the target from m_91385_, and
            // the attempt scores 0, so it is kept only if the entry has no texture yet.
            Minecraft.m_91087_().m_91385_().m_83947_(true);
            nonTransparent = 0;
        }
        // An entry's first result is always stored. After that, only a strictly higher count
        // replaces it: for example, 150 replaces 120, but a second 120 does not.
        if (nonTransparent > scores[frame] || targets[frame] == null) {
            TextureTarget old = targets[frame];
            targets[frame] = spareTarget;
            scores[frame] = nonTransparent;
            spareTarget = old;
        }
    }

    void drawFrame(GuiGraphics graphics, int frame, float centerX, float centerY) {
        TextureTarget target = targets[frame];
        // Nothing is drawn for an entry that was never rendered or whose best render had no
        // visible pixels.
        if (target == null || scores[frame] == 0) {
            return;
        }
        float w = scale / 2f;
        float h = scale * ASPECT_RATIO / 2f;
        // h spans the horizontal axis, so the quad is scale*1.15 wide and scale tall, like the
        // texture. For example, scale 40 at centre (100, 50) gives left 77, right 123, top 30,
        // bottom 70.
        float left = centerX - h, right = centerX + h, top = centerY - w, bottom = centerY + w;
        graphics.m_280262_();
        RenderSystem.setShaderTexture(0, target.m_83975_());
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.enableBlend();
        // Source colour is added as-is and the destination is scaled by one minus source alpha,
        // which is premultiplied-alpha blending.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        Matrix4f pose = graphics.m_280168_().m_85850_().m_252922_();
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // Top vertices take v=1 and bottom vertices v=0, which flips the image vertically because
        // render-target rows start at the bottom.
        buffer.m_252986_(pose, left, top, 150f).m_7421_(0f, 1f).m_5752_();
        buffer.m_252986_(pose, left, bottom, 150f).m_7421_(0f, 0f).m_5752_();
        buffer.m_252986_(pose, right, bottom, 150f).m_7421_(1f, 0f).m_5752_();
        buffer.m_252986_(pose, right, top, 150f).m_7421_(1f, 1f).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());
        // Restores the default blend state so that GUI drawing after this call is unaffected.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    @Override
    public void close() {
        // Each target is freed with m_83930_ and its slot set to null, so a second close frees
        // nothing twice.
        for (int i = 0; i < targets.length; i++) {
            if (targets[i] != null) {
                targets[i].m_83930_();
                targets[i] = null;
            }
        }
        if (spareTarget != null) {
            spareTarget.m_83930_();
            spareTarget = null;
        }
    }
}
