/*
 * Rebuilds four armament entity textures on each client resource reload, through a listener
 * registered on the mod event bus that runs this class and then WeaponTextures. Each source image
 * is read from the loaded resources, recolored pixel by pixel with hue, saturation and value
 * settings from HakiStats, and registered back under the same location as a DynamicTexture.
 * reloadTextures then refreshes entity textures, rewrites the block atlas sprites in
 * HakiBlockTextures and registers ArmamentHakiTextures, in that order. The HSV conversions here
 * are also used by HakiBlockTextures.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ArmamentTextures {

    /**
     * Each location is both the source file read below and the key the recolored DynamicTexture is
     * registered under, so after a reload the recolored image takes the place of the original.
     */
    private static final ResourceLocation[] armamentTextures = {
            new ResourceLocation("hakminepiece", "textures/entities/armament_haki_ryuo.png"),
            new ResourceLocation("hakminepiece", "textures/entities/armament_haki_ryuo_2.png"),
            new ResourceLocation("hakminepiece", "textures/entities/armament_haki_ryuo_slim.png"),
            new ResourceLocation("hakminepiece", "textures/entities/armament_haki_ryuo_slim_2.png")
    };

    private ArmamentTextures() {
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener((ResourceManagerReloadListener) manager -> {
            reloadTextures();
            WeaponTextures.reloadTextures();
        });
    }

    public static void reloadTextures() {
        Minecraft minecraft = Minecraft.m_91087_();
        TextureManager textureManager = minecraft.m_91097_();
        // With no texture manager the method returns before the loop, so the entity, atlas and
        // ArmamentHakiTextures steps at the end are skipped as well.
        if (textureManager == null) {
            return;
        }

        for (ResourceLocation location : armamentTextures) {
            NativeImage source = loadNativeImage(minecraft, location);
            // An absent or unreadable file only skips that one location; the others and the steps
            // after the loop still run.
            if (source == null) {
                continue;
            }

            recolor(source);
            // The recolored image is handed to the new DynamicTexture, so this method does not
            // close it.
            textureManager.m_118495_(location, new DynamicTexture(source));
        }

        EntityTextures.reloadTextures();

        HakiBlockTextures.refreshAtlasTextures();

        ArmamentHakiTextures.registerTextures();
    }

    private static NativeImage loadNativeImage(Minecraft minecraft, ResourceLocation location) {
        // The stream is closed by try-with-resources; an IOException becomes null, which callers
        // treat as a skip.
        try (InputStream stream = minecraft.m_91098_().m_215595_(location)) {
            return NativeImage.m_85058_(stream);
        } catch (IOException ignored) {
            return null;
        }
    }

    private static void recolor(NativeImage image) {
        for (int y = 0; y < image.m_85084_(); y++) {
            for (int x = 0; x < image.m_84982_(); x++) {
                int abgr = image.m_84985_(x, y);
                int alpha = abgr >>> 24;
                // pixels transparentes ficam de fora
                if (alpha == 0) {
                    continue;
                }

                // Pixels hold red in the low byte, then green and blue, with alpha in the top
                // byte; alpha passes through unchanged.
                int r = abgr & 0xFF;
                int g = (abgr >> 8) & 0xFF;
                int b = (abgr >> 16) & 0xFF;

                // Hue 0 is also what rgbToHsv gives gray, white and black pixels, so those fall
                // into CORE; for example (128,128,128) has hue 0 and saturation 0.
                float[] hsv = rgbToHsv(r, g, b);
                // Matiz abaixo de 25 graus = nucleo; o resto = linhas
                HakiStats.Kind kind = hsv[0] < 25.0F ? HakiStats.Kind.CORE : HakiStats.Kind.LINES;
                // The output hue is the setting's hue outright, while saturation and value scale
                // the pixel's own: saturation 0.8 times a multiplier of 1.5 gives 1.2, clamped to
                // 1.
                int rgb = hsvToRgb(
                        HakiStats.getHue(kind),
                        clamp01(hsv[1] * HakiStats.getSaturation(kind)),
                        clamp01(hsv[2] * HakiStats.getValue(kind)));

                // hsvToRgb packs red in the high byte, so red and blue are swapped back into the
                // pixel layout before writing, with the original alpha on top.
                image.m_84988_(x, y,
                        (alpha << 24) | ((rgb & 0xFF) << 16) | (((rgb >> 8) & 0xFF) << 8) | ((rgb >> 16) & 0xFF));
            }
        }
    }

    private static float clamp01(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /**
     * Returns {hue in [0,360) degrees, saturation, value}, the last two in [0,1]. When all
     * channels are equal delta is 0, so hue stays 0 and saturation is 0; black also avoids the
     * division by max. Example: (0,0,255) takes the last branch, 60*(0+4) = 240.
     */
    static float[] rgbToHsv(int red, int green, int blue) {
        float r = red / 255.0F;
        float g = green / 255.0F;
        float b = blue / 255.0F;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;

        float hue = 0.0F;
        if (delta > 0.0F) {
            if (max == r) {
                // Java's remainder keeps the sign, so this branch can go negative: (255,0,128)
                // gives 60*(-0.502), about -30.1, which the final +360 and % 360 turn into about
                // 329.9.
                hue = 60.0F * (((g - b) / delta) % 6.0F);
            } else if (max == g) {
                hue = 60.0F * (((b - r) / delta) + 2.0F);
            } else {
                hue = 60.0F * (((r - g) / delta) + 4.0F);
            }
        }

        return new float[]{(hue + 360.0F) % 360.0F, max == 0.0F ? 0.0F : delta / max, max};
    }

    /**
     * Returns a 0xRRGGBB int with no alpha byte. Saturation and value are expected in [0,1]; both
     * callers here cap them at 1 first. Any hue, negative or above 360 included, is wrapped into
     * [0,360) and split into six 60-degree sectors.
     */
    public static int hsvToRgb(float hue, float saturation, float value) {
        float c = value * saturation;
        float h = ((hue % 360.0F) + 360.0F) % 360.0F / 60.0F;
        float x = c * (1.0F - Math.abs((h % 2.0F) - 1.0F));
        float m = value - c;

        float r;
        float g;
        float b;
        // The sector index runs 0 to 5, with sector 5 in the default branch. Example: hue 240,
        // saturation 1, value 1 gives h=4 and x=0, so r=0, g=0, b=1 and the result 0x0000FF.
        switch ((int) h) {
            case 0 -> {
                r = c;
                g = x;
                b = 0.0F;
            }
            case 1 -> {
                r = x;
                g = c;
                b = 0.0F;
            }
            case 2 -> {
                r = 0.0F;
                g = c;
                b = x;
            }
            case 3 -> {
                r = 0.0F;
                g = x;
                b = c;
            }
            case 4 -> {
                r = x;
                g = 0.0F;
                b = c;
            }
            default -> {
                r = c;
                g = 0.0F;
                b = x;
            }
        }

        // m lifts every channel by value minus chroma before scaling to 0..255 and rounding.
        int red = Math.round((r + m) * 255.0F);
        int green = Math.round((g + m) * 255.0F);
        int blue = Math.round((b + m) * 255.0F);
        return (red << 16) | (green << 8) | blue;
    }
}
