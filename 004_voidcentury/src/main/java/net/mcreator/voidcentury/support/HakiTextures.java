package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.RyuoColorConfig;
import net.mcreator.voidcentury.client.RyuoTextures;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Haki variants of a curated list of textures.
 *
 * Grey pixels of each texture are detected by HSV (low saturation) and,
 * while the player's sword haki is active, recoloured with the haki hue.
 * The results are uploaded into the block atlas at the texture's haki sprite.
 */
@OnlyIn(Dist.CLIENT)
public final class HakiTextures {

    private static final float SATURATION_LIMIT = 0.30f;
    private static final float BRIGHTNESS_MIN   = 0.40f;
    private static final double MIN_COVERAGE    = 0.01;

    // ---------- Per-texture haki overlay support ----------

    /**
     * Curated list of ResourceLocations that get a per-texture
     * Haki variant.
     */
    private static final ResourceLocation[] HAKI_TEXTURES = {
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(982)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(983)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(984)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(985)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(986)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(987)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(988)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(989)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(990)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(991)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(992)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(993)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(994)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(995)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(996)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(997)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(998)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(999)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1000)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1001)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1002)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1003)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1004)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1005)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1006)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1007)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1008)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1009)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1010)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1011)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1012)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1013)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1014)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1015)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1016)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1017)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1018)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1019)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1020)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1021)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1022)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1023)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1024)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1025)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1026)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1027)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1028)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1029)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1030)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1031)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1032)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1033)),
        createBlockTexture(StringDecoder.lookup(165), StringDecoder.lookup(1034)),
        createBlockTexture(StringDecoder.lookup(375), StringDecoder.lookup(1035)),
        createBlockTexture(StringDecoder.lookup(375), StringDecoder.lookup(1036)),
        createBlockTexture(StringDecoder.lookup(375), StringDecoder.lookup(1037)),
        createBlockTexture(StringDecoder.lookup(375), StringDecoder.lookup(1038)),
        createBlockTexture(StringDecoder.lookup(375), StringDecoder.lookup(1039)),
        createBlockTexture(StringDecoder.lookup(375), StringDecoder.lookup(1040)),
        createBlockTexture(StringDecoder.lookup(375), StringDecoder.lookup(1041)),
        createBlockTexture(StringDecoder.lookup(375), StringDecoder.lookup(1042)),
        createLegendTexture(StringDecoder.lookup(1043)),
        createLegendTexture(StringDecoder.lookup(1044)),
        createLegendTexture(StringDecoder.lookup(1045)),
        createLegendTexture(StringDecoder.lookup(1046)),
        createLegendTexture(StringDecoder.lookup(1047)),
        createLegendTexture(StringDecoder.lookup(1048)),
        createLegendTexture(StringDecoder.lookup(1049)),
        createLegendTexture(StringDecoder.lookup(1050)),
        createLegendTexture(StringDecoder.lookup(1051)),
        createLegendTexture(StringDecoder.lookup(1052)),
        createLegendTexture(StringDecoder.lookup(1053)),
        createLegendTexture(StringDecoder.lookup(1054)),
        createLegendTexture(StringDecoder.lookup(1055)),
        createLegendTexture(StringDecoder.lookup(1056)),
        createLegendTexture(StringDecoder.lookup(1057))
    };

    private static ResourceLocation createBlockTexture(String namespace, String name) {
        return new ResourceLocation(namespace, "textures/block/" + name + ".png");
    }

    private static ResourceLocation createLegendTexture(String name) {
        return new ResourceLocation(StringDecoder.lookup(3), "textures/item/legend/" + name + ".png");
    }

    /** Extract the texture name from a ResourceLocation by stripping a fixed prefix and suffix from its path. */
    private static String extractTextureName(ResourceLocation rl) {
        String path = rl.m_135815_();
        // Assumes the path starts with the prefix and ends with the suffix; otherwise the result
        // is cut wrongly or substring throws.
        return path.substring(StringDecoder.lookup(979).length(), path.length() - StringDecoder.lookup(778).length());
    }

    private HakiTextures() {}

    // ---------- Atlas haki override ----------

    /**
     * Loads each curated texture and writes its pixels into the atlas slot of
     * its haki sprite.  The image is tinted toward the player's colour first
     * if haki is active.
     *
     * Uses NativeImage.upload() which writes directly to the currently-bound GL
     * texture.
     */
    public static void applyHakiToAtlas() {
        Minecraft mc = Minecraft.m_91087_();
        // The texture manager may not exist yet early in client start-up.
        if (mc.m_91097_() == null) return;

        boolean hakiActive = isHakiActive();

        if (!(mc.m_91097_().m_174786_(TextureAtlas.f_118259_, null) instanceof TextureAtlas atlas)) {
            VoidCenturyMod.LOGGER.info(StringDecoder.lookup(980));
            return;
        }

        // Bind the atlas GL texture once — upload() writes directly to it.
        RenderSystem.bindTexture(atlas.m_117963_());

        int replaced = 0;
        int skipped = 0;
        for (ResourceLocation hakiTexLoc : HAKI_TEXTURES) {
            NativeImage hakiImg = loadImage(mc, hakiTexLoc);
            // Unreadable resources are skipped without being counted.
            if (hakiImg == null) {
                continue;
            }

            ResourceLocation spriteLoc = toHakiTexture(hakiTexLoc);
            TextureAtlasSprite sprite = atlas.m_118316_(spriteLoc);
            // Only sprites whose atlas slot exactly matches the image size are overwritten; a
            // missing sprite or a size mismatch is counted as skipped and the image is freed.
            if (sprite == null || sprite.m_245424_().m_246492_() != hakiImg.m_84982_()
                    || sprite.m_245424_().m_245330_() != hakiImg.m_85084_()) {
                skipped++;
                hakiImg.close();
                continue;
            }

            if (hakiActive) {
                applyHakiTint(hakiImg);
            }
            // uploadMipmaps closes hakiImg, so it must not be used after this call.
            uploadMipmaps(hakiImg, sprite.m_174743_(), sprite.m_174744_());
            replaced++;
        }

        VoidCenturyMod.LOGGER.debug(StringDecoder.lookup(981),
            replaced, skipped, hakiActive, RyuoColorConfig.hue(RyuoColorConfig.Part.SWORD));
    }

    /**
     * True if the player's sword haki saturation is above 0.01.
     */
    public static boolean isHakiActive() {
        // The same 0.01 threshold decides whether applyHakiToAtlas and applyHakiToMatch tint at
        // all.
        return RyuoColorConfig.saturation(RyuoColorConfig.Part.SWORD) > 0.01f;
    }

    /** Maps a texture to its haki sprite location, block/haki_&lt;name&gt;. */
    public static ResourceLocation toHakiTexture(ResourceLocation original) {
        return new ResourceLocation(StringDecoder.lookup(3),
            "block/haki_" + extractFileName(original));
    }

    /**
     * Returns the haki sprite location if $original has the namespace of a
     * curated haki texture and a path equal to that texture's name,
     * or null if not haki-eligible.
     */
    public static ResourceLocation findHakiTexture(ResourceLocation original) {
        for (ResourceLocation hakiTex : HAKI_TEXTURES) {
            if (original.m_135827_().equals(hakiTex.m_135827_())
                    && original.m_135815_().equals(extractTextureName(hakiTex))) {
                return toHakiTexture(hakiTex);
            }
        }
        return null;
    }

    /**
     * Returns a boolean[] mask where true = pixel was grey (should be tinted
     * by haki).
     */
    public static boolean[] computeMask(NativeImage img) {
        // Strict pass first (includes brightness check)
        boolean[] mask = buildMask(img, true);
        // Check coverage
        int count = 0;
        for (boolean b : mask) if (b) count++;
        // The fallback threshold is 3 % of all pixels, which differs from the 1 % used to drop
        // small clusters; e.g. a 16×16 texture needs 8 masked pixels to keep the strict mask.
        if (count < mask.length * 0.03) {
            // Retry without brightness constraint (catches dark greys)
            mask = buildMask(img, false);
        }
        return mask;
    }

    private static boolean[] buildMask(NativeImage img, boolean requireBright) {
        int w = img.m_84982_();
        int h = img.m_85084_();
        boolean[] mask = new boolean[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = img.m_84985_(x, y);
                int alpha = argb >>> 24;
                // Fully transparent pixels stay false in the mask and are never tinted.
                if (alpha == 0) continue;
                int r_ = argb & 0xFF;
                int g_ = (argb >> 8) & 0xFF;
                // NativeImage pixels are ABGR in memory, so red is the low byte and blue is bits
                // 16–23.
                int b_ = (argb >> 16) & 0xFF;
                float[] hsv = RyuoTextures.rgbToHsv(r_, g_, b_);
                mask[y * w + x] = hsv[1] <= SATURATION_LIMIT
                    && (!requireBright || hsv[2] >= BRIGHTNESS_MIN);
            }
        }
        // Remove small connected components (< 1 % of pixels, at least 4)
        boolean[] vis = new boolean[w * h];
        // Explicit stack sized to the pixel count, so flood fill never recurses and cannot
        // overflow; each pixel is pushed at most once because vis is set before pushing.
        int[] stack = new int[w * h];
        int[] cluster = new int[w * h];
        double minClusterPct = MIN_COVERAGE;
        // At least 4 pixels, or 1 % of the image: a 16×16 texture drops clusters under 4 pixels, a
        // 64×64 one clusters under 40.
        int minClusterPx = (int) Math.max(4, w * h * minClusterPct);
        for (int i = 0; i < mask.length; i++) {
            if (!mask[i] || vis[i]) continue;
            int sp = 0;
            int cx = 0;
            stack[sp++] = i;
            vis[i] = true;
            while (sp > 0) {
                int p = stack[--sp];
                cluster[cx++] = p;
                int x = p % w;
                int y = p / w;
                // 4-connected neighbours; -1 marks a side that falls outside the image so the row
                // wrap of p ± 1 never joins the left and right edges.
                int[] nb = {
                    x > 0 ? p - 1 : -1,
                    x < w - 1 ? p + 1 : -1,
                    y > 0 ? p - w : -1,
                    y < h - 1 ? p + w : -1,
                };
                for (int n : nb) {
                    if (n >= 0 && mask[n] && !vis[n]) {
                        vis[n] = true;
                        stack[sp++] = n;
                    }
                }
            }
            if (cx < minClusterPx) {
                for (int j = 0; j < cx; j++) mask[cluster[j]] = false;
            }
        }
        return mask;
    }

    // ---------- Helpers ----------

    /**
     * Uploads a NativeImage for every mip level (0..maxLevel) using upload(),
     * then closes all images, including the given one.
     */
    private static void uploadMipmaps(NativeImage level0, int x, int y) {
        // Mipmap level count from the game options
        int atlasMipLevel = Minecraft.m_91087_().f_91066_.m_232119_().m_231551_();

        // Level 0: upload original image at sprite position on the atlas
        NativeImage current = level0;
        for (int level = 0; level <= atlasMipLevel; level++) {
            // The sprite offset is shifted right once per level because each mip level of the
            // atlas is half the size; e.g. x = 48 lands at 24 on level 1 and 12 on level 2.
            current.m_85013_(level, x >> level, y >> level, 0, 0,
                current.m_84982_(), current.m_85084_(), false, false, false, false);
            // Generate the next level down via 2×2 box filter
            if (current.m_84982_() > 1 && current.m_85084_() > 1) {
                NativeImage next = downscale(current);
                // Intermediate levels are closed as soon as the next one exists; level0 belongs to
                // the caller's loop and is closed only once, after the loop.
                if (current != level0) current.close();
                current = next;
            } else {
                break; // can't half anymore
            }
        }
        if (current != level0) current.close();
        level0.close();
    }

    private static NativeImage downscale(NativeImage src) {
        NativeImage dst = new NativeImage(
            src.m_84982_() / 2, src.m_85084_() / 2, false);
        for (int dy = 0; dy < dst.m_85084_(); dy++) {
            for (int dx = 0; dx < dst.m_84982_(); dx++) {
                int c00 = src.m_84985_(dx * 2, dy * 2);
                int c10 = src.m_84985_(dx * 2 + 1, dy * 2);
                int c01 = src.m_84985_(dx * 2, dy * 2 + 1);
                int c11 = src.m_84985_(dx * 2 + 1, dy * 2 + 1);
                dst.m_84988_(dx, dy, averageColor(c00, c10, c01, c11));
            }
        }
        return dst;
    }

    private static int averageColor(int a, int b, int c, int d) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int sum = ((a >> shift) & 0xFF) + ((b >> shift) & 0xFF)
                    + ((c >> shift) & 0xFF) + ((d >> shift) & 0xFF);
            // Each of the four 8-bit channels is averaged separately; the sum of four bytes is at
            // most 1020, so it never spills into the next channel.
            result |= (sum / 4) << shift;
        }
        return result;
    }

    private static String extractFileName(ResourceLocation rl) {
        String path = rl.m_135815_();
        // Last path segment without the suffix
        int lastSlash = path.lastIndexOf('/');
        // Assumes the path ends in the suffix; a shorter path makes substring throw.
        return path.substring(lastSlash + 1, path.length() - StringDecoder.lookup(778).length());
    }

    /**
     * Tints $pixels in place if the player's haki is active and the
     * location is the haki sprite of a curated texture.  No-op otherwise.
     */
    public static void applyHakiToMatch(ResourceLocation textureLocation, NativeImage pixels) {
        if (!isHakiActive()) return;
        for (ResourceLocation tex : HAKI_TEXTURES) {
            // Only haki sprite locations match, never the original texture location.
            if (textureLocation.equals(toHakiTexture(tex))) {
                applyHakiTint(pixels);
                return;
            }
        }
    }

    /** Read a resource as a NativeImage.  Returns null on failure. */
    private static NativeImage loadImage(Minecraft mc, ResourceLocation loc) {
        try (InputStream in = mc.m_91098_().m_215595_(loc)) {
            return NativeImage.m_85058_(in);
        } catch (IOException e) {
            // Only IOException is caught; other failures while decoding propagate.
            return null;
        }
    }

    /**
     * Tint the image toward the player's haki colour.
     * Pixels in the grey mask get the haki hue and saturation; their
     * brightness is the original brightness times the haki brightness
     * multiplier, capped at 1.  Other pixels are left unchanged.
     */
    public static void applyHakiTint(NativeImage img) {
        float ph = RyuoColorConfig.hue(RyuoColorConfig.Part.SWORD);
        // haki saturation, capped at 1
        float ps = Math.min(1f, RyuoColorConfig.saturation(RyuoColorConfig.Part.SWORD));
        float brightMul = RyuoColorConfig.brightness(RyuoColorConfig.Part.SWORD);
        // Per-texture grey mask
        boolean[] mask = computeMask(img);
        for (int y = 0; y < img.m_85084_(); y++) {
            for (int x = 0; x < img.m_84982_(); x++) {
                int argb = img.m_84985_(x, y);
                int alpha = argb >>> 24;
                if (alpha == 0) continue;

                int r = argb & 0xFF, g = (argb >> 8) & 0xFF, b = (argb >> 16) & 0xFF;
                float[] hsv = RyuoTextures.rgbToHsv(r, g, b);
                // The mask index must use the same row-major layout as buildMask, y * width + x.
                if (!mask[y * img.m_84982_() + x]) continue;

                // Grey pixel: replace hue + sat with haki's, scale brightness
                float lum = hsv[2];
                float ratio = ps;
                // Brightness is scaled and clamped so a multiplier above 1 cannot overflow the
                // channel; e.g. 0.6 × 2.0 gives 1.0.
                float glow = Math.min(1f, lum * brightMul);
                int tinted = RyuoTextures.hsvToRgb(ph, ratio, glow);
                // hsvToRgb returns packed RGB with red in the high byte, while NativeImage wants
                // ABGR, so the channels are swapped back here; the original alpha is kept.
                int tB = tinted & 0xFF, tG = (tinted >> 8) & 0xFF, tR = (tinted >> 16) & 0xFF;
                img.m_84988_(x, y, (alpha << 24) | (tB << 16) | (tG << 8) | tR);
            }
        }
    }

}
