/*
 * Client-only helpers that reload several client caches on every resource reload and convert
 * colours between RGB and HSV. The reload listener is registered on the mod bus and calls
 * reloadClientData, then resets ArmorClientExtensions.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ColorUtil {
    private ColorUtil() {
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener((ResourceManagerReloadListener) manager -> {
            reloadClientData();
            net.mcreator.voidcentury.support.ArmorClientExtensions.reset();
        });
    }

    public static void reloadClientData() {
        // When m_91097_ returns null none of the four caches reload, though the listener's reset
        // still runs.
        if (Minecraft.m_91087_().m_91097_() == null) return;

        ArmamentStats.reload();
        net.mcreator.voidcentury.client.HaoshokuTint.apply();
        net.mcreator.voidcentury.support.ArmamentFadeTextures.reloadTextures();
        ClientResourceCache.reload();
    }

    /**
     * Inputs are 0–255 channels; output is {hue in [0, 360), saturation, value}, the last two in
     * [0, 1]. Example: (255, 128, 0) gives max 1, delta 1, hue 60 * 0.502 ≈ 30.1, so about {30.1,
     * 1, 1}. Grey gives hue 0, black saturation 0.
     */
    public static float[] rgbToHsv(int r, int g, int b) {
        float rf = r / 255.0f;
        float gf = g / 255.0f;
        float bf = b / 255.0f;
        float max = Math.max(rf, Math.max(gf, bf));
        float delta = max - Math.min(rf, Math.min(gf, bf));
        float h = 0.0f;
        if (delta > 0.0f) {
            if (max == rf) {
                h = 60.0f * (((gf - bf) / delta) % 6.0f);
            } else if (max == gf) {
                h = 60.0f * (((bf - rf) / delta) + 2.0f);
            } else {
                h = 60.0f * (((rf - gf) / delta) + 4.0f);
            }
        }
        // A red-max hue can be negative, e.g. (255, 0, 255) gives -60, so 360 is added before the
        // modulo, yielding 300.
        return new float[]{(h + 360.0f) % 360.0f, max == 0.0f ? 0.0f : delta / max, max};
    }

    /**
     * Returns 0xRRGGBB packed in an int; any hue, including negative, is wrapped into [0, 360)
     * before x and the sector are computed.
     */
    public static int hsvToRgb(float h, float s, float v) {
        float c = v * s;
        float x = c * (1.0f - Math.abs((h % 360.0f + 360.0f) % 360.0f / 60.0f % 2.0f - 1.0f));
        float m = v - c;
        float r;
        float g;
        float b;
        // Sectors 0–5 decide which channel gets c, which x and which 0. Example: (300, 1, 1) is
        // sector 5 with c = x = 1, so r = b = 1 and the result is 0xFF00FF.
        switch ((int) (((h % 360.0f + 360.0f) % 360.0f) / 60.0f)) {
            case 0 -> {
                r = c;
                g = x;
                b = 0.0f;
            }
            case 1 -> {
                r = x;
                g = c;
                b = 0.0f;
            }
            case 2 -> {
                r = 0.0f;
                g = c;
                b = x;
            }
            case 3 -> {
                r = 0.0f;
                g = x;
                b = c;
            }
            case 4 -> {
                r = x;
                g = 0.0f;
                b = c;
            }
            default -> {
                r = c;
                g = 0.0f;
                b = x;
            }
        }
        // Each channel is raised by m = v - c and rounded to 0–255 before packing.
        return (Math.round((r + m) * 255.0f) << 16)
                | (Math.round((g + m) * 255.0f) << 8)
                | Math.round((b + m) * 255.0f);
    }
}
