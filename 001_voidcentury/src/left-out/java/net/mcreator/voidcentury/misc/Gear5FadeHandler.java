/*
 * Drives a client-side reveal effect for entity textures during a transformation. setGear5Active
 * records a pending start, a cooldown and whether the long delay applies. The first later
 * getFadeTexture or isFading call for that entity within 15 seconds turns the pending start into
 * an active one, plays a player animation and queues a one-time particle burst. Fade progress
 * comes from wall-clock time: it is negative during the delay, when a transparent texture is
 * returned, then runs from 0 to 1 across 24 frames that are rebuilt from the base textures on
 * every resource reload. Per-entity state lives in static maps and sets keyed by entity id.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.mcreator.minepiece.procedures.SetupAnimationsProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class Gear5FadeHandler {
    public static final String gear5PlayerTexture = "hakminepiece:textures/entities/player_gear5.png";
    public static final String gear5ClothesTexture = "hakminepiece:textures/item/clothes_gear5.png";
    public static final String gear5SkinTexture = "voidcentury:textures/entities/gear5/skin.png";
    public static final String gear5OutfitTexture = "voidcentury:textures/entities/bb/gear5_outfit.png";

    /**
     * True for either of two texture strings; these get last-seen tracking, the edge-region fade
     * in applyFadeFrame, and fade frames in every slot.
     */
    private static boolean isGear5Texture(String texture) {
        return texture.equals(StringTable.getString(885)) || texture.equals(StringTable.getString(373));
    }

    /**
     * Entity ids whose fade uses longDelayMs; added by setGear5Active(true), and removed by
     * setGear5Active(false) or when that entity's fade completes.
     */
    private static final Set<Integer> extendedEntityIds = new HashSet<>();

    private static final int fadeFrameCount = 24;

    private static final long fadeDurationMs = 2_600L;

    private static final long shortDelayMs = 2_000L;

    private static final long longDelayMs = 5_700L;

    /**
     * 2000 + 2600 + 800 = 5400 ms, covering the delay, the fade and a margin; used when
     * setGear5Active is called with active false.
     */
    private static final long shortCooldownMs = shortDelayMs + fadeDurationMs + 800L;

    private static final long longCooldownMs = 7_500L;

    /**
     * Returned while progress is still negative, during the delay before the reveal starts.
     */
    private static final ResourceLocation transparentTexture = new ResourceLocation(StringTable.getString(72), StringTable.getString(889));

    private static final Map<Integer, Long> cooldownUntil = new HashMap<>();

    /**
     * Width of the soft edge in noise-value units: a pixel goes from hidden to fully shown while
     * the threshold climbs 0.18 past its value.
     */
    private static final float fadeWidth = 0.18F;
    private static final float[] fadeRange = {0.0F, 1.0F};

    /**
     * Maps each base texture string to its 24 frame locations; getFadeTexture returns null for any
     * texture not in this map.
     */
    private static final Map<String, ResourceLocation[]> fadeFramesByTexture = new HashMap<>();

    static {
        // Static initializers run in textual order, so this block must stay below the
        // fadeFramesByTexture declaration or the map would still be null here.
        fadeFramesByTexture.put(StringTable.getString(373),
                buildFadeFrames(StringTable.getString(890)));
        fadeFramesByTexture.put(StringTable.getString(376),
                buildFadeFrames(StringTable.getString(891)));
    }

    /**
     * Time setGear5Active was called, waiting for the entity to be rendered; startFade drops
     * entries older than pendingTimeoutMs without using them.
     */
    private static final Map<Integer, Long> pendingStartTimes = new HashMap<>();

    private static final long pendingTimeoutMs = 15_000L;

    /**
     * Time each entity's fade became active; with no entry, progress reads as 1.
     */
    private static final Map<Integer, Long> activeStartTimes = new HashMap<>();

    /**
     * Last time getFadeTexture saw each entity with a gear5 texture, read by getSeenFadeProgress.
     */
    private static final Map<Integer, Long> lastSeenTimes = new HashMap<>();

    /**
     * Set once at least one base texture has produced frames; until then getFadeTexture returns
     * null and the base texture is used.
     */
    private static boolean texturesLoaded;

    private Gear5FadeHandler() {
    }

    /**
     * Builds locations base_0 to base_23 under the fade folder; they resolve to images only after
     * reloadFadeTextures registers a DynamicTexture at each.
     */
    private static ResourceLocation[] buildFadeFrames(String baseName) {
        ResourceLocation[] frames = new ResourceLocation[fadeFrameCount];
        for (int i = 0; i < fadeFrameCount; i++)
            frames[i] = new ResourceLocation(StringTable.getString(72), "textures/entities/gear5_fade/" + baseName + "_" + i + ".png");
        return frames;
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener((ResourceManagerReloadListener) manager -> reloadFadeTextures());
    }

    /**
     * Runs on each client resource reload so the frames follow the current resource packs; a base
     * texture that fails to load is skipped and its frame locations stay unregistered.
     */
    private static void reloadFadeTextures() {
        Minecraft minecraft = Minecraft.m_91087_();

        for (Map.Entry<String, ResourceLocation[]> typeEntry : fadeFramesByTexture.entrySet()) {
            NativeImage source = loadImage(minecraft, typeEntry.getKey());
            if (source == null)
                continue;

            boolean gear5 = isGear5Texture(typeEntry.getKey());

            for (int i = 0; i < fadeFrameCount; i++) {
                NativeImage frame = new NativeImage(source.m_84982_(), source.m_85084_(), true);
                frame.m_85054_(source);
                // Frame i is baked at progress (i+1)/25, so frame 0 is 0.04 and frame 23 is 0.96;
                // progress 1 falls back to the base texture instead.
                applyFadeFrame(frame, (i + 1) / (float) (fadeFrameCount + 1), gear5);
                minecraft.m_91097_().m_118495_(typeEntry.getValue()[i], new DynamicTexture(frame));
            }

            source.close();
            texturesLoaded = true;
        }
    }

    /**
     * Null means use the base texture, the transparent location hides the part during the delay,
     * and a frame location draws that reveal stage. Example: with the short delay, 3300 ms after
     * activation gives progress (3300-2000)/2600 = 0.5 and frame index 12.
     */
    public static ResourceLocation getFadeTexture(String baseTexture, Entity entity, EquipmentSlot slot) {
        if (AnimationMirror.disabled)
            return null;

        if (entity != null && isGear5Texture(baseTexture)) {
            // Clearing the whole map past 256 ids bounds its size and also drops every other
            // entity's last-seen time.
            if (lastSeenTimes.size() > 256) {
                lastSeenTimes.clear();
            }
            lastSeenTimes.put(entity.m_19879_(), Util.m_137550_());
        }

        ResourceLocation[] frames = fadeFramesByTexture.get(baseTexture);
        if (!texturesLoaded || frames == null || entity == null)
            return null;

        // Must run before getFadeProgress so that a pending start is made active on this same
        // call.
        startFade(entity);

        float progress = getFadeProgress(entity);
        // remove returns true only once per activation, so the particles spawn on the first render
        // at or after the end of the delay.
        if (progress >= 0.0F && particleEntityIds.remove(entity.m_19879_())) {
            spawnFadeParticles(entity);
        }

        if (progress >= 1.0F)
            return null;
        if (progress < 0.0F)
            return transparentTexture;

        // Non-gear5 textures get frames only in the head slot; other slots keep their base texture
        // throughout the reveal.
        if (isGear5Texture(baseTexture) || slot == EquipmentSlot.HEAD) {
            int frameIndex = Math.min(fadeFrameCount - 1, (int) (progress * fadeFrameCount));
            return frames[frameIndex];
        }
        return null;
    }

    /**
     * Consumes the pending entry either way; a pending start older than 15 s is discarded without
     * starting a fade.
     */
    private static void startFade(Entity entity) {
        Long pendingAt = pendingStartTimes.remove(entity.m_19879_());
        if (pendingAt != null && Util.m_137550_() - pendingAt < pendingTimeoutMs) {
            activeStartTimes.put(entity.m_19879_(), Util.m_137550_());
            particleEntityIds.add(entity.m_19879_());
            playGearAnimation(entity);
        }
    }

    public static boolean isFading(Entity entity) {
        if (entity == null || AnimationMirror.disabled)
            return false;
        // Skips all per-entity lookups while no entity has a pending or running fade.
        if (activeStartTimes.isEmpty() && pendingStartTimes.isEmpty())
            return false;
        startFade(entity);
        // True only during the delay before the reveal, while progress is negative.
        return getFadeProgress(entity) < 0.0F;
    }

    /**
     * Progress is (now - start - delay) / 2600, capped at 1; with the long delay, 5700 ms after
     * start gives 0 and 7000 ms gives 0.5. Reaching 1 removes the active and extended entries, so
     * later calls return 1 from the null check.
     */
    private static float getFadeProgress(Entity entity) {
        Long startTime = activeStartTimes.get(entity.m_19879_());
        if (startTime == null)
            return 1.0F;

        long transformDelayMs = extendedEntityIds.contains(entity.m_19879_()) ? longDelayMs : shortDelayMs;
        float progress = (float) (Util.m_137550_() - startTime - transformDelayMs) / fadeDurationMs;
        if (progress >= 1.0F) {
            activeStartTimes.remove(entity.m_19879_());
            extendedEntityIds.remove(entity.m_19879_());
        }
        return Math.min(1.0F, progress);
    }

    public static float getSeenFadeProgress(Entity entity) {
        Long lastSeen = lastSeenTimes.get(entity.m_19879_());
        // Returns -1 unless getFadeTexture saw this entity with a gear5 texture within the last
        // 300 ms.
        if (lastSeen == null || Util.m_137550_() - lastSeen > 300L)
            return -1.0F;
        return getFadeProgress(entity);
    }

    public static boolean isOnCooldown(Entity entity) {
        Long until = cooldownUntil.get(entity.m_19879_());
        return until != null && Util.m_137550_() < until;
    }

    /**
     * Re-arms the pending start and cooldown and clears any running fade, so a repeated call
     * restarts the effect from the delay.
     */
    public static void setGear5Active(int entityId, boolean active) {
        if (active)
            extendedEntityIds.add(entityId);
        else
            extendedEntityIds.remove(entityId);
        // This map and cooldownUntil are also bounded by being cleared outright once they pass 64
        // entries.
        if (pendingStartTimes.size() > 64) {
            pendingStartTimes.clear();
        }
        pendingStartTimes.put(entityId, Util.m_137550_());
        if (cooldownUntil.size() > 64) {
            cooldownUntil.clear();
        }
        cooldownUntil.put(entityId, Util.m_137550_() + (active ? longCooldownMs : shortCooldownMs));
        activeStartTimes.remove(entityId);
        Gear5StateTracker.track(entityId, active);
    }

    /**
     * Only players get the animation; the extended flag picks between two animation names, and a
     * RuntimeException from the call is logged instead of propagated.
     */
    private static void playGearAnimation(Entity entity) {
        if (Gear5StateTracker.isTracked(entity.m_19879_()))
            return;
        if (entity instanceof Player player) {
            try {
                SetupAnimationsProcedure.setAnimationClientside(player,
                        extendedEntityIds.contains(entity.m_19879_()) ? StringTable.getString(886)
                                : StringTable.getString(887),
                        true);
            } catch (RuntimeException e) {
                VoidCenturyMod.LOGGER.warn(StringTable.getString(888), e.toString());
            }
        }
    }

    private static final Set<Integer> particleEntityIds = new HashSet<>();

    /**
     * First loop: 48 particles at evenly spaced angles (step 2π/48), moving outward at 0.15 to
     * 0.25 and upward at 0.02 to 0.07, spawned 0.2 to 1.8 above the entity's y. Second loop: 20
     * particles within half a block horizontally and 0 to 2 blocks up, rising at 0.08 to 0.16.
     */
    private static void spawnFadeParticles(Entity entity) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null)
            return;
        RandomSource random = level.m_213780_();

        for (int i = 0; i < 48; i++) {
            double angle = (i / 48.0D) * Math.PI * 2.0D;
            double radius = 0.15D + random.m_188500_() * 0.1D;
            level.m_7106_(ParticleTypes.f_123796_,
                    entity.m_20185_(), entity.m_20186_() + 0.2D + random.m_188500_() * 1.6D, entity.m_20189_(),
                    Math.cos(angle) * radius,
                    0.02D + random.m_188500_() * 0.05D,
                    Math.sin(angle) * radius);
        }

        for (int i = 0; i < 20; i++) {
            level.m_7106_(ParticleTypes.f_123810_,
                    entity.m_20185_() + (random.m_188500_() - 0.5D),
                    entity.m_20186_() + random.m_188500_() * 2.0D,
                    entity.m_20189_() + (random.m_188500_() - 0.5D),
                    0.0D, 0.08D + random.m_188500_() * 0.08D, 0.0D);
        }
    }

    /**
     * The factor is the share of alpha kept: (threshold - value) / 0.18, clamped to 0..1. With
     * threshold = progress * 1.18, at progress 1 even a value of 1 is fully shown. Pixels at
     * factor 1 are untouched; the others lose alpha and gain a rim glow 4f(1-f) that peaks at f =
     * 0.5. Example: value 0.5 at progress 0.52 gives threshold 0.614, factor 0.63 and rim 0.93, so
     * bits 16 to 23 gain about 65.
     */
    private static void applyFadeFrame(NativeImage image, float progress, boolean gear5) {
        float threshold = progress * (1.0F + fadeWidth);
        int width = image.m_84982_();
        int height = image.m_85084_();

        for (int py = 0; py < height; py++) {
            for (int px = 0; px < width; px++) {
                int color = image.m_84985_(px, py);
                int alpha = color >>> 24;
                // Skipping fully transparent pixels keeps them from receiving the rim colour.
                if (alpha == 0)
                    continue;

                // Integer division maps any texture size onto a 0..63 grid, so in a 128-pixel
                // texture each 2x2 block shares one noise value.
                float n = valueNoise(px * 64 / width, py * 64 / height);

                float factor;
                if (gear5) {
                    // edgeFactor returns -1 outside x ≥ 32, y < 16 on the 64 grid, which pushes
                    // the factor past 1 for any threshold ≥ 0.
                    float angle = edgeFactor(px * 64f / width, py * 64f / height, n);
                    factor = (threshold - angle) / fadeWidth;
                } else {
                    // Mixes 85% noise with 15% row position, so lower rows are revealed later.
                    float yNorm = (float) py / height;
                    float angle = 0.85F * n + 0.15F * yNorm;
                    factor = (threshold - angle) / fadeWidth;
                }

                factor = Math.max(0.0F, Math.min(1.0F, factor));
                if (factor >= 1.0F)
                    continue;

                float rim = 4.0F * factor * (1.0F - factor);
                int r = Math.min(255, (int) ((color >> 16 & 0xFF) + rim * 70.0F));
                int g = Math.min(255, (int) ((color >> 8 & 0xFF) + rim * 60.0F));
                int b = Math.min(255, (int) ((color & 0xFF) + rim * 60.0F));

                // Scaling alpha by a factor below 1 keeps it within 0..255, so it fits the top
                // byte.
                image.m_84988_(px, py, ((int) (alpha * factor) << 24) | (r << 16) | (g << 8) | b);
            }
        }
    }

    private static float edgeFactor(float px, float py, float noise) {
        // Outside this region the pixel is kept unfaded.
        if (py >= 16.0F || px < 32.0F)
            return -1.0F;

        // A noise-weighted value that grows toward row 15; lerpRange over the 0..1 range returns
        // it unchanged.
        float angle = 0.6F * noise + 0.4F * (py / 16.0F);
        return lerpRange(fadeRange, angle);
    }

    private static float lerpRange(float[] range, float t) {
        return range[0] + (range[1] - range[0]) * t;
    }

    /**
     * Value noise with 4-unit cells: hashed corner values are blended by smoothstepped fractions,
     * giving a result in 0..1. Because the inputs are integers, the fractions are only 0, 0.25,
     * 0.5 or 0.75.
     */
    private static float valueNoise(int x, int y) {
        float frequency = 4.0F;
        float fx = x / frequency;
        float fy = y / frequency;

        int x0 = (int) Math.floor(fx);
        int y0 = (int) Math.floor(fy);

        float tx = smoothstep(fx - x0);
        float ty = smoothstep(fy - y0);

        return lerp(
                lerp(hashNoise(x0, y0), hashNoise(x0 + 1, y0), tx),
                lerp(hashNoise(x0, y0 + 1), hashNoise(x0 + 1, y0 + 1), tx),
                ty);
    }

    /**
     * A deterministic integer hash in which int overflow in the multiplications is part of the
     * mixing; the low 16 bits scaled by 65535 give 0..1, so every reload bakes identical frames.
     */
    private static float hashNoise(int x, int y) {
        int h = x * 374761393 + y * 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        h = h ^ (h >>> 16);
        return (h & 0xFFFF) / 65535.0F;
    }

    /**
     * Has zero slope at 0 and 1, so blends meet smoothly at cell edges.
     */
    private static float smoothstep(float t) {
        return t * t * (3.0F - 2.0F * t);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * Returns null when the resource is missing or cannot be decoded, and reloadFadeTextures then
     * skips that texture.
     */
    private static NativeImage loadImage(Minecraft minecraft, String path) {
        try (InputStream resource = minecraft.m_91098_().m_215595_(new ResourceLocation(path))) {
            return NativeImage.m_85058_(resource);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
