/*
 * Client-only colour setup: apply derives two Haoshoku tints from the HakiStats hue, saturation
 * and brightness settings and stores them in HaoshokuColors. Only after both are stored does it
 * ask HaoshokuTextures to rebuild the overlay texture. The main tint starts from a fixed red,
 * while the core tint comes from the settings alone.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.client.RyuoTextures;
import net.mcreator.voidcentury.feature.haki.HaoshokuColors;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(value=Dist.CLIENT)
public final class HaoshokuColorSetup {
    private static final int BASE_COLOR_RGB = 16721960;

    private HaoshokuColorSetup() {
    }

    public static void apply() {
        HaoshokuColors.setTint(HaoshokuColorSetup.computeTint(0xFF2828));
        HaoshokuColors.setCoreTint(RyuoTextures.hsvToRgb(HakiStats.getHue(HakiStats.HakiType.HAOSHOKU_CORE), HaoshokuColorSetup.clamp01(HakiStats.getSaturation(HakiStats.HakiType.HAOSHOKU_CORE)), HaoshokuColorSetup.clamp01(HakiStats.getBrightness(HakiStats.HakiType.HAOSHOKU_CORE))));
        HaoshokuTextures.loadOverlay();
    }

    /**
     * The input hue is dropped and the settings hue replaces it, while the input's saturation and
     * value are multiplied by the setting factors and clamped to 0..1.
     */
    private static int computeTint(int rgb) {
        float[] hsv = RyuoTextures.rgbToHsv(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF);
        return RyuoTextures.hsvToRgb(HakiStats.getHue(HakiStats.HakiType.HAOSHOKU), HaoshokuColorSetup.clamp01(hsv[1] * HakiStats.getSaturation(HakiStats.HakiType.HAOSHOKU)), HaoshokuColorSetup.clamp01(hsv[2] * HakiStats.getBrightness(HakiStats.HakiType.HAOSHOKU)));
    }

    private static float clamp01(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
