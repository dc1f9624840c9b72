/*
 * Builds and picks client-side fade animations for a fixed set of entity textures. reloadTextures
 * loads each source image and bakes twenty progressively revealed copies into dynamic textures.
 * Base images are also tinted with the armament hue, saturation and brightness, get a second frame
 * set baked from the tinted copy, and have the tinted image registered as well. getFrameLocation
 * maps a per-entity timer onto one of those frames. It returns null or the tinted texture once a
 * 650 ms cycle is over, and the placeholder or null until reloadTextures has filled the maps and
 * ready flags.
 */
package net.mcreator.voidcentury.misc;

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

@OnlyIn(Dist.CLIENT)
public final class ArmamentTextureHandler {

    private static final String[] ENTITY_NAMES = { JarIntegrity.getString(90), JarIntegrity.getString(91), JarIntegrity.getString(92) };
    private static final float MAX_SCALE = 2.5f;
    // mapping from the original texture path to the tinted dynamic texture
    private static final Map<String, ResourceLocation> baseTextures = new HashMap<>();

    /**
     * Returned in place of a frame while the requested texture set has not been built yet.
     */
    private static final ResourceLocation PLACEHOLDER_TEXTURE = new ResourceLocation(JarIntegrity.getString(93), JarIntegrity.getString(94));

    /**
     * Frames per set; frame i is baked at progress (i+1)/21, so from 1/21 up to 20/21.
     */
    private static final int FRAME_COUNT = 20;
    private static final long CYCLE_MS = 650;
    /**
     * A timer untouched for longer than this restarts its cycle on the next call, and may be
     * pruned.
     */
    private static final long IDLE_TIMEOUT_MS = 300;
    // fade width (0..1). Larger = softer edges, smaller = sharper wipes.
    private static final float FADE_WIDTH = 0.20f;

    private static final Map<String, ResourceLocation[]> fadeInFrames = new HashMap<>();
    private static final Map<String, ResourceLocation[]> fadeOutFrames = new HashMap<>();

    static {
        for (String name : ENTITY_NAMES) {
            // One key indexes all three maps, so the tinted texture and both frame sets are found
            // from the same name.
            String key = "hakminepiece:textures/entities/" + name + ".png";
            baseTextures.put(key, new ResourceLocation(JarIntegrity.getString(72), "textures/entities/" + name + ".png"));
            fadeInFrames.put(key, buildFrameLocations(name, JarIntegrity.getString(99)));
            fadeOutFrames.put(key, buildFrameLocations(name, JarIntegrity.getString(100)));
        }
    }
    /**
     * Must stay above the second static block, since static initialisers run in textual order and
     * that block reads this array.
     */
    private static final String[] ARMAMENT_NAMES = { JarIntegrity.getString(95), JarIntegrity.getString(96), JarIntegrity.getString(97), JarIntegrity.getString(98) };

    private static final Map<String, ResourceLocation[]> armamentFrames = new HashMap<>();

    static {
        for (String name : ARMAMENT_NAMES) {
            String key = "hakminepiece:textures/entities/" + name + ".png";
            armamentFrames.put(key, buildFrameLocations(name, JarIntegrity.getString(101)));
        }
    }
    /**
     * Produces twenty slot locations under textures/entities/armament_fade/, from name_state_0.png
     * to name_state_19.png.
     */
    private static ResourceLocation[] buildFrameLocations(String name, String state) {
        ResourceLocation[] arr = new ResourceLocation[FRAME_COUNT];
        for (int i = 0; i < FRAME_COUNT; i++)
            arr[i] = new ResourceLocation(JarIntegrity.getString(72),
                "textures/entities/armament_fade/" + name + "_" + state + "_" + i + ".png");
        return arr;
    }
    // per-entity fade timers {start, last seen}, one per entity and fade kind
    private static final Map<Integer, long[]> timers = new HashMap<>();
    private static boolean baseReady = false;
    private static boolean armamentReady = false;

    private ArmamentTextureHandler() {}

    public static void reloadTextures() {
        Minecraft mc = Minecraft.m_91087_();
        // Images that fail to load are skipped without marking anything ready.
        if (mc.m_91097_() == null) return;
        for (var entry : baseTextures.entrySet()) {
            NativeImage base = loadImage(mc, entry.getKey());
            if (base == null) continue;
            // This frame set comes from the untinted image; the tint then changes base in place,
            // so fadeOutFrames and the registered base texture both show the tinted colours.
            buildFrames(mc, base, fadeInFrames.get(entry.getKey()));
            applyArmamentTint(base);
            buildFrames(mc, base, fadeOutFrames.get(entry.getKey()));
            mc.m_91097_().m_118495_(entry.getValue(), new DynamicTexture(base));
            // One successfully built image sets the flag for every base texture.
            baseReady = true;
        }
        for (var fm : armamentFrames.entrySet()) {
            NativeImage armament = loadImage(mc, fm.getKey());
            if (armament == null) continue;
            buildFrames(mc, armament, fm.getValue());
            // Only the frame copies are kept, so the armament source is closed; the base image is
            // wrapped in a DynamicTexture instead.
            armament.close();
            armamentReady = true;
        }
    }
    private static void buildFrames(Minecraft mc, NativeImage image, ResourceLocation[] slots) {
        for (int i = 0; i < FRAME_COUNT; i++) {
            // Each frame is a new image of the source size filled via m_85054_ and faded on its
            // own, so the source stays unfaded for later frames and the tint.
            NativeImage frame = new NativeImage(image.m_84982_(), image.m_85084_(), true);
            frame.m_85054_(image);
            applyFade(frame, (i + 1) / (float)(FRAME_COUNT + 1));
            mc.m_91097_().m_118495_(slots[i], new DynamicTexture(frame));
        }
    }
    public static ResourceLocation getFrameLocation(String baseName, Entity entity) {
        // With an entity given, a name whose set is not built yet yields the placeholder instead
        // of null.
        if (entity != null && ((baseTextures.containsKey(baseName) && !baseReady)
            || (armamentFrames.containsKey(baseName) && !armamentReady)))
            return PLACEHOLDER_TEXTURE;

        ResourceLocation[] frames = armamentFrames.get(baseName);
        if (frames != null) {
            if (!armamentReady || entity == null) return null;
            float p = getProgress(entity, true);
            // Example: 325 ms into a cycle p is 0.5, giving frame 10; Math.min holds p just under
            // 1 at index 19, and from 1 on null is returned.
            return p >= 1f ? null : frames[Math.min(FRAME_COUNT - 1, (int)(p * FRAME_COUNT))];
        }

        ResourceLocation baseLoc = baseTextures.get(baseName);
        if (!baseReady || baseLoc == null || entity == null) return null;

        // dash holds only for the entity identical to Minecraft.m_91087_().f_91074_ while armament
        // saturation exceeds 0.01. It picks the tinted set and keeps the tinted texture after the
        // cycle, where other entities get null.
        boolean dash = entity == Minecraft.m_91087_().f_91074_
            && ArmamentStats.getSaturation(ArmamentStats.WeaponType.ARMAMENT) > 0.01f;
        float p = getProgress(entity, false);
        return p >= 1f ? (dash ? baseLoc : null)
            : (dash ? fadeOutFrames : fadeInFrames).get(baseName)[Math.min(FRAME_COUNT - 1, (int)(p * FRAME_COUNT))];
    }
    private static float getProgress(Entity entity, boolean dashTimer) {
        long now = Util.m_137550_();
        // Two timers per entity: id*2 for base textures, id*2+1 for armament frames, so id 7 uses
        // keys 14 and 15.
        int key = entity.m_19879_() * 2 + (dashTimer ? 1 : 0);
        long[] t = timers.get(key);
        if (t == null) {
            // Pruning runs only when a key is added to a map already over 256 entries.
            if (timers.size() > 256)
                timers.values().removeIf(v -> now - v[1] > IDLE_TIMEOUT_MS);
            timers.put(key, t = new long[]{now, now});
        } else if (now - t[1] > IDLE_TIMEOUT_MS) {
            t[0] = now;
        }
        t[1] = now;
        // Rises by 1 per 650 ms with no cap; callers treat 1 or more as finished.
        return (now - t[0]) / (float)CYCLE_MS;
    }

    /**
     * Alpha of each visible pixel is scaled by v, which climbs from 0 to 1 once progress passes a
     * per-pixel threshold mixing band phase and noise; partly revealed pixels are brightened.
     */
    public static void applyFade(NativeImage image, float progress) {
        // A 64-row image gives 16-row bands; never fewer than 4 rows.
        final int auraSize = Math.max(4, image.m_85084_() / 4);
        final float EDGE_WEIGHT = 0.72f;
        final float NOISE_WEIGHT = 0.28f;

        // Stretching by 1+FADE_WIDTH lets v reach 1 even at high thresholds, e.g. 0.72*0.75+0.28 =
        // 0.82 for 16-row bands.
        float lead  = progress * (1.0f + FADE_WIDTH);

        for (int y = 0; y < image.m_85084_(); y++) {
            int mod = y % auraSize;
            // The first quarter of a band uses 0.5; below it phase falls from 0.75 towards 0 (rows
            // 4 to 15 of a 16-row band: 0.75 down to 0.0625), so lower rows appear first.
            float phase = (mod < auraSize / 4) ? 0.5f : 1.0f - (float) mod / auraSize;
            for (int x = 0; x < image.m_84982_(); x++) {
                int pixel = image.m_84985_(x, y);
                int alpha = pixel >>> 24;
                if (alpha == 0) continue;

                float mask = lead - (EDGE_WEIGHT * phase + NOISE_WEIGHT * noise(x, y, auraSize));
                float v = Math.max(0f, Math.min(1f, mask / FADE_WIDTH));

                if (v >= 1f) continue;

                // Example: progress 0.5 gives lead 0.6; phase 0.5 and noise 0.5 give threshold
                // 0.5, so v is 0.5, glow peaks at 1.35, alpha halves and the channels gain 7.5 and
                // 4.5.
                float glow = 1.0f + 0.35f * v * (1f - v) * 4f;

                int b = Math.min(255, (int)((pixel & 0xFF) * glow + 18f * v * (1 - v)));
                int g = Math.min(255, (int)(((pixel >> 8) & 0xFF) * glow));
                int r = Math.min(255, (int)(((pixel >> 16) & 0xFF) * glow + 30f * v * (1 - v)));

                int newAlpha = (int)(alpha * v);
                image.m_84988_(x, y, (newAlpha << 24) | (r << 16) | (g << 8) | b);
            }
        }
    }

    /**
     * Hashed values at lattice corners max(2, block/8) pixels apart are blended bilinearly with
     * smoothstep weights into 0..1; with block 16, x 3 lies halfway between corners 1 and 2.
     */
    private static float noise(int x, int y, int block) {
        float scale = Math.max(2f, block / 8f);
        float fx = x / scale;
        float fy = y / scale;
        int ix = (int) Math.floor(fx);
        int iy = (int) Math.floor(fy);
        float tx = smoothstep(fx - ix);
        float ty = smoothstep(fy - iy);
        float v00 = hash(ix,     iy);
        float v10 = hash(ix + 1, iy);
        float v01 = hash(ix,     iy + 1);
        float v11 = hash(ix + 1, iy + 1);
        return lerp(lerp(v00, v10, tx), lerp(v01, v11, tx), ty);
    }

    private static float hash(int x, int y) {
        // Int overflow wraps to mix the bits; the low 16 bits over 65535 give 0..1.
        int h = x * 374761393 + y * 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        h = h ^ (h >>> 16);
        return ((h & 0xFFFF) / 65535f);
    }

    private static float smoothstep(float t) {
        return t * t * (3f - 2f * t);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * Returns null rather than throwing when the resource cannot be read or decoded.
     */
    private static NativeImage loadImage(Minecraft mc, String key) {
        try (InputStream stream = mc.m_91098_().m_215595_(new ResourceLocation(key))) {
            return NativeImage.m_85058_(stream);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Hue and saturation of each visible pixel become the armament values; only index 2 of the
     * converted pixel is kept, times brightness times 2.5, capped at 1 (0.2 at brightness 1 gives
     * 0.5). Alpha is kept and the low and high bytes of the packed result are swapped on write.
     */
    public static void applyArmamentTint(NativeImage image) {
        float H = ArmamentStats.getHue(ArmamentStats.WeaponType.ARMAMENT);
        float S = Math.min(1f, ArmamentStats.getSaturation(ArmamentStats.WeaponType.ARMAMENT));
        float V = ArmamentStats.getBrightness(ArmamentStats.WeaponType.ARMAMENT);
        for (int y = 0; y < image.m_85084_(); y++) {
            for (int x = 0; x < image.m_84982_(); x++) {
                int pixel = image.m_84985_(x, y);
                int alpha = pixel >>> 24;
                if (alpha == 0) continue;

                float newV = Math.min(1f, ColorUtils.rgbToHsv(pixel & 0xFF, (pixel >> 8) & 0xFF, (pixel >> 16) & 0xFF)[2] * V * 2.5f);
                int newPixel = ColorUtils.hsvToRgb(H, S, newV);
                image.m_84988_(x, y, (alpha << 24)
                    | ((newPixel & 0xFF) << 16)
                    | (((newPixel >> 8) & 0xFF) << 8)
                    | ((newPixel >> 16) & 0xFF));
            }
        }
    }

}
