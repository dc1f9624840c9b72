/*
 * Keeps a fixed list of texture locations and derives a haki texture location for each one in the
 * namespace of table string 72. That derived location decides which images get processed and is
 * returned by the legend item lookup. Processing rests on computeHakiMask, which flood-fills
 * opaque low-saturation pixels into 4-connected regions and keeps only the large ones.
 * applyHakiEffect uses that mask to turn a matching image grey and clear everything else.
 * applyHakiTint then recomputes the mask on the image it is given and recolours it from the
 * sword's armament base, bonus and multiplier. The only shared state is the private static texture
 * list, which nothing here modifies.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Builds grayscale haki variants of sword textures and tints them
 * with the player's sword armament colour.
 */
@OnlyIn(Dist.CLIENT)
public final class HakiAura {

    /** maximum saturation for a pixel to count as grayscale. */
    private static final float SATURATION_MAX = 0.3f;

    /** source textures that get a haki variant. */
    private static final ResourceLocation[] HAKI_TEXTURES = {

        /* ===== block textures ===== */
        blockTexture(StringTable.getString(262), StringTable.getString(1759)),
        blockTexture(StringTable.getString(262), StringTable.getString(1760)),
        blockTexture(StringTable.getString(262), StringTable.getString(1761)),
        blockTexture(StringTable.getString(262), StringTable.getString(1762)),
        blockTexture(StringTable.getString(262), StringTable.getString(1763)),
        blockTexture(StringTable.getString(262), StringTable.getString(1764)),
        blockTexture(StringTable.getString(262), StringTable.getString(1765)),
        blockTexture(StringTable.getString(262), StringTable.getString(1766)),
        blockTexture(StringTable.getString(262), StringTable.getString(1767)),
        blockTexture(StringTable.getString(262), StringTable.getString(1768)),
        blockTexture(StringTable.getString(262), StringTable.getString(1571)),
        blockTexture(StringTable.getString(262), StringTable.getString(1769)),
        blockTexture(StringTable.getString(262), StringTable.getString(1770)),
        blockTexture(StringTable.getString(262), StringTable.getString(1771)),
        blockTexture(StringTable.getString(262), StringTable.getString(1772)),
        blockTexture(StringTable.getString(262), StringTable.getString(1773)),
        blockTexture(StringTable.getString(262), StringTable.getString(1774)),
        blockTexture(StringTable.getString(262), StringTable.getString(1568)),
        blockTexture(StringTable.getString(262), StringTable.getString(1775)),
        blockTexture(StringTable.getString(262), StringTable.getString(1776)),
        blockTexture(StringTable.getString(262), StringTable.getString(1777)),
        blockTexture(StringTable.getString(262), StringTable.getString(1778)),
        blockTexture(StringTable.getString(262), StringTable.getString(1779)),
        blockTexture(StringTable.getString(262), StringTable.getString(1780)),
        blockTexture(StringTable.getString(262), StringTable.getString(1781)),
        blockTexture(StringTable.getString(262), StringTable.getString(1782)),
        blockTexture(StringTable.getString(262), StringTable.getString(1783)),
        blockTexture(StringTable.getString(262), StringTable.getString(1784)),
        blockTexture(StringTable.getString(262), StringTable.getString(1785)),
        blockTexture(StringTable.getString(262), StringTable.getString(1786)),
        blockTexture(StringTable.getString(262), StringTable.getString(1787)),
        blockTexture(StringTable.getString(262), StringTable.getString(1788)),
        blockTexture(StringTable.getString(262), StringTable.getString(1789)),
        blockTexture(StringTable.getString(262), StringTable.getString(1790)),
        blockTexture(StringTable.getString(262), StringTable.getString(1791)),
        blockTexture(StringTable.getString(262), StringTable.getString(1792)),
        blockTexture(StringTable.getString(262), StringTable.getString(1793)),
        blockTexture(StringTable.getString(262), StringTable.getString(1570)),
        blockTexture(StringTable.getString(262), StringTable.getString(1794)),
        blockTexture(StringTable.getString(262), StringTable.getString(1795)),
        blockTexture(StringTable.getString(262), StringTable.getString(1796)),
        blockTexture(StringTable.getString(262), StringTable.getString(1797)),
        blockTexture(StringTable.getString(262), StringTable.getString(1798)),
        blockTexture(StringTable.getString(262), StringTable.getString(1799)),
        blockTexture(StringTable.getString(262), StringTable.getString(1800)),
        blockTexture(StringTable.getString(262), StringTable.getString(1801)),
        blockTexture(StringTable.getString(262), StringTable.getString(1802)),
        blockTexture(StringTable.getString(262), StringTable.getString(1803)),
        blockTexture(StringTable.getString(262), StringTable.getString(1804)),
        blockTexture(StringTable.getString(262), StringTable.getString(1805)),
        blockTexture(StringTable.getString(262), StringTable.getString(1806)),
        blockTexture(StringTable.getString(262), StringTable.getString(1807)),
        blockTexture(StringTable.getString(262), StringTable.getString(1808)),
        blockTexture(StringTable.getString(883), StringTable.getString(1809)),
        blockTexture(StringTable.getString(883), StringTable.getString(1810)),
        blockTexture(StringTable.getString(883), StringTable.getString(1811)),
        blockTexture(StringTable.getString(883), StringTable.getString(1812)),
        blockTexture(StringTable.getString(883), StringTable.getString(1813)),
        blockTexture(StringTable.getString(883), StringTable.getString(1814)),
        blockTexture(StringTable.getString(883), StringTable.getString(1815)),
        blockTexture(StringTable.getString(883), StringTable.getString(1816)),

        /* ===== legend item textures ===== */
        legendTexture(StringTable.getString(1817)),
        legendTexture(StringTable.getString(1818)),
        legendTexture(StringTable.getString(1819)),
        legendTexture(StringTable.getString(1820)),
        legendTexture(StringTable.getString(1821)),
        legendTexture(StringTable.getString(1822)),
        legendTexture(StringTable.getString(1823)),
        legendTexture(StringTable.getString(1824)),
        legendTexture(StringTable.getString(1825)),
        legendTexture(StringTable.getString(1826)),
        legendTexture(StringTable.getString(1827)),
        legendTexture(StringTable.getString(1828)),
        legendTexture(StringTable.getString(1829)),
        legendTexture(StringTable.getString(1830)),
        legendTexture(StringTable.getString(1831)),
        legendTexture(StringTable.getString(1832)),
    };

    /** brightness a pixel needs in the first mask pass. */
    private static final float BRIGHTNESS_MIN = 0.4f;
    /** minimum region size, relative to total texture pixels. */
    private static final double NOISE_RATIO = 0.01;

    /**
     * Puts the given directory in the namespace slot and builds the path
     * textures/block/<type>.png, which findLegendItemTexture later compares after stripping it.
     */
    private static ResourceLocation blockTexture(String weaponDir, String type) {
        return new ResourceLocation(weaponDir, "textures/block/" + type + ".png");
    }

    /**
     * Unlike blockTexture, the namespace here is always table string 72, so every legend entry
     * shares one namespace and only the type varies.
     */
    private static ResourceLocation legendTexture(String type) {
        return new ResourceLocation(StringTable.getString(72), "textures/item/legend/" + type + ".png");
    }

    /** strips the fixed prefix and suffix from the texture path. */
    private static String stripItemPrefix(ResourceLocation loc) {
        // Only lengths are used: this drops as many leading characters as table string 1758 has
        // and as many trailing characters as table string 801 has, without checking the text
        // itself. The path must be at least that long in total, or substring throws.
        String p = loc.m_135815_();
        return p.substring(StringTable.getString(1758).length(), p.length() - StringTable.getString(801).length());
    }

    private HakiAura() {}

    /** true when the empowerment is present and the sword bonus is above 0.01. */
    public static boolean hasSwordBuff(float[] empowerment) {
        // A null array returns false before ArmamentStats is consulted.
        if (empowerment == null)
            return false;
        // The supplier passes only when the SWORD bonus is strictly above 0.01, so a bonus of
        // exactly 0.01 gives false; what whenBuffed does with the array and the supplier is up to
        // ArmamentStats.
        return ArmamentStats.whenBuffed(empowerment, () -> ArmamentStats.getBonus(ArmamentStats.WeaponType.SWORD) > 0.01f);
    }

    /** maps a texture to its haki block texture location. */
    public static ResourceLocation hakiTexture(ResourceLocation blockTex) {
        // Only the final path segment survives through baseName, so entries from different
        // namespaces or directories that share a file name map to the same haki location.
        return new ResourceLocation(StringTable.getString(72), "block/haki_" + baseName(blockTex));
    }

    /** finds the haki texture for the entry whose stripped path matches the given location, or null. */
    public static ResourceLocation findLegendItemTexture(ResourceLocation blockTex) {
        // Linear scan in array order; the first entry whose namespace and stripped path both match
        // wins, so a later duplicate is never reached.
        for (ResourceLocation ht : HAKI_TEXTURES) {
            // Comparing the namespace first skips entries from other namespaces before
            // stripItemPrefix runs on them.
            if (!blockTex.m_135827_().equals(ht.m_135827_()))
                continue;
            if (blockTex.m_135815_().equals(stripItemPrefix(ht))) {
                return hakiTexture(ht);
            }
        }
        // null means no listed entry matched, and callers must handle it.
        return null;
    }

    /**
     * Mask of grayscale pixels lying in connected regions of at least the
     * minimum size.  The first pass also requires brightness &gt;= 0.4; if
     * fewer than 3% of the pixels pass it, the brightness requirement is dropped.
     */
    public static boolean[] computeHakiMask(NativeImage img) {

        // The first pass applies the brightness requirement.
        boolean[] primary = floodMask(img, true);
        int pc = 0;
        for (boolean b : primary) if (b) ++pc;
        // The threshold is 3% of all pixels, transparent ones included. For a 16x16 image, 256 *
        // 0.03 = 7.68, so 7 or fewer kept pixels trigger the second pass. That pass ignores
        // brightness, and its result is returned even if it is also sparse.
        if (pc < primary.length * 0.03) {
            return floodMask(img, false);
        }
        return primary;
    }

    /**
     * Core flood-fill implementation.  Opaque candidate pixels are grouped
     * into 4-connected regions; regions below the minimum size are dropped.
     * @param requireBright if true: candidates must have saturation &lt;= 0.3 AND brightness &gt;= 0.4.
     *                      if false: candidates must have saturation &lt;= 0.3 only (grayscale fallback).
     */
    private static boolean[] floodMask(NativeImage img, boolean requireBright) {
        // n is the pixel count; every array below is indexed by py * w + px.
        int w = img.m_84982_(), h = img.m_85084_(), n = w * h;
        boolean[] candidate = new boolean[n];
        for (int py = 0; py < h; py++)
            for (int px = 0; px < w; px++) {
                int argb = img.m_84985_(px, py);
                // Pixels whose alpha byte is 0 stay false and never join a region; any non-zero
                // alpha counts as opaque.
                if ((argb >>> 24) == 0) continue;
                // Red comes from the low byte and blue from bits 16 to 23, the same byte order
                // applyGrayMask and applyHakiTint use when writing pixels back.
                int sr = argb & 0xFF, sg = (argb >> 8) & 0xFF, sb = (argb >> 16) & 0xFF;
                float[] src = ColorUtil.rgbToHsv(sr, sg, sb);
                // Example: saturation 0.2 with brightness 0.3 passes only when requireBright is
                // false, while saturation 0.35 never passes.
                candidate[py * w + px] = src[1] <= SATURATION_MAX && (!requireBright || src[2] >= BRIGHTNESS_MIN);
            }

        boolean[] visited = new boolean[n];
        // A pixel is marked visited when it is pushed, so it is pushed at most once and n slots
        // are enough for both stack and region.
        int[] stack = new int[n], region = new int[n];
        // The minimum is 1% of all pixels but never below 4. A 16x16 image gives 2.56, so 4; a
        // 64x64 image gives 40.96, truncated to 40.
        int minSize = (int) Math.max(4.0, n * NOISE_RATIO);
        // Each candidate not yet visited starts a new region; pixels already absorbed into an
        // earlier region are skipped.
        for (int start = 0; start < candidate.length; start++) {
            if (!candidate[start] || visited[start])
                continue;
            int sp = 0, rc = 0;
            stack[sp++] = start;
            // Marking on push rather than on pop keeps a pixel from entering the stack twice.
            visited[start] = true;
            while (sp > 0) {
                int p = stack[--sp];
                region[rc++] = p;
                int x = p % w, y = p / w;
                // Neighbours off the edge become -1 and are skipped; the x bounds stop p - 1 and p
                // + 1 from wrapping onto the previous or next row.
                for (int k : new int[]{x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1})
                    if (k >= 0 && candidate[k] && !visited[k]) {
                        visited[k] = true;
                        stack[sp++] = k;
                    }
            }
            // Small regions are cleared in place. This cannot affect other regions, because none
            // of their pixels border this one and visited stops them being revisited.
            if (rc < minSize)
                for (int i = 0; i < rc; i++) candidate[region[i]] = false;
        }
        // The candidate array is itself the mask: it is true only for qualifying pixels in regions
        // of at least minSize.
        return candidate;
    }

    private static String baseName(ResourceLocation loc) {
        String p = loc.m_135815_();
        // Takes the text after the last '/' (the whole path if there is none, since lastIndexOf
        // gives -1) and drops as many trailing characters as table string 801 has.
        return p.substring(p.lastIndexOf('/') + 1, p.length() - StringTable.getString(801).length());
    }

    /** turns the image into its grayscale haki mask when the location is one of the haki textures. */
    public static void applyHakiEffect(ResourceLocation orig, NativeImage img) {
        // Each entry is compared through its haki location, not the entry itself. The first match
        // processes the image and returns; an image with no match is left untouched.
        for (ResourceLocation ht : HAKI_TEXTURES) {
            if (orig.equals(hakiTexture(ht))) {
                applyGrayMask(img);
                return;
            }
        }
    }

    /**
     * Clears opaque pixels outside the mask and turns masked pixels
     * into grayscale using their HSV brightness.
     */
    private static void applyGrayMask(NativeImage img) {
        // The mask is computed from the unmodified image before any pixel is written.
        boolean[] sw = computeHakiMask(img);
        for (int y = 0; y < img.m_85084_(); y++)
            for (int x = 0; x < img.m_84982_(); x++) {
                int p = img.m_84985_(x, y), a = p >>> 24;
                if (a == 0) continue;
                // Opaque pixels outside the mask are set to 0, which makes them fully transparent.
                if (!sw[y*img.m_84982_()+x]) { img.m_84988_(x, y, 0); continue; }
                int sr = p&0xFF, sg=(p>>8)&0xFF, sb=(p>>16)&0xFF;
                float[] src = ColorUtil.rgbToHsv(sr, sg, sb);
                // The HSV value becomes the grey level: a value of 0.6 gives round(153.0) = 153 in
                // all three channels, and the original alpha is kept.
                int v = Math.round(src[2] * 255f);
                img.m_84988_(x, y, (a<<24)|(v<<16)|(v<<8)|v);
            }
    }

    /**
     * Applies the player's sword armament color to an already-grayscale
     * haki texture.  Only masked pixels are tinted; their brightness is
     * scaled by the player's multiplier.
     */
    public static void applyHakiTint(NativeImage img) {
        // Hue comes from the base, saturation from the bonus capped at 1, and the multiplier
        // scales brightness below.
        float h = ArmamentStats.getBase(ArmamentStats.WeaponType.SWORD);
        float s = Math.min(1f, ArmamentStats.getBonus(ArmamentStats.WeaponType.SWORD));
        float mul = ArmamentStats.getMultiplier(ArmamentStats.WeaponType.SWORD);

        // The mask is recomputed here, so the result depends on the image as passed in; after
        // applyGrayMask, every remaining opaque pixel is grey.
        boolean[] sw = computeHakiMask(img);

        for (int y = 0; y < img.m_85084_(); y++)
            for (int x = 0; x < img.m_84982_(); x++) {
                int p = img.m_84985_(x, y), a = p >>> 24;
                if (a == 0) continue;
                int sr = p&0xFF, sg=(p>>8)&0xFF, sb=(p>>16)&0xFF;
                float[] src = ColorUtil.rgbToHsv(sr, sg, sb);
                // Opaque pixels outside the mask keep their original colour.
                if (sw[y*img.m_84982_()+x]) {
                    // Brightness is scaled, then clamped: a value of 0.5 with multiplier 1.5 gives
                    // 0.75, while 0.8 gives 1.2, which clamps to 1.
                    int c = ColorUtil.hsvToRgb(h, s, Math.min(1f, src[2] * mul));
                    // Moves c's low byte to bits 16 to 23 and its bits 16 to 23 to the low byte,
                    // keeps the middle byte, and carries the pixel's alpha over.
                    img.m_84988_(x, y, (a<<24)|((c&0xFF)<<16)|(((c>>8)&0xFF)<<8)|((c>>16)&0xFF));
                }
            }
    }
}
