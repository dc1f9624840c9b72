/*
 * Builds dissolve-style frame textures from two source textures and picks, for each render, which
 * texture a layer should use while an entity materializes. On every resource reload, each source
 * image is copied into 24 frames. Each frame is partly erased by a noise mask with a brightened
 * rim, and the frames are registered under the locations built in the static block. markPending
 * records an entity id, and the next getTexture or isHidden call for it within 15 seconds starts
 * its fade, animation and particles. The entity then shows HIDDEN_TEXTURE for 2 s, steps through
 * the frames for 2.6 s and finally renders normally; all of this state lives in static maps keyed
 * by entity id.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import net.mcreator.minepiece.procedures.SetupAnimationsProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side Gear 5 fade effect. Dissolve frames are generated from the source
 * textures using a value-noise threshold with a bright rim. markPending only
 * marks the entity; the fade, the animation and the particles start the first
 * time the entity is rendered or checked afterwards, within PENDING_WINDOW_MS.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class Gear5Fade {
	public static final String PLAYER_TEXTURE = "hakminepiece:textures/entities/player_gear5.png";
	public static final String CLOTHES_TEXTURE = "hakminepiece:textures/item/clothes_gear5.png";
	/**
	 * Frame i is generated at fade (i + 1) / 25, so the frames run from 0.04 to 0.96 and include
	 * neither the blank nor the untouched image.
	 */
	private static final int FRAME_COUNT = 24;
	private static final long FADE_DURATION_MS = 2600;
	private static final long FADE_DELAY_MS = 2000;
	/**
	 * Covers the 4600 ms of delay plus fade with 800 ms to spare; it is only read by isActive.
	 */
	private static final long ACTIVE_WINDOW_MS = 5400;
	private static final ResourceLocation HIDDEN_TEXTURE = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(380));
	/**
	 * Time of each markPending call, kept separately from pendingStart so that isActive still
	 * works after the pending entry is consumed.
	 */
	private static final java.util.Map<Integer, Long> activatedAt = new java.util.HashMap<>();
	/**
	 * Width of the partly transparent rim in mask units; the threshold is stretched by 1 +
	 * BAND_WIDTH so that at fade 1 even a mask of 1 gets keep = 1.
	 */
	private static final float BAND_WIDTH = 0.18f;
	private static final float[] RANGE = {0.0f, 1.0f};
	/**
	 * Maps a source texture location to its 24 frame locations; getTexture only handles layers
	 * whose texture string is a key here.
	 */
	private static final java.util.Map<String, ResourceLocation[]> frameTextures = new java.util.HashMap<>();
	static {
		frameTextures.put(StringDecoder.lookup(377), buildFrames(StringDecoder.lookup(168)));
		frameTextures.put(StringDecoder.lookup(381), buildFrames(StringDecoder.lookup(382)));
	}
	/**
	 * markPending time per entity, removed by the first refreshPending call for that entity.
	 */
	private static final java.util.Map<Integer, Long> pendingStart = new java.util.HashMap<>();
	/**
	 * Render time at which the fade began, removed once computeFade reaches 1.
	 */
	private static final java.util.Map<Integer, Long> fadeStarts = new java.util.HashMap<>();
	/**
	 * Last time the key-377 layer was queried for an entity; currentFade treats an entity as
	 * visible only within 300 ms of this.
	 */
	private static final java.util.Map<Integer, Long> lastSeen = new java.util.HashMap<>();
	/**
	 * Stays false until at least one source image has been turned into frames, so getTexture
	 * returns null before the first successful reload.
	 */
	private static boolean ready;
	/**
	 * Entities whose particle burst is due the first time their fade becomes non-negative.
	 */
	private static final Set<Integer> pendingFade = new HashSet<>();
	private static final long PENDING_WINDOW_MS = 15000;
	private Gear5Fade() {
	}
	/**
	 * With prefix p the result is gear5_fade/p_0.png through p_23.png, in the same namespace as
	 * HIDDEN_TEXTURE.
	 */
	private static ResourceLocation[] buildFrames(String prefix) {
		ResourceLocation[] frames = new ResourceLocation[FRAME_COUNT];
		for (int i = 0; i < FRAME_COUNT; i++)
			frames[i] = new ResourceLocation(StringDecoder.lookup(3), "textures/entities/gear5_fade/" + prefix + "_" + i + ".png");
		return frames;
	}
	@SubscribeEvent
	public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
		// Reloads include the first resource load, so frames exist before any entity is rendered
		// and are rebuilt when resource packs change.
		event.registerReloadListener((ResourceManagerReloadListener) rm -> regenerateFrames());
	}
	private static void regenerateFrames() {
		Minecraft mc = Minecraft.m_91087_();
		for (java.util.Map.Entry<String, ResourceLocation[]> e : frameTextures.entrySet()) {
			NativeImage src = loadImage(mc, e.getKey());
			// A missing or unreadable source is skipped, and its frame locations stay
			// unregistered.
			if (src == null)
				continue;
			boolean isPlayer = e.getKey().equals(StringDecoder.lookup(377));
			for (int i = 0; i < FRAME_COUNT; i++) {
				NativeImage frame = new NativeImage(src.m_84982_(), src.m_85084_(), true);
				// Each frame starts from a fresh copy, so src stays untouched for the next frame.
				frame.m_85054_(src);
				applyFade(frame, (i + 1) / (FRAME_COUNT + 1.0f), isPlayer);
				// Registering under the same location replaces the texture from an earlier reload.
				mc.m_91097_().m_118495_(e.getValue()[i], new DynamicTexture(frame));
			}
			// Frees the source's native memory; each frame now belongs to its DynamicTexture.
			src.close();
			ready = true;
		}
	}
	/**
	 * @return HIDDEN_TEXTURE while the fade delay runs, a fade frame while the
	 * entity is fading, or null to render as normal.
	 */
	public static ResourceLocation getTexture(String layerTexture, Entity entity, EquipmentSlot slot) {
		ResourceLocation[] frames = frameTextures.get(layerTexture);
		if (!ready || frames == null || entity == null)
			return null;
        if (layerTexture.equals(StringDecoder.lookup(377))) {
            // The map is bounded by clearing it whenever it passes 256 entries.
            if(lastSeen.size() > 256) lastSeen.clear();
            lastSeen.put(entity.m_19879_(), Util.m_137550_());
        }
        refreshPending(entity);
		float fade = computeFade(entity);
		// remove succeeds only once per start, so the burst fires exactly when the entity first
		// stops being hidden.
		if (fade >= 0.0f && pendingFade.remove(entity.m_19879_()))
			spawnParticles(entity);
		if (fade >= 1.0f)
			return null;
		if (fade < 0.0f)
			return HIDDEN_TEXTURE;
		// For other layers only the head-slot piece uses fade frames; the rest render as normal
		// once the delay ends.
		if (!layerTexture.equals(StringDecoder.lookup(377)) && slot != EquipmentSlot.HEAD)
			return null;
		// For example, fade 0.5 gives index 12; the min guards a float rounding up to 24.
		return frames[Math.min(FRAME_COUNT - 1, (int) (fade * FRAME_COUNT))];
	}
	/**
	 * The pending entry is consumed even if it has expired; a live one starts the fade at the
	 * current time, so the 2 s delay counts from the first render, not from markPending.
	 */
	private static void refreshPending(Entity entity) {
		Long since = pendingStart.remove(entity.m_19879_());
		if (since != null && (Util.m_137550_() - since) < PENDING_WINDOW_MS) {
			fadeStarts.put(entity.m_19879_(), Util.m_137550_());
			pendingFade.add(entity.m_19879_());
			applyAnimation(entity);
		}
	}
	/**
	 * Whether the entity is still in the delay before its fade starts.
	 */
	public static boolean isHidden(Entity entity) {
		// Avoids touching the maps while no entity is pending or fading.
		if (entity == null || (fadeStarts.isEmpty() && pendingStart.isEmpty()))
			return false;
		refreshPending(entity);
		return computeFade(entity) < 0.0f;
	}
	/**
	 * Example: 1000 ms after the start gives (1000 − 2000) / 2600 ≈ −0.38, which is hidden, and
	 * 3300 ms gives 0.5; from 4600 ms the entry is dropped and later calls return 1 through the
	 * null path.
	 */
	private static float computeFade(Entity entity) {
		Long start = fadeStarts.get(entity.m_19879_());
		if (start == null)
			return 1.0f;
		float f = (Util.m_137550_() - start - FADE_DELAY_MS) / (float) FADE_DURATION_MS;
		if (f >= 1.0f)
			fadeStarts.remove(entity.m_19879_());
		return Math.min(1.0f, f);
	}
	public static float currentFade(Entity entity) {
		Long seen = lastSeen.get(entity.m_19879_());
		// Returns −1 unless the entity's player layer was queried in the last 300 ms.
		return (seen != null && (Util.m_137550_() - seen) <= 300) ? computeFade(entity) : -1.0f;
	}
	public static boolean isActive(Entity entity) {
		Long at = activatedAt.get(entity.m_19879_());
		// True for 5400 ms after markPending, whether or not a render ever started the fade.
		return at != null && (Util.m_137550_() - at) < ACTIVE_WINDOW_MS;
	}
	public static void markPending(int entityId) {
        // Both maps are bounded by clearing them once they pass 64 entries.
        if(pendingStart.size() > 64) pendingStart.clear();
		pendingStart.put(entityId, Util.m_137550_());
        if(activatedAt.size() > 64) activatedAt.clear();
		activatedAt.put(entityId, Util.m_137550_());
		// Drops any running fade so that marking again restarts the delay from the next render.
		fadeStarts.remove(entityId);
	}
	private static void applyAnimation(Entity entity) {
        if(entity instanceof Player player) {
            try {
                SetupAnimationsProcedure.setAnimationClientside(player, StringDecoder.lookup(378), true);
            } catch (RuntimeException e) {
                VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(379), e.toString());
            }
        }
	}
	private static void spawnParticles(Entity entity) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		// There is no client world, for example on the title screen.
		if (level == null)
			return;
		net.minecraft.util.RandomSource rnd = level.m_213780_();
		// 48 particles at angles 7.5° apart move outward horizontally at 0.15–0.25, starting at
		// random heights 0.2–1.8 above the entity's position.
		for (int i = 0; i < 48; i++) {
			double a = i / 48.0 * Math.PI * 2.0;
			double dist = 0.15 + rnd.m_188500_() * 0.1;
			level.m_7106_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20186_() + 0.2 + rnd.m_188500_() * 1.6, entity.m_20189_(), Math.cos(a) * dist, 0.02 + rnd.m_188500_() * 0.05, Math.sin(a) * dist);
		}
		// 20 rising particles spread over a 1×1 column up to 2 blocks tall.
		for (int i = 0; i < 20; i++)
			level.m_7106_(ParticleTypes.f_123810_, entity.m_20185_() + (rnd.m_188500_() - 0.5), entity.m_20186_() + rnd.m_188500_() * 2, entity.m_20189_() + (rnd.m_188500_() - 0.5), 0.0, 0.08 + rnd.m_188500_() * 0.08, 0.0);
	}
	/**
	 * keep = clamp((fade·1.18 − mask) / 0.18); at fade 0.5 a pixel with mask 0.3 is untouched,
	 * mask 0.5 gets keep 0.5 (alpha halved, full rim glow) and mask 0.7 becomes transparent.
	 */
	private static void applyFade(NativeImage frame, float fade, boolean body) {
		float threshold = fade * (1.0f + BAND_WIDTH);
		int w = frame.m_84982_(), h = frame.m_85084_();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int color = frame.m_84985_(x, y);
				int a = (color >>> 24) & 0xFF;
				// Fully transparent pixels stay transparent at every fade.
				if (a == 0)
					continue;
				// Noise is sampled on a 64×64 grid scaled to the image, so a 128-wide texture
				// gives the same mask to each 2×2 block; outside the body texture a 15% vertical
				// term makes lower rows appear later.
				float mask = body ? maskValue(x * 64.0f / w, y * 64.0f / h, valueNoise(x * 64 / w, y * 64 / h)) : (0.85f * valueNoise(x * 64 / w, y * 64 / h) + 0.15f * (y / (float) h));
				float keep = Math.max(0.0f, Math.min(1.0f, (threshold - mask) / BAND_WIDTH));
				if (keep >= 1.0f)
					continue;
				// The glow is 1 at keep 0.5 and 0 at keep 0 or 1, so only the rim is brightened;
				// each channel is capped at 255.
				float incandescence = 4.0f * keep * (1.0f - keep);
				int r = Math.min(255, (int) (((color >> 16) & 0xFF) + incandescence * 70));
				int g = Math.min(255, (int) (((color >> 8) & 0xFF) + incandescence * 60));
				int b = Math.min(255, (int) ((color & 0xFF) + incandescence * 60));
				int alpha = (int) (a * keep);
				frame.m_84988_(x, y, (alpha << 24) | (r << 16) | (g << 8) | b);
			}
		}
	}
	// Only the upper-right part of the 64x64 layout dissolves; -1 keeps every other pixel.
	private static float maskValue(float px, float py, float noise) {
		if (py < 16.0f && px >= 32.0f)
			return lerpRange(RANGE, 0.4f * (py / 16.0f) + 0.6f * noise);
		return -1.0f;
	}
	private static float lerpRange(float[] r, float t) {
		return r[0] + (r[1] - r[0]) * t;
	}

	/**
	 * Lattice spacing in 64-grid units, giving 16 noise cells across a texture.
	 */
	private static final float CELL = 4.0f;

	/**
	 * Bilinear blend of hashed lattice corners with smoothstep weights; px 6 gives gx 1.5, so x0 =
	 * 1 and tx = 0.5.
	 */
	private static float valueNoise(int px, int py) {
		float gx = px / CELL, gy = py / CELL;
		int x0 = (int) Math.floor(gx), y0 = (int) Math.floor(gy);
		float tx = smoothstep(gx - x0), ty = smoothstep(gy - y0);
		float n00 = hashNoise(x0, y0), n10 = hashNoise(x0 + 1, y0);
		float n01 = hashNoise(x0, y0 + 1), n11 = hashNoise(x0 + 1, y0 + 1);
		return lerp(lerp(n00, n10, tx), lerp(n01, n11, tx), ty);
	}
	/**
	 * Deterministic integer hash whose overflow simply wraps; the low 16 bits are scaled to 0–1,
	 * so every reload yields the same pattern.
	 */
	private static float hashNoise(int x, int y) {
		int h = x * 374761393 + y * 668265263;
		h = (h ^ (h >>> 13)) * 1274126177;
		h ^= h >>> 16;
		return (h & 0xFFFF) / 65535.0f;
	}
	/**
	 * Maps 0→0, 0.5→0.5 and 1→1, with zero slope at both ends, so lattice edges don't show.
	 */
	private static float smoothstep(float t) {
		return t * t * (3.0f - 2.0f * t);
	}
	private static float lerp(float a, float b, float t) {
		return a + (b - a) * t;
	}
	/**
	 * Null covers a missing resource and bytes that aren't a readable image; try-with-resources
	 * closes the stream either way.
	 */
	private static NativeImage loadImage(Minecraft mc, String texture) {
		try (InputStream in = mc.m_91098_().m_215595_(new ResourceLocation(texture))) {
			return NativeImage.m_85058_(in);
		} catch (java.io.IOException | IllegalArgumentException e) {
			return null;
		}
	}
}
