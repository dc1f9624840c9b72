package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Builds (and caches) the Haoshoku bubble texture tinted to an entity's
 * armament colours. The base bubble texture is recoloured with the hue,
 * saturation and brightness that the entity's stats select.
 *
 * <p>Client-only: the tint writes straight into a {@link NativeImage}.
 */
@OnlyIn(Dist.CLIENT)
public final class BubbleTextureCache {

    /** The untinted master copy of the bubble texture. */
    private static final ResourceLocation sourceTexture =
            new ResourceLocation(StringTable.getString(262), StringTable.getString(1228));

    /**
     * Tinted bubble textures cached by tint key (see {@link #getBubbleTexture}).
     * Cleared by {@link #clearTextures()}.
     */
    private static final Map<String, ResourceLocation> textureCache = new HashMap<>();

    /** Tint key per stat-array instance. */
    private static final Map<float[], String> bubbleColorKeys = new WeakHashMap<>();

    private BubbleTextureCache() {
    }

    /**
     * Releases every tinted bubble texture and empties the texture cache.
     */
    public static void clearTextures() {
        Minecraft minecraft = Minecraft.m_91087_();
        // With no texture manager the method returns early and the cache is left as it is.
        if (minecraft.m_91097_() == null) {
            return;
        }
        for (ResourceLocation resourceLocation : textureCache.values()) {
            minecraft.m_91097_().m_118513_(resourceLocation);
        }
        textureCache.clear();
    }

    public static ResourceLocation getBubbleTexture(Entity entity) {
        if (entity == null) {
            return null;
        }
        float[] stats = ClientSyncCache.getFloats(BoltRenderer.getOwnerEntity(entity));
        // No synced stats, or an inactive arc config, means no bubble. Nothing is cached in that
        // case.
        if (stats == null || !ArcRenderer.isActive(ArcRenderer.getConfig(entity))) {
            return null;
        }
        // Tint key for these stats; empty when they have no Haoshoku weapon.
        String key = bubbleColorKeys.computeIfAbsent(stats, s ->
                ArmamentStats.forStats(s, () -> ArmamentStats.hasWeapon(ArmamentStats.WeaponType.HAOSHOKU)
                        ? ArmamentStats.weaponKey(ArmamentStats.WeaponType.HAOSHOKU) : ""));
        // An empty key means no Haoshoku weapon, so no texture is built for these stats.
        if (key.isEmpty()) {
            return null;
        }
        // There is one texture per key, and it stays until clearTextures runs. The key is computed
        // once per stats array, since arrays compare by identity in the WeakHashMap.
        ResourceLocation cached = textureCache.get(key);
        if (cached != null) {
            return cached;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        NativeImage image = loadBubbleImage(minecraft);
        if (image == null) {
            return null;
        }

        // Tint with the colours these stats select.
        ArmamentStats.forStats(stats, () -> {
            // This runs inside forStats so the ArmamentStats getters in tintImage read these
            // stats.
            tintImage(image);
            return null;
        });

        // The key becomes part of the path, so it may hold only characters a resource path allows.
        ResourceLocation dynamicLocation = new ResourceLocation(StringTable.getString(72),
                "textures/entities/haoshoku_bubble_" + key + ".png");
        // The texture manager holds the DynamicTexture from here on, and clearTextures releases
        // it.
        minecraft.m_91097_().m_118495_(dynamicLocation, new DynamicTexture(image));
        textureCache.put(key, dynamicLocation);
        return dynamicLocation;
    }

    private static NativeImage loadBubbleImage(Minecraft minecraft) {
        try (InputStream stream = minecraft.m_91098_().m_215595_(sourceTexture)) {
            return NativeImage.m_85058_(stream);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Recolours every opaque pixel of the bubble to the Haoshoku hue, scaling
     * its saturation and brightness and keeping its alpha.
     */
    private static void tintImage(NativeImage image) {
        float newHue = ArmamentStats.getHue(ArmamentStats.WeaponType.HAOSHOKU);
        float satScale = ArmamentStats.getSaturation(ArmamentStats.WeaponType.HAOSHOKU);
        float valScale = ArmamentStats.getBrightness(ArmamentStats.WeaponType.HAOSHOKU);
        for (int y = 0; y < image.m_85084_(); y++) {
            for (int x = 0; x < image.m_84982_(); x++) {
                int pixel = image.m_84985_(x, y);
                // NativeImage pixels are ABGR, with alpha in the top byte and red in the low byte.
                int alpha = (pixel >>> 24) & 0xFF;
                // Fully transparent pixels keep their colour bytes untouched.
                if (alpha == 0) {
                    continue;
                }
                float[] hsv = ColorUtils.rgbToHsv(pixel & 0xFF, (pixel >> 8) & 0xFF, (pixel >> 16) & 0xFF);
                // The hue is replaced, not shifted. Saturation and value are scaled, then clamped:
                // 0.8 × 1.5 = 1.2 becomes 1.0.
                int rgb = ColorUtils.hsvToRgb(newHue, clamp01(hsv[1] * satScale), clamp01(hsv[2] * valScale));
                // The colour bytes of rgb are reversed back into ABGR order, and the original
                // alpha is kept.
                image.m_84988_(x, y, (alpha << 24) | ((rgb & 0xFF) << 16) | (((rgb >> 8) & 0xFF) << 8) | ((rgb >> 16) & 0xFF));
            }
        }
    }

    private static float clamp01(float value) {
        return Math.max(0F, Math.min(1F, value));
    }
}
