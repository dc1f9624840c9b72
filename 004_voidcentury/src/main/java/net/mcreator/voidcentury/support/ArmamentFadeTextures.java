/*
 * Client-side fade-in effect for a fixed set of entity textures: for each listed source texture it
 * precomputes 20 frames in which pixels appear band by band with noisy edges, and getTexture picks
 * the frame matching how long an entity has been rendered without a break. The static block only
 * builds ResourceLocation names; reloadTextures must run before any lookup succeeds, because it
 * reads the source images, uploads the frames as dynamic textures and sets the loaded flags. Base
 * keys get a plain frame set and an armament-tinted set, with the tinted image also registered
 * whole, while alt keys get one frame set after a haki tint.
 */
package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.voidcentury.client.RyuoColorConfig;
import net.mcreator.voidcentury.client.RyuoTextures;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ArmamentFadeTextures {
	/**
	 * Multiplies the HSV value in applyArmamentTint before capping at 1; e.g. value 0.3 at
	 * brightness 1 becomes 0.75.
	 */
	private static final float brightnessScale = 2.5f;

	private static final String[] armamentKeys = {
			StringDecoder.lookup(4),
			StringDecoder.lookup(5),
			StringDecoder.lookup(6),
	};
	/**
	 * Keyed by the hakminepiece source path that getTexture receives; the value is where the fully
	 * tinted image is registered.
	 */
	private static final Map<String, ResourceLocation> baseTextures = new HashMap<>();
	private static final int FRAME_COUNT = 20;
	/**
	 * With 20 frames over 650 ms, each frame is shown for about 32.5 ms.
	 */
	private static final long FADE_DURATION_MS = 650;
	private static final long IDLE_RESET_MS = 300;
	/**
	 * Width of the soft edge in reveal units: a pixel goes from hidden to fully shown while the
	 * threshold climbs 0.2 past its revealAt, and since revealAt is at most 1 the threshold is
	 * scaled by 1.2 so the last pixels finish at progress 1.
	 */
	private static final float blendWidth = 0.2f;

	private static final Map<String, ResourceLocation[]> normalFrames = new HashMap<>();
	private static final Map<String, ResourceLocation[]> armamentFrames = new HashMap<>();
	private static final String[] altKeys = {
			StringDecoder.lookup(7),
			StringDecoder.lookup(8),
			StringDecoder.lookup(9),
			StringDecoder.lookup(10),
	};
	private static final Map<String, ResourceLocation[]> altFrames = new HashMap<>();
	/**
	 * First-seen and last-seen times per key, where the key is the entity id times two, plus one
	 * for alt lookups, so the two fades are timed separately.
	 */
	private static final Map<Integer, long[]> timestamps = new HashMap<>();
	/**
	 * Set once any source image of that kind is uploaded; getTexture returns null for that kind
	 * until then.
	 */
	private static boolean baseLoaded;
	private static boolean altLoaded;

	static {
		for (String key : armamentKeys) {
			final String base = "hakminepiece:textures/entities/" + key + ".png";
			baseTextures.put(base, new ResourceLocation(StringDecoder.lookup(3), "textures/entities/" + key + ".png"));
			normalFrames.put(base, buildFrames(key, StringDecoder.lookup(11)));
			armamentFrames.put(base, buildFrames(key, StringDecoder.lookup(12)));
		}
		for (String key : altKeys)
			altFrames.put("hakminepiece:textures/entities/" + key + ".png", buildFrames(key, StringDecoder.lookup(13)));
	}

	private static ResourceLocation[] buildFrames(String key, String prefix) {
		ResourceLocation[] frames = new ResourceLocation[FRAME_COUNT];
		// Names follow armament_fade/<key>_<prefix>_<i>.png for i from 0 to 19; they point at
		// nothing until reloadTextures uploads images under them.
		for (int i = 0; i < FRAME_COUNT; i++)
			frames[i] = new ResourceLocation(StringDecoder.lookup(3), "textures/entities/armament_fade/" + key + "_" + prefix + "_" + i + ".png");
		return frames;
	}

	private ArmamentFadeTextures() {
	}

	public static void reloadTextures() {
		Minecraft minecraft = Minecraft.m_91087_();
		// Without a texture manager nothing can be uploaded, so the call returns and the loaded
		// flags keep their values.
		if (minecraft.m_91097_() == null)
			return;
		for (Map.Entry<String, ResourceLocation> entry : baseTextures.entrySet()) {
			NativeImage source = loadImage(minecraft, entry.getKey());
			// A missing or unreadable source is skipped, so no frames are uploaded for that key.
			if (source == null)
				continue;
			uploadFrames(minecraft, source, normalFrames.get(entry.getKey()));
			// Order matters: the plain frames are copied from source before the tint is applied to
			// it in place, so only the armament frames and the whole texture see tinted pixels.
			applyArmamentTint(source);
			uploadFrames(minecraft, source, armamentFrames.get(entry.getKey()));
			// Source is handed to the DynamicTexture here, so it is not closed, unlike in the alt
			// loop where it is only copied into frames.
			minecraft.m_91097_().m_118495_(entry.getValue(), new DynamicTexture(source));
			baseLoaded = true;
		}
		for (Map.Entry<String, ResourceLocation[]> entry : altFrames.entrySet()) {
			NativeImage source = loadImage(minecraft, entry.getKey());
			if (source == null)
				continue;
			HakiTextures.applyHakiTint(source);
			uploadFrames(minecraft, source, entry.getValue());
			source.close();
			altLoaded = true;
		}
	}

	private static void uploadFrames(Minecraft minecraft, NativeImage source, ResourceLocation[] frames) {
		for (int i = 0; i < FRAME_COUNT; i++) {
			// Each frame works on its own copy; frame i uses progress (i + 1) / 21, so frame 0 is
			// at about 0.048 and frame 19 at about 0.952, and no frame is the finished image.
			NativeImage image = new NativeImage(source.m_84982_(), source.m_85084_(), true);
			image.m_85054_(source);
			applyFade(image, (i + 1) / (float) (FRAME_COUNT + 1));
			minecraft.m_91097_().m_118495_(frames[i], new DynamicTexture(image));
		}
	}

	public static ResourceLocation getTexture(String path, Entity entity) {
		ResourceLocation[] alt = altFrames.get(path);
		if (alt != null) {
			// Alt textures have no finished form: before loading, without an entity, or once the
			// fade is complete, null is returned.
			if (!altLoaded || entity == null)
				return null;
			float alt_progress = fadeProgress(entity, true);
			// E.g. progress 0.37 selects frame (int) 7.4 = 7; the min keeps the index at 19 or
			// below.
			return alt_progress >= 1f ? null : alt[Math.min(FRAME_COUNT - 1, (int) (alt_progress * FRAME_COUNT))];
		}
		ResourceLocation texture = baseTextures.get(path);
		if (!baseLoaded || texture == null || entity == null)
			return null;
		// Only the local player gets the tinted frames, and only while the armament saturation is
		// above 0.01; any other entity fades in with the plain frames and then gets null.
		boolean active = entity == Minecraft.m_91087_().f_91074_
				&& RyuoColorConfig.saturation(RyuoColorConfig.Part.ARMAMENT) > 0.01f;
		float progress = fadeProgress(entity, false);
		if (progress >= 1f)
			return active ? texture : null;
		ResourceLocation[] frames = (active ? armamentFrames : normalFrames).get(path);
		return frames[Math.min(FRAME_COUNT - 1, (int) (progress * FRAME_COUNT))];
	}

	// Tracks when each entity was first and last seen; a gap longer than IDLE_RESET_MS restarts the fade.
	private static float fadeProgress(Entity entity, boolean alt) {
		long now = Util.m_137550_();
		int key = entity.m_19879_() * 2 + (alt ? 1 : 0);
		long[] t = timestamps.get(key);
		if (t == null) {
			// Before adding a key, a map with more than 256 entries drops those idle longer than
			// IDLE_RESET_MS, which would restart their fade anyway.
			if (timestamps.size() > 256)
				timestamps.values().removeIf(v -> now - v[1] > IDLE_RESET_MS);
			t = new long[] {now, now};
			timestamps.put(key, t);
		} else if (now - t[1] > IDLE_RESET_MS)
			t[0] = now;
		t[1] = now;
		// E.g. 325 ms after first sight this is 0.5, selecting frame 10; it keeps growing past 1
		// while the entity stays rendered.
		return (now - t[0]) / (float) FADE_DURATION_MS;
	}

	private static void applyFade(NativeImage image, float progress) {
		// Rows are split into bands a quarter of the image tall, at least 4; e.g. a 64-high image
		// has 16-row bands whose top 4 rows have bias 0.5, while lower rows fall from 0.75 to
		// 0.0625, so the lower part of each band appears first.
		int band = Math.max(4, image.m_85084_() / 4);
		float threshold = progress * (1f + blendWidth);
		for (int y = 0; y < image.m_85084_(); y++) {
			int inBand = y % band;
			float bandBias = inBand < band / 4 ? .5f : 1f - (float) inBand / band;
			for (int x = 0; x < image.m_84982_(); x++) {
				int pixel = image.m_84985_(x, y);
				int a = pixel >>> 24;
				// Fully transparent pixels stay as they are.
				if (a == 0)
					continue;
				float revealAt = .72f * bandBias + .28f * noise(x, y, band);
				float show = (threshold - revealAt) / blendWidth;
				show = Math.max(0f, Math.min(1f, show));
				// Pixels already past the soft edge keep their original colour and alpha.
				if (show >= 1f)
					continue;
				// Pixels in the edge brighten by up to 35% at show 0.5, where show * (1 - show) *
				// 4 peaks at 1, get extra red and blue, and take alpha scaled by show.
				float flash = 1f + .35f * show * (1f - show) * 4f;
				int r = Math.min(255, (int) ((pixel >> 16 & 255) * flash + 30f * show * (1f - show)));
				int g = Math.min(255, (int) ((pixel >> 8 & 255) * flash));
				int b = Math.min(255, (int) ((pixel & 255) * flash + 18f * show * (1f - show)));
				int aa = (int) (a * show);
				image.m_84988_(x, y, aa << 24 | r << 16 | g << 8 | b);
			}
		}
	}

	// Smoothly interpolated value noise in [0, 1].
	private static float noise(int x, int y, int band) {
		// Lattice spacing is band / 8 but at least 2 pixels; the hashes at the four surrounding
		// lattice corners are blended with smoothstep weights.
		float s = Math.max(2f, band / 8f);
		float fx = x / s;
		float fy = y / s;
		int x0 = (int) Math.floor(fx);
		int y0 = (int) Math.floor(fy);
		float sx = smoothstep(fx - x0);
		float sy = smoothstep(fy - y0);
		return lerp(lerp(hash(x0, y0), hash(x0 + 1, y0), sx), lerp(hash(x0, y0 + 1), hash(x0 + 1, y0 + 1), sx), sy);
	}

	private static float hash(int x, int y) {
		// Integer mixing that relies on wrapping multiplication; the low 16 bits are scaled to
		// 0..1.
		int n = x * 374761393 + y * 668265263;
		n = (n ^ (n >>> 13)) * 1274126177;
		n = n ^ (n >>> 16);
		return (n & 0xFFFF) / 65535f;
	}

	private static float smoothstep(float t) {
		return t * t * (3f - 2f * t);
	}

	private static float lerp(float a, float b, float t) {
		return a + (b - a) * t;
	}

	private static NativeImage loadImage(Minecraft minecraft, String path) {
		// Either exception becomes null, and the reload loops then skip that key.
		try (InputStream in = minecraft.m_91098_().m_215595_(new ResourceLocation(path))) {
			return NativeImage.m_85058_(in);
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}

	private static void applyArmamentTint(NativeImage image) {
		float targetHue = RyuoColorConfig.hue(RyuoColorConfig.Part.ARMAMENT);
		float blend = Math.min(1f, RyuoColorConfig.saturation(RyuoColorConfig.Part.ARMAMENT));
		float k = RyuoColorConfig.brightness(RyuoColorConfig.Part.ARMAMENT);
		for (int y = 0; y < image.m_85084_(); y++) {
			for (int x = 0; x < image.m_84982_(); x++) {
				int c = image.m_84985_(x, y);
				int a = c >>> 24;
				if (a == 0)
					continue;
				// Only the pixel's HSV value is kept, scaled by brightness and 2.5 and capped at
				// 1, while hue and saturation come from the configured armament colour.
				float v = Math.min(1f, RyuoTextures.rgbToHsv(c & 255, c >> 8 & 255, c >> 16 & 255)[2] * k * brightnessScale);
				c = RyuoTextures.hsbToRgb(targetHue, blend, v);
				// swap the red and blue channels back into the image's pixel order
				image.m_84988_(x, y, a << 24 | (c & 255) << 16 | (c >> 8 & 255) << 8 | (c >> 16 & 255));
			}
		}
	}
}
