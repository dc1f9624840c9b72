/*
 * Rebuilds the haki copy of each listed weapon texture inside the client's block atlas.
 * applyHakiToAtlas reads each original PNG and finds the voidcentury:block/haki_<name> sprite of
 * the same size. When the sword haki is active it tints the image, then uploads it and its halved
 * mip levels over that sprite. Tinting builds a mask of low-saturation pixels, drops connected
 * regions that are too small, and recolours only the masked pixels with the SWORD hue, intensity
 * and brightness from InfusionSettings. findSwordTexture and applyHakiIfMatched let other code map
 * textures to the same haki sprite names.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.RyuoTextures;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Injeta os sprites de lâmina DIRETAMENTE no atlas de blocos: cada textura
 * original é relida, pintada com a cor do haki quando ativo, e escrita (com
 * mipmaps) sobre o sprite {@code voidcentury:block/haki_<nome>}.
 *
 * <p>Apenas os pixels de lâmina (pouco saturados) recebem a cor do haki.</p>
 */
@OnlyIn(Dist.CLIENT)
public final class HakiTextures {

    /**
     * Minimum HSV value (0..1) a pixel needs to count as blade on the first mask pass.
     */
    private static final float BRIGHTNESS_THRESHOLD = 0.4f;
    /**
     * Fraction of the image a connected region must reach to stay in the mask; computeMask never
     * lets the minimum fall below 4 pixels.
     */
    private static final double COVERAGE_RATIO = 0.01;
    /**
     * Maximum HSV saturation (0..1) for a pixel to be a blade candidate; more colourful pixels
     * keep their original colour.
     */
    private static final float SATURATION_THRESHOLD = 0.3f;

    /** Textura original de cada lâmina. */
    private static final ResourceLocation[] SWORD_TEXTURES = {
            blockTexture("minepiece", "ace"), blockTexture("minepiece", "amanomurakumo_sword"),
            blockTexture("minepiece", "amenohabakiri"), blockTexture("minepiece", "battlesmasher"),
            blockTexture("minepiece", "biscuit_warrrior"), blockTexture("minepiece", "bramenko_hammer"),
            blockTexture("minepiece", "brook_sword"), blockTexture("minepiece", "cat_claws"),
            blockTexture("minepiece", "clothes_krieg"), blockTexture("minepiece", "dyna_stones"),
            blockTexture("minepiece", "enma"), blockTexture("minepiece", "griffon"),
            blockTexture("minepiece", "hook"), blockTexture("minepiece", "jack_skicle"),
            blockTexture("minepiece", "jitte"), blockTexture("minepiece", "kikoku"),
            blockTexture("minepiece", "kiribachi"), blockTexture("minepiece", "kitetsu_sandai"),
            blockTexture("minepiece", "kitetsu_shodai"), blockTexture("minepiece", "kumashi"),
            blockTexture("minepiece", "long_stick"), blockTexture("minepiece", "metal_rod"),
            blockTexture("minepiece", "mihawk_knife"), blockTexture("minepiece", "mogura"),
            blockTexture("minepiece", "murakumogiri"), blockTexture("minepiece", "note_shield"),
            blockTexture("minepiece", "onitake_armament"), blockTexture("minepiece", "pencil"),
            blockTexture("minepiece", "perona_umbrella"), blockTexture("minepiece", "perosperos_staff"),
            blockTexture("minepiece", "pistol"), blockTexture("minepiece", "pistol_golden"),
            blockTexture("minepiece", "pretzel"), blockTexture("minepiece", "rifle"),
            blockTexture("minepiece", "rocket_launcher"), blockTexture("minepiece", "senriku"),
            blockTexture("minepiece", "shark_guitar"), blockTexture("minepiece", "shusui"),
            blockTexture("minepiece", "spear"), blockTexture("minepiece", "spear_2"),
            blockTexture("minepiece", "sword_alber"), blockTexture("minepiece", "sword_default"),
            blockTexture("minepiece", "sword_fujitora"), blockTexture("minepiece", "sword_kaku"),
            blockTexture("minepiece", "sword_napoleon"), blockTexture("minepiece", "sword_s_hawk"),
            blockTexture("minepiece", "sword_shiryu"), blockTexture("minepiece", "takeru"),
            blockTexture("minepiece", "uta_lance"), blockTexture("minepiece", "uta_shield"),
            blockTexture("minepiece", "wado_ichimonji"), blockTexture("minepiece", "weapon_ulti"),
            blockTexture("minepiece", "yoru"),
            blockTexture("hakminepiece", "axe_gaban"), blockTexture("hakminepiece", "rockssword"),
            blockTexture("hakminepiece", "samurai_sword"), blockTexture("hakminepiece", "saturn_rod"),
            blockTexture("hakminepiece", "shield_jil"), blockTexture("hakminepiece", "sigure"),
            blockTexture("hakminepiece", "spear_jil"), blockTexture("hakminepiece", "zoro_sword_1"),
            // Texturas item/legend do proprio mod
            legendTexture("champion_blade"), legendTexture("elbaf_greatsword"),
            legendTexture("kirin_horn"), legendTexture("thorn_lash"),
            legendTexture("void_lance"), legendTexture("killingham_trident"),
            legendTexture("gram"), legendTexture("fragrach"),
            legendTexture("imu_void"), legendTexture("kitten_no_oto"),
            legendTexture("amor"), legendTexture("nemesis"),
            legendTexture("loguinos"), legendTexture("imu_trident"),
            legendTexture("stigma"),
    };

    /**
     * Only static members; no instances are created.
     */
    private HakiTextures() {}

    /**
     * Reescreve, no atlas de blocos, o sprite haki de cada lâmina com a
     * textura original, pintada quando o haki está ativo.
     */
    public static void applyHakiToAtlas() {
        Minecraft mc = Minecraft.m_91087_();
        // Without the object that holds the atlas there is nowhere to upload, so the method
        // returns before reading any file.
        if (mc.m_91097_() == null) {
            return;
        }
        // The flag is read once, so every sprite in this pass is either tinted or restored to the
        // original, never a mix.
        boolean pintando = isHakiActive();
        if (mc.m_91097_().m_174786_(TextureAtlas.f_118259_, null) instanceof TextureAtlas atlas) {
            int escritas = 0;
            int semSprite = 0;
            // Binds the atlas texture before any upload, because writeMipmaps writes into whatever
            // texture is currently bound.
            RenderSystem.bindTexture(atlas.m_117963_());
            for (ResourceLocation recurso : SWORD_TEXTURES) {
                NativeImage img = loadImage(mc, recurso);
                // A missing or unreadable texture is skipped without being counted in either
                // total.
                if (img == null) {
                    continue;
                }
                TextureAtlasSprite sprite = atlas.m_118316_(toHakiLocation(recurso));
                // Uploading an image of another size would overwrite neighbouring sprites, so only
                // an exact width and height match is written; the image is closed here because
                // writeMipmaps never receives it.
                if (sprite == null
                        || sprite.m_245424_().m_246492_() != img.m_84982_()
                        || sprite.m_245424_().m_245330_() != img.m_85084_()) {
                    semSprite++;
                    img.close();
                    continue;
                }
                if (pintando) {
                    tintSwordPixels(img);
                }
                // The sprite's origin in the atlas is passed so each mip level lands at that
                // origin shifted right by the level.
                writeMipmaps(img, sprite.m_174743_(), sprite.m_174744_());
                escritas++;
            }
            VoidCenturyMod.LOGGER.debug("[lamina] escritas={} sem sprite={} pintando={} matiz={}",
                    escritas, semSprite, pintando, InfusionSettings.hue(InfusionSettings.HakiType.SWORD));
        } else {
            VoidCenturyMod.LOGGER.info("[lamina] atlas de blocos nao encontrado");
        }
    }

    /** Verdadeiro quando a intensidade do haki de lâmina passa de 0.01. */
    public static boolean isHakiActive() {
        // Any intensity above 0.01 counts as active, so a slider left at a tiny value still tints.
        return InfusionSettings.intensity(InfusionSettings.HakiType.SWORD) > 0.01f;
    }

    /** Sprite haki da textura: {@code voidcentury:block/haki_<nome>}. */
    public static ResourceLocation toHakiLocation(ResourceLocation recurso) {
        // Only the file name is kept, so textures/item/legend/gram.png becomes
        // voidcentury:block/haki_gram and textures/block/ace.png becomes
        // voidcentury:block/haki_ace.
        return new ResourceLocation("voidcentury", "block/haki_" + textureBaseName(recurso));
    }

    /**
     * Sprite haki da lâmina cuja textura é {@code recurso} (caminho sem
     * {@code textures/} e {@code .png}), ou null se nenhuma.
     */
    public static ResourceLocation findSwordTexture(ResourceLocation recurso) {
        for (ResourceLocation candidato : SWORD_TEXTURES) {
            // Both namespace and trimmed path must match; the path of recurso is expected without
            // textures/ and .png.
            if (recurso.m_135827_().equals(candidato.m_135827_())
                    && recurso.m_135815_().equals(stripTexturePath(candidato))) {
                return toHakiLocation(candidato);
            }
        }
        return null;
    }

    /** {@code textures/block/ace.png} -> {@code block/ace}. */
    private static String stripTexturePath(ResourceLocation recurso) {
        String caminho = recurso.m_135815_();
        // Drops the 9 characters of textures/ and the 4 of .png, e.g.
        // textures/item/legend/gram.png gives item/legend/gram.
        return caminho.substring("textures/".length(), caminho.length() - ".png".length());
    }

    /** Máscara final da lamina: candidatos metalicos, menos blobs muito pequenos. */
    public static boolean[] detectSwordMask(NativeImage img) {
        boolean[] mascara = computeMask(img, true);
        int conta = 0;
        for (boolean metalico : mascara) {
            if (metalico) {
                conta++;
            }
        }
        // Menos de 3% da imagem marcada: refaz sem exigir brilho minimo.
        if (conta < mascara.length * 0.03) {
            return computeMask(img, false);
        }
        return mascara;
    }

    /** Candidatos metalicos (pouca saturacao), menos ilhas muito pequenas. */
    private static boolean[] computeMask(NativeImage img, boolean exigirBrilho) {
        int w = img.m_84982_();
        int h = img.m_85084_();
        boolean[] bruto = new boolean[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int cor = img.m_84985_(x, y);
                // Fully transparent pixels are never candidates.
                if ((cor >>> 24) == 0) {
                    continue;
                }
                // The pixel int holds red in the low byte and blue in bits 16 to 23, so the bytes
                // are passed in red, green, blue order.
                float[] hsv = RyuoTextures.rgbToHsv(cor & 0xFF, (cor >> 8) & 0xFF, (cor >> 16) & 0xFF);
                bruto[y * w + x] = hsv[1] <= SATURATION_THRESHOLD
                        && (!exigirBrilho || hsv[2] >= BRIGHTNESS_THRESHOLD);
            }
        }
        // Componentes conexos, mantendo so os grandes o bastante para ser lamina.
        boolean[] visitado = new boolean[w * h];
        // One slot per pixel is enough, because a pixel is marked visited when pushed and is never
        // pushed twice.
        int[] pilha = new int[w * h];
        // Collects the pixel indices of the current region so a region that turns out too small
        // can be cleared afterwards.
        int[] comp = new int[w * h];
        // For 16x16 this is max(4, 2.56), so 4 pixels; for 64x64 it is 40 (40.96 truncated).
        int minimo = (int) Math.max(4, w * h * COVERAGE_RATIO);
        for (int semente = 0; semente < bruto.length; semente++) {
            // Each unvisited candidate starts a new depth-first fill.
            if (!bruto[semente] || visitado[semente]) {
                continue;
            }
            int topo = 0;
            int tam = 0;
            pilha[topo++] = semente;
            visitado[semente] = true;
            while (topo > 0) {
                int atual = pilha[--topo];
                comp[tam++] = atual;
                int ax = atual % w;
                int ay = atual / w;
                // Four-way neighbours; -1 marks a side beyond the image edge, so flood fill never
                // wraps from one row to the next.
                for (int vizinho : new int[] {
                        ax > 0 ? atual - 1 : -1,
                        ax < w - 1 ? atual + 1 : -1,
                        ay > 0 ? atual - w : -1,
                        ay < h - 1 ? atual + w : -1
                }) {
                    if (vizinho >= 0 && bruto[vizinho] && !visitado[vizinho]) {
                        visitado[vizinho] = true;
                        pilha[topo++] = vizinho;
                    }
                }
            }
            // Cleared pixels stay visited, so later seeds do not revisit this region.
            if (tam < minimo) {
                for (int i = 0; i < tam; i++) {
                    bruto[comp[i]] = false; // ilha pequena demais: fica na cor original
                }
            }
        }
        return bruto;
    }

    /** Escreve a imagem e seus mipmaps (reduzidos 2x por nivel) no sprite do atlas e fecha a imagem. */
    private static void writeMipmaps(NativeImage arquivo, int x0, int y0) {
        // Number of mip levels from the client options; level 0 is the full image, so up to
        // niveisMip + 1 levels are written.
        int niveisMip = (Integer) Minecraft.m_91087_().f_91066_.m_232119_().m_231551_();
        NativeImage nivel = arquivo;
        // E.g. a 16x16 sprite at (32, 48) with 4 levels uploads 16x16 at (32, 48), 8x8 at (16,
        // 24), 4x4, 2x2 and 1x1 at (2, 3).
        for (int i = 0; i <= niveisMip; i++) {
            nivel.m_85013_(i, x0 >> i, y0 >> i, 0, 0, nivel.m_84982_(), nivel.m_85084_(), false, false, false, false);
            // Stops at a one-pixel side because halving it would give an empty image.
            if (nivel.m_84982_() <= 1 || nivel.m_85084_() <= 1) {
                break;
            }
            NativeImage proximo = downsample(nivel);
            // Intermediate levels are closed once the next one exists; the original is closed only
            // at the end, so the caller's image is always released.
            if (nivel != arquivo) {
                nivel.close();
            }
            nivel = proximo;
        }
        if (nivel != arquivo) {
            nivel.close();
        }
        arquivo.close();
    }

    private static NativeImage downsample(NativeImage fonte) {
        // Odd sizes lose the last row or column: a 5x5 source gives 2x2 from its first 4x4 pixels.
        NativeImage destino = new NativeImage(fonte.m_84982_() / 2, fonte.m_85084_() / 2, false);
        for (int y = 0; y < destino.m_85084_(); y++) {
            for (int x = 0; x < destino.m_84982_(); x++) {
                // Each destination pixel is the average of the 2x2 block at twice its coordinates.
                destino.m_84988_(x, y, averageArgb(
                        fonte.m_84985_(x * 2, y * 2), fonte.m_84985_(x * 2 + 1, y * 2),
                        fonte.m_84985_(x * 2, y * 2 + 1), fonte.m_84985_(x * 2 + 1, y * 2 + 1)));
            }
        }
        return destino;
    }

    private static int averageArgb(int a, int b, int c, int d) {
        int saida = 0;
        // All four bytes, alpha included, are averaged separately, e.g. alphas 255, 255, 0, 0 give
        // 127.
        for (int canal = 0; canal < 32; canal += 8) {
            saida |= (((a >> canal & 0xFF) + (b >> canal & 0xFF) + (c >> canal & 0xFF) + (d >> canal & 0xFF)) / 4)
                    << canal;
        }
        return saida;
    }

    /** {@code textures/block/ace.png} -> {@code ace}. */
    private static String textureBaseName(ResourceLocation location) {
        String caminho = location.m_135815_();
        return caminho.substring(caminho.lastIndexOf('/') + 1, caminho.length() - ".png".length());
    }

    /**
     * Pinta {@code image} se o haki estiver ativo e {@code location} for o
     * sprite haki de alguma lâmina.
     */
    public static void applyHakiIfMatched(ResourceLocation location, NativeImage image) {
        // When the haki is inactive the image is left untouched.
        if (!isHakiActive()) {
            return;
        }
        for (ResourceLocation swordTex : SWORD_TEXTURES) {
            // Stops at the first listed texture whose haki name equals location.
            if (location.equals(toHakiLocation(swordTex))) {
                tintSwordPixels(image);
                return;
            }
        }
    }

    private static NativeImage loadImage(Minecraft mc, ResourceLocation texture) {
        // The stream is closed by try-with-resources; a read failure yields null, which
        // applyHakiToAtlas skips.
        try (InputStream is = mc.m_91098_().m_215595_(texture)) {
            return NativeImage.m_85058_(is);
        } catch (IOException ignored) {
            return null;
        }
    }

    /** Aplica a cor do haki só nos pixels da máscara de lâmina. */
    public static void tintSwordPixels(NativeImage image) {
        float hue = InfusionSettings.hue(InfusionSettings.HakiType.SWORD);
        // Intensity is used as saturation and capped at 1.
        float sat = Math.min(1f, InfusionSettings.intensity(InfusionSettings.HakiType.SWORD));
        float val = InfusionSettings.brightness(InfusionSettings.HakiType.SWORD);
        // The mask is built from the untinted image before any pixel changes, so recolouring
        // cannot affect which pixels are chosen.
        boolean[] mascara = detectSwordMask(image);
        for (int y = 0; y < image.m_85084_(); y++) {
            for (int x = 0; x < image.m_84982_(); x++) {
                int cor = image.m_84985_(x, y);
                int a = cor >>> 24;
                if (a == 0) {
                    continue;
                }
                float[] hsv = RyuoTextures.rgbToHsv(cor & 0xFF, (cor >> 8) & 0xFF, (cor >> 16) & 0xFF);
                if (mascara[y * image.m_84982_() + x]) {
                    // Keeps the pixel's shading: a value of 0.6 with brightness 1.5 becomes 0.9,
                    // and results above 1 are capped at 1.
                    float v2 = Math.min(1f, hsv[2] * val);
                    int novoRgb = RyuoTextures.hsvToRgb(hue, sat, v2);
                    // Alpha is kept; red and blue are swapped back into this image's byte order
                    // when the new colour is packed.
                    image.m_84988_(x, y, (a << 24)
                            | ((novoRgb & 0xFF) << 16)
                            | ((novoRgb >> 8) & 0xFF) << 8
                            | (novoRgb >> 16) & 0xFF);
                }
            }
        }
    }

    private static ResourceLocation blockTexture(String namespace, String nome) {
        // E.g. ("ns", "ace") gives ns:textures/block/ace.png.
        return new ResourceLocation(namespace, "textures/block/" + nome + ".png");
    }

    private static ResourceLocation legendTexture(String nome) {
        // Textures of this mod under textures/item/legend, e.g.
        // voidcentury:textures/item/legend/gram.png.
        return new ResourceLocation("voidcentury", "textures/item/legend/" + nome + ".png");
    }
}
