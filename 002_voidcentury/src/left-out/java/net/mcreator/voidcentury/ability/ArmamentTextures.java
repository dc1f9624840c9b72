package net.mcreator.voidcentury.ability;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.voidcentury.client.RyuoTextures;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Builds Armament-coated copies of the armament skins at runtime, one per
 * model variant (default, slim, leg), together with the fade frames played
 * while the skin appears. The Ryuo skins get fade frames of their own.
 */
@OnlyIn(Dist.CLIENT)
public final class ArmamentTextures {

    /**
     * Each name gets a coated copy and plain and painted fade rows in the static block.
     */
    private static final String[] ARMAMENT_NAMES = {"armament_haki", "armament_haki_slim", "armament_haki_leg"};
    /**
     * Multiplies the source lightness before it is clamped to 1, so darker skins still come out
     * visible.
     */
    private static final float GAIN = 2.5f;
    private static final Map<String, ResourceLocation> PLAIN_LOCATIONS = new HashMap<>(); // the fully coated copy
    private static final int FRAME_COUNT = 20;
    // How long the fade takes, and how long an entity may go without a lookup
    // before its fade starts over.
    private static final long FADE_DURATION_MS = 650L;
    /**
     * Lookups come every frame while a skin is rendered; a gap longer than this means it went off
     * screen, so its fade starts over.
     */
    private static final long IDLE_RESET_MS = 300L;
    /**
     * Width of the soft edge in threshold units; a smaller value gives a sharper wipe.
     */
    private static final float FADE_WIDTH = 0.2f;
    // Plain frames: fade of the uncoated skin. Painted frames: fade of the
    // coated skin.
    private static final Map<String, ResourceLocation[]> PLAIN_FRAMES = new HashMap<>();
    private static final Map<String, ResourceLocation[]> PAINTED_FRAMES = new HashMap<>();
    // The Ryuo textures that get fade frames.
    private static final String[] RYUO_NAMES = {
        "armament_haki_ryuo", "armament_haki_ryuo_2",
        "armament_haki_ryuo_slim", "armament_haki_ryuo_slim_2"
    };
    private static final Map<String, ResourceLocation[]> RYUO_FRAMES = new HashMap<>();
    // Per entity id and variant: {animation start, latest lookup}. Stale
    // entries are pruned once the map grows past 256.
    private static final Map<Integer, long[]> LAST_TIMES = new HashMap<>();

    static {
        for (String name : ARMAMENT_NAMES) {
            // Keys are the original texture paths, which is what getTexture is looked up with.
            String key = "hakminepiece:textures/entities/" + name + ".png";
            PLAIN_LOCATIONS.put(key, new ResourceLocation("voidcentury", "textures/entities/" + name + ".png"));
            PLAIN_FRAMES.put(key, buildFrames(name, "plain"));
            PAINTED_FRAMES.put(key, buildFrames(name, "painted"));
        }
        for (String name : RYUO_NAMES) {
            RYUO_FRAMES.put("hakminepiece:textures/entities/" + name + ".png", buildFrames(name, "ryuo"));
        }
    }

    private static ResourceLocation[] buildFrames(String name, String variant) {
        ResourceLocation[] row = new ResourceLocation[FRAME_COUNT];
        for (int i = 0; i < FRAME_COUNT; i++) {
            row[i] = new ResourceLocation("voidcentury", "textures/entities/armament_fade/" + name + "_" + variant + "_" + i + ".png");
        }
        return row;
    }
    private static boolean plainReady;
    private static boolean ryuoReady;

    private ArmamentTextures() {}

    /** Registers the plain and painted fade frames and the coated copy of
     *  each armament skin, then the fade frames of each Ryuo skin. */
    public static void loadTextures() {
        Minecraft mc = Minecraft.m_91087_();
        // With no texture manager yet, nothing is registered and the ready flags stay false, so
        // getTexture keeps returning null.
        if (mc.m_91097_() == null) return;
        for (Map.Entry<String, ResourceLocation> entry : PLAIN_LOCATIONS.entrySet()) {
            NativeImage base = loadImage(mc, entry.getKey());
            if (base == null) continue;
            registerFrames(mc, base, PLAIN_FRAMES.get(entry.getKey()));
            // The plain frames must be taken before the tint, because tinting changes base in
            // place.
            applyArmamentTint(base);
            registerFrames(mc, base, PAINTED_FRAMES.get(entry.getKey()));
            // base now belongs to the dynamic texture, so it is not closed here, unlike the Ryuo
            // image.
            mc.m_91097_().m_118495_(entry.getValue(), new DynamicTexture(base));
            // One loaded skin is enough to mark the group ready; a skin that failed to load has no
            // texture under its names.
            plainReady = true;
        }
        for (Map.Entry<String, ResourceLocation[]> entry : RYUO_FRAMES.entrySet()) {
            NativeImage ryuo = loadImage(mc, entry.getKey());
            if (ryuo == null) continue;
            RyuoTextures.recolor(ryuo);
            registerFrames(mc, ryuo, entry.getValue());
            ryuo.close();
            ryuoReady = true;
        }
    }

    /** Registers one texture per fade step, each a copy of the base with
     *  that step's wipe applied. */
    private static void registerFrames(Minecraft mc, NativeImage base, ResourceLocation[] row) {
        for (int i = 0; i < FRAME_COUNT; i++) {
            NativeImage frame = new NativeImage(base.m_84982_(), base.m_85084_(), true);
            frame.m_85054_(base);
            // Frame i gets progress (i+1)/21, so 20 frames run from about 0.048 to 0.952 and never
            // reach 0 or 1.
            applyFade(frame, (i + 1f) / (FRAME_COUNT + 1f));
            mc.m_91097_().m_118495_(row[i], new DynamicTexture(frame));
        }
    }

    /**
     * The texture to render in place of the given original for this entity,
     * or null to keep the original.
     */
    public static ResourceLocation getTexture(String key, Entity entity) {
        ResourceLocation[] fades = RYUO_FRAMES.get(key);
        if (fades != null) {
            if (!ryuoReady || entity == null) return null;
            float progress = getFadeProgress(entity, true);
            // Progress 0.5 picks frame 10; the min keeps a value just under 1 from indexing past
            // 19.
            return progress >= 1f ? null : fades[Math.min(FRAME_COUNT - 1, (int) (progress * FRAME_COUNT))];
        }
        ResourceLocation plain = PLAIN_LOCATIONS.get(key);
        if (!plainReady || plain == null || entity == null) return null;
        // Only the local player with Armament active gets the coated skin and
        // painted frames; everyone else fades in on the plain frames.
        boolean armed = entity == Minecraft.m_91087_().f_91074_
            && InfusionSettings.getIntensity(InfusionSettings.HakiType.ARMAMENT) > 0.01f;
        float progress = getFadeProgress(entity, false);
        // Once the fade ends, an armed player keeps the coated skin and anyone else goes back to
        // the original.
        if (progress >= 1f) return armed ? plain : null;
        ResourceLocation[] row = (armed ? PAINTED_FRAMES : PLAIN_FRAMES).get(key);
        return row[Math.min(FRAME_COUNT - 1, (int) (progress * FRAME_COUNT))];
    }

    /** Fade progress of the entity's variant: 0 at the start, 1 or more once
     *  done. Restarts when the entity has not been looked up for longer than
     *  IDLE_RESET_MS. */
    private static float getFadeProgress(Entity entity, boolean ryuo) {
        long now = Util.m_137550_();
        // Doubling the id and adding the flag gives each entity separate Ryuo and plain entries:
        // id 7 uses keys 14 and 15.
        int key = entity.m_19879_() * 2 + (ryuo ? 1 : 0);
        long[] times = LAST_TIMES.get(key);
        if (times == null) {
            // Pruning runs only when a new key is added past 256, so the map can grow between
            // prunes.
            if (LAST_TIMES.size() > 256) {
                LAST_TIMES.values().removeIf(t -> now - t[1] > IDLE_RESET_MS);
            }
            times = new long[]{now, now};
            LAST_TIMES.put(key, times);
        } else if (now - times[1] > IDLE_RESET_MS) {
            times[0] = now;
        }
        times[1] = now;
        // At 650 ms per fade, 325 ms in gives 0.5; the value is not capped and keeps rising past
        // 1.
        return (float) (now - times[0]) / FADE_DURATION_MS;
    }

    /**
     * One wipe step. Each pixel's threshold mixes its row position within
     * its band with value noise; pixels the front has passed stay unchanged,
     * pixels ahead of it turn transparent, and the edge band between them
     * fades in with a brightened tint. The front runs to 1.2 so that every
     * threshold is passed by the end.
     */
    private static void applyFade(NativeImage image, float progress) {
        // Bands are a quarter of the image height, at least 4 rows: a 64-row skin gets 16-row
        // bands.
        int blockSize = Math.max(4, image.m_85084_() / 4);
        float front = progress * 1.2f;
        for (int y = 0; y < image.m_85084_(); y++) {
            // The top quarter of each band uses a fixed 0.5; below that the threshold drops from
            // 0.75 toward 0 down the band.
            float vertical = (y % blockSize) < blockSize / 4
                ? 0.5f
                : 1f - ((float) (y % blockSize)) / blockSize;
            for (int x = 0; x < image.m_84982_(); x++) {
                int rgba = image.m_84985_(x, y);
                int alpha = rgba >>> 24;
                if (alpha == 0) continue; // transparent pixel
                float noise = valueNoise(x, y, blockSize);
                // With the threshold at most 1 (0.72 + 0.28), a front of 1.2 reaches mask 1 for
                // every pixel once progress hits 1.
                float mask = Math.max(0f, Math.min(1f, (front - (0.72f * vertical + 0.28f * noise)) / FADE_WIDTH));
                if (mask >= 1f) continue;
                float band = mask * (1f - mask);
                // band peaks at 0.25 when mask is 0.5, giving lift 1.35 in the middle of the edge.
                float lift = 1f + 0.35f * band * 4f;
                int r = Math.min(255, (int) (((rgba >> 16) & 0xFF) * lift + 30 * band));
                int g = Math.min(255, (int) (((rgba >> 8) & 0xFF) * lift));
                int b = Math.min(255, (int) ((rgba & 0xFF) * lift + 18 * band));
                // Alpha is scaled by mask, so pixels ahead of the front become fully transparent.
                image.m_84988_(x, y, ((int) (alpha * mask)) << 24 | (r << 16) | (g << 8) | b);
            }
        }
    }

    /** Smooth value noise on a grid with cells of size / 8 pixels (at least
     *  2), deterministic per pixel. */
    private static float valueNoise(int x, int y, int size) {
        // A size of 16 gives a 2-pixel cell; sizes under 16 are held at 2.
        float period = Math.max(2f, size / 8f);
        float u = x / period;
        float v = y / period;
        int u0 = (int) Math.floor(u);
        int v0 = (int) Math.floor(v);
        float tu = smoothStep(u - u0);
        float tv = smoothStep(v - v0);
        float top = lerp(hashNoise(u0, v0), hashNoise(u0 + 1, v0), tu);
        float bottom = lerp(hashNoise(u0, v0 + 1), hashNoise(u0 + 1, v0 + 1), tu);
        return lerp(top, bottom, tv);
    }

    private static float hashNoise(int x, int y) {
        // Int overflow is intended here; it mixes the coordinates into the hash.
        int h = x * 374761393 + y * 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        // The low 16 bits give a value in 0..1 inclusive.
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65535f;
    }

    private static float smoothStep(float t) {
        return t * t * (3f - 2f * t);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    private static NativeImage loadImage(Minecraft mc, String path) {
        try (InputStream stream = mc.m_91098_().m_215595_(new ResourceLocation(path))) {
            return NativeImage.m_85058_(stream);
        } catch (IOException | IllegalArgumentException ex) {
            return null;
        }
    }

    private static void applyArmamentTint(NativeImage image) {
        float color = InfusionSettings.getHue(InfusionSettings.HakiType.ARMAMENT);
        float intensity = Math.min(1f, InfusionSettings.getIntensity(InfusionSettings.HakiType.ARMAMENT));
        float glow = InfusionSettings.getGlow(InfusionSettings.HakiType.ARMAMENT);
        // Each pixel takes the Armament hue and saturation; its own lightness
        // is kept, scaled by the glow and GAIN.
        for (int y = 0; y < image.m_85084_(); y++) {
            for (int x = 0; x < image.m_84982_(); x++) {
                int rgba = image.m_84985_(x, y);
                if ((rgba >>> 24) == 0) continue;
                // Pixels are read with red in the low byte, so these names follow that order; the
                // output is unpacked the same way below.
                int luminance = rgba & 0xFF;
                int grey = (rgba >> 8) & 0xFF;
                int blue = (rgba >> 16) & 0xFF;
                float lightness = Math.min(1f, RyuoTextures.rgbToHsl(luminance, grey, blue)[2] * glow * GAIN);
                int out = RyuoTextures.hslToRgb(color, intensity, lightness);
                image.m_84988_(x, y,
                        (rgba & 0xFF000000)
                        | ((out & 0xFF) << 16)
                        | (((out >> 8) & 0xFF) << 8)
                        | ((out >> 16) & 0xFF));
            }
        }
    }
}
