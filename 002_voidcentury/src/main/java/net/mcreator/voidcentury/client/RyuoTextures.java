/*
 * Converts colours between packed RGB and HSV for the Ryuo and Haki recolouring. apply then
 * re-tints the recoloured textures in a fixed order after a config change. Both conversions wrap
 * hue with a double modulo so negatives land in range, and channel clamps and rounds each
 * component back to 0-255.
 */
package net.mcreator.voidcentury.client;

/**
 * Colour conversions of the Ryuo/Haki recolouring (RyuoColorConfig, support.HakiTextures): hue in
 * degrees [0, 360), saturation and value (brightness) in [0, 1], RGB packed 0xRRGGBB.
 */
public final class RyuoTextures {

    private RyuoTextures() {}

    /** Channels 0-255 to {hue, saturation, value}; grey has hue 0, black saturation 0. */
    public static float[] rgbToHsv(int red, int green, int blue) {
        float r = red / 255F, g = green / 255F, b = blue / 255F;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float hue = 0F;
        if (delta > 0F) {
            // With (255, 0, 128), red is the maximum, so hue = 60 × (0 − 0.502) ≈ −30.1, which the
            // wrap below turns into about 329.9.
            if (max == r) hue = 60F * ((g - b) / delta);
            else if (max == g) hue = 60F * ((b - r) / delta + 2F);
            else hue = 60F * ((r - g) / delta + 4F);
        }
        // For black the maximum is 0, so saturation is set to 0 rather than divided by zero.
        return new float[] {(hue % 360F + 360F) % 360F, max == 0F ? 0F : delta / max, max};
    }

    /** {hue, saturation, value} to 0xRRGGBB; any hue is wrapped into [0, 360). */
    public static int hsvToRgb(float hue, float saturation, float value) {
        // The wrapped hue divided by 60 picks one of six sectors; h % 2 gives the place inside a
        // pair of sectors, which sets the secondary channel x.
        float h = (hue % 360F + 360F) % 360F / 60F;
        float c = value * saturation;
        float x = c * (1F - Math.abs(h % 2F - 1F));
        float m = value - c;
        float r, g, b;
        // For hsvToRgb(120, 1, 1): h = 2, c = 1, x = 0 and m = 0, so case 2 gives 0x00FF00. The
        // default branch covers sector 5.
        switch ((int) h) {
            case 0 -> { r = c; g = x; b = 0F; }
            case 1 -> { r = x; g = c; b = 0F; }
            case 2 -> { r = 0F; g = c; b = x; }
            case 3 -> { r = 0F; g = x; b = c; }
            case 4 -> { r = x; g = 0F; b = c; }
            default -> { r = c; g = 0F; b = x; }
        }
        return channel(r + m) << 16 | channel(g + m) << 8 | channel(b + m);
    }

    /** Hue, saturation, brightness: the same model as HSV. */
    public static int hsbToRgb(float hue, float saturation, float brightness) {
        return hsvToRgb(hue, saturation, brightness);
    }

    /**
     * Re-tints what is recoloured from the config after a colour changed (RyuoColorScreen): the
     * haki sword sprites of the block atlas, which support.HakiTextures paints from the SWORD part,
     * and the Haoshoku tone (HaoshokuTint, from the HAOSHOKU part). The Ryuo core is read by its
     * renderers each frame (RyuoColorConfig.swatch). The armament fade frames
     * (support.ArmamentFadeTextures, from the ARMAMENT part) are re-tinted with them.
     */
    public static void apply() {
        net.mcreator.voidcentury.support.HakiTextures.applyHakiToAtlas();
        HaoshokuTint.apply();
        net.mcreator.voidcentury.support.ArmamentFadeTextures.reloadTextures();
    }

    private static int channel(float value) {
        // Clamping first keeps a channel within one byte: 1.2 gives 255, and 0.5 gives 127.5,
        // which rounds to 128.
        return Math.round(Math.max(0F, Math.min(1F, value)) * 255F);
    }
}
