/*
 * Builds tinted, faded copies of the aura textures on the client and caches them by source path,
 * colour and alpha step. Each build overload picks a source texture from HakiAuraLayer and passes
 * it to the last overload. That overload reads the image, multiplies its colour channels by the
 * resolved colour, scales its alpha, and registers the result as a dynamic texture. The cache
 * never evicts, so each new colour and fade step adds one texture that is kept for the session.
 */
package net.mcreator.voidcentury.misc;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.NativeImage;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Written from its callers (HakiAuraLayer, no part holds it): the aura textures, HakiAuraLayer's haki textures tinted
 * with the player's armament colour (the CORE entry of its synced record, the local colour when none came) and faded
 * by an alpha. Each tint is made once, as NightmareRenderers makes its tints; a texture that can't be read is used as
 * it is.
 */
@OnlyIn(Dist.CLIENT)
public final class AuraTextures {
    /**
     * Never cleared. A failed read is cached as well, so it is not retried.
     */
    private static final Map<String, ResourceLocation> CACHE = new HashMap<>();

    private AuraTextures() {
    }

    /** The shell: the overlay texture for the pulsing pass, the base texture for the solid one. */
    public static ResourceLocation build(boolean overlay, float[] rgb) {
        // Full alpha, so this shares cache entries with any other alpha-1 build of the same
        // texture and colour.
        return build(overlay ? HakiAuraLayer.overlayTexture : HakiAuraLayer.baseTexture, rgb, 1.0F);
    }

    /** The limb shell faded to alpha: the overlay or arm texture, the detail texture while crumbling. */
    public static ResourceLocation build(boolean overlay, boolean crumbling, float[] rgb, float alpha) {
        // Crumbling takes precedence over overlay when choosing the source texture.
        ResourceLocation source = crumbling ? HakiAuraLayer.detailTexture : overlay ? HakiAuraLayer.overlayTexture : HakiAuraLayer.armTexture;
        return build(source, rgb, alpha);
    }

    /** The glow texture faded to the leg fade. */
    public static ResourceLocation build(float[] rgb, float fade) {
        return build(HakiAuraLayer.glowTexture, rgb, fade);
    }

    /** The source texture multiplied by the colour, its alpha by the fade (in steps of 1/16). */
    public static ResourceLocation build(ResourceLocation source, float[] rgb, float alpha) {
        // The top byte is masked off so only RGB enters the key and the multiply.
        int color = ArmamentStats.resolveColor(rgb, () -> ArmamentStats.colorOf(ArmamentStats.WeaponType.CORE)) & 0xFFFFFF;
        // Alpha is quantised to 17 steps from 0 to 16 to limit cache growth. For example, 0.4
        // gives round(6.4) = 6, and values outside 0 to 1 are clamped.
        int step = Math.max(0, Math.min(16, Math.round(alpha * 16.0F)));
        // Slashes in the path become underscores so the key is a single path segment. For example,
        // colour 0xFF8000 at step 6 appends "_ff8000_6".
        String key = source.m_135815_().replace('/', '_') + "_" + Integer.toHexString(color) + "_" + step;
        ResourceLocation cached = CACHE.get(key);
        if (cached != null)
            return cached;
        ResourceLocation result = new ResourceLocation(source.m_135827_(), "dynamic/aura/" + key);
        try (InputStream stream = Minecraft.m_91087_().m_91098_().m_215595_(source)) {
            NativeImage image = NativeImage.m_85058_(stream);
            for (int y = 0; y < image.m_85084_(); y++)
                for (int x = 0; x < image.m_84982_(); x++) {
                    int argb = image.m_84985_(x, y);
                    // Source alpha 255 at step 8 becomes 255 * 8 / 16 = 127.
                    int a = (argb >>> 24 & 0xFF) * step / 16;
                    // NativeImage pixels are ABGR: red is the low byte.
                    int r = (argb & 0xFF) * (color >> 16 & 0xFF) / 255;
                    int g = (argb >> 8 & 0xFF) * (color >> 8 & 0xFF) / 255;
                    int b = (argb >> 16 & 0xFF) * (color & 0xFF) / 255;
                    // Written back in the same ABGR order, so the image keeps NativeImage's
                    // layout.
                    image.m_84988_(x, y, a << 24 | b << 16 | g << 8 | r);
                }
            // Registering under the new location makes it usable by the renderer, and the image is
            // handed to the DynamicTexture.
            Minecraft.m_91087_().m_91097_().m_118495_(result, new DynamicTexture(image));
        } catch (Exception exception) {
            VoidCenturyMod.LOGGER.warn("aura texture {}: {}", source, exception.toString());
            // On any failure the untinted source is returned, and it is cached under this key.
            result = source;
        }
        CACHE.put(key, result);
        return result;
    }
}
