/*
 * Builds the client's Haoshoku overlay: loadOverlay reads a source image from the resources,
 * recolours it with the RyuoColorConfig Haoshoku settings and registers it as a dynamic texture
 * under OVERLAY_TEXTURE. getOverlayFor hands out that location only after a successful load. It
 * also requires an entity owned by the local player whose texture HaoshokuColors treats as the
 * default red; otherwise callers get null.
 */
package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;

import net.mcreator.voidcentury.client.RyuoColorConfig;
import net.mcreator.voidcentury.client.RyuoTextures;
import net.mcreator.voidcentury.feature.haki.HaoshokuColors;
import net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(value=Dist.CLIENT)
public final class HaoshokuTextures {
    private static final ResourceLocation TEXTURE_SOURCE = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(672));
    public static final ResourceLocation OVERLAY_TEXTURE = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(673));
    /**
     * Set only after the texture is registered; a missing texture manager or an unreadable image
     * leaves it false, so getOverlayFor keeps returning null.
     */
    private static boolean overlayLoaded;

    private HaoshokuTextures() {
    }

    public static void loadOverlay() {
        Minecraft minecraft = Minecraft.m_91087_();
        TextureManager manager = minecraft.m_91097_();
        if (manager == null) {
            return;
        }
        NativeImage image = HaoshokuTextures.readSourceImage(minecraft);
        if (image == null) {
            return;
        }
        HaoshokuTextures.tintImage(image);
        manager.m_118495_(OVERLAY_TEXTURE, new DynamicTexture(image));
        overlayLoaded = true;
    }

    public static ResourceLocation getOverlayFor(Entity entity) {
        if (!overlayLoaded || entity == null) {
            return null;
        }
        LivingEntity owner = HaoshokuDischargeRenderer.owner(entity);
        if (owner == null || owner != Minecraft.m_91087_().f_91074_) {
            return null;
        }
        return HaoshokuColors.isDefaultRed(HaoshokuColors.textureOf(entity)) ? OVERLAY_TEXTURE : null;
    }

    private static NativeImage readSourceImage(Minecraft minecraft) {
        // The stream is closed by try-with-resources; any IOException while opening or decoding
        // yields null instead of an exception.
        try (InputStream stream = minecraft.m_91098_().m_215595_(TEXTURE_SOURCE);){
            return NativeImage.m_85058_(stream);
        }
        catch (IOException e) {
            return null;
        }
    }

    // NativeImage pixels are ABGR, so channels are swapped on the way into HSV and back out.
    private static void tintImage(NativeImage image) {
        float hue = RyuoColorConfig.hue(RyuoColorConfig.Part.HAOSHOKU);
        float saturationScale = RyuoColorConfig.saturation(RyuoColorConfig.Part.HAOSHOKU);
        float valueScale = RyuoColorConfig.brightness(RyuoColorConfig.Part.HAOSHOKU);
        for (int y = 0; y < image.m_85084_(); ++y) {
            for (int x = 0; x < image.m_84982_(); ++x) {
                int pixel = image.m_84985_(x, y);
                // Fully transparent pixels are left untouched, and the original alpha is carried
                // into the rewritten pixel.
                int alpha = pixel >>> 24;
                if (alpha == 0) continue;
                float[] hsv = RyuoTextures.rgbToHsv(pixel & 0xFF, pixel >> 8 & 0xFF, pixel >> 16 & 0xFF);
                // The configured hue replaces the pixel's hue outright, while its saturation and
                // value are scaled and clamped, so the shading in the source survives the
                // recolour.
                int tinted = RyuoTextures.hsvToRgb(hue, HaoshokuTextures.clamp01(hsv[1] * saturationScale), HaoshokuTextures.clamp01(hsv[2] * valueScale));
                // tinted is 0xRRGGBB; for tinted 0xFF2828 and alpha 0x80 the stored pixel is
                // 0x802828FF.
                image.m_84988_(x, y, alpha << 24 | (tinted & 0xFF) << 16 | (tinted >> 8 & 0xFF) << 8 | tinted >> 16 & 0xFF);
            }
        }
    }

    private static float clamp01(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
