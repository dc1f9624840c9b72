/*
 * Gives blades held by the local player two client-side haki effects. hakiTexture swaps the blade
 * texture for a hardened copy, and renderOutline draws the model a second time as a pushed-out,
 * flat-coloured rim. Both read the player's levels from HakiBladeModels.hakiLevels, using index 0
 * for the texture and index 1 for the rim, and turn each level into a step count that scales the
 * effect. buildBladeTexture builds each hardened texture once by blending the original pixels
 * toward a tinted copy, and textureCache keeps the result. The rim passes through
 * HakiOutlineConsumer, which buffers vertices into quads before extruding them.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.voidcentury.client.sword.HakiBladeModels;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * Client-side haki rendering for blades held by the local player: a hardened
 * texture and a coloured outline around the model.
 */
@OnlyIn(Dist.CLIENT)
public final class HakiBladeTextures {

    /**
     * Keyed by texture, step count and sword colour. Entries are never removed here, so each
     * combination is built and registered only once.
     */
    private static final Map<String, ResourceLocation> textureCache = new HashMap<>();
    /** Outline push-out at the highest step count. */
    private static final float OUTLINE_EXTENSION = 0.02F;

    private HakiBladeTextures() {
    }

    /**
     * Returns a hardened copy of a blade texture when the stack is held by the local
     * player and haki is active, cached per texture, step count and sword colour.
     * Otherwise the texture is returned unchanged.
     */
    public static ResourceLocation hakiTexture(ResourceLocation texture, ItemStack stack) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // Any missing input hands back the texture as given, so callers can always use the result
        // directly.
        if (texture == null || stack == null || player == null) return texture;

        String namespace = texture.m_135827_();
        // Only textures from these two namespaces are hardened; every other texture passes through
        // unchanged.
        if (!namespace.equals("minepiece") && !namespace.equals("hakminepiece")) return texture;
        // The comparison is by identity, so only the exact stack instance in the main hand or off
        // hand counts, not an equal copy.
        if (stack != player.m_21205_() && stack != player.m_21206_()) return texture;

        int coverage = HakiBladeModels.hakiLevels(player)[0];
        int steps = HakiBladeModels.toSteps(coverage);
        // A step count of zero, or haki switched off, returns the plain texture without creating a
        // cache entry.
        if (steps == 0 || !HakiTextures.isHakiActive()) return texture;

        // Because the colour is part of the key, changing the sword colour at the same step count
        // builds a new texture instead of reusing the old tint.
        String cacheKey = texture + "#" + steps + "#" + InfusionSettings.toArgb(InfusionSettings.RyuoColorPart.SWORD);
        // If loading fails, buildBladeTexture returns the base location, and that location is then
        // cached under this key.
        return textureCache.computeIfAbsent(cacheKey, k -> buildBladeTexture(mc, texture, steps));
    }

    /** Texture of the rim drawn around a held blade. */
    private static final ResourceLocation outlineTexture =
            new ResourceLocation("voidcentury", "textures/block/haki_outline.png");

    /**
     * Draws the blade model a second time, pushed outward, as a coloured rim. Skipped
     * in the GUI, on the ground and in item frames.
     */
    public static <T extends Item & GeoAnimatable> void renderOutline(
            GeoItemRenderer<T> renderer, ItemStack stack, ItemDisplayContext displayContext,
            PoseStack poseStack, MultiBufferSource bufferSource) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || stack == null) return;
        if (renderer.getAnimatable() == null) return;
        // No rim is drawn for inventory slots, dropped items or item frames.
        if (displayContext == ItemDisplayContext.GUI || displayContext == ItemDisplayContext.GROUND
                || displayContext == ItemDisplayContext.FIXED) return;
        // The same identity check as hakiTexture: the rim is drawn only for a stack the local
        // player is actually holding.
        if (stack != player.m_21205_() && stack != player.m_21206_()) return;

        // The rim uses the second haki level, while the texture uses the first.
        int level = HakiBladeModels.hakiLevels(player)[1];
        int steps = HakiBladeModels.toSteps(level);
        if (steps == 0) return;

        T animatable = renderer.getAnimatable();
        GeoModel<T> model = renderer.getGeoModel();
        // The baked geometry is looked up through the renderer's own model, so the rim matches the
        // blade being drawn.
        BakedGeoModel swordModel = model.getBakedModel(model.getModelResource(animatable));

        RenderType outlineType = RenderType.m_110470_(outlineTexture);
        // The push-out is scaled linearly by steps; for example, steps at half of maxSteps gives
        // 0.02 * 0.5 = 0.01.
        var consumer = new HakiOutlineConsumer(
                bufferSource.m_6299_(outlineType),
                OUTLINE_EXTENSION * steps / HakiBladeModels.maxSteps(),
                HakiBladeModels.outlineColor());

        // The push/pop pair keeps this translation out of the rendering that follows.
        poseStack.m_85836_();
        poseStack.m_252880_(0.5f, 0.51f, 0.5f);
        // The consumer passed here receives every vertex, so the rim is built from the blade's own
        // quads.
        renderer.reRender(swordModel, poseStack, bufferSource, animatable, outlineType,
                consumer, mc.m_91296_(), 0xF000F0, OverlayTexture.f_118083_,
                1.0f, 1.0f, 1.0f, 1.0f);
        poseStack.m_85849_();
    }

    /**
     * Collects each quad's vertex positions and normal, pushes the finished quad
     * outward and emits it to the delegate in a flat colour.
     */
    static final class HakiOutlineConsumer implements VertexConsumer {
        private final VertexConsumer delegate;
        private final float thickness;
        private final int red, green, blue;

        /**
         * Holds the four vertices of the current quad. Each slot stores a copy, because vertex is
         * overwritten by the next m_5483_ call.
         */
        private final float[][] quad = new float[4][];
        /**
         * Only the latest normal is kept, so a whole quad is extruded and shaded with the normal
         * given for its last vertex.
         */
        private final float[] normal = new float[3];
        private final float[] vertex = new float[3];
        /**
         * Index of the next free slot in quad, from 0 to 3.
         */
        private int vertexCount;

        HakiOutlineConsumer(VertexConsumer delegate, float thickness, int color) {
            this.delegate = delegate;
            this.thickness = thickness;
            // Red is read from the lowest byte and blue from bits 16 to 23; the top byte is not
            // used.
            this.red = color & 0xFF;
            this.green = (color >> 8) & 0xFF;
            this.blue = (color >> 16) & 0xFF;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            // Only the position is stored here; nothing reaches the delegate until m_5752_ ends
            // the vertex.
            vertex[0] = (float) x;
            vertex[1] = (float) y;
            vertex[2] = (float) z;
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            normal[0] = x;
            normal[1] = y;
            normal[2] = z;
            return this;
        }

        @Override
        public void m_5752_() {
            quad[vertexCount++] = vertex.clone();
            // The first three vertices of a quad are only buffered. The fourth resets the counter
            // and sends the whole quad.
            if (vertexCount < 4) return;
            vertexCount = 0;

            float[][] pushed = HakiBladeModels.extrudeQuad(quad, normal, thickness);
            // A null result drops this quad. The counter is already reset, so the next vertex
            // still starts a fresh quad.
            if (pushed == null) return;
            for (float[] v : pushed) {
                // Flat colour, full brightness and the quad's normal flipped.
                delegate.m_5954_(v[0], v[1], v[2],
                        red / 255f, green / 255f, blue / 255f, 1.0f,
                        0.5f, 0.5f, OverlayTexture.f_118083_, 0xF000F0,
                        -normal[0], -normal[1], -normal[2]);
            }
        }

        // Colour, UV, overlay and light are fixed above; everything else is ignored.
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { return this; }
        @Override public VertexConsumer m_7122_(int u, int v) { return this; }
        @Override public VertexConsumer m_7120_(int u, int v) { return this; }
        @Override public void m_7404_(int x, int y, int z, int w) { }
        @Override public void m_141991_() { }
    }

    /**
     * Loads the base image through the resource manager, makes two copies and tints one of them.
     * It then blends each pixel by steps / maxSteps and registers the result as a dynamic texture.
     */
    private static ResourceLocation buildBladeTexture(Minecraft mc, ResourceLocation base, int steps) {
        NativeImage original;
        try (InputStream in = mc.m_91098_().m_215595_(base)) {
            original = NativeImage.m_85058_(in);
        } catch (IOException e) {
            // A missing or unreadable resource makes the caller fall back to the untouched
            // texture.
            return base;
        }

        int width = original.m_84982_();
        int height = original.m_85084_();
        // Held as a float so that steps / ceiling is float division; for example, 2 / 4f is 0.5
        // and not integer 0.
        float ceiling = HakiBladeModels.maxSteps();

        NativeImage image = new NativeImage(width, height, true);
        image.m_85054_(original);
        NativeImage tinted = new NativeImage(width, height, true);
        tinted.m_85054_(original);
        HakiTextures.tintSwordPixels(tinted);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // At the highest step the tinted pixel is used in full; lower steps mix the
                // original and tinted pixels in proportion.
                image.m_84988_(x, y,
                        blendColor(original.m_84985_(x, y), tinted.m_84985_(x, y), steps / ceiling));
            }
        }

        // The two source images are closed here, while image passes to the DynamicTexture.
        tinted.close();
        original.close();
        // The image is registered under a location built from this prefix, and that location is
        // what the cache hands out.
        return mc.m_91097_().m_118490_("voidcentury_haki_blade", new DynamicTexture(image));
    }

    /** Per-channel linear blend of the three colour channels; alpha is kept from the first colour. */
    private static int blendColor(int argb, int c2, float t) {
        // Example for one channel: c1 200, c2 100 and t 0.25 give round(200 - 25) = 175.
        int result = argb & 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int c1v = (argb >> shift) & 0xFF;
            int c2v = (c2 >> shift) & 0xFF;
            // When t lies in 0 to 1, each blended value stays within 0 to 255, so shifting it back
            // cannot spill into the next channel.
            result |= Math.round(c1v + (c2v - c1v) * t) << shift;
        }
        return result;
    }
}
