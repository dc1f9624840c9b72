/*
 * Loads each armament texture from the hakminepiece namespace, builds two sets of twenty fade
 * frames from it, and registers them with a tinted copy as dynamic textures under the voidcentury
 * namespace. registerTextures must run once a texture manager exists. After that, getTexture picks
 * either a frame or the finished texture on each call, using a per-entity timer kept in
 * FADE_TIMES. Plain frames come from the untinted image, while painted frames and the final
 * texture come from the tinted one, whose colour is fixed from the armament stats read at
 * registration.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Gera as texturas de armamento tingidas e os quadros de fade ("plain" e "painted") de cada variante.
 * Quando o fade termina, o jogador local com armamento ativo usa a textura tingida completa.
 */
@OnlyIn(Dist.CLIENT)
public final class ArmamentHakiTextures {

    private static final String[] ARMAMENT_VARIANTS = {
            "armament_haki",
            "armament_haki_slim",
            "armament_haki_leg"
    };
    private static final float SATURATION_BOOST = 2.5f;

    /**
     * Keyed by the hakminepiece source path; the value is where the tinted result is registered,
     * and getTexture looks up by that same source path.
     */
    private static final Map<String, ResourceLocation> TEXTURE_LOCATIONS = new HashMap<>();

    private static final int FRAME_COUNT = 20;
    private static final long FADE_DURATION_MS = 650L;
    private static final long IDLE_RESET_MS = 300L;
    private static final float FADE_WINDOW = 0.2f;

    private static final Map<String, ResourceLocation[]> PLAIN_FRAMES = new HashMap<>();
    private static final Map<String, ResourceLocation[]> PAINTED_FRAMES = new HashMap<>();
    /**
     * Entity id to {fade start, last time seen}, written on every getTexture call that reaches
     * getFadeProgress.
     */
    private static final Map<Integer, long[]> FADE_TIMES = new HashMap<>();
    /**
     * Becomes true after the first variant registers, not after all of them.
     */
    private static boolean TEXTURES_READY = false;

    /**
     * Frame names end in _<kind>_<i>.png for i from 0 to 19; generateFrames registers under
     * exactly these locations and getTexture returns them.
     */
    private static ResourceLocation[] buildFrames(String variant, String kind) {
        ResourceLocation[] result = new ResourceLocation[FRAME_COUNT];
        for (int i = 0; i < FRAME_COUNT; i++) {
            result[i] = new ResourceLocation("voidcentury", "textures/entities/armament_fade/" + variant + "_" + kind + "_" + i + ".png");
        }
        return result;
    }

    static {
        for (String variant : ARMAMENT_VARIANTS) {
            String baseKey = "hakminepiece:textures/entities/" + variant + ".png";
            TEXTURE_LOCATIONS.put(baseKey, new ResourceLocation("voidcentury", "textures/entities/" + variant + ".png"));
            PLAIN_FRAMES.put(baseKey, buildFrames(variant, "plain"));
            PAINTED_FRAMES.put(baseKey, buildFrames(variant, "painted"));
        }
    }

    private ArmamentHakiTextures() {}

    public static void registerTextures() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91097_() == null) return;

        for (Map.Entry<String, ResourceLocation> entry : TEXTURE_LOCATIONS.entrySet()) {
            NativeImage img = loadImage(mc, entry.getKey());
            if (img == null) continue;
            // Plain frames must be built before applyTint rewrites img in place; swapping these
            // calls would tint both sets.
            generateFrames(mc, img, PLAIN_FRAMES.get(entry.getKey()));
            applyTint(img);
            generateFrames(mc, img, PAINTED_FRAMES.get(entry.getKey()));
            mc.m_91097_().m_118495_(entry.getValue(), new DynamicTexture(img));
            TEXTURES_READY = true;
        }
    }

    private static void generateFrames(Minecraft mc, NativeImage base, ResourceLocation[] targets) {
        for (int i = 0; i < FRAME_COUNT; i++) {
            NativeImage frame = new NativeImage(base.m_84982_(), base.m_85084_(), true);
            frame.m_85054_(base);
            // Frame i gets progress (i+1)/21, so frame 0 is about 0.048 and frame 19 about 0.952;
            // no frame is fully hidden or fully finished.
            applyFade(frame, (i + 1) / (FRAME_COUNT + 1.0f));
            mc.m_91097_().m_118495_(targets[i], new DynamicTexture(frame));
        }
    }

    public static ResourceLocation getTexture(String baseTextureKey, Entity entity) {
        ResourceLocation textureLoc = TEXTURE_LOCATIONS.get(baseTextureKey);
        if (!TEXTURES_READY || textureLoc == null || entity == null) return null;

        // Only the client's own player with armament level above 0.01 counts; every other entity
        // gets plain, untinted frames.
        boolean isLocalPlayer = entity == Minecraft.m_91087_().f_91074_ && HakiStats.getLevel(HakiStats.Category.ARMAMENT) > 0.01f;
        float progress = getFadeProgress(entity);
        if (progress >= 1.0f) return isLocalPlayer ? textureLoc : null;
        // Frame index is progress×20 truncated and capped at 19: progress 0.5 picks frame 10, 0.99
        // picks frame 19.
        return (isLocalPlayer ? PAINTED_FRAMES : PLAIN_FRAMES).get(baseTextureKey)[Math.min(FRAME_COUNT - 1, (int) (progress * FRAME_COUNT))];
    }

    private static float getFadeProgress(Entity entity) {
        long now = Util.m_137550_();
        long[] times = FADE_TIMES.get(entity.m_19879_());
        if (times == null) {
            // Pruning runs only when a new id arrives while over 256 entries are stored, dropping
            // those idle longer than IDLE_RESET_MS.
            if (FADE_TIMES.size() > 256) FADE_TIMES.values().removeIf(value -> now - value[1] > IDLE_RESET_MS);
            times = new long[]{ now, now };
            FADE_TIMES.put(entity.m_19879_(), times);
        } else if (now - times[1] > IDLE_RESET_MS) {
            times[0] = now;
        }
        times[1] = now;
        // Progress is unbounded: 325 elapsed gives 0.5, and from 650 on it is at least 1, which
        // getTexture treats as finished.
        return (now - times[0]) / (float) FADE_DURATION_MS;
    }

    private static void applyFade(NativeImage img, float progress) {
        int w = img.m_84982_(), h = img.m_85084_();
        int bandSize = Math.max(4, h / 4);
        float sweep = progress * (1.0f + FADE_WINDOW);
        for (int y = 0; y < h; y++) {
            int pos = y % bandSize;
            // The first quarter of each band gets 0.5, then the value falls linearly; in a 16-row
            // band rows 0–3 get 0.5, row 4 gets 0.75 and row 15 gets 0.0625.
            float longitudinal = pos < bandSize / 4 ? 0.5f : 1.0f - pos / (float) bandSize;
            for (int x = 0; x < w; x++) {
                int argb = img.m_84985_(x, y);
                int a = (argb >>> 24) & 0xFF;
                if (a == 0) continue;
                // The noise is deterministic per pixel, so each pixel keeps one threshold across
                // all 20 frames and the reveal only advances.
                float threshold = 0.72f * longitudinal + 0.28f * valueNoise(x, y, bandSize);
                // t is 0 before the sweep reaches the threshold, which leaves the pixel fully
                // transparent, and 1 one window later; sweep 0.6 with threshold 0.5 gives t 0.5.
                float t = Math.max(0.0f, Math.min(1.0f, (sweep - threshold) / FADE_WINDOW));
                if (t >= 1.0f) continue;
                // t(1−t)·4 peaks at 1 when t is 0.5, brightening channels by up to 35% and adding
                // up to 7.5 and 4.5 to two of them, then easing off at both ends.
                float intensify = 1.0f + 0.35f * t * (1.0f - t) * 4.0f;
                int r = Math.min(255, (int) (((argb >> 16) & 0xFF) * intensify + 30f * t * (1f - t)));
                int gCh = Math.min(255, (int) (((argb >> 8) & 0xFF) * intensify));
                int b = Math.min(255, (int) ((argb & 0xFF) * intensify + 18f * t * (1f - t)));
                img.m_84988_(x, y, ((int) (a * t) << 24) | (r << 16) | (gCh << 8) | b);
            }
        }
    }

    private static float valueNoise(int x, int y, int band) {
        float scale = Math.max(2.0f, band / 8.0f);
        float fx = x / scale, fy = y / scale;
        int ix = (int) Math.floor(fx), iy = (int) Math.floor(fy);
        float tx = smoothstep(fx - ix), ty = smoothstep(fy - iy);
        // Bilinear blend of the four surrounding cell hashes with smoothstep weights, giving a
        // value in [0,1] without hard steps at cell borders.
        return lerp(lerp(hashCell(ix, iy), hashCell(ix + 1, iy), tx), lerp(hashCell(ix, iy + 1), hashCell(ix + 1, iy + 1), tx), ty);
    }

    private static float hashCell(int x, int y) {
        // Multiply–xorshift integer hash; the low 16 bits over 65535 give a value in [0,1] that
        // depends only on the cell coordinates.
        int h = (x * 374761393) + (y * 668265263);
        h = (h ^ (h >>> 13)) * 1274126177;
        h = h ^ (h >>> 16);
        return (h & 0xFFFF) / 65535.0f;
    }

    private static float smoothstep(float t) { return t * t * (3.0f - 2.0f * t); }
    private static float lerp(float a, float b, float t) { return a + (b - a) * t; }

    private static NativeImage loadImage(Minecraft mc, String baseTextureKey) {
        try {
            // An IOException or IllegalArgumentException here yields null, and registerTextures
            // then skips that variant.
            try (InputStream in = mc.m_91098_().m_215595_(new ResourceLocation(baseTextureKey))) {
                return NativeImage.m_85058_(in);
            }
        } catch (IOException | IllegalArgumentException ignored) {
            return null;
        }
    }

    private static void applyTint(NativeImage img) {
        float tintHue = HakiStats.getBase(HakiStats.Category.ARMAMENT);
        // Hue is the base stat and saturation is the level capped at 1; value is the pixel's own
        // value × bonus × 2.5, capped at 1, so value 0.2 with bonus 1 gives 0.5.
        float vibrancy = Math.min(1.0f, HakiStats.getLevel(HakiStats.Category.ARMAMENT));
        float bonusAmp = HakiStats.getBonus(HakiStats.Category.ARMAMENT);
        for (int y = 0; y < img.m_85084_(); y++) {
            for (int x = 0; x < img.m_84982_(); x++) {
                int argb = img.m_84985_(x, y);
                int a = (argb >>> 24) & 0xFF;
                if (a == 0) continue;
                int r = argb & 0xFF, g = (argb >> 8) & 0xFF, b = (argb >> 16) & 0xFF;
                float[] hsv = ArmamentTextures.rgbToHsv(r, g, b);
                float vb = Math.min(1.0f, hsv[2] * bonusAmp * SATURATION_BOOST);
                int rgb = ArmamentTextures.hsvToRgb(tintHue, vibrancy, vb);
                img.m_84988_(x, y, (a << 24) | ((rgb & 0xFF) << 16) | (((rgb >> 8) & 0xFF) << 8) | ((rgb >> 16) & 0xFF));
            }
        }
    }
}
