/*
 * Keeps a fixed list of weapon block textures from two namespaces and maps each to a voidcentury
 * haki_ sprite name and an infused_ sprite name. refreshAtlasTextures reads each source image and
 * writes it, tinted with the sword color when tinting is on, straight into the matching haki_
 * sprite of the built block atlas, level by level with its own downsampled mipmaps. processTexture
 * instead edits an image handed in for a location, giving infused_ variants a dark noise pattern
 * with red patches and haki_ variants the tint. Both edits only touch visible pixels whose
 * saturation is at or under saturationCutoff, using the HSV helpers of ArmamentTextures.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Recolore as texturas de bloco das armas com a cor do Haki de espada (variantes {@code haki_})
 * e gera as variantes {@code infused_} com um padrão de ruído.
 */
@OnlyIn(Dist.CLIENT)
public final class HakiBlockTextures {
    /**
     * Entries must have the form textures/block/<name>.png, since baseName strips the folder and
     * the .png suffix; the lookups scan this array in order and stop at the first match.
     */
    private static final ResourceLocation[] blockTextures = {
            blockTexture("minepiece", "ace"),
            blockTexture("minepiece", "amanomurakumo_sword"),
            blockTexture("minepiece", "amenohabakiri"),
            blockTexture("minepiece", "battlesmasher"),
            blockTexture("minepiece", "biscuit_warrrior"),
            blockTexture("minepiece", "bramenko_hammer"),
            blockTexture("minepiece", "brook_sword"),
            blockTexture("minepiece", "cat_claws"),
            blockTexture("minepiece", "clothes_krieg"),
            blockTexture("minepiece", "dyna_stones"),
            blockTexture("minepiece", "enma"),
            blockTexture("minepiece", "griffon"),
            blockTexture("minepiece", "hook"),
            blockTexture("minepiece", "jack_skicle"),
            blockTexture("minepiece", "jitte"),
            blockTexture("minepiece", "kikoku"),
            blockTexture("minepiece", "kiribachi"),
            blockTexture("minepiece", "kitetsu_sandai"),
            blockTexture("minepiece", "kitetsu_shodai"),
            blockTexture("minepiece", "kumashi"),
            blockTexture("minepiece", "long_stick"),
            blockTexture("minepiece", "metal_rod"),
            blockTexture("minepiece", "mihawk_knife"),
            blockTexture("minepiece", "mogura"),
            blockTexture("minepiece", "murakumogiri"),
            blockTexture("minepiece", "note_shield"),
            blockTexture("minepiece", "onitake_armament"),
            blockTexture("minepiece", "pencil"),
            blockTexture("minepiece", "perona_umbrella"),
            blockTexture("minepiece", "perosperos_staff"),
            blockTexture("minepiece", "pistol"),
            blockTexture("minepiece", "pistol_golden"),
            blockTexture("minepiece", "pretzel"),
            blockTexture("minepiece", "rifle"),
            blockTexture("minepiece", "rocket_launcher"),
            blockTexture("minepiece", "senriku"),
            blockTexture("minepiece", "shark_guitar"),
            blockTexture("minepiece", "shusui"),
            blockTexture("minepiece", "spear"),
            blockTexture("minepiece", "spear_2"),
            blockTexture("minepiece", "sword_alber"),
            blockTexture("minepiece", "sword_default"),
            blockTexture("minepiece", "sword_fujitora"),
            blockTexture("minepiece", "sword_kaku"),
            blockTexture("minepiece", "sword_napoleon"),
            blockTexture("minepiece", "sword_s_hawk"),
            blockTexture("minepiece", "sword_shiryu"),
            blockTexture("minepiece", "takeru"),
            blockTexture("minepiece", "uta_lance"),
            blockTexture("minepiece", "uta_shield"),
            blockTexture("minepiece", "wado_ichimonji"),
            blockTexture("minepiece", "weapon_ulti"),
            blockTexture("minepiece", "yoru"),

            blockTexture("hakminepiece", "axe_gaban"),
            blockTexture("hakminepiece", "rockssword"),
            blockTexture("hakminepiece", "samurai_sword"),
            blockTexture("hakminepiece", "saturn_rod"),
            blockTexture("hakminepiece", "shield_jil"),
            blockTexture("hakminepiece", "sigure"),
            blockTexture("hakminepiece", "spear_jil"),
            blockTexture("hakminepiece", "zoro_sword_1")
    };

    private HakiBlockTextures() {
    }

    /**
     * Example: ("minepiece", "ace") gives minepiece:textures/block/ace.png.
     */
    private static ResourceLocation blockTexture(String namespace, String name) {
        return new ResourceLocation(namespace, "textures/block/" + name + ".png");
    }

    /**
     * Lê cada textura de bloco, tinge (se ativo) e escreve no sprite da variante
     * {@code haki_} do atlas de blocos, junto com os mipmaps.
     */
    public static void refreshAtlasTextures() {
        Minecraft minecraft = Minecraft.m_91087_();
        TextureManager textureManager = minecraft.m_91097_();
        if (textureManager == null) {
            return;
        }

        // Read once, so every sprite in this pass is either tinted or written untinted.
        boolean coloring = isTintEnabled();

        // Anything other than a TextureAtlas, null included, ends the refresh with a log line.
        AbstractTexture atlasTarget = textureManager.m_174786_(TextureAtlas.f_118259_, null);
        if (!(atlasTarget instanceof TextureAtlas atlas)) {
            VoidCenturyMod.LOGGER.info("[lamina] atlas de blocos nao encontrado");
            return;
        }

        int written = 0;
        int missing = 0;
        // The uploads in writeMipmaps take no texture handle, so they go to whatever texture is
        // bound; binding the atlas once here is what points every sprite write at it.
        RenderSystem.bindTexture(atlas.m_117963_());
        for (ResourceLocation base : blockTextures) {
            NativeImage image = loadNativeImage(minecraft, base);
            if (image == null) {
                continue;
            }

            // Só escreve se o sprite existe e tem o tamanho da imagem lida
            TextureAtlasSprite sprite = atlas.m_118316_(hakiVariant(base));
            // The upload covers the image's full width and height from the sprite's origin, so a
            // size mismatch would write over neighbouring sprites. The image is closed here
            // because otherwise only writeMipmaps closes it.
            if (sprite == null || sprite.m_245424_().m_246492_() != image.m_84982_()
                    || sprite.m_245424_().m_245330_() != image.m_85084_()) {
                missing++;
                image.close();
                continue;
            }

            // With tinting off the plain source pixels are still written, which puts the haki_
            // sprite back to the untinted look.
            if (coloring) {
                applySwordTint(image);
            }

            // writeMipmaps takes the image over and closes it.
            writeMipmaps(image, sprite.m_174743_(), sprite.m_174744_());
            written++;
        }

        // Files that could not be read are counted in neither total.
        VoidCenturyMod.LOGGER.debug("[lamina] escritas={} sem sprite={} pintando={} matiz={}",
                written, missing, coloring, HakiStats.getHue(HakiStats.Kind.SWORD));
    }

    /** Se as espadas são tingidas (saturação da cor de espada acima de 0.01). */
    public static boolean isTintEnabled() {
        // Example: a sword saturation of 0.0 or 0.01 turns tinting off; 0.02 turns it on.
        return HakiStats.getSaturation(HakiStats.Kind.SWORD) > 0.01F;
    }

    /** Variante tingida ({@code haki_}) de uma textura de bloco. */
    public static ResourceLocation hakiVariant(ResourceLocation base) {
        // The source namespace is dropped: minepiece:textures/block/ace.png becomes
        // voidcentury:block/haki_ace.
        return new ResourceLocation("voidcentury", "block/haki_" + baseName(base));
    }

    /** Variante {@code haki_} correspondente a uma textura de bloco, ou null se não fizer parte das tingidas. */
    public static ResourceLocation findHakiVariant(ResourceLocation base) {
        // Matches by namespace and by a path without textures/ or .png: minepiece:block/ace
        // returns voidcentury:block/haki_ace, while hakminepiece:block/ace returns null because
        // that pair is not in the list.
        for (ResourceLocation t : blockTextures) {
            if (base.m_135827_().equals(t.m_135827_())
                    && base.m_135815_().equals("block/" + baseName(t))) {
                return hakiVariant(t);
            }
        }
        return null;
    }

    /** Variante com padrão de Infusão ({@code infused_}) de uma textura de bloco. */
    public static ResourceLocation infusedVariant(ResourceLocation base) {
        return new ResourceLocation("voidcentury", "block/infused_" + baseName(base));
    }

    /**
     * Same matching as findHakiVariant, returning the infused_ name instead.
     */
    public static ResourceLocation findInfusedVariant(ResourceLocation base) {
        for (ResourceLocation t : blockTextures) {
            if (base.m_135827_().equals(t.m_135827_())
                    && base.m_135815_().equals("block/" + baseName(t))) {
                return infusedVariant(t);
            }
        }
        return null;
    }

    /**
     * Textura da Infusão: os pixels visíveis pouco saturados recebem uma cor escura
     * com manchas vermelhas segundo um ruído de valor, e bordas avermelhadas.
     */
    private static void applyNoisePattern(NativeImage image, int seed) {
        // Runs in two passes: the mask is filled before any pixel is rewritten, so recoloring one
        // pixel never changes how another is classified.
        int width = image.m_84982_();
        int height = image.m_85084_();

        // Marca os pixels visíveis com saturação até o limite
        boolean[] colored = new boolean[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int abgr = image.m_84985_(x, y);
                if (abgr >>> 24 == 0) {
                    continue;
                }
                // Only visible pixels at or under the saturation cutoff are marked; saturated and
                // transparent pixels keep their colors.
                colored[y * width + x] = ArmamentTextures
                        .rgbToHsv(abgr & 0xFF, (abgr >> 8) & 0xFF, (abgr >> 16) & 0xFF)[1] <= saturationCutoff;
            }
        }

        // Escala do ruído proporcional à largura (mínimo 2.5)
        float scale = Math.max(2.5F, width / 6.0F);
        // For a 16-pixel-wide image the scale is 16/6, about 2.67 pixels per noise cell; at width
        // 15 or less the 2.5 floor applies.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (!colored[y * width + x]) {
                    continue;
                }
                int abgr = image.m_84985_(x, y);
                int alpha = abgr >>> 24;
                // street is the pixel's HSV value, 0 to 1, and sets how bright the dark base color
                // is.
                float street = ArmamentTextures.rgbToHsv(abgr & 0xFF, (abgr >> 8) & 0xFF, (abgr >> 16) & 0xFF)[2];

                // cor base escura, proporcional ao brilho do pixel
                float base = 18.0F + 46.0F * street;
                // base is the red channel, written to the low byte at the end. A white pixel
                // (street 1) starts at red 64, green 9, blue 16; a black one at 18, 3, 6.
                float g = 3.0F + 6.0F * street;
                float b = 6.0F + 10.0F * street;

                // ruído em duas escalas
                float n = 0.65F * (1.0F - Math.abs(2.0F * valueNoise(x / scale, y / scale, seed) - 1.0F))
                        + 0.35F * (1.0F - Math.abs(2.0F * valueNoise(x / (scale * 0.5F), y / (scale * 0.5F), seed * 31 + 7) - 1.0F));

                // Each octave folds its noise into a ridge, 1 - |2v - 1|, which is 1 at v = 0.5
                // and 0 at the ends; the weights 0.65 and 0.35 keep n in [0,1]. Above 0.86 the
                // pixel turns bright red: n = 0.93 gives t = 0.5 and (255, 75, 40).
                if (n > 0.86F) {
                    // ruído alto: vermelho vivo
                    float t = (n - 0.86F) / 0.14F;
                    base = 255.0F;
                    g = 40.0F + 70.0F * t;
                    b = 30.0F + 20.0F * t;
                } else if (n > 0.72F) {
                    // faixa intermediária: transição para vermelho
                    float t = (n - 0.72F) / 0.14F;
                    // Blends toward (200,18,22): n = 0.79 gives t = 0.5, so a white pixel's red
                    // goes from 64 to 132. At n = 0.86 it reaches the target, and above that the
                    // bright branch takes over.
                    base += (200.0F - base) * t;
                    g += (18.0F - g) * t;
                    b += (22.0F - b) * t;
                }

                // borda com a transparência: vermelho mais forte
                if (isNearTransparent(colored, image, x, y, width, height)) {
                    // Max rather than assignment, so an edge pixel already bright from the noise
                    // keeps its higher green and blue.
                    base = Math.max(base, 225.0F);
                    g = Math.max(g, 30.0F);
                    b = Math.max(b, 30.0F);
                }

                // Every channel stays between 0 and 255 by construction; the floats are truncated
                // and the original alpha is kept.
                image.m_84988_(x, y, (alpha << 24) | ((int) b << 16) | ((int) g << 8) | (int) base);
            }
        }
    }

    /** True se algum vizinho (4-conexo) não está marcado e é transparente: pixel de borda. */
    private static boolean isNearTransparent(boolean[] colored, NativeImage image, int x, int y, int width, int height) {
        // Neighbors outside the image are skipped, so a pixel on the image border counts as an
        // edge only if an in-bounds neighbor is transparent.
        int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int[] d : dirs) {
            int nx = x + d[0];
            int ny = y + d[1];
            if (nx < 0 || ny < 0 || nx >= width || ny >= height) {
                continue;
            }
            if (!colored[ny * width + nx] && (image.m_84985_(nx, ny) >>> 24) == 0) {
                return true;
            }
        }
        return false;
    }

    /** Value noise 2D (grade de hash com interpolação suave), em [0,1]. */
    private static float valueNoise(float x, float y, int seed) {
        // Math.floor rather than a cast keeps negative coordinates in the right lattice cell. The
        // weights follow the smoothstep curve 3t²-2t³: at x = 2.5 the fraction is 0.5, the weight
        // 0.5, and the result the midpoint of the two corners. As a blend of four values in [0,1],
        // the result stays in [0,1].
        int ix = (int) Math.floor(x);
        int iy = (int) Math.floor(y);
        float fx = x - ix;
        float fy = y - iy;
        float sx = fx * fx * (3.0F - 2.0F * fx);
        float sy = fy * fy * (3.0F - 2.0F * fy);
        float a = hashNoise(ix, iy, seed);
        float b = hashNoise(ix + 1, iy, seed);
        float c = hashNoise(ix, iy + 1, seed);
        float d = hashNoise(ix + 1, iy + 1, seed);
        float ab = a + (b - a) * sx;
        float cd = c + (d - c) * sx;
        return ab + (cd - ab) * sy;
    }

    /** Hash inteiro de um ponto da grade -> [0,1]. */
    private static float hashNoise(int x, int y, int seed) {
        // Int multiplication wraps on overflow in Java, so the same lattice point and seed always
        // give the same value; the low 16 bits divided by 65535 map it onto [0,1].
        int h = x * 374761393 + y * 668265263 + seed * 144269504;
        h = (h ^ (h >>> 13)) * 1274126177;
        h = h ^ (h >>> 16);
        return (h & 0xFFFF) / 65535.0F;
    }

    /** Escreve o sprite no atlas: nível 0 = imagem, depois mipmaps descendo; fecha a imagem no fim. */
    private static void writeMipmaps(NativeImage base, int x, int y) {
        int maxLevel = Minecraft.m_91087_().f_91066_.m_232119_().m_231551_();

        NativeImage image = base;
        for (int level = 0; level <= maxLevel; level++) {
            // Level n goes to the sprite origin shifted right by n: a sprite at (32,16) is written
            // at (8,4) on level 2, matching the halved image.
            image.m_85013_(level, x >> level, y >> level,
                    0, 0, image.m_84982_(), image.m_85084_(), false, false, false, false);

            // Stops once either side is 1 pixel, since halving further would give a zero size. A
            // 16x16 sprite writes 16, 8, 4, 2 and 1 when maxLevel allows that many.
            if (image.m_84982_() <= 1 || image.m_85084_() <= 1) {
                break;
            }

            NativeImage smaller = downsample(image);
            // Only intermediate images are closed in the loop; the base is closed once at the end,
            // so the caller must not use it after this call.
            if (image != base) {
                image.close();
            }
            image = smaller;
        }

        if (image != base) {
            image.close();
        }

        base.close();
    }

    private static NativeImage downsample(NativeImage src) {
        // Integer halving drops a trailing odd row or column: a 5-wide source gives 2, built from
        // columns 0 to 3.
        NativeImage dest = new NativeImage(src.m_84982_() / 2, src.m_85084_() / 2, false);
        for (int y = 0; y < dest.m_85084_(); y++) {
            for (int x = 0; x < dest.m_84982_(); x++) {
                int c00 = src.m_84985_(x * 2, y * 2);
                int c10 = src.m_84985_(x * 2 + 1, y * 2);
                int c01 = src.m_84985_(x * 2, y * 2 + 1);
                int c11 = src.m_84985_(x * 2 + 1, y * 2 + 1);
                dest.m_84988_(x, y, averageColor(c00, c10, c01, c11));
            }
        }
        return dest;
    }

    private static int averageColor(int c00, int c10, int c01, int c11) {
        int result = 0;
        // All four bytes, alpha included, are averaged on their own with truncation: alphas 255,
        // 255, 0, 0 give 127, so transparent texels fade the edges of smaller levels.
        for (int shift = 0; shift < 32; shift += 8) {
            int sum = ((c00 >> shift) & 0xFF) + ((c10 >> shift) & 0xFF)
                    + ((c01 >> shift) & 0xFF) + ((c11 >> shift) & 0xFF);
            result |= (sum / 4) << shift;
        }
        return result;
    }

    private static String baseName(ResourceLocation location) {
        String path = location.m_135815_();
        int slash = path.lastIndexOf('/');
        // Expects a path ending in .png: textures/block/ace.png gives ace.
        return path.substring(slash + 1, path.length() - ".png".length());
    }

    /**
     * Processa uma textura de bloco carregada: variantes {@code infused_} recebem o padrão
     * de ruído; variantes {@code haki_} são tingidas quando o tingimento está ativo.
     */
    public static void processTexture(ResourceLocation location, NativeImage image) {
        // Infused variants are matched first and return, so they never get the tint. The seed is
        // the hash of the base path, which String.hashCode fixes, so each texture gets the same
        // pattern on every load.
        for (ResourceLocation t : blockTextures) {
            if (location.equals(infusedVariant(t))) {
                applyNoisePattern(image, t.m_135815_().hashCode());
                return;
            }
        }

        // The tint is skipped entirely when the sword saturation is at or under 0.01.
        if (!isTintEnabled()) {
            return;
        }

        for (ResourceLocation t : blockTextures) {
            if (location.equals(hakiVariant(t))) {
                applySwordTint(image);
                return;
            }
        }
    }

    private static NativeImage loadNativeImage(Minecraft minecraft, ResourceLocation location) {
        try (InputStream stream = minecraft.m_91098_().m_215595_(location)) {
            return NativeImage.m_85058_(stream);
        } catch (IOException ignored) {
            return null;
        }
    }

    private static void applySwordTint(NativeImage image) {
        float hue = HakiStats.getHue(HakiStats.Kind.SWORD);
        // Unlike recolor, the capped saturation setting becomes the output saturation directly
        // instead of scaling the pixel's own; only brightness is scaled, then capped at 1.
        float satMul = Math.min(1.0F, HakiStats.getSaturation(HakiStats.Kind.SWORD));
        float valueMul = HakiStats.getValue(HakiStats.Kind.SWORD);

        for (int y = 0; y < image.m_85084_(); y++) {
            for (int x = 0; x < image.m_84982_(); x++) {
                int abgr = image.m_84985_(x, y);
                int alpha = abgr >>> 24;
                if (alpha == 0) {
                    continue;
                }

                float[] hsv = ArmamentTextures.rgbToHsv(abgr & 0xFF, (abgr >> 8) & 0xFF, (abgr >> 16) & 0xFF);
                // Uses the same cutoff as the noise mask, so changing it changes which pixels both
                // the tint and the infused pattern touch.
                if (hsv[1] > saturationCutoff) {
                    continue;
                }

                int rgb = ArmamentTextures.hsvToRgb(hue, satMul, Math.min(1.0F, hsv[2] * valueMul));
                image.m_84988_(x, y,
                        (alpha << 24) | ((rgb & 0xFF) << 16) | (((rgb >> 8) & 0xFF) << 8) | ((rgb >> 16) & 0xFF));
            }
        }
    }

    /** Pixels com saturação HSV acima disto mantêm a cor original. */
    private static final float saturationCutoff = 0.3F;
}
