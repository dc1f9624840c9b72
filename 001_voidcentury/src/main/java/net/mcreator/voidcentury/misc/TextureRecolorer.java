/*
 * Three public entry points choose a recolouring path from the player's devil fruit item and the
 * texture path, then share one cache keyed by source, mode and colour: recolorForPlayer routes to
 * recolorZoan or buildDragonTexture, while recolorZoan and entityTextureName use
 * buildTintedTexture. Both builders read pixels through loadNativeImage, write a new image,
 * register it with the texture manager under a derived id and return that id. Any exception is
 * logged and the source is returned instead. Because computeIfAbsent stores whatever the builder
 * returns, a failed or empty build is cached as the source and not retried for that key.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.Gear5Clouds;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Builds recoloured copies of entity textures for the colour of the player's devil fruit item and
 * registers them as dynamic textures. Results are cached per source texture and colour.
 */
@OnlyIn(Dist.CLIENT)
public final class TextureRecolorer {
    /**
     * Maps keys such as "<source>|zoan|<colour>" to the registered id, or to the source when a
     * build fell back; no code here removes entries.
     */
    private static final Map<String, ResourceLocation> textureCache = new HashMap<>();
    // Reference hue of the recoloured blue band, in [0, 1).
    private static final float BASE_HUE = 0.5694444F;
    // Largest hue distance from the dominant hue that still counts as part of its band.
    private static final float HUE_BAND = 0.08888889F;

    private TextureRecolorer() {
    }

    public static ResourceLocation recolorForPlayer(ResourceLocation base, Player player) {
        // Null input returns base unchanged.
        if (base == null || player == null)
            return base;
        String path = base.m_135815_();
        ItemStack item = PlayerSkillHelper.getDevilFruit(player);
        // When isNonColorable is false, only the zoan route applies: it needs the path to contain
        // StringTable entry 796 and a player form of at least 1.0, otherwise base comes back.
        if (!ColorItems.isNonColorable(item)) {
            return path.contains(StringTable.getString(796)) && PlayerSkillHelper.getPlayerForm(player) >= 1.0
                    ? recolorZoan(base, player) : base;
        }
        // From here the item is non-colorable, and only paths containing entry 797, 798 or 799 are
        // processed.
        if (!path.contains(StringTable.getString(797)) && !path.contains(StringTable.getString(798))
                && !path.contains(StringTable.getString(799)))
            return base;
        int color = ItemColorHelper.getColor(item);
        boolean trail = Gear5Clouds.isTrailing(player);
        // With no colour and no trail there is nothing to tint, except for 798 paths, which still
        // get their patch repainted in buildDragonTexture.
        if (color < 0 && !trail && !path.contains(StringTable.getString(798)))
            return base;
        // trail is part of the key, so the trailing and plain versions of one colour are built and
        // cached separately.
        return textureCache.computeIfAbsent(
                base + "|" + color + "|" + trail, k -> buildDragonTexture(base, color, trail));
    }

    public static ResourceLocation recolorZoan(ResourceLocation base, Player player) {
        if (base == null || player == null)
            return base;
        ItemStack item = PlayerSkillHelper.getDevilFruit(player);
        // Needs a colorable zoan item with a non-negative colour; anything else returns base
        // without touching the cache.
        if (ColorItems.isNonColorable(item) || !ColorItems.isZoanItem(item))
            return base;
        int fruitColor = ItemColorHelper.getColor(item);
        if (fruitColor < 0)
            return base;
        String key = base + "|zoan|" + fruitColor;
        // The id flattens the source path (entry 801 removed, slashes turned to underscores) and
        // ends in lower-case hex of the colour, e.g. 0x3366CC gives "3366cc"; the builder returns
        // it only when tinting succeeds.
        return textureCache.computeIfAbsent(key,
                k -> buildTintedTexture(base, fruitColor,
                        new ResourceLocation(StringTable.getString(72),
                                "zoan_color/" + base.m_135827_() + "_"
                                        + base.m_135815_().replace(StringTable.getString(801), "").replace('/', '_') + "_"
                                        + Integer.toHexString(fruitColor))));
    }

    public static String entityTextureName(String name, Player player) {
        // A null player is treated as holding an empty stack.
        ItemStack item = player == null ? ItemStack.f_41583_ : PlayerSkillHelper.getDevilFruit(player);
        if (name == null || ColorItems.isNonColorable(item) || !ColorItems.isZoanItem(item))
            return name;
        int color = ItemColorHelper.getColor(item);
        if (color < 0)
            return name;
        // For name "x" and colour 0x3366CC the derived name is "x_vc3366cc", registered at
        // textures/entities/x_vc3366cc.png in namespace entry 262.
        String derivedName = name + "_vc" + Integer.toHexString(color);
        ResourceLocation source = new ResourceLocation(StringTable.getString(262),
                "textures/entities/" + name + ".png");
        String key = source + "|npc|" + color;
        ResourceLocation result = textureCache.computeIfAbsent(key,
                k -> buildTintedTexture(source, color,
                        new ResourceLocation(StringTable.getString(262),
                                "textures/entities/" + derivedName + ".png")));
        // buildTintedTexture returns the source on failure or an empty hue band, so equality with
        // source tells whether the derived texture exists.
        return result.equals(source) ? name : derivedName;
    }

    /**
     * Builds a tinted copy of {@code base}. The texture's dominant hue is found first; every pixel
     * close to that hue is moved onto the fruit colour, keeping its hue offset from the dominant,
     * with saturation and brightness scaled against the band's averages. Other pixels are copied
     * unchanged.
     */
    private static ResourceLocation buildTintedTexture(ResourceLocation base, int fruitColor,
            ResourceLocation textureId) {
        Minecraft minecraft = Minecraft.m_91087_();
        try (NativeImage src = loadNativeImage(minecraft, base)) {
            int w = src.m_84982_();
            int h = src.m_85084_();
            // Dominant hue: 10-degree bins weighted by saturation x brightness of visible, vivid pixels.
            float[] bins = new float[36];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels hold red in the low byte, blue in bits 16-23 and alpha in the top
                    // byte, so channels are passed to RGBtoHSB in that order.
                    int argb = src.m_84985_(x, y);
                    // Nearly transparent pixels (alpha under 16) do not vote.
                    if (argb >>> 24 < 16)
                        continue;
                    float[] hsb = Color.RGBtoHSB(argb & 255, (argb >> 8) & 255, (argb >> 16) & 255, null);
                    if (hsb[1] < 0.22F || hsb[2] < 0.20F)
                        continue;
                    // hue x 36 picks a 10-degree bin, e.g. hue 0.57 gives 20.52 and bin 20; % 36
                    // keeps the index inside the array if the product rounds to 36.
                    bins[(int) (hsb[0] * 36) % 36] += hsb[1] * hsb[2];
                }
            }
            // Ties keep the lower bin, and if no pixel voted bin 0 wins by default.
            int domBin = 0;
            for (int i = 1; i < bins.length; i++)
                if (bins[i] > bins[domBin])
                    domBin = i;
            // The centre of the winning bin, e.g. bin 20 gives 20.5 / 36 = 0.5694.
            float dominantHue = (domBin + 0.5F) / 36.0F;
            // Average saturation/brightness of the dominant-hue band, used to normalize the tint.
            final float minSat = 0.15F, minBri = 0.12F;
            float satSum = 0, briSum = 0, bandCount = 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int argb = src.m_84985_(x, y);
                    if (argb >>> 24 < 16)
                        continue;
                    float[] hsb = Color.RGBtoHSB(argb & 255, (argb >> 8) & 255, (argb >> 16) & 255, null);
                    if (hsb[1] < minSat || hsb[2] < minBri)
                        continue;
                    if (hueDistance(hsb[0], dominantHue) <= HUE_BAND) {
                        satSum += hsb[1];
                        briSum += hsb[2];
                        bandCount++;
                    }
                }
            }
            // No pixel in the band means nothing to tint; base is returned and cached under this
            // key.
            if (bandCount == 0)
                return base;
            float meanSat = satSum / bandCount;
            float meanBri = briSum / bandCount;
            // fruitColor is read as 0xRRGGBB, unlike the image pixels.
            float[] target = Color.RGBtoHSB((fruitColor >> 16) & 255, (fruitColor >> 8) & 255, fruitColor & 255,
                    null);
            NativeImage dst = new NativeImage(w, h, true);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int argb = src.m_84985_(x, y);
                    float[] hsb = Color.RGBtoHSB(argb & 255, (argb >> 8) & 255, (argb >> 16) & 255, null);
                    // Unlike the voting passes, only fully transparent pixels are skipped here, so
                    // pixels with alpha 1-15 are recoloured when they fall in the band.
                    if (argb >>> 24 == 0 || hsb[1] < minSat || hsb[2] < minBri
                            || hueDistance(hsb[0], dominantHue) > HUE_BAND) {
                        // leaves transparent pixels and pixels outside the dominant-hue band untouched
                        dst.m_84988_(x, y, argb);
                        continue;
                    }
                    float wrapped = hsb[0] - dominantHue;
                    wrapped -= Math.round(wrapped); // hue offset from the dominant, in [-0.5, 0.5]
                    float hue = target[0] + wrapped; // preserves shade variation around the target hue
                    // Saturation is scaled so the band mean maps to the target: mean 0.6 and
                    // target 0.9 turn a 0.6 pixel into 0.9 and a 0.8 pixel into 1.2, clamped to 1;
                    // the 0.05 floor keeps the divisor away from zero.
                    float sat = Math.min(1.0F, hsb[1] * target[1] / Math.max(0.05F, meanSat));
                    // Brightness keeps 35% of the pixel and scales the rest by target over mean:
                    // mean 0.5 and target 1.0 give a factor of 0.35 + 1.3 = 1.65, so 0.5 becomes
                    // 0.825.
                    float bri = Math.min(1.0F, hsb[2] * (0.35F + 0.65F * target[2] / Math.max(0.05F, meanBri)));
                    // Wraps the hue back into [0, 1) after adding a possibly negative offset.
                    hue -= (float) Math.floor(hue);
                    int rgb = Color.HSBtoRGB(hue, sat, bri);
                    // HSBtoRGB returns 0xAARRGGBB; red and blue are swapped back into the image
                    // byte order and the source alpha is kept.
                    dst.m_84988_(x, y, (argb & 0xFF000000)
                            | ((rgb & 255) << 16) | (((rgb >> 8) & 255) << 8) | ((rgb >> 16) & 255));
                }
            }
            // dst is not closed here; it is passed into the DynamicTexture, while src is closed by
            // the try block.
            minecraft.m_91097_().m_118495_(textureId, new DynamicTexture(dst));
            return textureId;
        } catch (Exception ex) {
            VoidCenturyMod.LOGGER.warn(StringTable.getString(800), base,
                    ex.toString());
            return base;
        }
    }

    /** Shortest distance between two hue values, treating hue as a circle ([0, 1)). */
    private static float hueDistance(float hue, float reference) {
        float d = hue - reference;
        // Rounding removes whole turns: 0.95 against 0.05 gives d = 0.9, minus 1 = -0.1, distance
        // 0.1.
        d -= Math.round(d);
        return Math.abs(d);
    }

    private static NativeImage loadNativeImage(Minecraft minecraft, ResourceLocation base) throws IOException {
        // Copy the pixels of an already registered dynamic texture; otherwise read the resource.
        if (minecraft.m_91097_().m_174786_(base, null) instanceof DynamicTexture dyn) {
            // Callers close the returned image and repaintPatch writes into it, so handing out the
            // registered texture's own pixels would alter or free them; a copy avoids both.
            if (dyn.m_117991_() != null) {
                NativeImage copy = new NativeImage(dyn.m_117991_().m_84982_(), dyn.m_117991_().m_85084_(), true);
                copy.m_85054_(dyn.m_117991_());
                return copy;
            }
        }
        // Used when the id is not a DynamicTexture with pixels; an IOException goes up to the
        // builders, which catch it and return base.
        try (InputStream is = minecraft.m_91098_().m_215595_(base)) {
            return NativeImage.m_85058_(is);
        }
    }

    private static ResourceLocation buildDragonTexture(ResourceLocation base, int color, boolean trail) {
        Minecraft minecraft = Minecraft.m_91087_();
        try (NativeImage src = loadNativeImage(minecraft, base)) {
            // hsb stays null for a negative colour, and tintPixel then applies only the trail
            // adjustments.
            float[] hsb = color < 0 ? null
                    : Color.RGBtoHSB((color >> 16) & 255, (color >> 8) & 255, color & 255, null);
            // The patch is repainted before tinting, so the copied pixels are then tinted like the
            // rest.
            if (base.m_135815_().contains(StringTable.getString(798)))
                repaintPatch(src);
            NativeImage dst = new NativeImage(src.m_84982_(), src.m_85084_(), true);
            for (int y = 0; y < src.m_85084_(); y++) {
                for (int x = 0; x < src.m_84982_(); x++) {
                    int abgr = src.m_84985_(x, y);
                    int r = abgr & 255;
                    int g = (abgr >> 8) & 255;
                    int b = (abgr >> 16) & 255;
                    // With neither colour nor trail every pixel is kept, so only the repainted
                    // patch differs from the source.
                    int argb = hsb == null && !trail ? -1 : tintPixel(r, g, b, hsb, trail);
                    // -1 keeps the original pixel; otherwise the 0xRRGGBB result is swapped into
                    // image byte order under the source alpha.
                    dst.m_84988_(x, y, argb < 0 ? abgr
                            : (abgr & 0xFF000000) | ((argb & 255) << 16) | (((argb >> 8) & 255) << 8)
                                    | ((argb >> 16) & 255));
                }
            }
            // The suffix is the hex colour, or entry 467 for a negative colour, plus entry 802 for
            // the trail variant, so each cache key gets its own id.
            String suffix = (color < 0 ? StringTable.getString(467) : Integer.toHexString(color))
                    + (trail ? StringTable.getString(802) : "");
            ResourceLocation id = new ResourceLocation(StringTable.getString(72),
                    "dragon_color/" + base.m_135815_().replace(StringTable.getString(801), "").replace('/', '_') + "_" + suffix);
            minecraft.m_91097_().m_118495_(id, new DynamicTexture(dst));
            return id;
        } catch (Exception ex) {
            VoidCenturyMod.LOGGER.warn(StringTable.getString(803), base,
                    ex.toString());
            return base;
        }
    }

    /** Repaints the visible pixels of the square x 64-151, y 138-169 (scaled) with the region below. */
    private static void repaintPatch(NativeImage img) {
        // The scale is width / 256, at least 1: a 512-wide image gives 2 and doubles every bound,
        // and a 128-wide one stays at 1.
        int s = Math.max(1, img.m_84982_() / 256);
        // Source tile: x 0-63, y 58-89 (scaled), repeated over the patch in 64x32 blocks; alpha is kept.
        for (int y = 138 * s; y < Math.min(img.m_85084_(), 170 * s); y++) {
            for (int x = 64 * s; x < Math.min(img.m_84982_(), 152 * s); x++) {
                int px = img.m_84985_(x, y);
                // Fully transparent patch pixels stay transparent and are not repainted.
                if ((px >>> 24) == 0)
                    continue;
                // At scale 1, pixel (100, 150) reads from (36, 70), and rows 138-169 map to 58-89;
                // the source lies left of and above the patch, so no pixel written here is read
                // again in this loop.
                int bx = (x - 64 * s) % (64 * s);
                int by = 58 * s + (y - 138 * s) % (32 * s);
                int src = img.m_84985_(bx, by);
                img.m_84988_(x, y, (px & 0xFF000000) | (src & 0x00FFFFFF));
            }
        }
    }

    /** @return RGB value where the pixel is recoloured, or -1 to keep the original pixel. */
    static int tintPixel(int r, int g, int b, float[] hsb, boolean trail) {
        float[] p = Color.RGBtoHSB(r, g, b, null);
        // BASE_HUE is 205 degrees (0.5694 x 360), inside the accepted band.
        float hue = p[0] * 360.0F;
        // Only saturated, not too dark pixels in the 180-268 degree band are recoloured.
        if (p[1] < 0.15F || p[2] < 0.16F || hue < 180.0F || hue > 268.0F)
            return -1;
        float outHue = p[0];
        float outSat = p[1];
        float outBri = p[2];
        if (hsb != null) {
            // Shift hue around the fruit colour, keeping half the offset from the base hue.
            outHue = hsb[0] + (p[0] - BASE_HUE) * 0.5F;
            // A fruit saturation of 0.55 leaves saturation unchanged; higher values raise it up to
            // 1.
            outSat = Math.min(1.0F, outSat * hsb[1] / 0.55F);
            // The brightness factor is (0.3 + 0.7 x fruit brightness) / 0.8: 1.25 at full
            // brightness, 0.375 for black.
            outBri = Math.min(1.0F, outBri * (0.3F + 0.7F * hsb[2]) / 0.8F);
        }
        if (trail) {
            if (hsb == null) {
                // Without a fruit colour the trail pulls the hue 60% of the way toward 0.6611 (238
                // degrees).
                outHue += (0.6611111F - outHue) * 0.6F;
            }
            outSat = Math.min(1.0F, outSat * 1.15F + 0.05F);
            // Trail pixels end up more saturated and at 52% of their brightness.
            outBri *= 0.52F;
        }
        int rgb = Color.HSBtoRGB(outHue - (float) Math.floor(outHue), outSat, outBri);
        // Masking drops the alpha byte HSBtoRGB sets, so a recoloured result is never negative and
        // never matches the -1 keep marker.
        return rgb & 0x00FFFFFF;
    }
}
